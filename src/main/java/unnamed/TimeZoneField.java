/*
 * Shows a UTC offset as "+HH:MM" and edits it by key. FIRE toggles edit mode, LEFT and RIGHT
 * choose the hour or minute part, and UP and DOWN change that part. Each change rebuilds the text
 * and the pixel bounds used to highlight the chosen part. A pointer tap instead opens a
 * TimeZoneScreen for this field.
 */
package unnamed;

import com.evdavia.pgt.core.Application;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class TimeZoneField extends WrappedText {

	private boolean editing = false; // edit mode
	private int selectedField = 0; // selected field (0 = hour, 1 = minutes)
	private int fieldCount = 2; // number of editable fields
	private String timeText; // textual offset
	private int hours = 0; //hours
	private int minutes = 0; // minutes
	private int[] fieldBounds = new int[4]; // x and width of the hour part, then of the minute part


	public TimeZoneField(int iViewportX, int iViewportWidth) {
		super(formatOffset(0, 0));
		type = "field";
		focusable = true;
		wrap = false;
        enabled = true;
	}
    
    
	/** set offset (in millis) */
	public final void setOffsetMillis(int newOffset) {

		int offset;
		int sign;		
		
		// Any sub-minute remainder is dropped. For example, -16,200,000 ms gives -270 minutes, so
		// hours = -4 and minutes = 30, with the sign kept only on hours.
		offset = newOffset / 60000;
		if (offset < 0) {
			sign = -1;
			offset = -offset;
		}
		else
			sign = 1;
		
		hours = (offset / 60) * sign;
		minutes = offset % 60;
	}
	
	public final int getOffsetMillis() {
		int offset = 60 * hours;
		// Minutes take the sign of hours, so -4 and 30 give (-240 - 30) * 60000 = -16,200,000 ms.
		int sign = hours < 0 ? -1 : 1;
		offset += (sign * minutes);
		return offset * 60 * 1000;
	}
		
	/** get textual offset from hour and minutes */
	private static String formatOffset(int hours, int minutes) { // assumes hours and minutes are valid
		StringBuffer b = new StringBuffer();
		b.append(hours < 0 ? "-" : "+");
		b.append(FeedParser.padTwo(Math.abs(hours)));
		b.append(":");
		b.append(FeedParser.padTwo(minutes));
		return b.toString();
	}

    public final void paintContent(Graphics g)
	{
		// The constructor sets only the text, so the highlight bounds are computed on the first
		// paint.
		if (timeText == null)
		{
			refreshText();
		}
		super.paintContent(g);

		if (focused && editing) {
			g.setColor(0x112ABB);
			// The clip limits the second paint to the selected part's rectangle, so only that part
			// is redrawn in white over the highlight.
			g.setClip(fieldBounds[selectedField << 1], 0, fieldBounds[(selectedField << 1) + 1], getInnerHeight());
			g.fillRect(fieldBounds[selectedField << 1],0,fieldBounds[(selectedField << 1) + 1],getInnerHeight());
			g.setColor(0xFFFFFF);
			super.paintContent(g);
		}
	}

	/** rebuilds the text and the bounds of the editable parts */
	public final void refreshText() {
		timeText = formatOffset(hours, minutes);
		setText(timeText);
		TextRenderer f = getStyle().font;
		fieldBounds[0] = 0;
		// For "+05:30", the hour part starts at x 0 with the width of "+05", and the minute part
		// starts at the width of "+05:" with the width of "30".
		fieldBounds[1] = f.substringWidth(timeText, 0, 3);
		fieldBounds[2] = f.substringWidth(timeText, 0, 4);
		fieldBounds[3] = f.substringWidth(timeText, 4, 2);
	}

	private void adjustField(int delta) {

		switch (selectedField) {
		
			case 0:
				// hours
				int newHours = hours + delta;
				// Hours stay within -11 to +14, and a step past either end is ignored.
				if (newHours >= -11 && newHours <= 14)
					hours = newHours;
				break;

			case 1:
				// minutes
				minutes = (minutes + delta * 30 + 60) % 60;
				break;
				
		}

		// refresh text
		refreshText();
	}



	public final boolean handleKey(int code) {

		if (code == Canvas.UP && editing) {
			adjustField(1);
			return true;
		}
		else if (code == Canvas.DOWN && editing) {
			adjustField(-1);
			return true;
		}
		else if (code == Canvas.FIRE) {
			// FIRE toggles edit mode at any time. UP, DOWN, LEFT and RIGHT are consumed only while
			// editing, and all other keys go to the superclass.
			editing = !editing;
			return true;
		}
		else if (editing && code == Canvas.LEFT && selectedField > 0) {
			selectedField--;
			return true;
		}
		else if (editing && code == Canvas.RIGHT && selectedField < (fieldCount - 1)) {
			selectedField++;
			return true;
		}
		
		return super.handleKey(code);
	}

	public final void setSelected(boolean active)
	{
		super.setSelected(active);

		if (!active)
			editing = false;
	}



	public final boolean handlePointer(int px, int py) {

		Log.trace();
		Application.getInstance().getCanvas().showScreen(new TimeZoneScreen(this));
		return true;
	}
	
	
}
