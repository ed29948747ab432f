/*
 * Fired from a menu entry: it makes the entry's option the group's selection, then pops the menu
 * screen off the canvas.
 */
package unnamed;

import com.evdavia.pgt.core.GameCanvas;

final class OptionItemAction extends Action {
    private OptionItem item = null;

    OptionItemAction(OptionItem item) {
        this.item = item;
    }

    public final void execute() {
        OptionItem.getOwner(item).setSelectedIndex(item.optionIndex);
        GameCanvas.current.popScreen();
    }
}
