/*
 * Builds the authorized HTTP requests for the calendar feeds: listing calendars, fetching one day
 * of events, fetching comments, and creating or deleting entries. Each request goes through the
 * shared AccountSession, so the current token is attached. The calendars array is shared static
 * state that findCalendar and getSelectedCalendarNames read, so it must be filled before either is
 * called.
 */
package unnamed;

import java.util.Calendar;
import java.util.Vector;

public final class CalendarService
{
	public static CalendarInfo[] calendars = null;


	public static AuthorizedGetRequest getAllCalendarsRequest() 
	{
		return AccountSession.getInstance().newGetRequest("http://www.google.com/calendar/feeds/default/allcalendars/full");
	}


	/**
	 * Linear search by exact title. The first match wins, and null means no calendar has that
	 * title.
	 */
	public static CalendarInfo findCalendar(String title) 
	{
		for(int i = 0; i < CalendarService.calendars.length; ++i)
			if(CalendarService.calendars[i].title.compareTo(title) == 0)
				return CalendarService.calendars[i];
		
		return null;
	}
	
	
	/**
	 * Keeps the order of the calendars array and includes only the calendars that CalendarSettings
	 * reports as visible.
	 */
	public static String[] getSelectedCalendarNames() 
	{
		Vector selectedNames = new Vector();
		
		for(int i = 0; i < CalendarService.calendars.length; ++i)
			if(CalendarSettings.isCalendarVisible(CalendarService.calendars[i]))
				selectedNames.addElement(CalendarService.calendars[i].title);
		
		String[] namesArray = new String[selectedNames.size()];
		selectedNames.copyInto(namesArray);
		return namesArray;
	}
	
	
	/**
	 * Returns null if serializing the entry or building the request throws; the exception is only
	 * printed.
	 */
	public static AuthorizedBodyRequest createEntry(CalendarInfo calendar, EventEntry entry) 
	{
		AuthorizedBodyRequest httpRequest = null;
		
		try
		{
			byte[] entryData = entry.toXmlBytes();
			Log.trace();
			
			httpRequest = AccountSession.getInstance().newPostRequest(calendar.feedUrl, entryData);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return httpRequest;
	}
	
	
	public static AuthorizedGetRequest getCommentsRequest(EventEntry event)
	{
		return AccountSession.getInstance().newGetRequest(event.commentsUrl);
	}
	
	
	/**
	 * The request is built as a body request with an empty body on the entry's edit address, then
	 * its method is switched to DELETE.
	 */
	public static AuthorizedBodyRequest deleteEntryRequest(EventEntry entry)
	{
		Log.trace();
		AuthorizedBodyRequest httpRequest = AccountSession.getInstance().newPostRequest(entry.editUrl, new byte[0]);
		httpRequest.method = "DELETE";
		return httpRequest;
	}



	/**
	 * startDate is changed while the bounds are built and then set back, so the caller's object
	 * keeps its time of day. For 14:25:10, start-min is formatted at 00:00:00 and start-max at
	 * 23:59:59 of the same date. offset is sent as start-index, and the page size comes from
	 * CalendarSettings.maxResults.
	 */
	public static AuthorizedGetRequest getEventsRequest(CalendarInfo calendar, Calendar startDate, String query, int offset)
	{
		// request entries over a period of time (24-hour span)
		String queryString = "";
		
		if(startDate != null)
		{
			int hour = startDate.get(Calendar.HOUR_OF_DAY);
			int minute = startDate.get(Calendar.MINUTE);
			int second = startDate.get(Calendar.SECOND);
			
			// set start date to be the beginning of the day
			startDate.set(Calendar.HOUR_OF_DAY, 0);
			startDate.set(Calendar.MINUTE, 0);
			startDate.set(Calendar.SECOND, 0);
			String startMinDate = FeedParser.formatDateTime(startDate, false);
			
			// set start date to be the end of the same day
			startDate.set(Calendar.HOUR_OF_DAY, 23);
			startDate.set(Calendar.MINUTE, 59);
			startDate.set(Calendar.SECOND, 59);
			String startMaxDate = FeedParser.formatDateTime(startDate, false);
			
			// restore the original date and time
			startDate.set(Calendar.HOUR_OF_DAY, hour);
			startDate.set(Calendar.MINUTE, minute);
			startDate.set(Calendar.SECOND, second);
			
			queryString += "&start-min=" + FeedParser.urlEncode(startMinDate) + "&start-max=" + FeedParser.urlEncode(startMaxDate);
		}
		
		// the query comes encoded, with its date filter after it
		if(query != null)
			queryString += "&q=" + query;
		
		String webAddress = calendar.feedUrl + "?" + "max-results=" + CalendarSettings.maxResults + "&start-index=" + offset + "&sortorder=a&singleevents=true&orderby=starttime&" + queryString;
		return AccountSession.getInstance().newGetRequest(webAddress);
	}
}
