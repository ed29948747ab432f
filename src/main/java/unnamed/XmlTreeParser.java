/*
 * Builds an XmlNode tree from a kXML pull parser by recursive descent: parse steps to the first
 * event, expecting the root start tag, and each parseElement call reads one element's attributes,
 * then its child elements and text, until its end tag.
 */
package unnamed;

import java.io.IOException;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class XmlTreeParser {

	public final XmlNode parse(KXmlParser parser,boolean skipWhitespace)throws IOException, XmlPullParserException{
		XmlNode node=null;
		parser.next();
		// Passes true, so whitespace-only text is dropped throughout the tree.
		node=parseElement(parser,true);
		return node;
	}

	private XmlNode parseElement(KXmlParser parser,boolean skipWhitespace){
		try{
			XmlNode ret=new XmlNode(1);
			
			if(parser.getEventType()!=XmlPullParser.START_TAG){
				throw new Exception("Illegal XML state: "+parser.getName()+", "+parser.getEventType());
			}
			ret.name=parser.getName();
			for(int i=0;i<parser.getAttributeCount();i++){
				String key=parser.getAttributeName(i);
				String val=parser.getAttributeValue(i);
				ret.attributes.put(key,val);
			}
			// Each loop pass ends with next(), which also steps past the end tag a nested call
			// stopped on.
			parser.next();
			while(parser.getEventType()!=XmlPullParser.END_TAG){
				if(parser.getEventType()==XmlPullParser.START_TAG){
					ret.addChild(parseElement(parser,skipWhitespace));
				}else if(parser.getEventType()==XmlPullParser.TEXT){
					if(!skipWhitespace || !parser.isWhitespace()){
						XmlNode child=new XmlNode(0);
						child.text=parser.getText();
						ret.addChild(child);
					}
				}
				parser.next();
			}
			return ret;
		}catch(Throwable t){
			// Parser exceptions propagate unchanged even though this method declares none.
			throw sneakyThrow(t);
		}
	}

	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
