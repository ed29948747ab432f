package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A bar that fills a little more on each paint, so a screen shows it is at work. progress stays 0
 * until the bar is first painted.
 */
public final class ProgressBar extends UiComponent {

	public int progress = 0; // percent filled
	private int barWidth;
	private int barHeight;

	public ProgressBar(int width, int height) {
		barWidth = width;
		barHeight = height;
	}

	/** a bar as wide as the space it is given */
	public ProgressBar(int height) {
		// -1 tells layoutContent to take the width from the space given.
		this(-1, height);
	}

	public final void layoutContent(int maxWidth, int maxHeight) {
		setPaddedWidth(barWidth != -1 ? barWidth : maxWidth - getHorizontalPadding());
		setPaddedHeight(barHeight);
	}

	public final void paintContent(Graphics g) {
		int width = getInnerWidth(), height = getInnerHeight();
		g.setColor(0x112abb);
		g.drawRect(0, 0, width - 1, height - 1);
		g.fillRect(0, 0, width * progress / 100, height);
		// Grows 4 points per paint and starts over after 100: 96 gives 100, then 4.
		progress = progress % 100 + 4;
		// Asks for the next paint at once, which keeps the bar moving.
		requestRepaint();
	}
}
