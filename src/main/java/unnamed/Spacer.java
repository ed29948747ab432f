/*
 * Blank component where -1 for a side takes all the space offered on that axis. When color is not
 * negative, as only the three-argument constructor sets it, the inner area is filled.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Spacer extends UiComponent {
	private int spaceWidth = 0;
	private int spaceHeight = 0;
	private int color = -1;
	
	public Spacer(int width, int height) {
		this.spaceWidth = width;
		this.spaceHeight = height;
	}
	
	public Spacer(int width, int height, int color) {
		this.spaceWidth = width;
		this.spaceHeight = 1;
		this.color = 0xCCCCCC;
	}
	
	public final void layoutContent(int maxWidth, int maxHeight) {
		// Spacer(-1, 8) becomes as wide as the offer and 8 tall.
		setPaddedHeight((spaceHeight != -1 ? spaceHeight : maxHeight));
		setPaddedWidth((spaceWidth != -1 ? spaceWidth : maxWidth));
	}

	public final void paintContent(Graphics g) {
		if (color >= 0) {
			g.setColor(color);
			g.fillRect(0, 0, getInnerWidth(), getInnerHeight());		
		}
	}
	
}
