/*
 * Runs the UI loop on its own thread: every 50 ms it repeats a key held past 500 ms, ticks timers
 * and repaints when a transition runs or a flag asks. Screens enter through switchScreen, which
 * stacks the old screen unless it is an overlay, and leave through popScreen, which exits the
 * application when the stack is empty. On non-touch devices the canvas draws a soft key bar and
 * its own command menu and option submenu; on touch devices commands become LCDUI commands and
 * options a SelectionDialog. handleKey is synchronized because the loop thread and key events both
 * call it.
 */
package com.evdavia.pgt.core;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

import unnamed.TickManager;
import unnamed.RoundedFill;
import unnamed.UiComponent;
import unnamed.ScrollPanel;
import unnamed.Popup;
import unnamed.Spacer;
import unnamed.TextRenderer;
import unnamed.SlideTransition;
import unnamed.KeyCodes;
import unnamed.Log;

/**
 * The application's canvas: paints the current screen, the soft key bar and
 * option menus, and dispatches key and pointer input.
 */
public final class GameCanvas extends Canvas implements Runnable, CommandListener {
	/**
	 * Canvas in use, read by the Application's show methods and set again whenever this canvas is
	 * shown.
	 */
	public static GameCanvas current = null;
	/**
	 * Screens under the current one, oldest first; popScreen returns to the last element.
	 */
	public Vector screenStack = null;
	private Screen previousScreen = null;
	public Screen currentScreen = null;
	private boolean transitionsEnabled = true;
	private SlideTransition transition = null;
	private IndexedCommand[] leftCommands = null;
	private IndexedCommand[] rightCommands = null;
	private static String cancelLabel = "Annulla";
	private static String optionsLabel = "Opzioni";
	private static String chooseLabel = "Scegli";
	private boolean dragging = false;
	/**
	 * Last pointer position during a gesture; drags scroll by the change since this point, and -1
	 * means no gesture.
	 */
	private int pointerX = -1;
	private int pointerY = -1;
	/**
	 * Gesture start; -1 means no press is in progress, and then release and drag events are
	 * ignored.
	 */
	private int dragStartX = -1;
	private int dragStartY = -1;
	/**
	 * Pixels of movement on either axis after which a press turns into a scroll and no longer
	 * counts as a tap.
	 */
	private int dragThreshold = 10;
	private UiComponent pressedItem = null;
	public RoundedFill background = null;
	public boolean repaintRequested = true;

	public static String cmdTitle = "cmd";
	public static String optionsTitle = "options";
	private static TextRenderer font = null;
	public static int borderWidth = 0;
	public static int barColor = 0xFFFFFF;
	/**
	 * Soft key bar height, set only by setFont; it stays 0 until a font is set.
	 */
	private static int barHeight = 0;
	private static int margin = 2;
	/**
	 * popupMenu is the command menu opened from a soft key; subMenu is the option list of one of
	 * its entries and can only be created while popupMenu is open.
	 */
	private ScrollPanel popupMenu = null;
	private ScrollPanel subMenu = null;
	private int sideMargin = 4;
	/**
	 * Soft key of the open menu, 2 for left and 5 for right, or -1 when none is open; the same
	 * codes go to the screen's onSelect and onAction.
	 */
	private int popupKey = -1;
	/**
	 * Index of the command whose options are shown, read by SelectionDialog and SelectionHandler;
	 * -1 when none.
	 */
	protected int popupIndex = -1;
	public boolean canvasShown = false;

	public static void setFont(TextRenderer value) {
		font = value;
		// Example: a font with line height 14 gives a bar of 14 + 2 * 2 = 18 pixels.
		barHeight = value.getLineHeight() + 2 * margin;
	}

	/**
	 * Asks the screen for the options of command itemIndex under key; null means the command has
	 * none, and false tells callers to select it directly. Also returns false while a submenu is
	 * already open.
	 */
	private boolean openPopup(int key, int itemIndex) {
		if (subMenu != null)
			return false;
		String[] options = currentScreen.getOptions(key, itemIndex);
		if (options != null) {
			popupIndex = itemIndex;
			if (KeyCodes.isTouchDevice()) {
				try {
					// The dialog title is taken from the key's command at itemIndex. Any failure
					// while building it is shown as an alert, not thrown.
					Popup popup = new SelectionDialog(this, (key == 2 ? currentScreen.getLeftCommands() : currentScreen.getRightCommands())[itemIndex], "Ok", cancelLabel);
					SelectionHandler onOk = new SelectionHandler(this);
					popup.insert(new Spacer(1, 1), 0);
					for (int i = 0; i < options.length; ++i) {
						ListItem item = new ListItem(this, options[i], i);
						item.listener = onOk;
						popup.add(item);
					}
					popup.type = optionsTitle;
					currentScreen.showDialog(popup);
					popup.handleKey(Canvas.DOWN);
				} catch (Exception e) {
					currentScreen.showAlert("Ex: " + e.toString(), "Ex: " + e.toString());
				}
			} else {
				subMenu = createPopup(options);
				// The submenu sits at the right edge, level with the focused menu entry, pushed up
				// to end above the bar but never above the title. Example: height 320, bar 18,
				// submenu 100 tall, entry at y 250 gives min(202, 250) = 202, then the max with
				// the title height.
				subMenu.setPosition(getWidth() - subMenu.getViewWidth() - sideMargin,
						Math.max(currentScreen.titleHeight, Math.min(getHeight() - barHeight - subMenu.getViewHeight(), popupMenu.focusedItem.absoluteY)));
			}
			return true;
		}
		return false;
	}

	private int getPopupSelection() {
		return ((ListItem) popupMenu.focusedItem).optionIndex;
	}

	/**
	 * With a submenu the screen gets onAction with the menu entry and the chosen option, otherwise
	 * onSelect with the menu entry; both menus then close.
	 */
	private void confirmPopup() {
		if (subMenu != null)
			currentScreen.onAction(popupKey, getPopupSelection(), ((ListItem) subMenu.focusedItem).optionIndex);
		else
			currentScreen.onSelect(popupKey, getPopupSelection());
		closeSubMenu();
		closePopup();
	}

	private void closeSubMenu() {
		popupIndex = -1;
		subMenu = null;
		repaintRequested = true;
	}

	private void closePopup() {
		popupKey = -1;
		popupMenu = null;
		repaintRequested = true;
	}

	private ScrollPanel createPopup(String[] options) {
		// The menu may span the width minus both side margins and the height between title and bar
		// before clampSize fits it to its entries.
		ScrollPanel popup = new ScrollPanel(getWidth() - (sideMargin << 1), getHeight() - barHeight - currentScreen.titleHeight);
		for (int i = 0; i < options.length; ++i) {
			popup.add(new ListItem(this, options[i], i));
		}
		popup.type = optionsTitle;
		popup.relayout();
		popup.clampSize();
		popup.handleKey(Canvas.DOWN);
		return popup;
	}

	/**
	 * Full screen mode only on non-touch devices, where the canvas draws its own bar; touch
	 * devices keep the native command area.
	 */
	public GameCanvas() {
		super();
		screenStack = new Vector();
		setFullScreenMode(!KeyCodes.isTouchDevice());
	}

	public final void start() {
		new Thread(this).start();
	}

	private int heldKey;
	private long heldTime;

	/**
	 * Restarts the hold timer; run repeats this key through handleKey once heldTime passes 500,
	 * until keyReleased, a screen change, or a FIRE or soft key clears heldKey.
	 */
	protected final void keyPressed(int key) {
		heldKey = key;
		heldTime = 0;
		handleKey();
	}

	public final void refreshCommands() {
		rebuildCommands();
	}

	protected final void showNotify() {
		super.showNotify();
		current = this;
		setFullScreenMode(!KeyCodes.isTouchDevice());
	}

	/**
	 * Only while the canvas is shown: every stacked screen and the current one drop their body
	 * layout and take the new size, minus the bar where one is drawn.
	 */
	protected final void sizeChanged(int width, int height) {
		super.sizeChanged(width, height);
		if (canvasShown) {
			Log.trace();
			Screen screen = null;
			for (int i = 0; i < screenStack.size(); ++i) {
				screen = (Screen) screenStack.elementAt(i);
				screen.getBody().resetLayout();
				screen.resize(width, height - (usesBottomBar(screen) ? barHeight : 0));
			}
			if (currentScreen != null) {
				currentScreen.getBody().resetLayout();
				currentScreen.resize(width, height - (usesBottomBar(currentScreen) ? barHeight : 0));
				repaintRequested = true;
			}
		}
	}

	private boolean usesBottomBar(Screen screen) {
		if (screen.hasCommandBar && !KeyCodes.isTouchDevice())
			return true;
		else
			return false;
	}

	public final void showScreen(Screen screen) {
		switchScreen(screen, 2);
	}

	/**
	 * Touch devices only: old commands are removed, then new ones are built from the top dialog's
	 * single label when a dialog is open, or else from the screen's lists. Left labels become OK
	 * and right labels CANCEL commands with priority index + 1; commandAction maps the types back
	 * to keys 2 and 5.
	 */
	private void rebuildCommands() {
		if (KeyCodes.isTouchDevice()) {
			setCommandListener(this);
			if (leftCommands != null) {
				for (int i = 0; i < leftCommands.length; ++i) {
					removeCommand(leftCommands[i]);
				}
			}
			if (rightCommands != null) {
				for (int i = 0; i < rightCommands.length; ++i) {
					removeCommand(rightCommands[i]);
				}
			}
			String[] labels = null;
			if (currentScreen.dialogStack.size() > 0) {
				if (currentScreen.getTopDialog().leftLabel != null)
					labels = new String[] { currentScreen.getTopDialog().leftLabel };
			} else {
				labels = currentScreen.getLeftCommands();
			}
			if (labels != null) {
				leftCommands = new IndexedCommand[labels.length];
				for (int i = 0; i < labels.length; ++i) {
					leftCommands[i] = new IndexedCommand(this, i, labels[i], Command.OK, i + 1);
					addCommand(leftCommands[i]);
				}
			}
			labels = null;
			if (currentScreen.dialogStack.size() > 0) {
				if (currentScreen.getTopDialog().rightLabel != null)
					labels = new String[] { currentScreen.getTopDialog().rightLabel };
			} else {
				labels = currentScreen.getRightCommands();
			}
			if (labels != null) {
				rightCommands = new IndexedCommand[labels.length];
				for (int i = 0; i < labels.length; ++i) {
					rightCommands[i] = new IndexedCommand(this, i, labels[i], Command.CANCEL, i + 1);
					addCommand(rightCommands[i]);
				}
			}
		}
	}

	/**
	 * The old screen is stacked, or closed when it is an overlay so it is never returned to. The
	 * new one is sized and made current, then onStart runs before layout so content it adds gets
	 * laid out, and moveDown runs if the body has no focused item. A transition plays only when
	 * there was a previous screen.
	 */
	public final void switchScreen(Screen screen, int transitionIndex) {
		if (currentScreen != null) {
			if (currentScreen.overlay) {
				Screen.beforeReplace();
				currentScreen.closed = true;
			} else {
				screenStack.addElement(currentScreen);
				Screen.beforePush();
			}
			previousScreen = currentScreen;
		}
		enterScreen(screen);
		Screen.afterPush();
		currentScreen.canvas = this;
		currentScreen.resetBody();
		currentScreen.onStart();
		currentScreen.layout();
		if (currentScreen.getBody().focusedItem == null)
			currentScreen.getBody().moveDown();
		if (previousScreen != null)
			startTransition(transitionIndex);
		rebuildCommands();
		repaintRequested = true;
	}

	/**
	 * The closed screen is kept as previousScreen for the slide; the last stacked screen is
	 * entered before it is removed from the stack. With an empty stack the application exits.
	 */
	public final void popScreen() {
		Screen.beforePush();
		Screen.beforeReplace();
		currentScreen.closed = true;
		previousScreen = currentScreen;
		if (screenStack.size() > 0) {
			enterScreen((Screen) screenStack.lastElement());
			currentScreen.onStart();
			screenStack.removeElement(currentScreen);
			startTransition(5);
			repaintRequested = true;
			rebuildCommands();
		} else {
			Application.getInstance().exit();
		}
	}

	/**
	 * Sizing before the swap lets the screen lay out at its final size; clearing heldKey stops a
	 * held key from repeating into the new screen.
	 */
	private void enterScreen(Screen screen) {
		screen.resize(getWidth(), getHeight() - (usesBottomBar(screen) ? barHeight : 0));
		currentScreen = screen;
		ScrollPanel.current = currentScreen.getBody();
		heldKey = Integer.MIN_VALUE;
	}

	private void startTransition(int transitionIndex) {
		// transitionIndex -1000 skips the transition; previousScreen is cleared only when a
		// transition takes it.
		if (transitionsEnabled && transitionIndex != -1000) {
			transition = new SlideTransition(previousScreen, currentScreen, transitionIndex, 500);
			transition.start();
			previousScreen = null;
		}
	}

	/**
	 * Paints the background, then the running transition or the screen, then on bar screens the
	 * menus and the bar. A finished transition is dropped, so the next frame paints the screen
	 * itself. Each bar label comes from the top dialog first, then chooseLabel or cancelLabel
	 * while a menu is open, then optionsLabel for several commands, else the only command's text.
	 */
	protected final void paint(Graphics g) {
		if (currentScreen == null)
			return;
		if (background != null) {
			Screen.canFocus();
			background.paint(g, 0, 0, getWidth(), getHeight(), 0);
		}
		if (transition == null) {
			currentScreen.paint(g);
		} else {
			transition.paint(g);
			if (!transition.running) {
				transition = null;
			}
		}
		String label = null;
		if (usesBottomBar(currentScreen)) {
			if (popupKey != -1) {
				popupMenu.paint(g);
				if (subMenu != null)
					subMenu.paint(g);
			}
			// Moves the origin to the bar's top edge; the opposite translate at the end restores
			// it for later drawing.
			g.translate(0, getHeight() - barHeight);
			g.setColor(barColor);
			g.fillRect(0, 0, getWidth(), barHeight);
			g.setColor(0);
			String[] leftCommands = currentScreen.getLeftCommands();
			if (leftCommands != null || popupKey != -1 || currentScreen.dialogStack.size() > 0) {
				if (currentScreen.dialogStack.size() > 0)
					label = currentScreen.getTopDialog().leftLabel;
				else if (popupKey != -1)
					label = chooseLabel;
				else if (leftCommands.length > 1)
					label = optionsLabel;
				else
					label = leftCommands[0];
				if (label != null) {
					font.drawText(g, label, margin, margin, Graphics.TOP | Graphics.LEFT);
				}
			}
			String[] rightCommands = currentScreen.getRightCommands();
			if (rightCommands != null || popupKey != -1 || currentScreen.dialogStack.size() > 0) {
				if (currentScreen.dialogStack.size() > 0)
					label = currentScreen.getTopDialog().rightLabel;
				else if (popupKey != -1)
					label = cancelLabel;
				else if (rightCommands.length > 1)
					label = optionsLabel;
				else
					label = rightCommands[0];
				if (label != null) {
					font.drawText(g, label, getWidth() - margin, margin, Graphics.TOP | Graphics.RIGHT);
				}
			}
			g.translate(0, barHeight - getHeight());
		}
	}

	protected final void keyReleased(int key) {
		heldKey = Integer.MIN_VALUE;
	}

	/**
	 * When getGameAction fails or gives 0 the key code stands for the action; when the action is
	 * the key's negation, the key becomes that action.
	 */
	private synchronized void handleKey() {
		int key = heldKey;
		int action = 0;
		try {
			action = getGameAction(heldKey);
		} catch (Exception ex) {
			// the key code is used as the action below
		}
		if (action == 0)
			action = key;
		else if (action == -key)
			key = action;
		// Menu handling applies only with no dialog open; with a dialog the screen gets every key.
		if (currentScreen.dialogStack.size() == 0) {
			Log.trace();
			// Left soft key: confirms the submenu; or opens the focused entry's submenu,
			// confirming the entry when it has no options; or opens the menu for several left
			// commands; or selects the only one.
			if (KeyCodes.isLeftSoftKey(key)) {
				if (subMenu != null) {
					confirmPopup();
				} else if (popupKey != -1) {
					if (!openPopup(popupKey, getPopupSelection()))
						confirmPopup();
				} else {
					String[] options = currentScreen.getLeftCommands();
					if (options != null) {
						if (options.length > 1) {
							popupKey = 2;
							popupMenu = createPopup(options);
							popupMenu.setPosition(0, Math.max(currentScreen.titleHeight, getHeight() - barHeight - popupMenu.getViewHeight()));
						} else {
							currentScreen.onSelect(2, 0);
						}
					}
				}
				repaintRequested = true;
			} else if (KeyCodes.isRightSoftKey(key)) {
				if (subMenu != null) {
					closeSubMenu();
				} else if (popupKey != -1) {
					closePopup();
				} else {
					String[] options = currentScreen.getRightCommands();
					if (options != null) {
						if (options.length > 1) {
							popupKey = 5;
							popupMenu = createPopup(options);
							popupMenu.setPosition(getWidth() - popupMenu.getViewWidth(), Math.max(currentScreen.titleHeight, getHeight() - barHeight - popupMenu.getViewHeight()));
						} else {
							currentScreen.onSelect(5, 0);
						}
					}
				}
				repaintRequested = true;
			} else if (popupKey != -1) {
				// Inside a menu, FIRE and RIGHT act like the left soft key, LEFT closes an open
				// submenu, and other actions go to the top menu.
				if (action == Canvas.FIRE || action == Canvas.RIGHT) {
					if (!openPopup(popupKey, getPopupSelection()))
						confirmPopup();
					repaintRequested = true;
				} else if (action == Canvas.LEFT && subMenu != null) {
					closeSubMenu();
				} else {
					repaintRequested = (subMenu != null ? subMenu : popupMenu).handleKey(action) || repaintRequested;
				}
			} else {
				Log.trace();
				repaintRequested = currentScreen.handleKey(key, action) || repaintRequested;
			}
		} else {
			repaintRequested = currentScreen.handleKey(key, action) || repaintRequested;
		}
		// FIRE and soft keys never repeat while held.
		if (action == Canvas.FIRE || KeyCodes.isRightSoftKey(key) || KeyCodes.isLeftSoftKey(key)) {
			heldKey = Integer.MIN_VALUE;
		}
	}

	/**
	 * The loop ends only on an exception. wait(50) releases the lock so key events can run
	 * handleKey between frames. heldTime grows 50 per loop, so a held key first repeats on the
	 * loop where it has reached 550 and then on every loop.
	 */
	public final void run() {
		try {
			while (true) {
				if (heldKey != Integer.MIN_VALUE) {
					if (heldTime > 500)
						handleKey();
					heldTime += 50;
				}
				TickManager.getInstance().tickAll();
				currentScreen.onShow();
				if (transition != null || repaintRequested || currentScreen.needsRepaint()) {
					repaintRequested = false;
					repaint();
				}
				synchronized (this) {
					wait(50);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void clearStack() {
		screenStack.removeAllElements();
	}

	private ScrollPanel getActivePanel() {
		if (subMenu != null)
			return subMenu;
		if (popupMenu != null)
			return popupMenu;
		return currentScreen.getActivePanel();
	}

	/**
	 * A press on either half of the bar becomes that side's soft key press. Other presses record
	 * the gesture start and focus the hit item in the active panel: submenu, then menu, then the
	 * screen's panel.
	 */
	protected final void pointerPressed(int x, int y) {
		super.pointerPressed(x, y);
		int sideBar = -1;
		if (usesBottomBar(currentScreen) && y >= getHeight() - barHeight) {
			if (x < getWidth() / 2) {
				sideBar = Canvas.LEFT;
			} else {
				sideBar = Canvas.RIGHT;
			}
		}
		if (sideBar != -1) {
			keyPressed(sideBar == Canvas.RIGHT ? KeyCodes.rightSoftKey : KeyCodes.leftSoftKey);
			return;
		}

		pointerX = x;
		pointerY = y;
		dragStartX = x;
		dragStartY = y;
		if (currentScreen != null) {
			currentScreen.onPointerStart();
			pressedItem = getActivePanel().hitTest(x, y);
			if (pressedItem != null) {
				Log.trace();
				getActivePanel().setFocus(pressedItem);
			} else {
				Log.trace();
			}
		}
	}

	/**
	 * A release counts as a tap only if the screen does not take it as a swipe, no drag happened
	 * and an item was hit; if that item does not handle the pointer itself, a FIRE key press
	 * follows. The gesture state is reset either way.
	 */
	protected final void pointerReleased(int x, int y) {
		super.pointerReleased(x, y);
		if (dragStartX != -1) {
			if (!currentScreen.onSwipe(x - dragStartX, y - dragStartY))
				if (!dragging)
					if (pressedItem != null)
						if (!pressedItem.handlePointer(x - pressedItem.absoluteX, y - pressedItem.absoluteY))
							keyPressed(getKeyCode(Canvas.FIRE));
			pressedItem = null;
			dragging = false;
			dragStartX = dragStartY = -1;
			pointerX = pointerY = -1;
		}
	}

	protected final void pointerDragged(int x, int y) {
		super.pointerDragged(x, y);
		if (dragStartX != -1) {
			Screen.isFullScreen();
			// Once movement reaches dragThreshold the whole rest of the gesture scrolls by the
			// vertical change since the last event; from y 200 to 180 scrolls by 20.
			if (dragging || Math.abs(y - dragStartY) >= dragThreshold || Math.abs(x - dragStartX) >= dragThreshold) {
				dragging = true;
				getActivePanel().scrollBy(pointerY - y);
			}
			pointerX = x;
			pointerY = y;
		}
	}

	/**
	 * Without a dialog, OK maps to key 2 and CANCEL to key 5 with the command's index; the option
	 * dialog opens when that command has options, otherwise onSelect runs.
	 */
	public final void commandAction(Command cmd, Displayable d) {
		if (cmd instanceof IndexedCommand) {
			if (currentScreen.dialogStack.size() == 0) {
				int key = (cmd.getCommandType() == Command.OK ? 2 : 5);
				int itemIndex = ((IndexedCommand) cmd).index;
				if (!openPopup(key, itemIndex))
					currentScreen.onSelect(key, itemIndex);
			} else {
				// With a dialog open, touch commands turn into soft key codes for the screen.
				currentScreen.handleKey(cmd.getCommandType() == Command.OK ? KeyCodes.leftSoftKey : KeyCodes.rightSoftKey, 0);
			}
		}
	}
}
