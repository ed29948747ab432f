package unnamed;

import javax.microedition.lcdui.TextField;

/**
 * A labelled field showing a value, which opens a native text editor when activated.
 */
public final class TextInputGroup extends LabeledGroup {
    public int constraints = 0, flags = 0;
    WrappedText valueView = null;

    private String value = null;

    public TextInputGroup(String label, String value, int constraints,
            int flags, int minLines) {
        super(label);
        this.value = value;
        this.constraints = constraints;
        this.flags = flags;

        // value must not be null; maskValue reads its length.
        this.valueView = new WrappedText(maskValue(value));
        valueView.focusable = true;
        valueView.type = "field";
        valueView.minLines = minLines;
        add(valueView);

        valueView.listener = new TextInputAction(this);
    }
    
    public TextInputGroup(String label, String value, int constraints, int flags) {
    	this(label, value, constraints, flags, 1);
    }

    // masks non-empty values of password fields
    private String maskValue(String value) {
        // Every non-empty password shows as the same five asterisks, so its length is hidden.
        if (value.length() != 0 && (flags & TextField.PASSWORD) != 0) {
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
