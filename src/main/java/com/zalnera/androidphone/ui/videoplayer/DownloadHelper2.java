/*
 * Hands a URL to the system DownloadManager, which fetches it in the background into the public
 * Downloads directory and keeps a notification visible during the download and after it completes;
 * the Context passed to the constructor supplies the service.
 */
package com.zalnera.androidphone.ui.videoplayer;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.zalnera.android.util.LogUtils;

public class DownloadHelper2 {

	private Context context;

	private String[] browserPackages = new String[] {
		"com.android.browser",
		"com.UCMobile",
		"com.tencent.mtt",
		"com.baidu.browser.apps",
		"com.oupeng.mini.android",
		"com.android.chrome",
		"com.dolphin.browser.cn"
	};

	private String[] browserActivities = new String[] {
		"com.android.browser.BrowserActivity",
		"com.UCMobile.main.UCMobile",
		"com.tencent.mtt.MainActivity",
		"com.baidu.browser.framework.BdBrowserActivity",
		"com.opera.mini.android.Browser",
		"com.google.android.apps.chrome.Main",
		"mobi.mgeek.TunnyBrowser.BrowserActivity"
	};
	
	private boolean initialized = false;

	public DownloadHelper2(Context context) {
		this.context = context;
	}

	/**
	 * Downloads the url with DownloadManager into the public downloads directory.
	 * @param url the file url
	 */
	public void downloadUrl(String url) {
			// Any exception from building or enqueueing the request is caught and only logged with
			// the URL, so the caller gets no signal that nothing was queued.
			try {
				DownloadManager downloadManager = (DownloadManager) context
						.getSystemService(Context.DOWNLOAD_SERVICE); 
				DownloadManager.Request request = new DownloadManager.Request(

				Uri.parse(url)); 
				request.setDestinationInExternalPublicDir(
						Environment.DIRECTORY_DOWNLOADS, Uri.parse(url)
								.getLastPathSegment());              
				request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED); 
				// The id returned by enqueue is discarded, so this download cannot be tracked or
				// removed from here.
				downloadManager.enqueue(request);
			} catch (Exception e) {
				LogUtils.info("adLog : error when download, url : " + url);
			}
	}
}
