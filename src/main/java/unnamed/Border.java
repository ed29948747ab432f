/*
 * Holds a border's color and per-side widths, which UiComponent.paint draws; the constructor gives
 * all four sides the same width.
 */
package unnamed;

public final class Border {

    public int width = 0;

    public int color = 0x000000;

    public int topWidth = 0;

    public int rightWidth = 0;

    public int bottomWidth = 0;

    public int leftWidth = 0;

    public Border( int size, int color, int round ) {
        this.width = size;
        this.color = color;
        leftWidth = size;
        bottomWidth = size;
        rightWidth = size;
        topWidth = size;
    }

}
