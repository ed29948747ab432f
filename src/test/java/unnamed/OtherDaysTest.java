package unnamed;

import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

public class OtherDaysTest {
	@BeforeClass
	public static void start() throws Exception {
		Phone.startSignedIn(false);
	}

	/**
	 * Waits until the title holds the date fromToday days from now and that day's list has loaded.
	 */
	private static void waitForDay(int fromToday) throws Exception {
		Calendar day = Calendar.getInstance();
		// Moves by whole days in milliseconds; 24L keeps the product a long, so fromToday = -1
		// gives 86,400,000 ms back.
		day.setTime(new Date(day.getTime().getTime() + fromToday * 24L * 3600 * 1000));
		Phone.waitFor("the list of " + FeedParser.formatDate(day), () -> Phone.title(Phone.screen()).indexOf(FeedParser.formatDate(day)) >= 0);
		Phone.waitForList();
	}

	@Test
	public void keysMenuAndMonthViewChangeTheDay() throws Exception {
		Phone.key(Phone.RIGHT);
		waitForDay(1);
		assertTrue(Phone.texts(Phone.screen().getBody()).indexOf("Book club") >= 0);
		Phone.key(Phone.LEFT);
		Phone.key(Phone.LEFT);
		waitForDay(-1);
		assertTrue(Phone.texts(Phone.screen().getBody()).indexOf("Dinner with friends") >= 0);

		// menu(1, 1) opens the menu, moves down one entry, enters its submenu with RIGHT and picks
		// that submenu's entry at index 1.
		Phone.menu(1, 1);
		waitForDay(1);
		Phone.menu(1, 0);
		waitForDay(0);

		// In "Select date", DOWN and the three menu picks after it must together land on the day
		// seven days ahead.
		Phone.menu(1, 2);
		Phone.waitForScreen("Select date");
		Phone.key(Phone.DOWN);
		Phone.menu(1);
		Phone.menu(2);
		Phone.menu(0);
		waitForDay(7);

		Phone.menu(2);
		waitForDay(7);
	}
}
