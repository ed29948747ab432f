/*
 * Keeps one selected day in a Calendar and derives the whole grid from it: daysInMonth and
 * firstColumn recompute the month's length and the weekday of its first day on each call, and
 * paintContent and handlePointer share the same layout of seven columns by eight rows. Arrow keys
 * and taps only move that day; select hands a separate Calendar to the callback, so the callback's
 * changes never move the view. Keys and taps are ignored until interactive is set.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import com.evdavia.pgt.core.Screen;

/**
 * The month view: a grid of the month's days in weeks that begin on the day the settings choose.
 * The arrow keys move the day, FIRE (or a tap on the chosen day) hands it to the callback.
 */
public final class DayNames extends UiComponent
{
	/** weekday names, Monday first */
	public static String[] names = { "Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun" };
	/**
	 * Indexed by Calendar.MONTH, which counts January as 0.
	 */
	private static String[] monthNames = { "January", "February", "March", "April", "May", "June", "July",
		"August", "September", "October", "November", "December" };

	/**
	 * Left null, FIRE and taps on the chosen day still return true but nothing is told.
	 */
	public CalendarCallback callback = null;
	/**
	 * While false, handleKey and handlePointer return false so the keys and taps go elsewhere.
	 */
	public boolean interactive = false;
	private Calendar day = Calendar.getInstance();

	public DayNames(Screen screen, Date selected)
	{
		// With no date given the view starts on the current moment from Calendar.getInstance.
		if (selected != null)
			day.setTime(selected);
		focusable = true;
	}

	/** the view fills the screen's body */
	public final void resize(int width, int height)
	{
		setFixedSize(width, height);
		clearLaidOut();
	}

	public final void select()
	{
		// A new Calendar with the same time, so the receiver can change it freely.
		Calendar chosen = Calendar.getInstance();
		chosen.setTime(day.getTime());
		if (callback != null)
			callback.onDateSelected(chosen);
	}

	public final void shiftMonth(int months)
	{
		int dayOfMonth = day.get(Calendar.DAY_OF_MONTH);
		int month = day.get(Calendar.MONTH) + months;
		// The day drops to 1 before year and month change, so that a day missing in the target
		// month cannot roll over; from 31 January with months 1 the month becomes February, then
		// the day becomes min(31, 28) = 28 in a common year.
		day.set(Calendar.DAY_OF_MONTH, 1);
		// From January with months -1, month is -1, the year falls by one and (-1 + 12) % 12 gives
		// 11, December.
		day.set(Calendar.YEAR, day.get(Calendar.YEAR) + (month < 0 ? -1 : month / 12));
		day.set(Calendar.MONTH, (month + 12) % 12);
		day.set(Calendar.DAY_OF_MONTH, Math.min(dayOfMonth, daysInMonth()));
		requestRepaint();
	}

	private void shiftDays(int days)
	{
		day.setTime(new Date(day.getTime().getTime() + days * 24L * 3600 * 1000));
		requestRepaint();
	}

	private int daysInMonth()
	{
		Calendar next = Calendar.getInstance();
		next.setTime(day.getTime());
		next.set(Calendar.DAY_OF_MONTH, 28);
		// Every month has at least 28 days, so counting starts there and adds one per day stepped
		// until the next day is the 1st: in a 30-day month the 29th and 30th raise count to 30,
		// then the 1st returns 30.
		int count = 28;
		while (true)
		{
			next.setTime(new Date(next.getTime().getTime() + 24L * 3600 * 1000));
			if (next.get(Calendar.DAY_OF_MONTH) == 1)
				return count;
			count++;
		}
	}

	/** column of the month's first day, counted from the settings' week start */
	private int firstColumn()
	{
		Calendar first = Calendar.getInstance();
		first.setTime(day.getTime());
		first.set(Calendar.DAY_OF_MONTH, 1);
		// DAY_OF_WEEK runs from Sunday (1); (x + 5) % 7 makes Monday 0
		return ((first.get(Calendar.DAY_OF_WEEK) + 5) % 7 - CalendarSettings.weekStart + 7) % 7;
	}

	public final boolean handleKey(int action)
	{
		if (!interactive)
			return false;
		switch (action)
		{
			case Canvas.LEFT: shiftDays(-1); return true;
			case Canvas.RIGHT: shiftDays(1); return true;
			case Canvas.UP: shiftDays(-7); return true;
			case Canvas.DOWN: shiftDays(7); return true;
			case Canvas.FIRE: select(); return true;
		}
		return false;
	}

	public final boolean handlePointer(int x, int y)
	{
		if (!interactive)
			return false;
		// Row 0 holds the month and year, row 1 the weekday names, rows 2 to 7 the weeks.
		int cellWidth = getInnerWidth() / 7, cellHeight = getInnerHeight() / 8;
		// With firstColumn 2, a tap in row 2, column 3 gives cell 1, day 2; header taps and blank
		// cells are rejected next.
		int cell = (y / cellHeight - 2) * 7 + x / cellWidth - firstColumn();
		if (y / cellHeight < 2 || cell < 0 || cell >= daysInMonth())
			return false;
		if (cell + 1 == day.get(Calendar.DAY_OF_MONTH))
			select();
		else
			shiftDays(cell + 1 - day.get(Calendar.DAY_OF_MONTH));
		return true;
	}

	public final void layoutContent(int width, int height)
	{
		if (fixedSize == 0)
			setSize(width, height);
	}

	public final void paintContent(Graphics g)
	{
		TextRenderer font = style.font;
		int cellWidth = getInnerWidth() / 7, cellHeight = getInnerHeight() / 8;
		g.setColor(0x112abb);
		font.drawText(g, monthNames[day.get(Calendar.MONTH)] + " " + day.get(Calendar.YEAR), getInnerWidth() / 2, 0, Graphics.TOP | Graphics.HCENTER);
		for (int i = 0; i < 7; i++)
			font.drawText(g, names[(i + CalendarSettings.weekStart) % 7], i * cellWidth + cellWidth / 2, cellHeight, Graphics.TOP | Graphics.HCENTER);
		int column = firstColumn();
		int days = daysInMonth();
		for (int d = 1; d <= days; d++)
		{
			// Days run on from the first day's column: with column 2, day 6 is cell 7, drawn in
			// column 0 of grid row 3.
			int cell = column + d - 1;
			int x = (cell % 7) * cellWidth, y = (cell / 7 + 2) * cellHeight;
			// The chosen day's cell is filled before its number is drawn over it.
			if (d == day.get(Calendar.DAY_OF_MONTH))
			{
				g.setColor(0xc3d9ff);
				g.fillRect(x, y, cellWidth, cellHeight);
			}
			g.setColor(0x000000);
			font.drawText(g, "" + d, x + cellWidth / 2, y, Graphics.TOP | Graphics.HCENTER);
		}
	}
}
