/*
 * Builds a horizontal row with a two-image toggle in front of the label; firing the toggle runs
 * CheckBoxToggle, and setChecked keeps the flag and the shown frame in step (frame 1 when checked,
 * frame 0 when not).
 */
package unnamed;

public class CheckBox extends LabeledGroup {
    private boolean checked = false;
    private ImageToggle checkIcon = null;
    
    public static int spacing = 8;

    public static String checkStyle = "check";

    public CheckBox(String label) {
        super(label);

        String dpi = "";
        checkIcon = new ImageToggle(ImageLoader.getImage("check_off" + dpi),
                                    ImageLoader.getImage("check_on" + dpi));
        checkIcon.type = "field";

        this.layout = 1;
        this.type = checkStyle;

        // insert always puts the icon at index 0, ahead of the label that LabeledGroup added.
        this.insert(checkIcon, 0);
        checkIcon.focusable = true;
        checkIcon.listener = new CheckBoxToggle(this);
    }

    public void setChecked(boolean check) {
        checked = check;
        checkIcon.setFrame(check ? 1 : 0);
    }

    public final boolean isChecked() {
        return checked;
    }
}
