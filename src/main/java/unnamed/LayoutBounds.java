package unnamed;

// Layout bounds
public final class LayoutBounds {

	public int left;
	public int top;
	public int right;
	public TextRenderer source =null;
	public int minX;
	public int minY;
	public int maxX;
	public int maxY;
	public int padX;
	public int padY;
	public int baseX;
	public int baseY;
	public RoundedFill owner =null;
	public Border extent =null;

	public int flags =0;
	/**
	 * All four bound fields start at the same value, and all four pad and base fields start at the
	 * same value.
	 */
	private LayoutBounds(RoundedFill layout,int leftPos, TextRenderer renderer,int bound,int base,Border ext,int topPos,int rightPos){
		owner=layout;
		left=leftPos;
		maxX=maxY=minY=minX=bound;
		baseY=baseX=padY=padX=base;
		extent=ext;
		source=renderer;
		right=rightPos;
		top=topPos;
	}

	public LayoutBounds(RoundedFill layout,int leftPos, TextRenderer renderer,int bound,int base,int extentWidth,int extentHeight,int topPos,int rightPos){
		this(layout,leftPos,renderer,bound,base,new Border(extentWidth,extentHeight,0),topPos,rightPos);
	}
	// Fills in only the values that are still unset
	public final void merge(LayoutBounds rect){
		if(left==-1){
			left=rect.left;
		}
		if(source==null){
			source=rect.source;
		}
		if(top==-1){
			top=rect.top;
		}
		if(this.right== -1){
			this.right= rect.right;
		}
	}
}
