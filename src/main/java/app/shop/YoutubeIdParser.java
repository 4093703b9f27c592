/*
 * Extracts a video id from a URL: a host containing youtube gives the v parameter, and youtu.be
 * gives the path with its slashes removed.
 */
package app.shop;

import android.net.Uri;

/**
 * 取得Youtube id
 * 
 * <p>
 * 根據傳入的網址解析出Youtube id (youtube 取 v 參數，youtu.be 取路徑)
 * </p>
 *
 */
public final class YoutubeIdParser {
    public static String parseVideoId(String path) {
        String result = "";
        Uri uri = Uri.parse(path);
        if(uri.getHost() == null){
        	return result;
        }
        if(uri.getHost().indexOf("youtube") >= 0){
        	// A youtube URL lacking v yields null, unlike the empty string returned for other
        	// misses.
        	result = uri.getQueryParameter("v");
        }else if(uri.getHost().indexOf("youtu.be") >= 0){
        	result = uri.getPath().replace("/", "");
        }
        
        return result;
    }
}
