/*
 * Sends ad monitoring URLs as HTTP GETs on background threads and reports failed sends through
 * error logs. The static senders split a '|'-separated string and offer each URL to
 * AdTrackingHelper.reportTracking first. They start one sender thread for each URL it declines.
 * Each thread splits its own URL again and sends a request for every part. When a response code
 * falls outside 200 to 299, a clone of the given log is filled with the error type, URL and
 * response code, then sent.
 */
package com.zalnera.android.ad.vast;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.ad.vast.bip.AdErrorEnum;
import com.zalnera.android.ad.vast.bip.AdErrorLog;
import com.zalnera.android.ad.vast.bip.BaseBipLog;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import java.net.URLEncoder;
import java.util.regex.Pattern;

public class AdMonitorSender extends Thread {
	
	private Pattern jpPattern = Pattern.compile("^http://#jp\\.as\\.adhost\\.example.*[?&]act=1000.*");
			
	private final String url;
	
	private final Context context;
	
	private BaseBipLog log;

	public AdMonitorSender(String url, Context context, BaseBipLog log) {
		this.url = url;
		// Keeps the application context rather than the caller's context; a null context stays
		// null.
		this.context = (context == null) ? context : context.getApplicationContext();
		this.log = log;
	}
	
    public static void sendMonitors(
			Context context, BaseBipLog log, 
			String monitors,
			String errType,
			boolean jp) {
		if (TextUtils.isEmpty(monitors)) {
			return;
		}

		String[] monitorUrls = splitUrls(monitors);
		for (String monitorUrl : monitorUrls) {
			// A true result from reportTracking means the URL was handled there, so no thread is
			// started for it.
			if(AdTrackingHelper.reportTracking(context, monitorUrl, errType, jp))continue;
			AdMonitorSender monitorSender = new AdMonitorSender(monitorUrl, context, log);
			monitorSender.start();
		}
	}
	
	public static void sendMonitorsWithRedirect(
			Context context, BaseBipLog log, 
			String monitors,
			String errType,
			boolean jp,
			String redirectUrl) {
		if (TextUtils.isEmpty(monitors)) {
			return;
		}
		
		String[] monitorUrls = splitUrls(monitors);
		for (String monitorUrl : monitorUrls) {
			if(AdTrackingHelper.reportTracking(context, monitorUrl, errType, jp))continue;
			
			if (!TextUtils.isEmpty(monitorUrl) && !TextUtils.isEmpty(redirectUrl)) {
				// The redirect target is URL-encoded and joined with '&' as an rmurl parameter, so
				// it extends the monitor URL's existing query string.
				monitorUrl = monitorUrl + "&rmurl=" + URLEncoder.encode(redirectUrl);
			}
			
			AdMonitorSender monitorSender = new AdMonitorSender(monitorUrl, context, log);
			monitorSender.start();
		}
	}

	/**
	 * Returns null for null or empty input. Otherwise it splits on a literal '|', so "a|b" gives
	 * ["a","b"].
	 */
	public static String[] splitUrls(String str) {
		if (str == null || "".equals(str)) {
			return null;
		}
		LogUtils.error("testuser url:" + str);
		String[] urls = str.split("\\|");
		LogUtils.debug("testuser urls.length:" + urls.length);
		return urls;
	}
	private boolean isJpMonitorUrl(String url) {
		return url != null && jpPattern.matcher(url).matches();
	}
	
	private boolean isJpUrl(String url) {
		return url != null && url.startsWith("http://#jp.as.adhost.example");
	}
	
    public void sendMonitorRequest(String url) {
		BaseLocalModel result = null;
		// A retryCount of 1 means one attempt; the loop stops early on a 2xx code.
		int retryCount = 1;
		try {
			for(int i = 0;i < retryCount;i++){
				result = HttpUtils.httpGetForAD(context, url, true);
				if (null != result && (!(result.getErrorCode() >= 300)) && result.getErrorCode() >= 200) {
					break;
				}					
				LogUtils.error("adlog: send ad monitor fails");
			}
			if (result.getErrorCode() >= 300 || result.getErrorCode() < 200) {
				if(log != null ){
					try{
						// Works on a clone so the log object shared by every sender is left
						// unchanged.
						AdErrorLog adLog = (AdErrorLog)log.clone();
						// URLs with the jp host prefix are logged as jp request failures, with
						// count 1 only when they also match jpPattern. All other URLs are logged
						// as third-party monitor failures.
						if(isJpUrl(url)){
							adLog.setErrorType(AdErrorEnum.REQ_JP_FAIL.val());
							if(isJpMonitorUrl(url))
								adLog.setCnt(1);
						}else{
							adLog.setErrorType(AdErrorEnum.REQ_THIRD_MONITOR_FAIL.val());
						}
						adLog.setReqUrl(url);
						adLog.setRspCode(""+result.getErrorCode());

						adLog.sendLog();
					}catch(CloneNotSupportedException e){
						LogUtils.error("adlog: clone ad log fails, message:" + e.getMessage());
					}
				}
			}
		}catch(Exception e){
			// Any exception, including one from the request itself, is logged and swallowed so the
			// thread ends quietly.
			LogUtils.debug("adlog: 发送第三方检测失败" + url);	
			LogUtils.error(e.toString(),e);
		}
    }
    
	@Override
	public void run() {
		try {
			if (url != null && !url.equals("")) {
			    // The constructor's url may itself hold several '|'-separated parts, and each one
			    // is sent in turn on this thread.
			    String[] urls=splitUrls(url);
			 	for (int i = 0; i < urls.length; i++) {
		 			LogUtils.debug("testuser monitor:"+i+"---" + urls[i]);
		 			sendMonitorRequest(urls[i]);
				} 
			}
		} catch (Exception e) {
			LogUtils.error("发送第三方检测失败:" + e);
		}
	}
}
