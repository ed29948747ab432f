/*
 * Holds ordered children and arranges them as a column, a row, or a stack where each child gets
 * the whole inner area. layoutContent sizes each child against the space left so far, then
 * alignChildren places them, while style, alignment, reset and paint calls pass to every child in
 * order. Focus moves by key: nextFocusable walks the candidates that findFocusCandidate yields and
 * descends into children that cannot take focus. focusFrom hands the search to the parent once
 * nothing is left here.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class ComponentContainer extends UiComponent {
    public Vector children = null; // of UiComponent
    public int layout = 0; // 0 vertical, 1 horizontal, 2 overlay
    public boolean reverse = true; // horizontal layout: true places children left to right
    /**
     * Index that focusFrom starts each search from; -1 lets findFocusCandidate start at the first
     * or last child.
     */
    public int defaultFocus = -1;
    /**
     * Current candidate position; it may run past either end, which ends the candidate walk.
     */
    private int focusIndex = -1;
    /**
     * When true, the next candidate call returns the child at a preset focusIndex instead of
     * stepping.
     */
    private boolean firstFocus = true;
    
    public ComponentContainer() {
      children = new Vector();
    }

    public final void resetLayout() {
        super.resetLayout();
        int n = children.size();
        for (int i = 0; i < n; ++i)
            getChild(i).resetLayout();
    }
    
    public ComponentContainer(int layout) {
       this();
       this.layout = 1;
    }

    public final void removeAll() {
      children.removeAllElements();
      clearLaidOut();
    }

    public final void loadStyle() {
        super.loadStyle();
        for (int i = 0; i < children.size(); ++i) {
            getChild(i).loadStyle();
        }
    }
    public final void add(UiComponent item) {
        item.parent = this;
        item.index = children.size();
        children.addElement(item);
        clearLaidOut();
    }

    // always inserts at the front
    public final void insert(UiComponent item, int index) {
        item.parent = this;
        item.index = 0;
        // Runs before insertElementAt, so only the children already present move up by one and the
        // new child keeps 0.
        shiftIndices(0, 1);
        children.insertElementAt(item, 0);
        clearLaidOut();
    }
    
    final void shiftIndices(int index, int amount) {
    	for (int i = index; i < children.size(); ++i) {
            getChild(i).index += amount;
        }
    }

    public final UiComponent getChild(int i) {
        return (UiComponent) children.elementAt(i);
    }

    /**
     * Each child is offered only the space its predecessors left. In a row with inner width 100,
     * children 30 and 40 wide get offers of 100 and 70, and current ends at 70.
     */
    public final void layoutContent(int maxWidth, int maxHeight) {
        int n,
        current = 0,
        max = 0;
        UiComponent item;

        setSize(maxWidth, maxHeight);
        for (n = 0; n < children.size(); ++n) {
            item = getChild(n);
            if (layout == 1) {
                item.layout(getInnerWidth() - current, getInnerHeight());
                current += item.getVisibleWidth();
                max = Math.max(max, item.getVisibleHeight());
            } else if (layout == 0) {
                item.layout(getInnerWidth(), getInnerHeight() - current);
                current += item.getVisibleHeight();
                max = Math.max(max, item.getVisibleWidth());
            } else if (layout == 2) {
                item.layout(getInnerWidth(), getInnerHeight());
            }
        }

        // Unless the size is fixed, the container shrinks to its content, so that row becomes 70
        // wide and as tall as its tallest child; an overlay keeps the full offered size.
        if (fixedSize == 0) {
            if (layout == 1) {
                setPaddedHeight(max);
                setPaddedWidth(current);
            } else if (layout == 0) {
                setPaddedHeight(current);
                setPaddedWidth(max);
            }
        }
        
        if (!focused) focusIndex = -1;
        this.alignChildren();
    }
    
    /**
     * Positions are relative to the inner area. In horizontal layout, style.align picks the vertical
     * placement (top, bottom or centred). In vertical layout it picks the horizontal placement
     * (left, right or centred).
     */
    void alignChildren() {
        int n, current = 0;
        UiComponent item;

        if (layout != 2) {
          Log.trace();
          
          for (n = 0; n < children.size(); ++n) {
            item = getChild(n);

            if (layout == 1) {
            	// With reverse false the row is mirrored: the first child sits against the right
            	// edge and each later one to its left.
            	item.posX = ((reverse) ? current : getInnerWidth() - current - item.getVisibleWidth());
            	
                current += item.getVisibleWidth();
                // With no style or with the TOP bit set, the child goes at 0. Inner height 20 and
                // child height 12 give 8 for BOTTOM and 4 for centred.
                item.posY = (style != null && (style.align & Graphics.TOP) <= 0 ? 
                             ((style.align & Graphics.BOTTOM) > 0 ? getInnerHeight() - item.getVisibleHeight() : (getInnerHeight() - item.getVisibleHeight()) / 2) : 0);
                
            } else if (layout == 0) {
                item.posY = current;
                current += item.getVisibleHeight();
                // Same rule on the other axis: no style or LEFT gives 0.
                item.posX = (style != null && (style.align & Graphics.LEFT) <= 0 ? 
                             ((style.align & Graphics.RIGHT) > 0 ? getInnerWidth() - item.getVisibleWidth() : (getInnerWidth() - item.getVisibleWidth()) / 2) : 0);
            }
          }
        }
    }
    
    public final void applyAlignment() {
        super.applyAlignment();
        for (int i = 0; i < children.size(); ++i)
            getChild(i).applyAlignment();
    }

    public void paintContent(Graphics g) {
        for (int n = 0; n < children.size(); ++n) {
            getChild(n).paint(g);
        }
    }
    
    /**
     * Moves focusIndex one step for the key and returns the child there. It returns null once the
     * index leaves the range or the key does not match the layout's axis, which makes the
     * nextFocusable loop stop.
     */
    private UiComponent findFocusCandidate(int direction) {
    	boolean retVal = true;
    	
    	// First call after a preset index returns that child without moving.
    	if (firstFocus && focusIndex != -1) {
    		firstFocus = false;    		
    	}
    	else {
	    	if (focusIndex == -1) {
	            if (direction == Canvas.UP || direction == Canvas.LEFT) {
	                // In a mirrored row the first child is the right-most one.
	                focusIndex = (layout == 1 && !reverse && direction == Canvas.LEFT ? 0 : children.size() - 1);
	            } else if (direction == Canvas.DOWN || direction == Canvas.RIGHT) {
	                focusIndex = 0;
	            }
	            firstFocus = false;
	        }
	    	else if (!focused) {
	    		// While focused is false, UP and LEFT step back and DOWN and RIGHT step forward,
	    		// whatever the layout.
	    		if (direction == Canvas.UP || direction == Canvas.LEFT) {
	    			focusIndex--;
	    		}
	    		else if (direction == Canvas.DOWN || direction == Canvas.RIGHT) {
	    			focusIndex++;
	    		}
	    		firstFocus = false;
	    	}
	    	else if ((layout != 1 && direction == Canvas.UP) || (layout != 0 && direction == Canvas.LEFT)) {
	    		// A column reacts only to UP, a row only to LEFT, and an overlay to either. A
	    		// mirrored row steps forward, since its next child to the left has a higher index.
	    		if (layout != 1 || reverse) {
	    			focusIndex = (firstFocus ? children.size() - 1 : focusIndex - 1);
	    		}
	    		else {
	    			focusIndex = (firstFocus? 0 : focusIndex + 1);
	    		}
	            firstFocus = false;
	        }
	    	else if ((layout != 1 && direction == Canvas.DOWN) || (layout != 0 && direction == Canvas.RIGHT)) {
	    		if (layout != 1 || reverse) {
	    			focusIndex = (firstFocus ? 0 : focusIndex + 1);
	    		}
	    		else {
	    			focusIndex = (firstFocus ? children.size() - 1 : focusIndex - 1);
	    		}
	    		firstFocus = false;
	        }
	    	else {
	    		// A key across the layout's axis gives no candidate, so nextFocusable returns null
	    		// and focusFrom asks the parent.
	    		retVal = false;
	    		firstFocus = false;
	    	}
    	}
        return (retVal && (focusIndex >= 0 && focusIndex < children.size()) ? getChild(focusIndex) : null);
    }
    
    public final UiComponent nextFocusable(int direction) {
        UiComponent retVal = null;

        if (!focused)
        	firstFocus = true;
        
        UiComponent test = findFocusCandidate(direction);
        
        while (retVal == null && test != null) {
        	Log.trace();
	    	// An invisible child is skipped and a visible focusable one is taken. A visible
	    	// unfocusable one is searched through its own nextFocusable, and when that finds
	    	// nothing the walk moves on.
	    	if (test.visible && (retVal = (test.focusable ? test : null)) == null) {
	    		retVal = test.nextFocusable(direction);
	    	}
	    	
	    	if (retVal == null)
	    		test = findFocusCandidate(direction); 
	    }

        return retVal;
    }

    public final UiComponent focusFrom(int direction) {
        UiComponent item;

        focusIndex = defaultFocus;
        if ((item = nextFocusable(direction)) == null && parent != null) {
        	focusIndex = defaultFocus;
            item = parent.focusFrom(direction);
        }
        return item;
    }
    
    public UiComponent hitTest(int x, int y) {
    	UiComponent retVal = null, temp = null;
    	
    	// A hit on the container's own area is returned before any child is tested; otherwise the
    	// first child in index order that reports a hit wins.
    	if (super.hitTest(x, y) != null) {
    		retVal = this;
    	}
    	else {
	    	for (int i = 0; i < children.size(); i++) {
	    		if ((temp = getChild(i).hitTest(x, y)) != null) {
	    			retVal = temp;
	    			break;
	    		}
	    	}    		
    	}
    	
    	return retVal;
    }
}
