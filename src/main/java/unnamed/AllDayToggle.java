/*
 * Check box that disables the edit screen's start and end date fields while checked and enables
 * them when cleared; both fields must already exist.
 */
package unnamed;

final class AllDayToggle extends CheckBox
{
    private EventEditScreen parent;
    
    AllDayToggle (EventEditScreen parent, String text)
    {
        super (text);
        this.parent = parent;
    }

    public void setChecked (boolean v)
    {
        super.setChecked (v);

        parent.startDate .setEnabled (!v);
        parent.endDate .setEnabled (!v);
    }
}
