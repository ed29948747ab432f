/*
 * Form for changing only the time of a TimeSetter's Calendar. A time-only DateField starts at that
 * calendar's hour and minute. Ok passes a new Calendar built from the field back through
 * setCalendar, and either command returns to the canvas.
 */
package unnamed;

import com.evdavia.pgt.core.Application;

import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public final class TimePickerForm extends Form implements CommandListener {
		
	private DateField dateField = null;
	private TimeSetter source = null;
	private Command okCommand;
	public TimePickerForm(TimeSetter source)
	{
		super("Modify time");
		this.source = source;
		append(dateField = new DateField("Time", DateField.TIME));
		Calendar cal = source.getCalendar();
		// The DateField holds milliseconds from the epoch, so the raw offset is subtracted to show
		// local wall-clock time. For example, 14:30 at UTC+1 gives 52,200,000 - 3,600,000 =
		// 48,600,000 ms, which is 13:30 UTC and shows as 14:30.
		long time =
			(cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE)) * 
				60 * 1000 - cal.getTimeZone().getRawOffset();
		dateField.setDate(new Date(time));
		
		addCommand(okCommand = new Command("Ok", Command.OK, 1));
		addCommand(new Command("Cancel", Command.CANCEL, 1));
		setCommandListener(this);
	}
	public final void commandAction(Command command, Displayable display) 
	{
		if (command == okCommand) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(dateField.getDate());
			source.setCalendar(cal);			
		}
		Application.getInstance().showCanvas();
	}

}
