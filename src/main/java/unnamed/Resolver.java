/*
 * Resolves a component's style by taking its own LayoutBounds and, while any of colour, alignment,
 * line spacing or font is unset, filling the gaps from each ancestor in turn and finally from
 * getDefault.
 */
package unnamed;

public abstract class Resolver {
	public abstract LayoutBounds getDefault();

	public abstract LayoutBounds resolveFrom(UiComponent obj);

	public final LayoutBounds resolve(UiComponent comp){
		LayoutBounds style=resolveFrom(comp);
		if(isComplete(style)){
			return style;
		}
		if(style==null)
			style= new LayoutBounds(null,-1,null,0,0,0,0,4,-1);
		
		// Inherit missing values from the parents, then from the defaults
		while(!isComplete(style) && comp.parent!=null){
			comp=comp.parent;
			LayoutBounds l=resolveFrom(comp);
			if(l!=null){
				// merge changes the style in place, so an incomplete object returned by
				// resolveFrom is itself filled in.
				style.merge(l);
			}
		}
		if(!isComplete(style)){
			style.merge(getDefault());
		}
		return style;
	}

	private static boolean isComplete(LayoutBounds rect){
		return rect!=null && rect.color!=-1 && rect.align!=-1 && rect.lineSpacing!=-1 && rect.font!=null;
	}

}
