/*
 * Sends ad monitoring URLs. Each '|'-separated URL is first offered to
 * VastAdMonitor.sendMonitorReq, and only the URLs it rejects get a new thread of this class. That
 * thread's run method sends a GET for each piece, trying up to three times. When every try fails
 * and an error-log template was given, a copy of the template is filled with the URL and status
 * code and sent.
 */
package com.zalnera.videoplayer.Vast;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.videoplayer.model.BaseLocalModel;
import com.zalnera.videoplayer.utils.HttpUtils;
import com.zalnera.videoplayer.utils.LogUtils;

import java.net.URLEncoder;
import java.util.regex.Pattern;

public class SendMonitorRequest2 extends Thread{

	private final Context context;
	private final String url;
    private BaseBipLog log;
    /**
     * Matches URLs that have the fixed monitor prefix and a query containing act=1000; doRequest
     * gives those failures a count of 1.
     */
    private Pattern adMonitorUrlPattern = Pattern.compile("^http://#jp\\.as\\.video\\.example.*[?&]act=1000.*");

	public SendMonitorRequest2(String url, Context context, BaseBipLog log) {
		super();
		this.url = url;
		this.context = context;
		this.log = log;
	}


    /**
     * Nothing is sent for a null or empty url. log may be null, and then failures are not
     * reported.
     */
    public static void sendMonitor(Context context, BaseBipLog log, String url, String monitorCK, boolean mks) {
        if (!TextUtils.isEmpty(url)) {
            String [] urls = SendMonitorRequest.splitUrls(url);

            for (String monitorUrl : urls) {
                if (!VastAdMonitor.sendMonitorReq(context, monitorUrl, monitorCK, mks)) {
                    new SendMonitorRequest2(monitorUrl, context, log).start();
                }
            }
        }
    }

    public static void sendMonitor(Context context, BaseBipLog log, String url, String monitorCK, boolean mks, String rmurl) {
        if (!TextUtils.isEmpty(url)) {
            String [] urls = SendMonitorRequest.splitUrls(url);

            for (String monitorUrl : urls) {
                if (!VastAdMonitor.sendMonitorReq(context, monitorUrl, monitorCK, mks)) {
                    if(!TextUtils.isEmpty(monitorUrl) && !TextUtils.isEmpty(rmurl)){
                        // rmurl is percent-encoded so its own '?', '&' and '=' stay inside the one
                        // added parameter. The URL is left unchanged when either value is empty.
                        monitorUrl = monitorUrl + "&rmurl=" + URLEncoder.encode(rmurl);
                    }
                    new SendMonitorRequest2(monitorUrl, context, log).start();
                }
            }
        }
    }

	/**
	 * adMonitor split into raw monitor url by |
	 */
	public static String[] splitUrls(String adMonitor) {
		// Returns null, not an empty array, for null or empty input, so callers must check before
		// iterating.
		String[] urls  = null;
		if (!TextUtils.isEmpty(adMonitor)) {
			urls = adMonitor.split("\\|");
		}
		
		return urls;
	}

	public void doRequest(String realurl) {
		try {
			BaseLocalModel rh = null;

			//add retries
			for (int i = 0; i < 3; ++i) {
				// No response, or a status outside 200–299, counts as a failure; the loop stops at
				// the first success.
				rh = HttpUtils.httpGetForAD(context, realurl, true);
				if (rh == null || rh.getErrorCode()  >= 300 || rh.getErrorCode()  < 200) {
					LogUtils.error("SendMonitorRequest2 httpGetForAD failed: retry=" + i + ", url=" + realurl);
				} else {
					break;
				}
			}

            if (rh.getErrorCode() >= 300 || rh.getErrorCode() < 200) {
                if (log != null) {
                    try {
                        // The template is cloned so each failed URL gets its own error record; the
                        // cast expects the template to be an AdErrorLog.
                        AdErrorLog errLog = (AdErrorLog) log.clone();
                        // URLs with the fixed monitor prefix get the REQ_JP_FAIL type, and all
                        // other URLs get the third-party monitor failure type.
                        boolean isHeart = realurl != null && realurl.startsWith("http://#jp.as.video.example");

                        if (isHeart) {
                            errLog.setErrorType(AdErrorEnum.REQ_JP_FAIL.val());
                            boolean isBeatHeart = realurl != null && adMonitorUrlPattern.matcher(realurl).matches();
                            if (isBeatHeart) {
                                errLog.setCnt(1);
                            }
                        } else {
                            errLog.setErrorType(AdErrorEnum.REQ_THIRD_MONITOR_FAIL.val());
                        }

                        errLog.setReqUrl(realurl);
                        errLog.setRspCode(rh.getErrorCode() + "");
                        errLog.sendLog(context);
                    } catch (CloneNotSupportedException e) {
                        LogUtils.error("adlog: clone ad log fails, message:" + e.getMessage());
                    }
                }
            }
        } catch (Exception e) {
        	//add log
        	LogUtils.debug("adlog: \u53d1\u9001\u7b2c\u4e09\u65b9\u68c0\u6d4b\u5931\u8d25" + realurl);
        	LogUtils.error(e.toString(), e);
        }
    }

	@Override
	public void run() {
		try {
			if (url != null && !url.equals("")) {
				// The URL is split on '|' again, so a combined string yields one request per part,
				// run one after another on this thread.
				String[] urls = splitUrls(url);
				for(int i=0; i<urls.length; i++) {
					LogUtils.debug("samlee monitor:" + i + "---" + urls[i]);
					doRequest(urls[i]);
				}
			}
		} catch (Exception e) {
			LogUtils.error("发送第三方检测失败:" + e);
		}
	}
	
}
