/*
 * Action that inverts its check box's state through setChecked, which also swaps the icon frame.
 */
package unnamed;

final class CheckBoxToggle extends Action {
    private CheckBox owner = null;

    CheckBoxToggle(CheckBox owner) {
        this.owner = owner;
    }

    public final void execute() {
        owner.setChecked(!owner.isChecked());
    }
}
