package unnamed;

import java.io.IOException;
import java.util.Calendar;

public final class CalendarRecordTask extends BackgroundTask {

	private Store owner=null;
	private Calendar calendar=null;
	private String name=null;
	private boolean full=false;

	public CalendarRecordTask(Store store,Calendar cal,String str,boolean flag){

		owner=store;
		calendar=cal;
		name=str;
		full=flag;
	}

	/**
	 * A full refresh asks for one more than the current entry count; otherwise one.
	 */
	protected final void execute()throws IOException, XmlParseException{
		Payload data=PayloadFactory.getEventsRequest(owner,calendar,name,full && owner.entries!=null? (owner.entries.length+1):1);
		byte[] payloadBytes = data.getBytes();
		FeedParser.parseEvents(owner,payloadBytes,full,calendar);
	}

}
