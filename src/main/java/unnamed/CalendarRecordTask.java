package unnamed;

import java.io.IOException;
import java.util.Calendar;

import org.xmlpull.v1.XmlPullParserException;

public final class CalendarRecordTask extends BackgroundTask {

	private CalendarInfo owner=null;
	private Calendar calendar=null;
	private String name=null;
	private boolean full=false;

	public CalendarRecordTask(CalendarInfo store,Calendar cal,String str,boolean flag){

		owner=store;
		calendar=cal;
		name=str;
		full=flag;
	}

	/**
	 * A full refresh asks for one more than the current entry count; otherwise one.
	 */
	protected final void execute()throws IOException, XmlPullParserException{
		AuthorizedGetRequest data=CalendarService.getEventsRequest(owner,calendar,name,full && owner.events!=null? (owner.events.length+1):1);
		byte[] payloadBytes = data.send();
		FeedParser.parseEvents(owner,payloadBytes,full,calendar);
	}

}
