/*
 * Image component holding two frames, off at 0 and on at 1; setFrame stores the index and shows
 * that frame through setImage.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class ImageToggle extends ImageComponent {
    private Image[] frames = null;
    private int index = 0;

    public ImageToggle(Image off, Image on) {
        super(off);
        frames = new Image[] {off, on};
    }

    public final void setFrame(int index) {
        this.index = index;
        setImage(frames[this.index]);
    }
}
