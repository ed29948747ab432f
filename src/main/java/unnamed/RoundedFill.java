/*
 * Background painter that fills a width by height area in its color, with rounded corners when
 * corner is positive.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class RoundedFill {

    public int color = 0x000000;

    private Image image = null;

    private int cornerRadius = 0x14;

    private int offset = 0;

    public RoundedFill( int color ) {
        this.color = color;
    }

    // always fills from the current origin; x and y are not used
    public final void paint( Graphics graphics, int x, int y, int width, int height, int corner ) {
        if( corner > 0 ) {
            graphics.setColor( color );
            // Arc sizes are diameters, so a corner of 5 gives 10.
            graphics.fillRoundRect( 0, 0, width, height, corner * 2, corner * 2 );
        } else {
            graphics.setColor( color );
            graphics.fillRect( 0, 0, width, height );
        }
    }

}
