package unnamed;

public abstract class Resolver {
	public abstract LayoutBounds getDefault();

	public abstract LayoutBounds resolveFrom(UiComponent obj);

	/**
	 * Resolution falls back from the component to each ancestor in turn, then to the defaults,
	 * stopping as soon as all fields are set.
	 */
	public final LayoutBounds resolve(UiComponent comp){
		LayoutBounds l=resolveFrom(comp);
		if(isComplete(l)){
			return l;
		}
		LayoutBounds l2=l;
		UiComponent comp2=comp;
		Resolver res=this;
		if(l2==null)
			l2= new LayoutBounds(null,-1,null,0,0,0,0,4,-1);
		
		l=null;
		comp=comp2;
		// Inherit missing values from the parents, then from the defaults
		while(!isComplete(l2) && comp.parent!=null){
			comp=comp.parent;
			l=res.resolveFrom(comp);
			if(l!=null){
				l2.merge(l);
			}
		}
		if(!isComplete(l2)){
			l2.merge(res.getDefault());
		}
		return l2;
	}

	private static boolean isComplete(LayoutBounds rect){
		boolean z=false;
		if(rect!=null && rect.color!=-1 && rect.align!=-1 && rect.lineSpacing!=-1 && rect.font!=null){
			z=true;
		}
		return z;
	}

}
