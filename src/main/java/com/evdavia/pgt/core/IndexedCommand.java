/*
 * LCDUI command that keeps the index of its label in the screen's left or right command list, read
 * back in commandAction.
 */
package com.evdavia.pgt.core;

import javax.microedition.lcdui.Command;

final class IndexedCommand extends Command {
	public int index;

	public IndexedCommand(GameCanvas canvas, int index, String label, int commandType, int priority) {
		super(label, commandType, priority);
		this.index = index;
	}

}
