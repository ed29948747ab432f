package com.evdavia.pgt.core;

import unnamed.Popup;
import unnamed.Action;

final class SelectionHandler extends Action {
	private GameCanvas owner;

	SelectionHandler(GameCanvas owner) {
		this.owner = owner;
	}

	/**
	 * The dialog is popped first, but the focus is read from the reference taken before the pop.
	 */
	public final void execute() {
		Popup topDialog = owner.currentScreen.getTopDialog();
		if (null != topDialog.focused2)
			if (topDialog.focused2 instanceof ListItem) {
				owner.currentScreen.popDialog();
				owner.currentScreen.onAction(2, owner.popupIndex, ((ListItem) topDialog.focused2).index2);
			}
	}

}
