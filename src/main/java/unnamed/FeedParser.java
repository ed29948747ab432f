/*
 * Turns feed XML bytes into comments, events and calendar lists, and holds shared helpers for date
 * and time text, UI labels, URL encoding, splitting, HTML stripping and width-limited text. Each
 * public parse method reads the bytes through parseXml into an XmlNode tree, picks its entry
 * children and copies known child elements onto new objects. Author elements become FeedParser
 * instances whose only field, name, holds the author name. Date and time formats follow the
 * CalendarSettings values.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Vector;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

public class FeedParser {

    /**
     * Author name taken from a name child; set only by parseAuthor.
     */
    public String name = null;

    /**
     * Each entry yields one Comment, even one with neither content nor author; a repeated element
     * overwrites the earlier value.
     */
    public static Vector parseComments( byte[] contents ) throws IOException, XmlPullParserException {
        Vector comments = new Vector();
        XmlNode document = parseXml( contents );
        Vector entries = document.getChildrenNamed( "entry" );
        for( int i = 0; i < entries.size(); i++ ) {
            XmlNode entry = (XmlNode) entries.elementAt( i );
            Vector elements = entry.children;
            Comment comment = new Comment();
            for( int j = 0; j < elements.size(); j++ ) {
                XmlNode element = (XmlNode) elements.elementAt( j );
                Log.trace();
                if( element.name.compareTo( "content" ) == 0 ) {
                    comment.text = getText( element );
                } else if( element.name.compareTo( "author" ) == 0 ) {
                    comment.author = parseAuthor( element );
                }
            }
            comments.addElement( comment );
        }
        return comments;
    }

    /**
     * Stores the feed's total result count on the calendar and replaces its events array with the
     * parsed entries, placed after any old events when append is set.
     */
    public static void parseEvents( CalendarInfo calendar, byte[] contents, boolean append, Calendar today )
            throws IOException, XmlPullParserException {
        Vector events = new Vector();

        XmlNode document = parseXml( contents );
        Vector totals = document.getChildrenNamed( "openSearch:totalResults" );
        // The document must hold an openSearch:totalResults element with integer text, or this
        // throws.
        calendar.eventCount = Integer.parseInt( getText( (XmlNode) totals.elementAt( 0 ) ) );

        Vector entries = document.getChildrenNamed( "entry" );
        for( int i = 0; i < entries.size(); i++ ) {
            EventEntry event = parseEvent( (XmlNode) entries.elementAt( i ) );

            // skip all-day events that end on the given day (a search has none)
            if( today != null && event.end.allDay && event.end.isOnDay( today ) ) {
                continue;
            }

            events.addElement( event );
            event.calendar = calendar;
        }
        // Sized for the new events plus, when appending, the existing ones.
        EventEntry[] array = new EventEntry[ events.size()
                + ( ( append && calendar.events != null ) ? calendar.events.length : 0 ) ];
        events.copyInto( array );
        // Example with 2 old and 3 new events: copyInto fills slots 0 to 2, the first arraycopy
        // moves them to slots 2 to 4 (overlap is handled as if through a temporary copy), and the
        // second puts the old ones in slots 0 and 1.
        if( append && calendar.events != null ) {
            System.arraycopy( array, 0, array, calendar.events.length, events.size() );
            System.arraycopy( calendar.events, 0, array, 0, calendar.events.length );
        }
        // Without append the old events are dropped, even when the feed is empty.
        calendar.events = array;
    }

    /**
     * Copies known child elements of one entry onto a new EventEntry. Unknown elements are ignored,
     * and a repeated element overwrites the earlier value.
     */
    private static EventEntry parseEvent( XmlNode entry ) {
        Vector children = entry.children;
        EventEntry event = new EventEntry();
        for( int i = 0; i < children.size(); i++ ) {
            XmlNode element = (XmlNode) children.elementAt( i );
            if( element.name.compareTo( "id" ) == 0 ) {
                event.id = getText( element );
            } else if( element.name.compareTo( "link" ) == 0 ) {
                // Only the link with rel edit sets editUrl; other links are ignored.
                if( element.getAttribute( "rel" ).compareTo( "edit" ) == 0 ) {
                    event.editUrl = element.getAttribute( "href" );
                    Log.trace();
                }
            } else if( element.name.compareTo( "title" ) == 0 ) {
                event.title = getText( element );
            } else if( element.name.compareTo( "content" ) == 0 ) {
                event.description = getText( element );
            } else if( element.name.compareTo( "gd:where" ) == 0 ) {
                event.where = element.getAttribute( "valueString" );
            } else if( element.name.compareTo( "gd:eventStatus" ) == 0 ) {
                // The first 39 characters of the value are dropped before setStatus; transparency
                // and visibility below do the same.
                event.setStatus( element.getAttribute( "value" ).substring( 39 ) );
            } else if( element.name.compareTo( "gd:transparency" ) == 0 ) {
                event.setTransparency( element.getAttribute( "value" ).substring( 39 ) );
            } else if( element.name.compareTo( "gd:visibility" ) == 0 ) {
                event.setVisibility( element.getAttribute( "value" ).substring( 39 ) );
            } else if( element.name.compareTo( "gd:when" ) == 0 ) {
                // Both times come from the same gd:when element; a later gd:when replaces them.
                event.start = EventDate.parse( element.getAttribute( "startTime" ) );
                event.end = EventDate.parse( element.getAttribute( "endTime" ) );
            } else if( element.name.compareTo( "author" ) == 0 ) {
                event.author = parseAuthor( element );
            } else if( element.name.compareTo( "gd:who" ) == 0 ) {
                // Every gd:who adds an attendee, so attendees keep the feed order.
                event.attendees.addElement( parseAttendee( element ) );
            } else if( element.name.compareTo( "gd:comments" ) == 0 ) {
                // Takes the href of the first gd:feedLink child only.
                for( int j = 0; j < element.children.size(); j++ ) {
                    if( element.getChild( j ).name.compareTo( "gd:feedLink" ) == 0 ) {
                        event.commentsUrl = element.getChild( j ).getAttribute( "href" );
                        break;
                    }
                }
            }
        }
        return event;
    }

    /**
     * The attendee gets its name from the valueString attribute.
     */
    private static Attendee parseAttendee( XmlNode element ) {
        Attendee attendee = new Attendee();
        attendee.name = element.getAttribute( "valueString" );

        Vector children = element.children;
        for( int i = 0; i < children.size(); i++ ) {
            XmlNode tag = (XmlNode) children.elementAt( i );
            String value;
            if( tag.name.compareTo( "gd:attendeeType" ) == 0 ) {
                value = tag.getAttribute( "value" ).substring( 39 );
            } else if( tag.name.compareTo( "gd:attendeeStatus" ) == 0 ) {
                value = tag.getAttribute( "value" ).substring( 39 );
            }
        }

        return attendee;
    }

    /**
     * A later name child overwrites an earlier one; without one, name stays null.
     */
    private static FeedParser parseAuthor( XmlNode element ) {
        FeedParser author = new FeedParser();
        Vector children = element.children;
        for( int i = 0; i < children.size(); i++ ) {

            XmlNode tag = (XmlNode) children.elementAt( i );
            if( tag.name.compareTo( "name" ) == 0 ) {
                author.name = getText( tag );
            }
        }
        return author;
    }

    /**
     * One CalendarInfo per entry, in document order; an empty feed gives an empty array.
     */
    public static CalendarInfo[] parseCalendars( byte[] contents ) throws IOException, XmlPullParserException {
        Vector calendars = new Vector();
        XmlNode root = parseXml( contents );
        Vector children = root.getChildrenNamed( "entry" );
        for( int i = 0; i < children.size(); i++ ) {
            XmlNode entry = (XmlNode) children.elementAt( i );
            calendars.addElement( parseCalendar( entry ) );
        }

        CalendarInfo[] array = new CalendarInfo[ calendars.size() ];
        calendars.copyInto( array );
        return array;
    }

    private static CalendarInfo parseCalendar( XmlNode entry ) {
        Vector children = entry.children;
        CalendarInfo calendar = new CalendarInfo();
        for( int i = 0; i < children.size(); i++ ) {
            XmlNode element = (XmlNode) children.elementAt( i );
            Log.trace();
            if( element.name.compareTo( "id" ) == 0 ) {
                calendar.id = getText( element );
            } else if( element.name.compareTo( "title" ) == 0 ) {
                calendar.title = getText( element );
            } else if( element.name.compareTo( "link" ) == 0 ) {
                // Only the alternate link sets feedUrl.
                if( element.getAttribute( "rel" ).compareTo( "alternate" ) == 0 ) {
                    calendar.feedUrl = element.getAttribute( "href" );
                }
            } else if( element.name.compareTo( "gCal:color" ) == 0 ) {
                // Drops the first character and reads the rest as hex, so '#2952A3' gives
                // 0x2952A3.
                calendar.color = Integer.parseInt( element.getAttribute( "value" ).substring( 1 ), 16 );
            } else if( element.name.compareTo( "gCal:accesslevel" ) == 0 ) {
                String level = element.getAttribute( "value" );
                // True only for the owner, root or editor access levels; any other value gives
                // false, and without this element writable keeps its initial value.
                calendar.writable = ( level.compareTo( "owner" ) == 0 || level.compareTo( "root" ) == 0 || level
                        .compareTo( "editor" ) == 0 );
            }
        }
        return calendar;
    }

    /**
     * Decodes the bytes as UTF-8 and builds the whole tree before returning, so the stream can be
     * closed right after; a failure while closing is ignored.
     */
    private static XmlNode parseXml( byte[] data ) throws IOException, XmlPullParserException {
        KXmlParser parser = new KXmlParser();
        ByteArrayInputStream buffer = new ByteArrayInputStream( data );
        parser.setInput( buffer, "UTF-8" );
        XmlNode root = new XmlTreeParser().parse( parser, true );
        try {
            buffer.close();
        } catch( Exception e ) { // silent
        }
        return root;
    }

    /**
     * Text of the first child node, or the empty string for an element with no children.
     */
    private static String getText( XmlNode element ) {
        return ( element.children.size() > 0 ? element.getChild( 0 ).text : "" );
    }

    /* DATE FORMATTING *****************************************************************/

    public static String formatDate( Calendar date ) {
        // Setting 1 gives month/day/year, setting 2 gives year/month/day, and any other value
        // gives day/month/year; 5 March 2024 in format 1 is '03/05/2024'. MONTH is zero-based,
        // hence the +1.
        switch( CalendarSettings.dateFormat ) {
        case 1:
            return padTwo( date.get( Calendar.MONTH ) + 1 ) + "/" + padTwo( date.get( Calendar.DAY_OF_MONTH ) ) + "/"
                + date.get( Calendar.YEAR );
        case 2:
            return date.get( Calendar.YEAR ) + "/" + padTwo( date.get( Calendar.MONTH ) + 1 ) + "/"
                + padTwo( date.get( Calendar.DAY_OF_MONTH ) );
        default:
            return padTwo( date.get( Calendar.DAY_OF_MONTH ) ) + "/" + padTwo( date.get( Calendar.MONTH ) + 1 ) + "/"
                + date.get( Calendar.YEAR );
        }
    }

    /**
     * Setting 1 gives a 24-hour time; otherwise a 12-hour time with am or pm, where Calendar.HOUR
     * 0 is shown as 12, so 00:05 is '12:05 am' and 13:30 is '01:30 pm'.
     */
    public static String formatTime( Calendar date ) {
        switch( CalendarSettings.hourFormat ) {
        case 1:
            return "" + padTwo( date.get( Calendar.HOUR_OF_DAY ) ) + ":" + padTwo( date.get( Calendar.MINUTE ) );
        default: {
            int hour = date.get( Calendar.HOUR );
            return "" + padTwo( ( hour == 0 ) ? 12 : hour ) + ":" + padTwo( date.get( Calendar.MINUTE ) )
                    + ( ( date.get( Calendar.AM_PM ) == 0 ) ? " am" : " pm" );
        }
        }
    }

    /**
     * With adjust set, only the date is produced, e.g. "2024-03-05". Otherwise a time with ".000"
     * milliseconds follows, plus the zone label unless useServerTimezone is set.
     */
    public static String formatDateTime( Calendar datetime, boolean adjust ) {
        // For example, 9:07:00 on 5 March 2024 without adjust gives '2024-03-05T09:07:00.000'
        // followed by the zone label.
        int y = datetime.get( Calendar.YEAR );
        int m = datetime.get( Calendar.MONTH ) + 1;
        int d = datetime.get( Calendar.DAY_OF_MONTH );
        int h = datetime.get( Calendar.HOUR_OF_DAY );
        int i = datetime.get( Calendar.MINUTE );
        int s = datetime.get( Calendar.SECOND );
        return y + "-" + padTwo( m ) + "-" + padTwo( d ) + ( adjust ? "" : ( "T" + padTwo( h ) + ":" + padTwo( i ) + ":"
                + padTwo( s ) + ".000" + ( CalendarSettings.useServerTimezone ? "" : CalendarSettings.timeZoneLabel ) ) );
    }

    /**
     * Pads only values below 10 to two digits: 7 gives '07', while 12 stays '12'.
     */
    public static String padTwo( int value ) {
        return ( value < 10 ? "0" : "" ) + value;
    }

    /**
     * These factories build non-focusable WrappedText in the subtitle, label and msg styles.
     */
    public static UiComponent createSubtitle( String text ) {
        return createText( text, "subtitle", false );
    }

    public static UiComponent createTitle( String text ) {
        return createText( text, "label", false );
    }

    /**
     * A comment's text as it is shown: its markup dropped, line breaks kept.
     */
    public static String formatText( String text ) {
        return stripHtml( text );
    }

    public static WrappedText createMessage( String text ) {
        return createText( text, "msg", false );
    }

    public static WrappedText createText( String text, String style, boolean selectable ) {
        WrappedText label = new WrappedText( text );
        label.type = style;
        label.focusable = false;
        return label;
    }

    public static UiComponent createLoadingItem() {
        return new Spacer( 4, StyleSheet.regularFont.getLineHeight() );
    }

    /**
     * Unlike createTitle, which also uses the label style, this leaves focusable at the
     * WrappedText default.
     */
    public static UiComponent createLabel( String text ) {
        WrappedText label;
        ( label = new WrappedText( text ) ).type = "label";
        return label;
    }

    /**
     * Letters and digits pass through; every other character becomes '%' plus its hex value, with
     * a leading zero below 16, so a space gives '%20' and a tab gives '%09'.
     */
    public static String urlEncode( String input ) {
        StringBuffer buffer = new StringBuffer();
        for( int i = 0; i < input.length(); i++ ) {
            char ch = input.charAt( i );
            if( ( ch >= '0' && ch <= '9' ) || ( ch >= 'A' && ch <= 'Z' ) || ( ch >= 'a' && ch <= 'z' ) ) {
                buffer.append( ch );
            } else {
                buffer.append( "%" );
                if( ch < 16 ) {
                    buffer.append( '0' );
                }
                buffer.append( Integer.toHexString( ch ) );
            }
        }
        return buffer.toString();
    }

    /**
     * Splits at every occurrence of sep and keeps empty pieces, so 'a,,b' split on ',' gives 'a',
     * '' and 'b'; text without sep gives one piece.
     */
    public static String[] split( String text, String sep, int limit ) {
        int start = 0;
        int index = text.indexOf( sep, start );
        int length = sep.length();
        Vector vector = new Vector();
        while( index != -1 ) {
            vector.addElement( text.substring( start, index ) );
            start = index + length;
            index = text.indexOf( sep, start );
        }
        vector.addElement( text.substring( start ) );
        String[] parts = new String[ vector.size() ];
        vector.copyInto( parts );
        return parts;
    }

    /**
     * Copies the text between tags and drops the tags; a tag beginning with 'br' that has more
     * than three characters after '<', such as '<br/>', becomes a newline.
     */
    public static String stripHtml( String html ) {
        int lastTag = 0;
        int b = -1;
        char[] chars = html.toCharArray();
        StringBuffer buffer = new StringBuffer();
        for( int i = 0; i < chars.length; i++ ) {
            if( chars[ i ] == '<' ) {
                // Text since the last '>' is flushed when a tag opens.
                if( i - lastTag > 0 ) {
                    buffer.append( chars, lastTag, i - lastTag );
                }
                b = i;
            } else if( chars[ i ] == '>' && b >= 0 ) {
                if( i - b > 3 && chars[ b + 1 ] == 'b' && chars[ b + 2 ] == 'r' ) {
                    buffer.append( "\n" );
                }
                lastTag = i + 1;
                b = -1;
            } else if( i == chars.length - 1 && b == -1 ) {
                buffer.append( chars, lastTag, chars.length - lastTag );
            }
        }
        return buffer.toString();
    }

    /**
     * Returns source unchanged if it fits; otherwise it removes characters from the end until the
     * rest plus '..' fits, down to just '..' when nothing fits.
     */
    public static String truncate( String source, TextRenderer font, int width ) {
        int stop = source.length();
        final String dot = "..";
        int dotwidth = font.stringWidth( dot );
        if( font.stringWidth( source ) <= width ) {
            return source;
        }
        while( font.substringWidth( source, 0, stop ) + dotwidth > width && stop > 0 ) {
            stop--;
        }
        return source.substring( 0, stop ) + dot;
    }
}
