/*
 * Touch option dialog opened by the canvas for a left or right command.
 */
package com.evdavia.pgt.core;

import unnamed.Popup;

/**
 * Touch selection dialog: leftAction confirms the focused option, rightAction dismisses the
 * dialog.
 */
final class SelectionDialog extends Popup {
	private GameCanvas owner;

	SelectionDialog(GameCanvas owner, String title, String leftLabel, String rightLabel) {
		super(title, leftLabel, rightLabel);
		this.owner = owner;
	}

	public final void leftAction() {
		if (null != focusedItem)
			if (focusedItem instanceof ListItem) {
				// Popping first means onAction runs with the dialog gone; key 2 and popupIndex
				// report the choice under the command openPopup recorded.
				owner.currentScreen.popDialog();
				owner.currentScreen.onAction(2, owner.popupIndex, ((ListItem) focusedItem).optionIndex);
			}
	}

	public final void rightAction() {
		owner.currentScreen.popDialog();
	}

}
