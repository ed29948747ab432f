package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public final class ImageLoader {

	private static Hashtable bundledImages=new Hashtable();
	private static Hashtable cachedImages=new Hashtable();
	private static String resourcePrefix="";

	/**
	 * Names in the second array are tried from the record store before the bundled resource.
	 */
	public static void loadBundled(String[] strArr, String[] strArr2){
	    int i=0;
		if(strArr!=null){
			for(i=0;i<strArr.length;i++){
				bundledImages.put(strArr[i],createImage(strArr[i],"png",false));
			}
		}
		if(strArr2!=null){
			for(i=0;i<strArr2.length;i++){
				bundledImages.put(strArr2[i],createImage(strArr2[i],"png",true));
			}
		}
	}

	/**
	 * The embedded flag is ignored; the image always comes from the resource.
	 */
	public static void loadCached(String str, boolean embedded){
		cachedImages.put(str,createImage(str,"png",false));
	}

	/**
	 * Returns null when loading fails; the failure is only logged.
	 */
	private static Image createImage(String str,String ext,boolean embedded){
		Image image=null;
		try{
		    if(embedded) image=readImageBytes(str);
		    if(image==null){
		    	image=Image.createImage("/"+resourcePrefix+str+"."+ext);
		    } 
		} catch(Exception ex){
		    Log.trace();
		    ex.printStackTrace();
		}
		return image;
	}

	/**
	 * A store with no records yields an empty array, so image creation fails and null is returned.
	 */
	private static Image readImageBytes(String str){
		try{
			byte[] bytes=RecordStoreUtil.readRecordBytes(str);
			return Image.createImage(bytes, 0, bytes.length);
		} catch(Exception ex) {
			return null;
		}
	}

	/**
	 * Failed loads are not cached, so a missing image is retried on every call.
	 */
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
