/*
 * One frame is shown per paint, and each paint asks for the next, so the row keeps animating while
 * shown.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The row shown while something loads: the loader images in turn, one a paint.
 */
public final class ProgressItem extends UiComponent {

	private int frame = 0;

	public final void layoutContent(int maxWidth, int maxHeight) {
		Image image = ImageLoader.getImage("loader0");
		setPaddedWidth(maxWidth - getHorizontalPadding());
		// Height follows the first loader image, or one line of the regular font when it is
		// missing.
		setPaddedHeight(image != null ? image.getHeight() : StyleSheet.regularFont.getLineHeight());
	}

	public final void paintContent(Graphics g) {
		Image image = ImageLoader.getImage("loader" + frame);
		if (image != null)
			g.drawImage(image, getInnerWidth() / 2, 0, Graphics.TOP | Graphics.HCENTER);
		frame = (frame + 1) % 6;
		requestRepaint();
	}
}
