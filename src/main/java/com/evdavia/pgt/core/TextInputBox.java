/*
 * Native text box with Ok and Cancel commands: Ok passes the entered text to onSubmit, then any
 * command shows the canvas again. Subclasses implement onSubmit.
 */
package com.evdavia.pgt.core;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

public abstract class TextInputBox extends TextBox implements CommandListener {
	private Command okCommand;

	public TextInputBox(String title, String text, int maxSize, int type) {
		super(title, text, maxSize, type);
		addCommand(okCommand = new Command("Ok", Command.OK, 1));
		addCommand(new Command("Cancel", Command.CANCEL, 1));
		this.setCommandListener(this);
	}

	public abstract void onSubmit(String text);

	public void commandAction(Command c, Displayable d) {
		if (c == okCommand) {
			onSubmit(this.getString());
		}
		// Runs for Cancel as well, so the box always closes.
		Application.getInstance().showCanvas();
	}

}
