/*
 * Converts between content URIs under this package and files in the external-storage cache
 * directory. getLocalPath returns an existing file's path only if its canonical form stays inside
 * that directory, and toContentUri prefixes relative names with contentPrefix.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class LocalUriResolver{
	static String contentPrefix = "content://";
	public static String getLocalPath (Uri uri){  
	  	String prefix = Environment.getExternalStorageDirectory() + File.separator + FileCacheUtils.CACHE_DIR;
		String localPath = prefix + uri.getPath(); 
		if(!isWithin(prefix, localPath) || !(new File(localPath)).exists()){
              localPath = null;  
        }
        return localPath;  
	}

	private static boolean isWithin(String base, String path){
		try{
			String basePath = new File(base).getCanonicalPath();
			String targetPath = new File(path).getCanonicalPath();
			// The added separator stops a sibling such as "cache2" from matching the base "cache",
			// and any IOException counts as outside.
			return targetPath.startsWith(basePath + File.separator);
		}catch(IOException e){
			return false;
		}
	}

	public static String toContentUri(String urlName){
		Uri uri = Uri.parse(urlName);
		if(!uri.isAbsolute()){
			urlName = contentPrefix+File.separator+urlName;
		}
		return urlName; 
	}
	public static void initContentPrefix(Context context){
		try{
			contentPrefix = contentPrefix.concat(context.getPackageName());
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
