/*
 * Focusable entry in an options menu that remembers its group and option index; its
 * OptionItemAction reads both, the group through getOwner.
 */
package unnamed;

final class OptionItem extends WrappedText {
    public int optionIndex;
    private OptionsGroup owner;

    public OptionItem(OptionsGroup owner, String text, int optionIndex) {
        super(text);
        this.owner = owner;
        this.optionIndex = optionIndex;

        focusable = true;
        type = "option";
        listener = new OptionItemAction(this);
    }

    static OptionsGroup getOwner(OptionItem item) {
        return item.owner;
    }
}
