/*
 * Component that takes its size from its image and draws it at the inner origin.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ImageComponent extends UiComponent {
	private Image image = null;
	
	public ImageComponent(Image image) {
		this.image = image;
	}
	
	public ImageComponent(String path) {
		this.image = ImageLoader.getImage(path);
	}

    public final void setImage(Image image) {
        // The sizes are compared before the old image is replaced. Equal dimensions only need a
        // repaint; other dimensions call clearLaidOut, because layoutContent takes the size from
        // the image.
        if (image.getWidth() == this.image.getWidth() &&
                image.getHeight() == this.image.getHeight())
            requestRepaint();
        else
            clearLaidOut();
        this.image = image;
    }
    
    public final void layoutContent(int maxWidth, int maxHeight) {
        setPaddedHeight(image.getHeight());
        setPaddedWidth(image.getWidth());
    }

    public final void paintContent(Graphics g) {
	    g.drawImage(image, 0, 0, Graphics.LEFT | Graphics.TOP);
	}

}
