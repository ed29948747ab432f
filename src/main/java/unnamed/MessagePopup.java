/*
 * Popup whose body is the message as wrapped text reserving at least two lines. The short
 * constructor gives no left label and an Ok right label; rightAction pops the current screen's
 * dialog.
 */
package unnamed;

import com.evdavia.pgt.core.GameCanvas;

public class MessagePopup extends Popup {

	public MessagePopup(String title, String message) {
		this(title, message, null, "Ok");
	}
	
    public MessagePopup(String title, String message, String leftLabel, String rightLabel) {
        super(title, leftLabel, rightLabel);

        WrappedText text = new WrappedText(message);
        text.minLines = 2;
        add(text);
    }
    
    public void rightAction() {
        GameCanvas.current.currentScreen.popDialog();
    }

}
