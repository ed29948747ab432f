/*
 * Holds one screen's state: size, optional title, a lazily created body panel and a stack of
 * dialogs drawn over it. The canvas sizes it, calls onStart and layout when it is entered, routes
 * keys to handleKey and paints it; subclasses supply command lists, options and callbacks. Showing
 * or popping a dialog also moves ScrollPanel.current, the panel whose focused item gets keys, and
 * asks the canvas to rebuild its commands.
 */
package com.evdavia.pgt.core;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import unnamed.UiComponent;
import unnamed.ScrollPanel;
import unnamed.MessagePopup;
import unnamed.Popup;
import unnamed.WrappedText;
import unnamed.KeyCodes;
import unnamed.Log;

/**
 * A screen with an optional title, a scrollable body and a stack of dialogs,
 * shown by {@link GameCanvas}.
 * 
 * @see GameCanvas
 */
public class Screen {
	public static String defaultTitle = "title";
	private UiComponent titleItem = null;
	protected int titleHeight = 0;

	protected int width = 0;
	protected int height = 0;
	public boolean active = true;
	private ScrollPanel body = null;
	public boolean closed = false;
	public boolean overlay = false;
	/**
	 * Dialogs in showing order; the last element is the top dialog, which gets the soft keys and
	 * is painted last.
	 */
	Vector dialogStack = new Vector();
	private static int padding = 4;
	public GameCanvas canvas = null;
	protected boolean repaintRequested = true;
	public boolean hasCommandBar = false;

	public final void addToBody(UiComponent o) {
		this.getBody().add(o);
	}

	public static boolean canFocus() {
		return true;
	}

	public final void goBack() {
		canvas.popScreen();
	}

	public final void showWithMode(Screen screen, int mode) {
		Log.trace();
		if (canvas != null)
			canvas.switchScreen(screen, mode);
	}

	public final void show(Screen screen) {
		canvas.showScreen(screen);
	}

	public final void showAlert(String title, String message) {
		showDialog(new MessagePopup(title, message));
	}

	/**
	 * Limits the dialog to the screen minus padding on each side, then centres it 2 pixels high.
	 * Example: on 240x300 the limit is 232x292, and a 200x100 dialog lands at x 20, y 98. Needs
	 * canvas set, for refreshCommands.
	 */
	public void showDialog(Popup dialog) {
		dialog.setViewSize(width - 2 * padding, height - 2 * padding);
		dialog.relayout();
		dialog.clampSize();
		dialog.setPosition((width - dialog.getViewWidth()) / 2, (height - dialog.getViewHeight()) / 2 - 2);
		ScrollPanel.current = dialog;
		dialogStack.addElement(dialog);
		repaintRequested = true;
		canvas.refreshCommands();
	}

	/**
	 * Returns the removed dialog, or null when none is open; key focus moves to the new top dialog
	 * or back to the body.
	 */
	public final ScrollPanel popDialog() {
		if (dialogStack.size() > 0) {
			Popup out = (Popup) dialogStack.lastElement();
			dialogStack.removeElement(out);
			if (dialogStack.size() > 0)
				ScrollPanel.current = (Popup) dialogStack.lastElement();
			else
				ScrollPanel.current = getBody();
			repaintRequested = true;
			canvas.refreshCommands();
			return out;
		} else {
			return null;
		}
	}

	public final void setTitle(String title) {
		titleItem = new WrappedText(title);
		titleItem.type = defaultTitle;
		layout();
	}

	public void resize(int width, int height) {
		this.width = width;
		this.height = height;
		layout();
	}

	public final ScrollPanel getBody() {
		if (body == null)
			body = new ScrollPanel();
		return body;
	}

	/**
	 * The title is laid out again at full width and the body gets the height below it; without a
	 * title, titleHeight stays 0.
	 */
	protected final void layout() {
		if (titleItem != null) {
			titleItem.laidOut = false;
			titleItem.layout(width, 0);
			titleHeight = titleItem.getVisibleHeight();
		}
		this.getBody().setViewSize(width, this.getBodyHeight());
		this.getBody().setPosition(0, titleHeight);
	}

	protected final int getBodyHeight() {
		return height - titleHeight;
	}

	/**
	 * Reads body directly, so getBody must have run first, as resize does through layout.
	 */
	protected final boolean needsRepaint() {
		return repaintRequested || !body.laidOut;
	}

	public final boolean hasNoDialogs() {
		return dialogStack.size() == 0;
	}

	/**
	 * lastElement throws NoSuchElementException when no dialog is open.
	 */
	public final Popup getTopDialog() {
		return (Popup) dialogStack.lastElement();
	}

	/**
	 * Inactive screens return false. Soft keys go to the top dialog's actions first; then the
	 * focused item of ScrollPanel.current gets the action, and if it does not consume it, the top
	 * dialog or the body does.
	 */
	public boolean handleKey(int key, int action) {
		if (active) {
			if (action == 0)
				action = key;
			else if (action == -key)
				key = action;
			Popup topDialog = null;
			if (dialogStack.size() > 0) {
				topDialog = (Popup) dialogStack.lastElement();
				if (KeyCodes.isRightSoftKey(key)) {
					topDialog.rightAction();
					return true;
				} else if (KeyCodes.isLeftSoftKey(key)) {
					topDialog.leftAction();
					return true;
				}
			}
			if (ScrollPanel.current.focusedItem != null) {
				UiComponent.isNavigable();
				if (ScrollPanel.current.focusedItem.handleKey(action))
					return true;
			}
			if (dialogStack.size() > 0) {
				return ((ScrollPanel) dialogStack.lastElement()).handleKey(action);
			} else {
				return this.body.handleKey(action);
			}
		}
		return false;
	}

	protected void paintFrame(Graphics g) {
		if (titleItem != null)
			titleItem.paint(g);

		body.paint(g);
	}

	/**
	 * Clears the flag before painting so needsRepaint stays false until something asks again;
	 * dialogs are painted bottom to top over the body.
	 */
	public void paint(Graphics g) {
		repaintRequested = false;
		this.body.layoutView();
		paintFrame(g);
		for (int i = 0; i < dialogStack.size(); ++i)
			((ScrollPanel) dialogStack.elementAt(i)).paint(g);
	}

	public void onShow() {
	}

	public final void resetBody() {
		this.getBody().refocus();
	}

	protected void onSelect(int key, int selection) {
	}

	public void onStart() {
	}

	protected void onAction(int key, int selection, int secondarySelection) {
	}

	protected String[] getOptions(int key, int itemIndex) {
		return null;
	}

	public String[] getLeftCommands() {
		return null;
	}

	public String[] getRightCommands() {
		return null;
	}

	public static void beforePush() {
	}

	public static void afterPush() {
	}

	public static void beforeReplace() {
	}

	/**
	 * Pointer hit tests and scrolling use this, so they reach the top dialog instead of the body
	 * while any dialog is open.
	 */
	public final ScrollPanel getActivePanel() {
		if (dialogStack.size() > 0)
			return this.getTopDialog();
		else
			return this.getBody();
	}

	public boolean onPointerStart() {
		return false;
	}

	public static boolean isFullScreen() {
		return false;
	}

	public boolean onSwipe(int width, int height) {
		return false;
	}

}
