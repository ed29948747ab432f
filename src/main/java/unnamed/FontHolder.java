/*
 * Wraps an LCDUI Font as a TextRenderer: measuring and drawing all go through the current font,
 * which setFont can replace at any time.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// Font wrapper implementation
public final class FontHolder extends TextRenderer {

	private Font font=null;

	private FontHolder(Font f) {
		font=f;
	}

	public final int charWidth(char ch) {
		return this.font.charWidth(ch);
	}

	public final void setFont(Font font) {
		this.font=font;
	}

	/**
	 * Only the style argument is passed on; the face is 0 and the size is always small, whatever
	 * face and size are given.
	 */
	public static FontHolder create(int face, int style, int size) {
		return new FontHolder(Font.getFont(0, style, Font.SIZE_SMALL));
	}

	public final int getLineHeight() {
	    return this.font.getHeight();
	}

	public final Font getFont() {
		return this.font;
	}

	public final void drawText(Graphics g, String text, int x, int y, int anchor) {
	    // Sets the font on g each time, so the text never picks up whatever font g last held.
	    g.setFont(this.font);
	    g.drawString(text, x, y, anchor);
	}

	public final int stringWidth(String text) {
	    return this.font.stringWidth(text);
	}

	public final int substringWidth(String text, int start, int length) {
	    return this.font.substringWidth(text, start, length);
	}

}
