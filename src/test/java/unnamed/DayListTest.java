/*
 * Walks the day's list: calendar headers with event counts, event rows, the Load more row, the
 * expand mark, the next day with empty calendars shown, and focus after a drag.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DayListTest {
	@BeforeClass
	public static void start() throws Exception {
		Phone.startSignedIn(false);
	}

	@Test
	public void a_listShowsCalendarsEventsAndLoadsMore() throws Exception {
		Calendar today = Calendar.getInstance();
		// (DAY_OF_WEEK + 5) % 7 turns Sunday 1 into 6 and Monday 2 into 0, matching names, which
		// lists Monday first.
		assertEquals("< " + DayNames.names[(today.get(Calendar.DAY_OF_WEEK) + 5) % 7] + " " + FeedParser.formatDate(today) + " >",
				Phone.title(Phone.screen()));
		String list = Phone.texts(Phone.screen().getBody());
		assertTrue(list, list.indexOf("Work (12 events)") >= 0 && list.indexOf("Holidays (1 events)") >= 0);
		assertTrue(list, list.indexOf("08:00 am  Mail check") >= 0 && list.indexOf("All day  Town festival") >= 0);
		assertTrue(Phone.contains(Phone.screen().getBody(), Spacer.class));

		UiComponent more = Phone.focus("Load more", () -> Phone.focused() instanceof LoadMoreItem);
		Phone.key(Phone.FIRE);
		// Load more is done once the first calendar holds 12 events; the Load more row then
		// disappears.
		Phone.waitFor("the next page", () -> CalendarService.calendars[0].events.length == 12);
		Phone.waitForList();
		list = Phone.texts(Phone.screen().getBody());
		assertTrue(list, list.indexOf("Mail check") >= 0 && list.indexOf("05:00 pm  Wrap up") >= 0 && list.indexOf("Load more") < 0);

		ExpandItem mark = (ExpandItem) Phone.focus("a calendar's mark", () -> Phone.focused() instanceof ExpandItem);
		// mark.parent is the calendar's header row, and the row after it in its parent is that
		// calendar's section.
		ComponentContainer section = (ComponentContainer) mark.parent.parent.getChild(mark.parent.index + 1);
		Phone.key(Phone.FIRE);
		assertFalse(section.visible);
		assertEquals("+", mark.getText());
		Phone.key(Phone.FIRE);
		assertTrue(section.visible);
	}

	@Test
	public void b_emptyCalendarShowsNoEventsCollapsed() throws Exception {
		// Empty calendars are shown for this test only; the setting is reset for the tests that
		// follow.
		CalendarSettings.onlyCalendarsWithEvents = false;
		Phone.key(Phone.RIGHT);
		Phone.waitForList();
		// On the next day, child 5 is the empty calendar's section, which starts collapsed.
		UiComponent holidays = Phone.screen().getBody().getChild(5);
		assertEquals("No events\n", Phone.texts(holidays));
		assertFalse(holidays.visible);
		CalendarSettings.onlyCalendarsWithEvents = true;
	}

	@Test
	public void c_aKeyAfterADragBringsTheFocusedEventBack() throws Exception {
		Phone.key(Phone.LEFT);
		Phone.waitForList();
		ScrollPanel list = Phone.screen().getBody();
		UiComponent interview = Phone.focus("Interview", () -> Phone.focused() instanceof EventItem && ((EventItem) Phone.focused()).event.title.equals("Interview"));
		// A drag of 1000 pixels takes the focused event out of view; the next key scrolls it back.
		Phone.drag(interview, 1000);
		assertFalse(list.isVisible(interview));
		Phone.key(Phone.DOWN);
		assertTrue(Phone.focused() == interview && list.isVisible(interview));
	}
}
