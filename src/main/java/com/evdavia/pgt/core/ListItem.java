/*
 * Single-line focusable text row of an option menu that keeps the index of its option in the array
 * it was built from.
 */
package com.evdavia.pgt.core;

import unnamed.WrappedText;

final class ListItem extends WrappedText {
	int optionIndex = 0;

	public ListItem(GameCanvas owner, String text, int index) {
		super(text);
		optionIndex = index;
		wrap = false;
		focusable = true;
		type = GameCanvas.cmdTitle;
	}

}
