package unnamed;

/**
 * Look of a screen's title bar: BaseScreen places its status text inside the margin.
 */
public final class TitleBar {

	public boolean transparent = false;

	public int alpha = 0xFF;

	public int margin = 0;

	/**
	 * Colour as 0xRRGGBB; the default is white.
	 */
	public int color = 0xFFFFFF;
}
