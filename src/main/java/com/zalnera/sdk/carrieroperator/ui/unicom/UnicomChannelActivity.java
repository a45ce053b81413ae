/*
 * Shows the China Unicom order page whose URL arrives in the "orderUrl" intent extra. If that
 * extra is missing or does not start with "http", a worker thread runs UnicomService.loadLzData
 * and posts message 1. The main-thread handler then loads the URL from
 * UnicomUtils.getUnicomChannelUrl instead, or logs an error.
 */
package com.zalnera.sdk.carrieroperator.ui.unicom;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zalnera.sdk.carrieroperator.CarrierLog;
import com.zalnera.sdk.carrieroperator.UnicomService;
import com.zalnera.sdk.carrieroperator.ui.BaseWebActivity;
import com.zalnera.sdk.carrieroperator.utils.UnicomUtils;
import com.zalnera.sdk.carrieroperator.view.PPWebView;

/**
 * 联通融合支持
 */
public class UnicomChannelActivity extends BaseWebActivity implements PPWebView.OnWebViewStatusListener {
	private Handler resultHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (isFinishing()) {
				return;
			}

			if (msg.what == 1) {
				openSavedUrl();
			}
		}
	};
	/**
	 * Set only by readIntent, which must run before prepareOrder; it stays null when there is no
	 * intent or no extra.
	 */
	private String orderUrl;

	private void readIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			orderUrl = intent.getStringExtra("orderUrl");
		}
	}
	
	private void prepareOrder() {
		if(TextUtils.isEmpty(orderUrl) || !orderUrl.startsWith("http")){
			new Thread(new Runnable() {
				public void run() {
					try {
						UnicomService.loadLzData(UnicomChannelActivity.this);
						// Skipped when loadLzData throws, so no fallback URL is loaded.
						resultHandler.sendEmptyMessage(1);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		}else{
			webView.loadUrl(orderUrl);
		}
	}

	private void openSavedUrl() {
		String url = UnicomUtils.getUnicomChannelUrl(this);

		if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
			webView.loadUrl(url);
		}else{
			CarrierLog.logError("unicom order url is empty");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readIntent();
		prepareOrder();
	}
}
