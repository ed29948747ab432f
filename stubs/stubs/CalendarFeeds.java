/*
 * A small working replacement of the calendar feeds: the calendars and events of calendars.txt,
 * kept in memory, served as Atom feeds to any token SignIn gave. Event days in the file count
 * from the day the replacement starts. It answers the calendar list, event queries (paged,
 * by time span and text, sorted by start), new events, deletes, comments and comment feeds.
 */
package stubs;

import java.io.File;
import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CalendarFeeds {
	static final String FEEDS = "http://www.google.com/calendar/feeds/";
	private static final String KIND = "http://schemas.google.com/g/2005#event.";
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSxxx");

	static final class Calendar {
		String id, title, color, access;
		boolean writable() {
			return access.equals("owner") || access.equals("editor");
		}
	}

	public static final class Event {
		public String id, title = "", content = "", where = "", transparency = "opaque", visibility = "default";
		public ZonedDateTime start, end;
		public boolean allDay;
		public final List<String> guests = new ArrayList<String>();
		public final List<String[]> comments = new ArrayList<String[]>();
		String calendar;
	}

	private final SignIn signIn;
	private final ZoneId zone = ZoneId.systemDefault();
	private final Map<String, Calendar> calendars = new LinkedHashMap<String, Calendar>();
	private final List<Event> events = new ArrayList<Event>();
	private int nextId = 1;

	CalendarFeeds(File seed, SignIn signIn) throws IOException {
		this.signIn = signIn;
		LocalDate today = LocalDate.now(zone);
		for (String line : StubServer.lines(seed)) {
			String[] f = line.split("\\|", -1);
			if (f[0].equals("calendar")) {
				Calendar calendar = new Calendar();
				calendar.id = f[1];
				calendar.title = f[2];
				calendar.color = f[3];
				calendar.access = f[4];
				calendars.put(calendar.id, calendar);
			} else {
				Event event = new Event();
				event.calendar = f[1];
				LocalDate day = today.plusDays(Integer.parseInt(f[2]));
				event.allDay = f[3].equals("all");
				event.start = event.allDay ? day.atStartOfDay(zone) : day.atTime(java.time.LocalTime.parse(f[3])).atZone(zone);
				event.end = event.allDay ? day.plusDays(Integer.parseInt(f[4])).atStartOfDay(zone) : day.atTime(java.time.LocalTime.parse(f[4])).atZone(zone);
				event.title = f[5];
				event.content = f[6];
				event.where = f[7];
				if (f[8].length() > 0)
					event.guests.addAll(Arrays.asList(f[8].split(";")));
				if (f[9].length() > 0)
					for (String comment : f[9].split(";"))
						event.comments.add(comment.split(":", 2));
				add(event);
			}
		}
	}

	private void add(Event event) {
		event.id = "e" + nextId++;
		events.add(event);
	}

	/** the events of a calendar, as they stand now */
	public synchronized List<Event> events(String calendar) {
		List<Event> found = new ArrayList<Event>();
		for (Event event : events)
			if (event.calendar.equals(calendar))
				found.add(event);
		return found;
	}

	synchronized void handle(StubServer.Exchange exchange) {
		// Any token that SignIn gave opens every calendar in this stub, because calendars are not
		// tied to an account, whereas the real service shows each account only the calendars it
		// may see.
		if (signIn.account(exchange) == null) {
			exchange.reply(401, "text/plain", "Token invalid");
			return;
		}
		String[] path = exchange.path.substring("/calendar/feeds/".length()).split("/");
		if (path[0].equals("default") && exchange.method.equals("GET")) {
			calendarList(exchange);
			return;
		}
		Calendar calendar = calendars.get(path[0]);
		Event event = path.length > 3 ? find(path[3]) : null;
		if (calendar == null || path.length > 3 && event == null)
			exchange.reply(404, "text/plain", "Not found");
		else if (path.length == 3 && exchange.method.equals("GET"))
			query(exchange, calendar);
		else if (path.length == 3 && exchange.method.equals("POST"))
			create(exchange, calendar);
		else if (!calendar.writable() && !exchange.method.equals("GET"))
			exchange.reply(403, "text/plain", "Read-only calendar");
		else if (path.length == 4 && exchange.method.equals("DELETE")) {
			events.remove(event);
			exchange.reply(200, "text/plain", "");
		} else if (path.length == 4 && exchange.method.equals("POST")) {
			event.comments.add(new String[] { signIn.account(exchange), unescape(text(exchange.text(), "content")) });
			exchange.reply(201, "application/atom+xml", "<?xml version='1.0' encoding='UTF-8'?>" + comment(event, event.comments.size() - 1));
		} else if (path.length == 5 && exchange.method.equals("GET"))
			comments(exchange, event);
		else
			exchange.reply(400, "text/plain", "Unknown request");
	}

	private Event find(String id) {
		for (Event event : events)
			if (event.id.equals(id))
				return event;
		return null;
	}

	private void calendarList(StubServer.Exchange exchange) {
		StringBuilder feed = feedStart("Calendars");
		for (Calendar calendar : calendars.values())
			feed.append("<entry><id>").append(FEEDS).append("default/allcalendars/full/").append(calendar.id).append("</id><title type='text'>")
					.append(escape(calendar.title)).append("</title><link rel='alternate' type='application/atom+xml' href='").append(FEEDS)
					.append(calendar.id).append("/private/full'/><gCal:color value='").append(calendar.color)
					.append("'/><gCal:accesslevel value='").append(calendar.access).append("'/></entry>");
		exchange.reply(200, "application/atom+xml", feed.append("</feed>").toString());
	}

	private void query(StubServer.Exchange exchange, Calendar calendar) {
		String min = exchange.query.get("start-min"), max = exchange.query.get("start-max"), text = exchange.query.get("q");
		List<Event> found = new ArrayList<Event>();
		for (Event event : events(calendar.id))
			if ((min == null || event.end.isAfter(parse(min))) && (max == null || event.start.isBefore(parse(max))) && matches(event, text))
				found.add(event);
		found.sort((a, b) -> a.start.compareTo(b.start));
		int first = Integer.parseInt(exchange.query.getOrDefault("start-index", "1")) - 1;
		int count = Integer.parseInt(exchange.query.getOrDefault("max-results", "25"));
		StringBuilder feed = feedStart(calendar.title).append("<openSearch:totalResults>").append(found.size()).append("</openSearch:totalResults>");
		for (int i = first; i < Math.min(found.size(), first + count); i++)
			entry(feed, found.get(i));
		exchange.reply(200, "application/atom+xml", feed.append("</feed>").toString());
	}

	/** every word of the text is in the title, description or place */
	private static boolean matches(Event event, String text) {
		if (text == null)
			return true;
		String all = (event.title + " " + event.content + " " + event.where).toLowerCase(Locale.ROOT);
		for (String word : text.toLowerCase(Locale.ROOT).split("\\s+"))
			if (!all.contains(word))
				return false;
		return true;
	}

	private void create(StubServer.Exchange exchange, Calendar calendar) {
		if (!calendar.writable()) {
			exchange.reply(403, "text/plain", "Read-only calendar");
			return;
		}
		String xml = exchange.text();
		Event event = new Event();
		event.calendar = calendar.id;
		event.title = unescape(text(xml, "title"));
		event.content = unescape(text(xml, "content"));
		event.where = unescape(attribute(xml, "gd:where", "valueString"));
		String start = attribute(xml, "gd:when", "startTime"), end = attribute(xml, "gd:when", "endTime");
		event.allDay = start.length() == 10;
		event.start = parse(start);
		event.end = parse(end);
		event.transparency = attribute(xml, "gd:transparency", "value").substring(KIND.length());
		event.visibility = attribute(xml, "gd:visibility", "value").substring(KIND.length());
		add(event);
		exchange.reply(201, "application/atom+xml", entry(new StringBuilder("<?xml version='1.0' encoding='UTF-8'?>"), event).toString());
	}

	private void comments(StubServer.Exchange exchange, Event event) {
		StringBuilder feed = feedStart("Comments for: " + event.title);
		for (int i = 0; i < event.comments.size(); i++)
			feed.append(comment(event, i));
		exchange.reply(200, "application/atom+xml", feed.append("</feed>").toString());
	}

	private String comment(Event event, int index) {
		String[] comment = event.comments.get(index);
		return "<entry><id>" + editUrl(event) + "/comments/c" + index + "</id><content type='text'>" + escape(comment[1])
				+ "</content><author><name>" + escape(comment[0]) + "</name></author></entry>";
	}

	private static StringBuilder feedStart(String title) {
		return new StringBuilder("<?xml version='1.0' encoding='UTF-8'?><feed xmlns='http://www.w3.org/2005/Atom'"
				+ " xmlns:openSearch='http://a9.com/-/spec/opensearchrss/1.0/' xmlns:gd='http://schemas.google.com/g/2005'"
				+ " xmlns:gCal='http://schemas.google.com/gCal/2005'><title type='text'>").append(escape(title)).append("</title>");
	}

	private StringBuilder entry(StringBuilder xml, Event event) {
		xml.append("<entry><id>").append(editUrl(event)).append("</id><title type='text'>").append(escape(event.title))
				.append("</title><content type='text'>").append(escape(event.content)).append("</content><link rel='edit' href='")
				.append(editUrl(event)).append("'/><author><name>").append(escape(calendars.get(event.calendar).title))
				.append("</name></author><gd:comments><gd:feedLink href='").append(editUrl(event))
				.append("/comments'/></gd:comments><gd:eventStatus value='").append(KIND).append("confirmed'/><gd:transparency value='")
				.append(KIND).append(event.transparency).append("'/><gd:visibility value='").append(KIND).append(event.visibility)
				.append("'/><gd:where valueString='").append(escape(event.where)).append("'/>");
		for (String guest : event.guests)
			xml.append("<gd:who rel='http://schemas.google.com/g/2005#event.attendee' valueString='").append(escape(guest)).append("'/>");
		return xml.append("<gd:when startTime='").append(format(event.start, event.allDay)).append("' endTime='")
				.append(format(event.end, event.allDay)).append("'/></entry>");
	}

	private static String editUrl(Event event) {
		return FEEDS + event.calendar + "/private/full/" + event.id;
	}

	private static String format(ZonedDateTime time, boolean allDay) {
		return allDay ? time.toLocalDate().toString() : time.format(TIME);
	}

	/** a date, a date and time with its offset, or one without (taken in this machine's zone) */
	private ZonedDateTime parse(String text) {
		if (text.length() == 10)
			return LocalDate.parse(text).atStartOfDay(zone);
		if (text.length() > 23)
			return OffsetDateTime.parse(text).atZoneSameInstant(zone);
		return LocalDateTime.parse(text).atZone(zone);
	}

	private static String text(String xml, String tag) {
		Matcher m = Pattern.compile("<" + tag + "\\b[^>]*>(.*?)</" + tag + ">", Pattern.DOTALL).matcher(xml);
		return m.find() ? m.group(1) : "";
	}

	private static String attribute(String xml, String tag, String name) {
		Matcher m = Pattern.compile("<" + tag + "\\b[^>]*\\b" + name + "=(['\"])(.*?)\\1", Pattern.DOTALL).matcher(xml);
		return m.find() ? m.group(2) : "";
	}

	static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&apos;").replace("\"", "&quot;");
	}

	private static String unescape(String text) {
		return text.replace("&lt;", "<").replace("&gt;", ">").replace("&apos;", "'").replace("&quot;", "\"").replace("&amp;", "&");
	}
}
