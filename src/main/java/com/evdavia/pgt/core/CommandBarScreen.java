/*
 * Screen whose command bar is on, so on non-touch devices the canvas reserves the bottom bar for
 * it.
 */
package com.evdavia.pgt.core;

public class CommandBarScreen extends Screen {

	public CommandBarScreen() {
		hasCommandBar = true;
	}
}
