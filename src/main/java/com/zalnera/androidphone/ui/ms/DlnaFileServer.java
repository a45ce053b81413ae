/*
 * Turns local file paths into HTTP URLs that other devices on the Wi-Fi network can fetch,
 * starting one shared HttpFileServer rooted at "/" on first use. Each URL's path part is added to
 * that server's sharedPaths, and stop() discards the server so the next call starts a new one.
 */
package com.zalnera.androidphone.ui.ms;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DlnaFileServer {
	
	private static HttpFileServer fileServer = null;
	
	public static String intToIp(int i) {
        return ( i & 0xFF) + "." + ((i >> 8 ) & 0xFF) + "." + ((i >> 16 ) & 0xFF) + "."
                + ( i >> 24 & 0xFF) ;
	}
	public static String getLocalIp(Context ctx){
	    WifiManager wm = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
	    // 获取32位整型IP地址
	    int ipAddress = wm.getConnectionInfo().getIpAddress();
	    // 返回整型地址转换成“*.*.*.*”地址
	    return intToIp(ipAddress);
	}
	
	public static String getFileServerUrl(Context context, String filepath, boolean encode) {
	    startServer();
	    LogUtils.error("DLNASdk getFileServerUrl filepath="+filepath);
	    if (filepath.startsWith("file://")) {
	    	filepath = filepath.substring("file://".length());
	    }
	    // The base URL already ends in "/", so a leading slash is dropped.
	    if (filepath.startsWith("/")) {
	    	filepath = filepath.substring(1);
	    }
		
		String url = "";
		if (encode) {
			File f = new File(filepath);
			
			String filename = f.getName();
			try {
				filename = URLEncoder.encode(filename, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				LogUtils.error(e.toString(), e);
				return "";
			}
			// Only the file name is URL-encoded; the parent directory is appended as is.
			url = getServerBaseUrl(context) + f.getParent() + "/" + filename;
		} else {
			url = getServerBaseUrl(context)  + filepath;
		}
		if (fileServer != null) {
			fileServer.sharedPaths.add(url.substring(url.indexOf('/', "http://".length())));
		}
	    
		return url;
	}
	
	public static void stop() {
		if (fileServer != null) {
			fileServer.stop();
			fileServer = null;
		}
	}
	
	private static String getServerBaseUrl(Context context) {
		return fileServer != null ? "http://" + getLocalIp(context) + ":" + fileServer.getPort() + "/" : null;
	}
	
	private static boolean startServer() {
		boolean ret = true;
		if (fileServer == null) {
			// Probes upward from 8080 until a port is free.
			int port = 8080;
			while (NetworkUtils.isPortUsed(port)) port++;
			try {
				fileServer = new HttpFileServer(port, new File("/"));
			} catch (IOException e) {
				LogUtils.error(e.toString(), e);
				ret =  false;
			}
			
		}
		return ret;
	}

}
