/*
 * A parsed XML tree node: elements carry a name, attributes and ordered children, while text
 * children carry only text.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

// XML node representation
public final class XmlNode {

	public String name=null;
	public String text=null;
	public Vector children=null;
	public Hashtable attributes=null;

	public XmlNode(int type){
		children=new Vector();
		attributes=new Hashtable();
	}

	/**
	 * A text child has a null name, so it never matches.
	 */
	public final Vector getChildrenNamed(String str){
		Vector v=new Vector();
		for(int i=0;i<children.size();i++){
			// Only direct children are searched, and matches keep document order.
			if(str.equals(((XmlNode)children.elementAt(i)).name)){
				v.addElement(children.elementAt(i));
			}
		}
		return v;
	}

	public final String getAttribute(String str){
		// Returns null for an absent attribute.
		return (String)this.attributes.get(str);
	}

	public final XmlNode getChild(int i){
		return(XmlNode)children.elementAt(i);
	}

	public final void addChild(XmlNode xn){
		children.addElement(xn);
	}

}
