/*
 * Text input that posts the typed comment to the current event. onSubmit builds an Atom entry of
 * the message kind holding the text, with the account user's email as author, and POSTs it to the
 * event's editUrl through a DownloadTask. CommentSendCallback handles the result, and errors while
 * building the request are reported here directly.
 */
package unnamed;

import com.evdavia.pgt.core.TextInputBox;

import java.io.ByteArrayOutputStream;

import javax.microedition.lcdui.TextField;

import org.kxml2.io.KXmlSerializer;

final class CommentTextBox extends TextInputBox {

    EventDetailScreen screen;
    
    CommentTextBox(EventDetailScreen screen, String title, String initialText, int maxSize,
        int flags)
    {
        // The box always allows 512 characters of any text.
        super(title, initialText, 512, TextField.ANY);

        this.screen = screen;
    }

    public final void onSubmit(String text) {
        
        Comment comment;

        (comment = new Comment()).text = text;
        screen.showStatus("Sending comment");

        try {

            AccountSession account = AccountSession.getInstance();
            String url = screen.event.editUrl;

            String encoding = System.getProperty("microedition.encoding");
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            KXmlSerializer writer = new KXmlSerializer();

            // The encoding read from the platform's microedition.encoding property is also named
            // in the XML declaration below, so the serialized content and the declared encoding
            // agree.
            writer.setOutput(buffer, encoding);
    
            // Serializing the content element with KXmlSerializer escapes XML special characters
            // in the comment text before the text is spliced into the hand-built entry.
            writer.startTag(null, "content");
            writer.attribute(null, "type", "text");
            writer.text(comment.text);
            writer.endTag(null, "content");
            writer.endDocument();

            byte[] bytes = buffer.toByteArray();
            String feed = new String(bytes, 0, bytes.length);
            

            DownloadTask task = new DownloadTask(
                account.newPostRequest(url, 
                    ("<?xml version='1.0' encoding='" + encoding + "'?>" +
                    "<entry xmlns='http://www.w3.org/2005/Atom'>" +
                    "<category scheme='http://schemas.google.com/g/2005#kind' term='http://schemas.google.com/g/2005#message'/>" +
                    feed +
                    "<author><email>" + AccountSession.getInstance().getUsername() + "</email></author>" +
                    "</entry>")
                    
                    .getBytes()
                )
            );

            task.setListener(new CommentSendCallback(this));
            task.start();

        } catch (Exception e) {

            // Errors while building or starting the request clear the status and show the same
            // message CommentSendCallback uses on failure.
            e.printStackTrace();
            
            screen.showStatus(null);
            screen.showError("There was an error while saving comment");
        }
    }
}
