/*
 * Listener for a text input group's field; on execute, DisplayAction shows a new TextEditor bound
 * to the group.
 */
package unnamed;

import javax.microedition.lcdui.Displayable;

final class TextInputAction extends DisplayAction {
    private TextInputGroup owner = null;

    TextInputAction(TextInputGroup owner) {
        this.owner = owner;
    }

    public final Displayable createDisplayable() {
        return new TextEditor(owner);
    }
}
