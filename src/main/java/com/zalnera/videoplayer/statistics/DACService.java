/*
 * Sends statistics reports built from a DacBaseInfo. The info's fill() fills two ordered maps,
 * buildDacSendUrl turns them into key-value entry arrays and a log URL through DataLog, and
 * sendGetRequest issues a GET to that URL. sendRequest hands this work to a DacLogTask on a new
 * thread, and sendRequestDirectly sends on the calling thread. Static helpers keep a running
 * average of call durations shared by all callers, scramble strings with a repeating byte key plus
 * Base64, and POST raw UTF-8 data to a given URL.
 */
package com.zalnera.videoplayer.statistics;

import android.content.Context;

import com.zalnera.dac.logclient.DataLog;
import com.zalnera.dac.logclient.DataLogSource;
import com.zalnera.dac.logclient.PostResult;
import com.zalnera.videoplayer.PPTVVideoViewManager;
import com.zalnera.videoplayer.utils.Base64;
import com.zalnera.videoplayer.utils.HttpUtils;
import com.zalnera.videoplayer.utils.LogUtils;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class DACService {
	/**
	 * Null when the instance comes from get(Context); it is set only through the two-argument
	 * factory.
	 */
	public PPTVVideoViewManager videoViewManager;
	
	/**
	 * Report type codes run from 0 to DAC_REPORT_END (15); DAC_REPORT_UNKNOWN (-1) lies outside
	 * that range.
	 */
	public static final int DAC_REPORT_JUMPURL												= 0;
	public static final int DAC_REPORT_GETTAG													= 1;
	public static final int DAC_REPORT_GETTYPE													= 2;
	public static final int DAC_REPORT_GETCOVER												= 3;
	public static final int DAC_REPORT_GETRECOMMEND    										= 4; 
	public static final int DAC_REPORT_GETRECOMMENDCHANNELLIST 								= 5; 
	public static final int DAC_REPORT_GETCATEGORYCHANNELLIST 								= 6; 
	public static final int DAC_REPORT_GETRANK 												= 7; 
	public static final int DAC_REPORT_GETSEARCHCAHNNELLIST 								= 8; 
	public static final int DAC_REPORT_GETHOTWORDS 											= 9;
	public static final int DAC_REPORT_GETRELEVANCE 										= 10;
	public static final int DAC_REPORT_DETAIL 												= 11;
	public static final int DAC_REPORT_COVERRECOMMEND 										= 12; 
	public static final int DAC_REPORT_ONEAPK_CHECKDEVICE 									= 13 ;
	public static final int DAC_REPORT_TREELEFT 											= 14 ;
	public static final int DAC_REPORT_BOXPLAY 												= 15 ;
	public static final int DAC_REPORT_END 													= DAC_REPORT_BOXPLAY ;
	/**
	 * Only positive durations count toward the average, so durations 30, 0 and 45 leave
	 * totalDuration at 75 and callCount at 2.
	 */
	public static void addDacReport(final int reportType, final DACWatch watch) {
		if (watch.getDuration() > 0) {
			totalDuration += watch.getDuration();
			++ callCount;
		}
	}
	
	public static final int DAC_REPORT_UNKNOWN												= -1;
	
	/**
	 * Static, so these totals are shared by every instance and only grow;
	 * getAverageTimeOfAllFunction reads them.
	 */
	private static long totalDuration = 0L;
	private static long callCount = 0L;
	
	private DACService() {;}
	
	private DACService(final PPTVVideoViewManager videoViewManager) {
		this.videoViewManager = videoViewManager;
	}
	
	/**
	 * getResponseCode is what makes the request go out. The code is only logged, and any failure,
	 * including a malformed URL, is logged and swallowed, so the caller gets no result.
	 */
	static void sendGetRequest(final DacBaseInfo info, final DataLogSource dataLogSource, final String headFlag) {
		try {
			final String strURL = buildDacSendUrl(info, dataLogSource, headFlag);
			
			URL url = new URL(strURL);
			HttpURLConnection connection = (HttpURLConnection)url.openConnection();
			connection.setRequestMethod("GET");
			int mCode = connection.getResponseCode();
			LogUtils.error("Send Request to DAC Server: response=" + mCode + ", url=" + strURL);
		} catch (Exception e) {
			LogUtils.error("Send Request to DAC Server fail");
			LogUtils.error("Send Request to DAC Server: exception=" + e.toString());
		}
	}
	
	// Drops null entries from the meta and value maps, logs them and builds the log URL from both.
	private static String buildDacSendUrl(final DacBaseInfo info, final DataLogSource dataLogSource, final String headFlag) {
		String url = "";
		// fill() clears and rebuilds both maps, so anything put into them before this call is
		// lost.
		info.fill();
		Set<Map.Entry<String, String>> metaMapSet = info.getMetaMaps().entrySet();
		Iterator<Map.Entry<String, String>> metaMapIterator = metaMapSet.iterator();
		while (metaMapIterator.hasNext()) {
			Map.Entry<String, String> metaEntry = metaMapIterator.next();
			// Removal goes through the iterator because the entry set is backed by the map;
			// removing through the map during the loop would throw
			// ConcurrentModificationException.
			if (metaEntry == null || metaEntry.getKey() == null) {
				metaMapIterator.remove();
			}
		}
		// Sized after the removal pass so every slot is filled; LinkedHashMap order keeps the
		// array in the order fill() added the keys.
		Map.Entry<String, String>[] metaMaps = new Map.Entry[metaMapSet.size()];
		metaMapIterator = metaMapSet.iterator();
		int index = 0;
		while (metaMapIterator.hasNext()) {
			Map.Entry<String, String> metaEntry = metaMapIterator.next();
			metaMaps[index++] = metaEntry;
			// This only builds a readable ", key=value" trail for the log line below; getLogUrl
			// overwrites url afterwards.
			url += ", " + metaEntry.toString();
		}

		Set<Map.Entry<String, String>> valueMapSet = info.getValueMaps().entrySet();
		Iterator<Map.Entry<String, String>> valueMapIterator = valueMapSet.iterator();
		while (valueMapIterator.hasNext()) {
			Map.Entry<String, String> valueEntry = valueMapIterator.next();
			if (valueEntry == null || valueEntry.getKey() == null) {
				valueMapIterator.remove();
			}
		}
		Map.Entry<String, String>[] valueMaps = new Map.Entry[valueMapSet.size()];
		valueMapIterator = valueMapSet.iterator();
		index = 0;
		while (valueMapIterator.hasNext()) {
			Map.Entry<String, String> valueEntry = valueMapIterator.next();
			valueMaps[index++] = valueEntry;
			url += ", " + valueEntry.toString();
		}
		LogUtils.error("getDacSendURL: " + url);
		
		DataLog postData = new DataLog(dataLogSource);
		url = postData.getLogUrl(metaMaps, valueMaps, headFlag);
		return url;
	}

	// Reverses encryption: Base64-decodes, then subtracts the key bytes cyclically.
	public static String decryption(final String figure) {
		final byte[] content = Base64.decode(figure);
		final byte[] pwd = "cipherkey".getBytes();
        
		byte[] codeString = null;
        if (content != null && content.length > 0) {
        	codeString = new byte[content.length];
            // Java's % keeps the sign and the byte cast wraps, so subtraction undoes encryption:
            // 127 plus a key byte of 100 encodes as -29, and -29 minus 100 is -129, which casts
            // back to 127.
            for (int i = 0; i < content.length; i++) {
            	codeString[i] = (byte) ((content[i] - pwd[i % pwd.length]) % 256);
            }
            try {
            	return new String(codeString, "utf-8");
			} catch (UnsupportedEncodingException e) {
			}
        }
		// Reached on empty or undecodable input, and when the UTF-8 conversion fails.
		return null;
	}
	
	// Adds the key bytes cyclically to the UTF-8 bytes, then Base64-encodes the result.
	public static String encryption(final String report) {
		byte[] data = null;
		int codeLength = 0;
		try {
			data = report.getBytes("utf-8");
			codeLength = data.length;
		} catch (UnsupportedEncodingException e) {
		}

		// An empty string yields null rather than an empty encoding, which matches decryption
		// returning null for empty input.
		if (data != null && codeLength > 0) {
			final byte[] pwd = "cipherkey".getBytes();
			final byte[] codeString = new byte[codeLength];
			for (int i = 0; i < codeLength; i++) {
				codeString[i] = (byte) ((data[i] + pwd[i % pwd.length]) % 256);
			}
			
			final byte[] base64 = Base64.encode(codeString);
			final String figure = new String(base64);
			return figure;
		}
		
        return null;
	}
	
	/**
	 * Each call builds a new instance, and nothing is cached; a null context throws
	 * NullPointerException.
	 */
	public static DACService get(final Context context) {
		final Context context2 = context.getApplicationContext();
		return new DACService();
	}

	public static DACService get(final Context context, final PPTVVideoViewManager videoViewManager) {
		final Context context2 = context.getApplicationContext();
		return new DACService(videoViewManager);
	}
	
	public static int getAverageTimeOfAllFunction() {
		// Integer division truncates, so a total of 75 over 2 calls gives 37; with no counted
		// calls the method returns 0 instead of dividing by zero.
		return ((totalDuration == 0L || callCount == 0L) ? 0 : (int)(totalDuration / callCount));
	}

	public static PostResult getBipData(final Map.Entry<String, String>[] metaMaps, final Map.Entry<String, String>[] valueMaps) {
		DataLog d = new DataLog(DataLogSource.UserAction);
		PostResult pr = d.getPostResult(metaMaps, valueMaps, true, null);
        return pr;
	}

	/**
	 * Returns true only when the POST completes with HTTP 200; any exception leaves the code at 0
	 * and the result false.
	 */
	public static boolean upload(final String url, final String data) {
		int child = 0;
		boolean b = false;
		try {
			final byte[] b2 = data.getBytes("utf-8");
			child = 0;
			final URL url2 = new URL(url);
			final Map<String, String> map = new HashMap<String, String>();
			map.put("Content-Type", "application/octet-stream");
			map.put("Content-length", "" + b2.length);
			map.put("pure-data", "yes");
			map.put("Connection", "Keep-Alive");
			HttpURLConnection urlConnection = HttpUtils.openConnection(url2, false, map, 0, null);
			urlConnection.setDoOutput(true);
			// The finally block flushes and closes the stream even when the write throws, before
			// the response code is read.
			final OutputStream out = urlConnection.getOutputStream();
			try {
				out.write(b2);
			} finally {
				out.flush();
				out.close();
			}
			b = false;
			child = urlConnection.getResponseCode();
		} catch (Exception ex) {
			LogUtils.error("bip upload " + ex);
		}
        
		if (child == 200) {
			b = true;
		}
		return b;
	}
	
	public String getDacSendURL(final DacBaseInfo info) {
		return buildDacSendUrl(info, DataLogSource.AndroidApp, null);
	}

	public void sendRequest(final DacBaseInfo info) {
		sendRequest(info, DataLogSource.AndroidApp, null);
	}

	public void sendRequest(final DacBaseInfo info, final DataLogSource dataLogSource, final String headFlag) {
		// The info's monitor is held only while the task is created and its thread started; the
		// report itself is built and sent later on the new thread.
		synchronized (info) {
			final DacLogTask task = new DacLogTask(this, info, dataLogSource, headFlag);
			new Thread(task).start();
		}
	}

	/**
	 * Runs the network request on the calling thread; on Android's main thread that raises
	 * NetworkOnMainThreadException, which sendGetRequest catches and logs.
	 */
	public void sendRequestDirectly(final DacBaseInfo info) {
		sendGetRequest(info, DataLogSource.AndroidApp, null);
	}

}
