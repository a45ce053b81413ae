/*
 * Shows the China Telecom order page in the inherited web view. On create it loads the URL from
 * TelecomUtils if that URL starts with "http". Otherwise a worker thread runs TelecomChannelLoader
 * and posts message 1 to a main-thread handler, which reads the URL again and either loads it or
 * logs an error.
 */
package com.zalnera.sdk.carrieroperator.ui.telecom;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zalnera.sdk.carrieroperator.CarrierLog;
import com.zalnera.sdk.carrieroperator.TelecomChannelLoader;
import com.zalnera.sdk.carrieroperator.ui.BaseWebActivity;
import com.zalnera.sdk.carrieroperator.utils.TelecomUtils;
import com.zalnera.sdk.carrieroperator.view.PPWebView;

/**
 * 中国电信支持
 */
public class TelecomActivity extends BaseWebActivity implements PPWebView.OnWebViewStatusListener {
	/**
	 * Created with the activity on the main thread, so openOrderUrl runs there and can use the web
	 * view; messages that arrive after finish are dropped.
	 */
	private Handler messageHandler = new Handler() {
		public void handleMessage(Message msg) {
			if(isFinishing()) {
				return;
			}

			switch (msg.what) {
				case 1:
					openOrderUrl();
					break;
			}
		}
	};
	
	private void loadOrderUrl() {
		String url = TelecomUtils.getOrderUrl(this);
		CarrierLog.logError("TelecomActivity url:"+url);
		if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
			new Thread(new Runnable() {
				public void run() {
					try {
						TelecomChannelLoader.fetchTelecomChannel(TelecomActivity.this);
						// Reached only if the fetch returns without throwing; on an exception no
						// message is posted and nothing is loaded.
						messageHandler.sendEmptyMessage(1);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		} else {
			webView.loadUrl(url);
		}
	}
	
	private void openOrderUrl() {
		String url = TelecomUtils.getOrderUrl(this);
		
		if(!TextUtils.isEmpty(url) && url.startsWith("http")) {
			webView.loadUrl(url);
		}else{
			CarrierLog.logError("telecom order url is empty");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadOrderUrl();
	}

}
