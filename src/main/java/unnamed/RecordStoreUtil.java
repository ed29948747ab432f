/*
 * Reads and writes MIDP record stores by name, opening the store for each call and closing it in a
 * finally block. Write methods that pass delete=true to openStore drop the old store first, so
 * they replace its content, while addRecord appends. Rows are stored as strings joined with ":-:"
 * and split again on read. Write failures are rethrown unchecked, while reads return empty
 * results.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

public final class RecordStoreUtil {

	/**
	 * Ids of the records read by the last readAllRecords call, indexed like its result rows.
	 */
	private static int[] recordIds=null;

	public static int addRecord(String str,byte[] b){
		RecordStore store=null;
		int ret=-1;
		Exception ex=null;
		try{
			ret=(store=openStore(str,false)).addRecord(b,0,b.length);
		}catch(Exception ex2){
			ex=ex2;
		}finally{
			closeStore(store);
		}
		if(ex!=null){
			// Rethrown only after the store is closed, without a checked throws clause.
			throw sneakyThrow(ex);
		}
		return ret;
	}

	public static String[][]readRecords(String str){
		String[][] ret=new String[0][0];
		try{
			return readAllRecords(str);
		}catch(Exception ex){
			return ret;
		}
	}

	private static String[][]readAllRecords(String str){
		RecordStore store=null;
		String[][] result=null;
		try{
			int len;
			// openRecordStore with true creates a missing store, so an unknown name gives zero
			// rows rather than an error.
			result=new String[len=(store=RecordStore.openRecordStore(str,true)).getNumRecords()][];
			recordIds=new int[len];
			// No filter or comparator, so rows follow the enumeration's own order, not record id
			// order.
			RecordEnumeration en=store.enumerateRecords(null,null,false);
			int index=0;
			Log.trace();
			while(en.hasNextElement()){
				recordIds[index]=en.nextRecordId();
				Log.trace();
				byte[] data=store.getRecord(recordIds[index]);
				// Undoes the joining in writeRecords: a stored "a:-:b" came from the row {a, b}.
				result[index]=FeedParser.split(new String(data, 0, data.length), ":-:", 0);
				index++;
			}
		}catch(Exception ex){
			ex.printStackTrace();
			// Any failure discards rows already read and returns an empty array.
			result=new String[0][0];
		}finally{
			closeStore(store);
		}
		return result;
	}

	public static byte[] readRecordBytes(String name){
		ByteArrayOutputStream bos=new ByteArrayOutputStream();
		RecordStore store=null;
		try{
			RecordEnumeration en=(store=RecordStore.openRecordStore(name,true)).enumerateRecords(null,null, false);
			while(en.hasNextElement()){
				// All records are concatenated in enumeration order; a missing store is created
				// and yields an empty array.
				bos.write(en.nextRecord());
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}finally{
			closeStore(store);
		}
		return bos.toByteArray();
	}

	// Replaces the store's content with one record holding the bytes
	public static void writeRecordBytes(String name,byte[] data){
		RecordStore store=null;
		Exception ex=null;
		try{
			(store=openStore(name,true)).addRecord(data,0,data.length);
		}catch(Exception ex2){
			ex=ex2;
		}finally{
			closeStore(store);
		}
		if(ex!=null) throw sneakyThrow(ex);
	}

	// Replaces the store's content with one ":-:"-joined record per row
	public static void writeRecords(String str,String[][] rows){
		RecordStore store=null;
		Exception ex=null;

		try{
			store=openStore(str,true);
			for(int i=0;i<rows.length;i++){
				String[] row=rows[i];
				StringBuffer buf=new StringBuffer();
				for(int j=0;j<row.length;j++){
					if(j>0) buf.append(":-:");
					buf.append(row[j]);
				}
				byte[] b=buf.toString().getBytes();
				store.addRecord(b,0,b.length);
			}
		}catch(Exception ex2){
			ex=ex2;
		}finally{
			closeStore(store);
		}
		if(ex!=null) throw sneakyThrow(ex);
	}

	private static RecordStore openStore(String str,boolean delete) throws RecordStoreException{
		if(delete){
			try{
				// Deleting a store that does not exist is ignored; other failures propagate.
				RecordStore.deleteRecordStore(str);
			}catch(RecordStoreNotFoundException ex){
			}
		}
		return RecordStore.openRecordStore(str,true);
	}

	public static String[][]loadRecords(String str){
		return readRecords(str);
	}

	public static void deleteStore(String str){
		try{ if(str!=null) RecordStore.deleteRecordStore(str); }catch(Exception ex){}
	}

	private static void closeStore(RecordStore store){
		if(store!=null){
			try{ store.closeRecordStore(); }catch(Exception ex){}
		}
	}

	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
