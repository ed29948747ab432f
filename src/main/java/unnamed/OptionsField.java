/*
 * Shows a group's current option; FIRE either advances the selection in cycle mode or opens the
 * group's menu screen, and other keys go to WrappedText.
 */
package unnamed;

import com.evdavia.pgt.core.GameCanvas;

import javax.microedition.lcdui.Canvas;

final class OptionsField extends WrappedText {
    private OptionsGroup owner;

    OptionsField(OptionsGroup owner, String text) {
        super(text);
        this.owner = owner;
    }

    public final boolean handleKey(int keyCode) {
        if (keyCode == Canvas.FIRE) {
            if (owner.cycleMode) {
                // Wraps to the start: with three options, index 2 becomes (2 + 1) % 3 = 0.
                owner.setSelectedIndex((owner.selectedIndex + 1) % owner.options.length);
            } else {
                GameCanvas.current.showScreen(owner.buildMenu());
            }
            return true;
        } else
            return super.handleKey(keyCode);
    }
}
