/*
 * Text box for editing a TextInputGroup, opened with the group's label, size limit and
 * constraints. Ok writes the box's string back through setValue, and either command returns to the
 * canvas.
 */
package unnamed;

import com.evdavia.pgt.core.Application;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

final class TextEditor extends TextBox implements CommandListener {
    private TextInputGroup owner = null;

    public TextEditor(TextInputGroup owner) {
        // Password fields open empty, since the view holds only the mask and not the value.
        super(owner.label, ((owner.constraints & TextField.PASSWORD) > 0 ? "" : owner.valueView.getText()), owner.maxSize,
                owner.constraints);
        this.owner = owner;

        addCommand(new Command("Ok", Command.OK, 1));
        addCommand(new Command("Cancel", Command.CANCEL, 1));
        setCommandListener(this);
    }

    public final void commandAction(Command c, Displayable s) {
        TextBox box = (TextBox) s;

        if (c.getLabel().compareTo("Ok") == 0) {
            owner.setValue(box.getString());
        }
        Application.getInstance().showCanvas();
    }
}
