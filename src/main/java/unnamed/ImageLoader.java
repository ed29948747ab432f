/*
 * Caches images in two static tables keyed by name: one filled up front by loadBundled, the other
 * by loadCached and getImage. getImage checks the bundled table, then the cache, and otherwise
 * loads the PNG resource and caches it only if loading worked, so a missing image is retried on
 * every call.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public final class ImageLoader {

	private static Hashtable bundledImages=new Hashtable();
	private static Hashtable cachedImages=new Hashtable();
	private static String resourcePrefix="";

	public static void loadBundled(String[] names, String[] storedNames){
	    int i=0;
		if(names!=null){
			for(i=0;i<names.length;i++){
				bundledImages.put(names[i],createImage(names[i],"png",false));
			}
		}
		if(storedNames!=null){
			for(i=0;i<storedNames.length;i++){
				bundledImages.put(storedNames[i],createImage(storedNames[i],"png",true));
			}
		}
	}

	public static void loadCached(String str, boolean embedded){
		cachedImages.put(str,createImage(str,"png",false));
	}

	private static Image createImage(String str,String ext,boolean embedded){
		Image image=null;
		try{
		    // Stored images come from a record store of the same name; when that yields nothing
		    // usable, the PNG resource is used.
		    if(embedded) image=readImageBytes(str);
		    if(image==null){
		    	// With the empty prefix, name icon loads resource /icon.png.
		    	image=Image.createImage("/"+resourcePrefix+str+"."+ext);
		    } 
		} catch(Exception ex){
		    Log.trace();
		    ex.printStackTrace();
		}
		return image;
	}

	private static Image readImageBytes(String str){
		try{
			byte[] bytes=RecordStoreUtil.readRecordBytes(str);
			return Image.createImage(bytes, 0, bytes.length);
		} catch(Exception ex) {
			return null;
		}
	}

	public static Image getImage(String str){
		Image image=null;
		if(bundledImages.containsKey(str)){
			image=(Image)bundledImages.get(str);
		} else if(cachedImages.containsKey(str)){
			image=(Image)cachedImages.get(str);
		} else if((image=createImage(str,"png",false))!=null){
			cachedImages.put(str,image);
		}
		return image;
	}

}
