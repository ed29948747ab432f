/*
 * Labeled choice among a fixed array of strings. The field shows options[selectedIndex] and either
 * cycles on FIRE or opens a menu from buildMenu. Each menu entry writes its index back through
 * setSelectedIndex.
 */
package unnamed;

import com.evdavia.pgt.core.Screen;

public class OptionsGroup extends LabeledGroup {
    String[] options = null;
    public int selectedIndex = 0;
    private WrappedText optionField;
    public boolean cycleMode = false;

    public OptionsGroup(String label, String[] options) {
        this(label, options, 0);
    }

    public OptionsGroup(String label, String[] options, int defaultIndex) {
        super(label);
        selectedIndex = defaultIndex;
        // defaultIndex must be a valid index into options, which is read here before being stored
        // in the field below.
        this.optionField = new OptionsField(this,
                                            options[selectedIndex]);
        optionField.wrap = false;
        optionField.focusable = true;
        optionField.type = "optionsField";
        this.add(optionField);
        this.options = options;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        optionField.setText(options[selectedIndex]);
    }

    public final String getSelectedOption() {
        return (selectedIndex == -1) ? null : options[selectedIndex];
    }

    public final int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Overriding this supplies a different screen; buildMenu then fills its body with one entry
     * per option.
     */
    protected Screen createMenu() {
        return new Screen();
    }

    final Screen buildMenu() {
        Screen rt = this.createMenu();
        for (int n = 0; n < options.length; ++n) {
            OptionItem item = new OptionItem(this, options[n], n);

            rt.addToBody(item);
            // Focus starts on the entry for the current selection, so the menu opens there.
            if (n == selectedIndex)
                rt.getBody().setFocus(item);
        }
        return rt;
    }
}
