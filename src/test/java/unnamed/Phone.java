package unnamed;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import com.evdavia.pgt.core.Application;
import com.evdavia.pgt.core.GameCanvas;
import com.evdavia.pgt.core.Screen;

import stubs.Launcher;
import stubs.StubServer;

/**
 * Starts a MIDlet in MicroEmulator (headless, the emulator's own launch code) beside the
 * stand-ins of stubs/, and works it as a user would: keys, soft keys, the phone's text boxes.
 * Each test class runs in its own JVM, since a MIDlet starts once per JVM.
 */
final class Phone {
	/**
	 * Key codes as the canvas receives them: the arrows, FIRE and the two soft keys.
	 */
	static final int LEFT = -3, RIGHT = -4, UP = -1, DOWN = -2, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
	static StubServer server;

	static void start(String midlet) throws Exception {
		server = Launcher.startServers();
		// Record stores kept in memory mean every JVM starts with no saved account. The system
		// class loader lets the tests read the same statics the MIDlet uses.
		new Thread(() -> org.microemu.app.Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", midlet })).start();
		waitFor("the MIDlet started", () -> GameCanvas.current != null && GameCanvas.current.currentScreen != null);
	}

	/** starts GCal and signs in with the seeded account, "Save data?" as asked, up to today's list */
	static void startSignedIn(boolean save) throws Exception {
		start("com.evdavia.j2gcal.app.GCal");
		signIn("jane.doe@gmail.com", "secret", save);
		// The left soft key is Login.
		key(LEFT_SOFT);
		waitForList();
	}

	interface Condition {
		boolean holds() throws Exception;
	}

	static void waitFor(String what, Condition condition) throws Exception {
		// Polls every 50 ms for up to 15 s. A RuntimeException from a half-built screen counts as
		// not yet, and a timeout fails with the current screen's title.
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			try {
				if (condition.holds())
					return;
			} catch (RuntimeException e) {
				// not yet
			}
			Thread.sleep(50);
		}
		assertTrue("waited for " + what + ", on " + title(screen()), false);
	}

	/** the MIDlet ended: the emulator is back on its launcher */
	static boolean exited() {
		return org.microemu.MIDletBridge.getMIDletContext() == null || org.microemu.MIDletBridge.getMIDletContext().isLauncher();
	}

	/** the record store as the app keeps it */
	static String[][] records(String store) {
		return RecordStoreUtil.readRecords(store);
	}

	/** shows the first screen again, as a new start of the MIDlet does */
	static void restart() throws Exception {
		// Statics and record stores keep their values. Only the screen stack starts over from the
		// splash screen.
		GameCanvas.current.clearStack();
		screen().overlay = true;
		GameCanvas.current.showScreen(new SplashScreen());
	}

	static Screen screen() {
		return GameCanvas.current.currentScreen;
	}

	/** the title of the screen */
	static String title(Screen screen) throws Exception {
		Field field = Screen.class.getDeclaredField("titleItem");
		field.setAccessible(true);
		Object title = field.get(screen);
		return title == null ? null : ((WrappedText) title).getText();
	}

	static void waitForScreen(String title) throws Exception {
		// A screen without a canvas is not shown yet, so keys would miss it. The extra 100 ms lets
		// it settle.
		waitFor("the screen " + title, () -> title.equals(title(screen())) && !(screen().canvas == null));
		Thread.sleep(100);
	}

	static void key(int code) throws Exception {
		// keyPressed and keyReleased are not public, so they are called by reflection: a full
		// press, then 50 ms for the app to react.
		Method pressed = GameCanvas.class.getDeclaredMethod("keyPressed", int.class);
		Method released = GameCanvas.class.getDeclaredMethod("keyReleased", int.class);
		pressed.setAccessible(true);
		released.setAccessible(true);
		pressed.invoke(GameCanvas.current, code);
		released.invoke(GameCanvas.current, code);
		Thread.sleep(50);
	}

	/** a tap on the component */
	static void tap(UiComponent component) throws Exception {
		// 2 px inside the component, turned from body layout to screen coordinates. For example,
		// absoluteY 300 with scrollY 120 gives y 182.
		int x = component.absoluteX + 2, y = component.absoluteY + 2 - screen().getBody().scrollY;
		Method pressed = GameCanvas.class.getDeclaredMethod("pointerPressed", int.class, int.class);
		Method released = GameCanvas.class.getDeclaredMethod("pointerReleased", int.class, int.class);
		pressed.setAccessible(true);
		released.setAccessible(true);
		pressed.invoke(GameCanvas.current, x, y);
		released.invoke(GameCanvas.current, x, y);
		Thread.sleep(50);
	}

	/** a drag that starts on the component and moves the pointer down by dy */
	static void drag(UiComponent component, int dy) throws Exception {
		int x = component.absoluteX + 2, y = component.absoluteY + 2 - screen().getBody().scrollY;
		Method pressed = GameCanvas.class.getDeclaredMethod("pointerPressed", int.class, int.class);
		Method dragged = GameCanvas.class.getDeclaredMethod("pointerDragged", int.class, int.class);
		Method released = GameCanvas.class.getDeclaredMethod("pointerReleased", int.class, int.class);
		pressed.setAccessible(true);
		dragged.setAccessible(true);
		released.setAccessible(true);
		pressed.invoke(GameCanvas.current, x, y);
		dragged.invoke(GameCanvas.current, x, y + dy);
		released.invoke(GameCanvas.current, x, y + dy);
		Thread.sleep(50);
	}

	/** the left soft key's menu, then its entries by index, as the menu's keys reach them */
	static void menu(int... entries) throws Exception {
		// For example, menu(5, 2) is: soft key, 5 DOWNs, RIGHT into the submenu, 2 DOWNs, then the
		// left soft key to take it.
		key(LEFT_SOFT);
		for (int i = 0; i < entries.length; i++) {
			for (int n = 0; n < entries[i]; n++)
				key(DOWN);
			key(i < entries.length - 1 ? RIGHT : LEFT_SOFT);
		}
	}

	/** moves the focus to the top, then down until it is on a component that passes */
	static UiComponent focus(String what, Condition onIt) throws Exception {
		// a panel's first key may only settle its preset focus: the top is where two UPs stay put
		for (int still = 0; still < 2;) {
			UiComponent last = focused();
			key(UP);
			still = last == focused() ? still + 1 : 0;
		}
		// At most 60 DOWNs. assertTrue(false) then throws, so the null return is never reached.
		for (int i = 0; i < 60; i++) {
			if (onIt.holds())
				return screen().getActivePanel().focusedItem;
			key(DOWN);
		}
		assertTrue("no " + what + " to focus", false);
		return null;
	}

	/** every text under the component, a line each */
	static String texts(UiComponent component) {
		StringBuilder text = new StringBuilder();
		// Depth first, so the lines follow the order of the components.
		if (component instanceof WrappedText)
			text.append(((WrappedText) component).getText()).append('\n');
		if (component instanceof ComponentContainer)
			for (int i = 0; i < ((ComponentContainer) component).children.size(); i++)
				text.append(texts(((ComponentContainer) component).getChild(i)));
		return text.toString();
	}

	/** the list of the day has loaded every calendar it shows */
	static void waitForList() throws Exception {
		// The list is done when it shows a count or "No events found" and no ProgressItem is left
		// anywhere in it.
		waitFor("the day's list", () -> screen() instanceof EventListScreen && (texts(screen().getBody()).indexOf("events)") >= 0 || texts(screen().getBody()).indexOf("No events found") >= 0)
				&& !(screen().getBody().getChild(screen().getBody().children.size() - 1) instanceof ProgressItem) && !contains(screen().getBody(), ProgressItem.class));
	}

	static boolean contains(UiComponent component, Class<?> type) {
		if (type.isInstance(component))
			return true;
		if (component instanceof ComponentContainer)
			for (int i = 0; i < ((ComponentContainer) component).children.size(); i++)
				if (contains(((ComponentContainer) component).getChild(i), type))
					return true;
		return false;
	}

	static UiComponent focused() {
		return screen().getActivePanel().focusedItem;
	}

	static Displayable shown() {
		return Display.getDisplay(Application.getInstance()).getCurrent();
	}

	/** types into the phone's text box now shown and presses its Ok */
	static void type(String text) throws Exception {
		waitFor("the phone's text box", () -> shown() instanceof javax.microedition.lcdui.TextBox);
		javax.microedition.lcdui.TextBox box = (javax.microedition.lcdui.TextBox) shown();
		box.setString(text);
		Field ok;
		try {
			// The app's own text box is answered with its own OK command. Any other box gets a
			// plain OK.
			ok = com.evdavia.pgt.core.TextInputBox.class.getDeclaredField("okCommand");
		} catch (NoSuchFieldException e) {
			ok = null;
		}
		Command command = box instanceof com.evdavia.pgt.core.TextInputBox ? (Command) field(ok, box) : new Command("Ok", Command.OK, 1);
		((javax.microedition.lcdui.CommandListener) box).commandAction(command, box);
		waitFor("the canvas again", () -> shown() instanceof Canvas);
	}

	private static Object field(Field field, Object owner) throws Exception {
		field.setAccessible(true);
		return field.get(owner);
	}

	/** the top dialog's text, title and message */
	static String dialogText() {
		// Null when no dialog is shown, which waitForDialog treats as not yet.
		if (screen().hasNoDialogs())
			return null;
		StringBuilder text = new StringBuilder();
		Popup dialog = screen().getTopDialog();
		for (int i = 0; i < dialog.children.size(); i++)
			if (dialog.getChild(i) instanceof WrappedText)
				text.append(((WrappedText) dialog.getChild(i)).getText()).append('\n');
		return text.toString();
	}

	static void waitForDialog(String part) throws Exception {
		waitFor("a dialog with " + part, () -> dialogText() != null && dialogText().indexOf(part) >= 0);
	}

	/** signs in on the "Account data" screen */
	static void signIn(String email, String password) throws Exception {
		signIn(email, password, false);
		// Leaves "Save data?" unchecked and presses Login.
		key(LEFT_SOFT);
	}

	/** fills the "Account data" screen, "Save data?" as asked, leaving the focus on it */
	static void signIn(String email, String password, boolean save) throws Exception {
		waitForScreen("Account data");
		focus("email field", () -> focused() != null && focused().parent instanceof TextInputGroup && ((TextInputGroup) focused().parent).label.equals("Email"));
		key(FIRE);
		type(email);
		key(DOWN);
		key(FIRE);
		type(password);
		key(DOWN);
		// After the password, DOWN lands on the "Save data?" box. FIRE toggles it only when it
		// differs from save.
		CheckBox box = (CheckBox) focused().parent;
		if (box.isChecked() != save)
			key(FIRE);
	}
}
