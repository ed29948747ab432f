/*
 * Scroll panel used as a dialog in the popup style. A non-null title becomes its first child in
 * the screen's default title type, and the two labels are kept in public fields. rightAction pops
 * the current dialog; leftAction does nothing.
 */
package unnamed;

import com.evdavia.pgt.core.GameCanvas;
import com.evdavia.pgt.core.Screen;

public class Popup extends ScrollPanel {

    public String leftLabel, rightLabel;
    
    public static String popupStyle = "popup";

    public Popup(String title, String leftLabel, String rightLabel) {
        super();

        if (title != null) {
            WrappedText text = new WrappedText(title);
            text.type = Screen.defaultTitle;
            add(text);
        }

        this.leftLabel = leftLabel;
        this.rightLabel = rightLabel;
        this.type = popupStyle;
    }

    public void rightAction() {
        GameCanvas.current.currentScreen.popDialog();
    }

    public void leftAction() {
    }
}
