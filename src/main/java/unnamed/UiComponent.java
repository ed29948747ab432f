/*
 * Base class for styled components arranged in a parent tree, laid out and painted. layout
 * resolves the style through the static styleManager and calls the subclass's layoutContent once,
 * until clearLaidOut marks this component and its ancestors for redoing. Positions are relative to
 * the parent, and applyAlignment adds the parent's absolute position. paint moves through margin,
 * border, background and padding before paintContent and then undoes each move. Selection and
 * repaint requests travel up the parent chain, and repaints end at GameCanvas.current.
 */
package unnamed;

import com.evdavia.pgt.core.GameCanvas;
import com.evdavia.pgt.core.Screen;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public abstract class UiComponent {

    /**
     * Must be assigned before layout or setSelected, which both call loadStyle.
     */
    public static Resolver styleManager = null;

    private Screen screen = null;

    public Action listener = null;

    /**
     * Set to 1 by setFixedSize; after that, setSize, setWidth, setPaddedWidth and setPaddedHeight
     * change nothing.
     */
    int fixedSize = 0;

    private int width;

    private int height;

    /**
     * Position relative to the parent's origin; absoluteX and absoluteY hold the sum along the
     * parent chain.
     */
    public int posX = 0;

    public int posY = 0;

    private int alignment = Graphics.TOP | Graphics.LEFT;

    public boolean enabled = true;

    public boolean clipped = false;

    public boolean laidOut = false;

    LayoutBounds style = null;

    public int absoluteX = 0;

    public int absoluteY = 0;

    public ComponentContainer parent = null;

    public int index = -1;

    public String type = null;

    public boolean focusable = false;

    public boolean selected = false;

    public boolean focused = false;

    public boolean visible = true;

    public UiComponent() {

    }

    /**
     * The request climbs to the root; only the root sets the flag, and nothing happens if no
     * canvas is current.
     */
    public final void requestRepaint() {
        if( parent != null ) {
            parent.requestRepaint();
        } else if( GameCanvas.current != null ) {
            GameCanvas.current.repaintRequested = true;
        }
    }

    /**
     * layout returns early while laidOut is set, so clearing it on this component and every
     * ancestor lets the next layout pass run again.
     */
    public final void clearLaidOut() {
        for( UiComponent c = this; c != null; c = c.parent ) {
            c.laidOut = false;
        }
    }

    public static boolean isNavigable() {
        return false;
    }

    /**
     * Does nothing without a parent or when the parent's children list lacks this component;
     * otherwise it passes the old index and -1 to shiftIndices and clears the container's laid-out
     * chain.
     */
    public final void removeFromParent() {
        if( parent == null ) {
            return;
        }
        ComponentContainer container = parent;
        UiComponent child = this;

        Log.trace();
        if( container.children.removeElement( child ) ) {
            child.parent = null;
            container.shiftIndices( child.index, -1 );
            container.clearLaidOut();
        }
    }

    /**
     * Only FIRE with a listener is consumed; a false return leaves the key to the caller.
     */
    public boolean handleKey( int stroke ) {
        Log.trace();
        if( stroke == Canvas.FIRE ) {
            if( listener != null ) {
                listener.execute();
                return true;
            }
        }
        return false;
    }

    public void loadStyle() {
        style = styleManager.resolve( this );
    }

    public final void setFixedSize( int width, int height ) {
        this.width = width;
        this.height = height;
        fixedSize = 1;
    }

    public void setSize( int width, int height ) {
        if( fixedSize == 1 ) {
            return;
        }
        this.width = width;
        this.height = height;
    }

    public final void setWidth( int width ) {
        if( fixedSize == 1 ) {
            return;
        }
        this.width = width;
    }

    public final int getLineHeight() {
        if( style != null ) {
            return style.font.getLineHeight();
        }
        return 0;
    }

    public final LayoutBounds getStyle() {
        return style;
    }

    /**
     * Clears the laid-out chain because the visible sizes change: a hidden component reports 0
     * from getVisibleWidth and getVisibleHeight.
     */
    public final void setVisible( boolean visible ) {
        this.visible = visible;
        clearLaidOut();
    }

    /**
     * A repeated value is ignored. Otherwise the style is resolved again and each ancestor's
     * focused follows the value; on selection each ancestor's defaultFocus becomes the index of
     * the child on the path, e.g. item 2 of a list at index 0 sets the list to 2 and the list's
     * parent to 0.
     */
    public void setSelected( boolean selected ) {
        if( selected == this.selected ) {
            return;
        }
        this.selected = selected;
        focused = selected;
        loadStyle(); // update style
        UiComponent child = this;
        ComponentContainer container = parent;
        while( container != null ) {
            container.focused = selected;
            if( selected ) {
                container.defaultFocus = selected ? child.index : -1;
            }
            child = container;
            container = container.parent;
        }
        requestRepaint();
    }

    public final int getVerticalPadding() {
        // Sums the top and bottom margins, paddings and border widths; getHorizontalPadding sums
        // the left and right ones.
        return ( style == null ) ? 0 : ( style.marginTop + style.marginBottom + style.paddingTop
                + style.paddingBottom + style.border.topWidth + style.border.bottomWidth );
    }

    public final int getHorizontalPadding() {
        return ( style == null ) ? 0 : ( style.marginLeft + style.marginRight + style.paddingLeft
                + style.paddingRight + style.border.rightWidth + style.border.leftWidth );
    }

    /**
     * Adds the vertical padding total to a content height: 20 with margins 2+2, paddings 3+3 and
     * borders 1+1 gives 32.
     */
    protected final void setPaddedHeight( int height ) {
        height += getVerticalPadding();
        if( fixedSize == 1 ) {
            return;
        }
        this.height = height;
    }

    protected final void setPaddedWidth( int width ) {
        width += getHorizontalPadding();
        setWidth( width );
    }

    public final int getInnerWidth() {
        return width - getHorizontalPadding();
    }

    public final int getInnerHeight() {
        return height - getVerticalPadding();
    }

    public void resetLayout() {
        clearLaidOut();
    }

    /**
     * Runs once until the laid-out flag is cleared; the style is loaded first, so layoutContent
     * sees the current paddings and font. Only a root applies its alignment here.
     */
    public void layout( int width, int height ) {
        if( laidOut ) {
            return;
        }
        laidOut = true;

        loadStyle();
        layoutContent( width, height );

        // global translate
        if( parent == null ) {
            applyAlignment();
        }

    }

    public abstract void layoutContent( int width, int height );

    public UiComponent nextFocusable( int direction ) {
        return null;
    }

    /**
     * x is the right edge: x of 100 with width 40 gives posX 60, and a hidden component sits at x.
     */
    public final void placeRightAligned( int x, int y, int anchor ) {
        setPosition( x - getVisibleWidth(), y );
    }

    public final void setPosition( int x, int y ) {
        // Ignored unless there is no parent or the parent's layout is 2. Resetting the alignment
        // to TOP | LEFT stops applyAlignment from offsetting the new position.
        if( parent != null && parent.layout != 2 ) {
            return;
        }
        this.alignment = Graphics.TOP | Graphics.LEFT;
        posX = x;
        posY = y;
        if( laidOut ) {
            applyAlignment();
        }
    }

    /**
     * In a parent whose layout is 2, the alignment turns the anchor into the top-left corner, e.g.
     * RIGHT with width 40 moves posX from 100 to 60. It then resets to TOP | LEFT so a second call
     * does not shift again.
     */
    public void applyAlignment() {
        if( parent != null && parent.layout == 2 ) {
            if( ( alignment & Graphics.RIGHT ) > 0 ) {
                posX -= width;
            } else if( ( alignment & Graphics.HCENTER ) > 0 ) {
                posX -= width / 2;
            }
            if( ( alignment & Graphics.BOTTOM ) > 0 ) {
                posY -= height;
            } else if( ( alignment & Graphics.VCENTER ) > 0 ) {
                posY -= height / 2;
            }
            alignment = Graphics.TOP | Graphics.LEFT;
        }
        // The parent's absolute position must already be current, since it is added here.
        absoluteX = posX + ( ( parent != null ) ? parent.absoluteX : 0 );
        absoluteY = posY + ( ( parent != null ) ? parent.absoluteY : 0 );
    }

    /**
     * Only focusable components can be hit; the ranges are half-open, so absoluteX 10 with width
     * 30 covers x 10 to 39.
     */
    public UiComponent hitTest( int x, int y ) {
        return ( focusable && ( absoluteX <= x ) && ( absoluteX + width > x ) && ( absoluteY <= y ) && ( absoluteY
                + height > y ) ) ? this : null;
    }

    public boolean handlePointer( int x, int y ) {
        return false;
    }

    public final int getVisibleHeight() {
        return ( visible ) ? height : 0;
    }

    public final int getVisibleWidth() {
        return ( visible ) ? width : 0;
    }

    public abstract void paintContent( Graphics graphics );

    public void paint( Graphics graphics ) {
        if( !visible ) {
            return;
        }

        // Every translate below is undone at the end. offsetX and offsetY accumulate the inner
        // offsets, and they are reversed together.
        graphics.translate( posX, posY );
        {

            int offsetX = 0;
            int offsetY = 0;
            LayoutBounds style = this.style;
            if( style != null ) {
                offsetX = style.marginLeft;
                offsetY = style.marginTop;
                graphics.translate( offsetX, offsetY );
                {

                    // draw border
                    if( style.border.width > 0 ) {
                        Border ext = style.border;
                        int boxWidth = width - offsetX - style.marginRight;
                        int boxHeight = height - offsetY - style.marginBottom;
                        int rounded = style.corner;
                        graphics.setColor( ext.color );
                        // Square corners: ring i is drawn on each side whose width exceeds i, so
                        // the sides may differ.
                        if( rounded <= 0 ) {
                            for( int i = 0; i < ext.width; i++ ) {
                                if( i < ext.topWidth ) {
                                    graphics.drawLine( 0, i, boxWidth - 1, i );
                                }
                                if( i < ext.rightWidth ) {
                                    graphics.drawLine( boxWidth - i - 1, 0, boxWidth - i - 1, boxHeight - 1 );
                                }
                                if( i < ext.bottomWidth ) {
                                    graphics.drawLine( 0, boxHeight - i - 1, boxWidth - 1, boxHeight - i - 1 );
                                }
                                if( i < ext.leftWidth ) {
                                    graphics.drawLine( i, 0, i, boxHeight - 1 );
                                }
                            }
                        } else {
                            // Rounded: the whole box is filled in the border color, and any
                            // background is painted over it after the move below; + binds before
                            // <<, so the arc is (corner + border width) times 2, e.g. 12 for
                            // corner 4 and width 2.
                            graphics.fillRoundRect( 0, 0, boxWidth, boxHeight, rounded + ext.width << 1, rounded + ext.width << 1 );
                        }
                        // Moves inside the top and left borders; the right and bottom ones are
                        // subtracted from the sizes instead.
                        graphics.translate( ext.leftWidth, ext.topWidth );
                        offsetX += ext.leftWidth;
                        offsetY += ext.topWidth;
                    }
                    int fillWidth, fillHeight;

                    if( style.background != null ) {
                        // For example, width 100 with margins of 2 and a border of 1 on each side:
                        // offsetX is 3, so the fill is 100 - 2 - 1 - 3 = 94.
                        fillWidth = width - style.marginRight - style.border.rightWidth - offsetX;
                        fillHeight = height - style.marginBottom - style.border.bottomWidth - offsetY;
                        style.background.paint( graphics, 0, 0, fillWidth, fillHeight, style.corner );
                    }

                    graphics.translate( style.paddingLeft, style.paddingTop );
                    offsetX += style.paddingLeft;
                    offsetY += style.paddingTop;
                    graphics.setColor( style.color );
                    if( style.font instanceof FontHolder ) {
                        graphics.setFont( ( (FontHolder) style.font ).getFont() );
                    }
                }
            }

            int restoreX = 0, restoreY = 0, restoreWidth = 0, restoreHeight = 0;
            // setClip replaces the clip instead of intersecting it, so the old one is saved here
            // and restored after paintContent.
            if( clipped ) {
                restoreX = graphics.getClipX();
                restoreY = graphics.getClipY();
                restoreWidth = graphics.getClipWidth();
                restoreHeight = graphics.getClipHeight();
                graphics.setClip( 0, 0, getInnerWidth(), getInnerHeight() );
            }

            paintContent( graphics );

            if( clipped ) {
                graphics.setClip( restoreX, restoreY, restoreWidth, restoreHeight );
            }
            if( style != null ) {
                graphics.translate( -offsetX, -offsetY );
            }

        }
        graphics.translate( -posX, -posY );

    }

}
