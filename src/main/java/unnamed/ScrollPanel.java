/*
 * Scrolls a vertical stack of children inside a fixed view. Content is laid out to the view width
 * less any scrollbar, painted shifted up by scrollY and clipped to the view. Keys move focus only
 * to components already inside the view; otherwise handleKey scrolls by 60 pixels. clampScroll and
 * layoutView keep scrollY between 0 and the content height minus the view height.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class ScrollPanel extends ComponentContainer {
	/**
	 * The panel that takes the keys: the top dialog or the screen's body, or the panel that last
	 * moved its focus. Screen.handleKey hands keys to its focused item first.
	 */
	public static ScrollPanel current = null;
	
	public UiComponent focusedItem = null;
	private int pad = 0;
	int scrollY = 0;									// current scroll Y position 
	private int viewWidth = 0;							// width of visible area 
	int viewHeight = 0;								// height of visible area 
	public int scrollbarWidth = 4;
	public int scrollbarColor = 0xFF0000;
	public int scrollbarTrackColor = 0xFFFFFF;
	public boolean showScrollbar = false;
	
	public ScrollPanel() {
	}
	
	public ScrollPanel(int w, int h) {
		viewWidth = w;
		viewHeight = h;
	}

	public final int getViewWidth() {
		return viewWidth;
	}
	
	public final int getViewHeight() {
		return viewHeight;
	}
	
	private int scrollbarSpace() {
		return (showScrollbar ? scrollbarWidth : 0);
	}
	
	/**
	 * View 200 by 300 with a 4-pixel scrollbar and content 150 by 100: the width becomes 154.
	 * Because the content is shorter, it then becomes 150, the scrollbar is hidden and the height
	 * is 100. scrollbarSpace is read before showScrollbar is cleared.
	 */
	public final void clampSize() {
		if (getVisibleWidth() + scrollbarSpace() < viewWidth)
			viewWidth = getVisibleWidth() + scrollbarSpace();
		
		if (getVisibleHeight() < viewHeight) {
			viewWidth = viewWidth - scrollbarSpace();
			showScrollbar = false;
			viewHeight = getVisibleHeight();
		}
	}
	
	public final void setViewSize(int w, int h) {
		viewWidth = w;
		viewHeight = h;
	}
	
	public final void relayout() {
		layoutView();
	}
	
	// lays out the content to the view size and keeps the scroll position in range
	public final void layoutView() {
		this.layout(viewWidth - scrollbarSpace(), viewHeight);
		// Content 500 tall, view 200 and scrollY 400 give scrollY 300, so the view ends at the
		// content's bottom.
		if ((scrollY + viewHeight) > getVisibleHeight())
			scrollY = Math.max(0, getVisibleHeight() - viewHeight);
	}
	
	public final boolean isVisible(UiComponent comp) {
		boolean retVal = false;
		
		if (comp == null)
			retVal = true;
		else {
			int compX = comp.absoluteX - absoluteX,
				compY = comp.absoluteY - absoluteY;

			// Overlap test in panel coordinates: 0 to viewWidth across, scrollY to scrollY plus
			// viewHeight down; a component exactly touching the left or top edge counts.
			if (compX < 0 + viewWidth && compX + comp.getVisibleWidth() >= 0 && compY < scrollY + viewHeight && compY + comp.getVisibleHeight() >= scrollY)
					retVal = true;
		}
				
		return retVal;
	}
	
	public final void moveDown() {
		moveFocus(Canvas.DOWN, false);
	}
	
	private boolean moveFocus(int keyCode, boolean findFocus) {
	    UiComponent result;
	    
	    current = this;
	    // A focused item's parent continues the search from its place; with nothing focused the
	    // panel searches from its defaultFocus.
	    result = ((focusedItem != null) ? (focusedItem.parent != null ? focusedItem.parent.focusFrom(keyCode) : null) : focusFrom(keyCode));
		if (result != null) {
			// The old focus is scrolled into view first; the new candidate is accepted only if
			// visible.
			if (focusedItem != null && !isVisible(focusedItem)) 
				scrollToFocus(focusedItem);
			
			if (isVisible(result)) {
				setFocus(result);
			}
			else {
				result = null;
			}
       }

		if (findFocus) {
			Log.trace();
			// With no visible target, or one sticking out past the bottom, DOWN scrolls a fixed 60
			// pixels; UP does the same against the top.
			if (keyCode == Canvas.DOWN && (result == null || result.absoluteY - absoluteY + result.getVisibleHeight() > scrollY + viewHeight)) {
				scrollBy(60);
			}
			else if (keyCode == Canvas.UP && (result == null || result.absoluteY - absoluteY < scrollY)) {
				scrollBy(-60);
			}
		}
		
		return (result != null);
	}
	
	/**
	 * Key handling scrolls when focus cannot move, while moveDown only moves focus.
	 */
	public final boolean handleKey(int keyCode) {
		return moveFocus(keyCode, true);		
	}

	private void setScrollY(int scrollY) {
		this.scrollY = scrollY;
		
		clampScroll();
	}
	
	private void scrollToFocus(UiComponent comp) {	
		int compY = comp.absoluteY - absoluteY;
		// A component above the view gets its top aligned with the view's top. One below gets its
		// bottom aligned: compY 400, height 40 and view 200 give 240.
		if (compY < scrollY)
			setScrollY(compY);
		else if (compY > scrollY)
			setScrollY(compY - (viewHeight - comp.getVisibleHeight()));
	}
	
	public final void scrollBy(int y) {
	    int old;

	    // Content that fits the view never scrolls; a repaint is requested only when clamping
	    // leaves a real change.
	    if (viewHeight < getVisibleHeight()) {
	        old = scrollY;
	        scrollY += y;
	        clampScroll();
	        if (scrollY != old)
	            requestRepaint();
	    }
	}

	public final void layout(int maxWidth, int maxHeight) {
		super.layout(maxWidth, maxHeight);
	}

	private void clampScroll() {
		if (scrollY < 0)
        scrollY = 0;
	    if (scrollY + viewHeight > getVisibleHeight())
	        scrollY = getVisibleHeight() - viewHeight;
	}
	
	public final void refocus() {
		if (focusedItem != null && !isVisible(focusedItem)) {
			scrollToFocus(focusedItem);
		}
	}
	
	final void alignChildren() {
		super.alignChildren();
	}
	
	public final void setFocus(UiComponent component) {
		if (focusedItem != null) {
			Log.trace();
			focusedItem.setSelected(false);
			focusedItem = null;
		}
		if (component != null) {
			component.setSelected(true);
		}
		focusedItem = component;
	}
	
	public final void paintContent(Graphics g) {
        // Clip area.
        ClipState state = new ClipState(g);
        g.clipRect(0, 0, viewWidth, viewHeight);

        // The thumb is the track squared over the content height, capped at the track, and its
        // offset scales scrollY the same way. Track 200, content 800 and scrollY 300 give a
        // 50-pixel thumb at 75.
        int trackHeight = (viewHeight - this.getVerticalPadding()),
			scrollbarHeight = 0,
			scrollbarY = 0;
		
		// A content height of 0 throws ArithmeticException here, and the catch leaves both values
		// at 0.
		try {
			scrollbarHeight = Math.min(trackHeight, trackHeight * trackHeight / getVisibleHeight());
			scrollbarY = Math.max(0, trackHeight * scrollY / getVisibleHeight());
		} catch (Exception e) {
		}

        g.translate(0, -scrollY);
        UiComponent item;
        int maxY = viewHeight;
        for (int n = 0; n < children.size(); ++n) {
            item = getChild(n);
            // The loop stops at the first child starting below the view, which relies on children
            // lying in increasing posY order as a vertical layout gives.
            if (item.posY - scrollY > maxY)
                break;
            else if (item.posY + item.getVisibleHeight() - scrollY > 0)
                // optimize: only paint visible items
                item.paint(g);
        }
        g.translate(0, scrollY);

        // Draw scrollbar.
        if (showScrollbar) {
	        g.setColor(scrollbarTrackColor);
	        g.fillRect(viewWidth - scrollbarWidth - this.getHorizontalPadding(), 0, scrollbarWidth, this.getVisibleHeight());
	        g.setColor(scrollbarColor);
	        g.fillRect(viewWidth - scrollbarWidth - this.getHorizontalPadding(), scrollbarY, scrollbarWidth, scrollbarHeight);
        }

        // Reset clip area.
        state.restore();
	}
	
	public final UiComponent hitTest(int x, int y) {
		// Converts a view y to a content y by adding the scroll offset.
		return super.hitTest(x, y + scrollY);
	}

}
