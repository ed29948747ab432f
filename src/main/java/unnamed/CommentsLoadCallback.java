/*
 * Fills EventDetailScreen.commentsSection once its commentsTask has finished. The placeholder
 * content is cleared and the feed is parsed; at most the last five comments are then listed under
 * a heading, or a message appears when there are none. A parse error goes to onFailure, which
 * removes the whole section and shows an error.
 */
package unnamed;

import java.util.Vector;

final class CommentsLoadCallback implements TaskCallback {

    private EventDetailScreen screen;

    CommentsLoadCallback(EventDetailScreen screen) {

        this.screen = screen;
    }

    public final void onSuccess() {
        
        screen.commentsSection.removeAll();

        try {

            Vector comments;
            if ((comments = FeedParser.parseComments(screen.commentsTask.data)).size() > 0) {

                screen.commentsSection.add(FeedParser.createMessage("Comments"));
                
                // Walking backwards lists the last comment first. With 8 comments, indices 7 down
                // to 3 are shown, and the loop stops at 2 because 2 < 8 - 5.
                for (int i = comments.size() -1; i >= 0 ;i--) {

                    if (i < comments.size() -5) {

                        /* show only the last 5 comments */
                        break;
                    }

                    Comment comment = (Comment)comments.elementAt(i);
                    ComponentContainer item = new ComponentContainer();
                    item.add(FeedParser.createTitle(comment.author.name + " said:"));
                    item.add(new WrappedText(FeedParser.formatText(comment.text)));
                    screen.commentsSection.add(item);
                }

            } else {

                screen.commentsSection.add(FeedParser.createMessage("No comments for this event"));
            }
            
        } catch (Exception e) {

            onFailure();
        }
    }

    public final void onFailure() {

        screen.commentsSection.removeFromParent();
        screen.showError("There was an error while loading comments");
    }
}
