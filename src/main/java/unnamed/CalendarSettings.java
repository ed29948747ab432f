/*
 * Holds the user's preferences as static fields, along with the per-calendar visibility
 * selections. saveSettings and loadSettings convert the preferences to and from one
 * comma-separated record in the settings store. Both finish by refreshing the fonts and the
 * soft-key flag. setTimeZoneOffset keeps the offset and its printable label together.
 */
package unnamed;

import com.evdavia.pgt.core.GameCanvas;
import java.util.TimeZone;

public final class CalendarSettings 
{
	// following are the default values or starting options (some configurable)
	public static int timeZoneOffset = 0;
	public static String timeZoneLabel = null;
	public static int hourFormat = 0, dateFormat = 0, weekStart = 0, maxResults = 10;
	public static boolean autoUpdate = false, altSoftkeys = false, onlyCalendarsWithEvents = true;
	public static int fontSize = 0; 
	public static boolean useServerTimezone = false;
	/**
	 * Each row holds a calendar id at index 0 and a visibility flag at index 1, where "1" means
	 * visible; isCalendarVisible reads these rows.
	 */
	private static String[][] calendarSelections;
	
	
	public static void saveCalendars(String[][] values)
	{		
		calendarSelections = values;
		RecordStoreUtil.deleteStore("calendars");
		RecordStoreUtil.writeRecords("calendars", calendarSelections);
	}
	
	
	public static void loadCalendars()
	{
		calendarSelections = RecordStoreUtil.loadRecords("calendars");
	}
	
	
	/**
	 * An empty selection list makes every calendar count as visible.
	 */
	public static void clearCalendars()
	{
		calendarSelections = new String[0][0];
		RecordStoreUtil.deleteStore("calendars");
	}
	

	/**
	 * The first row whose id matches decides. When no row matches, the calendar is visible only if
	 * no selections are stored at all.
	 */
	public static boolean isCalendarVisible(CalendarInfo calendar)
	{
		// search for the matching entry to determine if it's selected
		for(int i = 0; i < calendarSelections.length; ++i)
			if(calendarSelections[i][0].compareTo(calendar.id) == 0)
				return calendarSelections[i][1].compareTo("1") == 0;
		
		return calendarSelections.length == 0;
	}
	

	/**
	 * The field order written here must match the indexes 0 to 9 that loadSettings reads.
	 */
	public static void saveSettings()
	{
		KeyCodes.altSoftkeys = altSoftkeys;
		RecordStoreUtil.deleteStore("settings");
		RecordStoreUtil.writeRecordBytes("settings", (hourFormat + "," + dateFormat + "," + weekStart + "," + maxResults + "," + (autoUpdate ? 1 : 0) + "," + (altSoftkeys ? 1 : 0) + "," + (onlyCalendarsWithEvents ? 1 : 0) + "," + fontSize + "," + (useServerTimezone ? 1 : 0) + "," + timeZoneOffset).getBytes());
		StyleSheet.initFonts();
	}
	
	
	/**
	 * Milliseconds become whole minutes and the sign is split off. Example: -19800000 ms gives
	 * -330 minutes, so the prefix is "-" and the label is built from 5 hours and 30 minutes.
	 */
	public static void setTimeZoneOffset(int rawOffset) 
	{
		CalendarSettings.timeZoneOffset = rawOffset;
		int absOffset = rawOffset / (60 * 1000);
		String prefix = "+";
		
		if(absOffset < 0)
		{
			prefix = "-";
			absOffset = -absOffset;
		}
		
		int hours = absOffset / 60;
		int minutes = absOffset % 60;
		CalendarSettings.timeZoneLabel = prefix + FeedParser.padTwo(hours) + ":" + FeedParser.padTwo(minutes);
	}
	

	/**
	 * The device time zone is applied first, so it stays in effect when the record cannot be read;
	 * a stored value at index 9 replaces it.
	 */
	public static void loadSettings()
	{
		setTimeZoneOffset(TimeZone.getDefault().getRawOffset());
		Log.trace();

		try
		{
			byte[] data = RecordStoreUtil.readRecordBytes("settings");
			String[] values = FeedParser.split(new String(data, 0, data.length), ",", 0);
			
			hourFormat = Integer.parseInt(values[0]);
			dateFormat = Integer.parseInt(values[1]);
			weekStart = Integer.parseInt(values[2]); 
			maxResults = Integer.parseInt(values[3]);
			autoUpdate = values[4].compareTo("1") == 0;
			altSoftkeys = values[5].compareTo("1") == 0;
			onlyCalendarsWithEvents = values[6].compareTo("1") == 0;
			fontSize = Integer.parseInt(values[7]);
			useServerTimezone = values[8].compareTo("1") == 0;
			setTimeZoneOffset(Integer.parseInt(values[9]));
		}
		catch(Exception e)
		{
			// Reached when reading or parsing fails. Fields parsed before the failure keep their
			// new values; only the font size and soft-key choice get device-based defaults here.
			CalendarSettings.fontSize = GameCanvas.current != null && GameCanvas.current.hasPointerEvents() ? 1 : 0;
			CalendarSettings.altSoftkeys = PlatformInfo.isRimWireless();
			e.printStackTrace();
		}
		
		StyleSheet.initFonts();
		KeyCodes.altSoftkeys = altSoftkeys;
	}
}
