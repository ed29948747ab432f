/*
 * Background job that builds an authorized events request for one calendar, day and search query,
 * sends it, and passes the response bytes to FeedParser.parseEvents along with the loadMore flag
 * and day.
 */
package unnamed;

import java.io.IOException;
import java.util.Calendar;

import org.xmlpull.v1.XmlPullParserException;

public final class CalendarRecordTask extends BackgroundTask {

	private CalendarInfo calendar=null;
	private Calendar day=null;
	private String query=null;
	private boolean loadMore=false;

	public CalendarRecordTask(CalendarInfo calendar,Calendar day,String query,boolean loadMore){

		this.calendar=calendar;
		this.day=day;
		this.query=query;
		this.loadMore=loadMore;
	}

	/**
	 * Load more asks from one past the current entry count; otherwise from the first.
	 */
	protected final void execute()throws IOException, XmlPullParserException{
		// With no events loaded yet the start index falls back to 1, so a load-more request then
		// asks for the same range as a first load.
		AuthorizedGetRequest data=CalendarService.getEventsRequest(calendar,day,query,loadMore && calendar.events!=null? (calendar.events.length+1):1);
		byte[] payloadBytes = data.send();
		FeedParser.parseEvents(calendar,payloadBytes,loadMore,day);
	}

}
