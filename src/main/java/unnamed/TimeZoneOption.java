/*
 * Focusable text row carrying a timezone offset in milliseconds, e.g. label "+05:30" with
 * 19800000.
 */
package unnamed;

public final class TimeZoneOption extends WrappedText
{
    public int offsetMillis;
    
    public TimeZoneOption (TimeZoneScreen parent, String label, int offset)
    {
        super (label);

        this.offsetMillis = offset;

        this.focusable = true;
        this.type = "option";
    }
}
