/*
 * Labeled field that keeps the real value apart from what its view shows. Selecting the view opens
 * a TextEditor, whose Ok calls setValue; setValue stores the value and refreshes the masked
 * display.
 */
package unnamed;

import javax.microedition.lcdui.TextField;

public final class TextInputGroup extends LabeledGroup {
    /**
     * Given to TextEditor's TextBox as its maximum length and TextField constraint flags.
     */
    public int maxSize = 0, constraints = 0;
    WrappedText valueView = null;

    private String value = null;

    public TextInputGroup(String label, String value, int maxSize,
            int constraints, int minLines) {
        super(label);
        this.value = value;
        this.maxSize = maxSize;
        this.constraints = constraints;

        this.valueView = new WrappedText(maskValue(value));
        valueView.focusable = true;
        valueView.type = "field";
        valueView.minLines = minLines;
        add(valueView);

        valueView.listener = new TextInputAction(this);
    }
    
    public TextInputGroup(String label, String value, int maxSize, int constraints) {
    	this(label, value, maxSize, constraints, 1);
    }

    // masks non-empty values of password fields
    private String maskValue(String value) {
        // value must not be null. A non-empty password value shows as five asterisks whatever its
        // length, and an empty one stays empty.
        if (value.length() != 0 && (constraints & TextField.PASSWORD) != 0) {
            return "*****";
        }
        return value;
    }

    public final String getValue() {
        return value;
    }

    public final void setValue(String value) {
        this.value = value;
        valueView.setText(maskValue(value));
    }
}
