/*
 * Font abstraction that subclasses implement; WrappedText measures with stringWidth and charWidth
 * and draws each line with drawText.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class TextRenderer {
    public abstract int stringWidth(String s);

    public abstract int charWidth(char ch);

    public abstract int substringWidth(String str, int offset, int len);

    public abstract void drawText(Graphics g, String s, int x, int y, int anchor);
    
    public abstract int getLineHeight();
    
}
