package unnamed;

/**
 * The mark before a calendar's name: "-" while its events show, "+" while they are hidden.
 */
public final class ExpandItem extends WrappedText {

	private boolean collapsed;

	public ExpandItem(boolean collapsed) {
		super(collapsed ? "+" : "-");
		this.collapsed = collapsed;
		focusable = true;
		wrap = false;
		type = "field";
	}

	/**
	 * Changes only the mark, not the visibility of any events.
	 */
	public final void toggle() {
		collapsed = !collapsed;
		setText(collapsed ? "+" : "-");
	}
}
