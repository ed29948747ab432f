/*
 * Check box that shows the search screen's date range container while checked; the container must
 * exist before setChecked runs.
 */
package unnamed;

final class FilterDatesToggle extends CheckBox 
{
    private SearchScreen parent;
    
    FilterDatesToggle (SearchScreen parent, String text)
    {
        super (text);
        this.parent = parent;
    }

    public void setChecked (boolean v)
    {
        super.setChecked (v);

        //update parent field
        parent.dateRange .setVisible (v);
    }
}
