/*
 * Action attached to each option row of the touch dialog; it closes the top dialog and reports the
 * focused row's option to the screen as an action on key 2 and the command at popupIndex.
 */
package com.evdavia.pgt.core;

import unnamed.Popup;
import unnamed.Action;

final class SelectionHandler extends Action {
	private GameCanvas owner;

	SelectionHandler(GameCanvas owner) {
		this.owner = owner;
	}

	public final void execute() {
		Popup topDialog = owner.currentScreen.getTopDialog();
		if (null != topDialog.focusedItem)
			if (topDialog.focusedItem instanceof ListItem) {
				owner.currentScreen.popDialog();
				owner.currentScreen.onAction(2, owner.popupIndex, ((ListItem) topDialog.focusedItem).optionIndex);
			}
	}

}
