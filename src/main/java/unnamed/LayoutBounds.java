package unnamed;

// A component's style: colour, font, margins, padding, background, border and alignment
public final class LayoutBounds {

	public int color;
	public int align;
	public int lineSpacing;
	public TextRenderer font =null;
	public int marginTop;
	public int marginLeft;
	public int marginBottom;
	public int marginRight;
	public int paddingLeft;
	public int paddingTop;
	public int paddingBottom;
	public int paddingRight;
	public RoundedFill background =null;
	public Border border =null;

	public int corner =0;
	/**
	 * All four margins start at the same value, and so do all four paddings.
	 */
	private LayoutBounds(RoundedFill background,int color, TextRenderer font,int margin,int padding,Border border,int align,int lineSpacing){
		this.background=background;
		this.color=color;
		marginBottom=marginRight=marginLeft=marginTop=margin;
		paddingRight=paddingBottom=paddingTop=paddingLeft=padding;
		this.border=border;
		this.font=font;
		this.lineSpacing=lineSpacing;
		this.align=align;
	}

	public LayoutBounds(RoundedFill background,int color, TextRenderer font,int margin,int padding,int borderWidth,int borderColor,int align,int lineSpacing){
		this(background,color,font,margin,padding,new Border(borderWidth,borderColor,0),align,lineSpacing);
	}
	// Fills in only the values that are still unset
	public final void merge(LayoutBounds rect){
		if(color==-1){
			color=rect.color;
		}
		if(font==null){
			font=rect.font;
		}
		if(align==-1){
			align=rect.align;
		}
		if(this.lineSpacing== -1){
			this.lineSpacing= rect.lineSpacing;
		}
	}
}
