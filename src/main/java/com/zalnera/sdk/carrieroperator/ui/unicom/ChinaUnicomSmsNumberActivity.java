/*
 * Loads a page from getBackUrl and, when the back-submit page finishes loading, reads its body
 * through the local_obj bridge. The extracted JSON goes to sendSms, which passes it to a
 * ParseContentThread together with the parse URL and resultHandler. The outcome arrives as a
 * message to resultHandler, and any message finishes the activity. Only what == 1 sets RESULT_OK
 * and shows the success toast. Reaching the back-cancel URL closes the activity. Requesting the
 * back-submit URL hides the WebView.
 */
package com.zalnera.sdk.carrieroperator.ui.unicom;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.zalnera.sdk.carrieroperator.R;
import com.zalnera.sdk.carrieroperator.CarrierLog;
import com.zalnera.sdk.carrieroperator.service.ParseContentThread;
import com.zalnera.sdk.carrieroperator.ui.BaseWebActivity;
import com.zalnera.sdk.carrieroperator.utils.UnicomUtils;
import com.zalnera.sdk.carrieroperator.view.PPWebView;

import java.lang.ref.WeakReference;

/**
 * 中国联由通支持
 */
public class ChinaUnicomSmsNumberActivity extends BaseWebActivity implements PPWebView.OnWebViewStatusListener {
	/**
	 * The running thread; sendSms sets its stopped flag and drops the reference before starting a
	 * new one, so a later page read replaces an earlier one.
	 */
	private ParseContentThread smsThread;
	// true once a page starts, until onLoadFinished reads that page: showHtml is refused meanwhile
	private volatile boolean otherPageShown;

	private static class SmsJsBridge {
		private WeakReference<ChinaUnicomSmsNumberActivity> activityRef;

		public SmsJsBridge(ChinaUnicomSmsNumberActivity activity) {
			activityRef = new WeakReference<ChinaUnicomSmsNumberActivity>(activity);
		}

		@JavascriptInterface
		public void showHtml(String html) {
			CarrierLog.logDebug("HTML:" + html);
			if (activityRef == null || activityRef.get() == null || activityRef.get().otherPageShown) {
				return;
			}

			try {
				int start = html.indexOf("{");
				int end = html.indexOf("}");
				// Only the first '{' through the first '}' is kept, so the payload must be a flat
				// object.
				if (start >= 0 && end > start) {
					html = html.substring(start, end + 1);
					activityRef.get().sendSms(html);
				} else {
					// Unlike the order and cancel flows, content without braces sends 0 here,
					// which finishes the activity with the failure toast.
					activityRef.get().resultHandler.sendEmptyMessage(0);
				}
			} catch (Exception e) {
				CarrierLog.logException("showHtml error " + e, e);
			}
		}
	}

	/**
	 * Any message other than 1, including 0 from the bridge, is treated as failure, and every
	 * handled message finishes the activity.
	 */
	private Handler resultHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (isFinishing()) {
				return;
			}

			setLoadingVisibility(View.GONE, "");
			if (msg.what == 1) {
				Toast.makeText(ChinaUnicomSmsNumberActivity.this, getString(R.string.unicom_note_send_success),
						Toast.LENGTH_LONG).show();
				setResult(-1);
			} else {
				Toast.makeText(ChinaUnicomSmsNumberActivity.this, getString(R.string.unicom_note_send_fail),
						Toast.LENGTH_LONG).show();
			}
			finish();
		}
	};

	private void sendSms(String json) {
		if (smsThread != null) {
			smsThread.stopped = true;
			smsThread = null;
		}

		runOnUiThread(new Runnable() {
			public void run() {
				setLoadingVisibility(View.VISIBLE, "");
			}
		});

		String url = UnicomUtils.getParseUrl(this);
		// With an empty parse URL no thread is started.
		if (!TextUtils.isEmpty(url)) {
			smsThread = new ParseContentThread(this, url, json, resultHandler);
			smsThread.start();
		}
	}

	@Override
	public boolean shouldOverrideUrl(String url) {
		if (!TextUtils.isEmpty(url) && url.equals(UnicomUtils.getBackCancelUrl(this))) {
			finish();
			return true;
		}else if (!TextUtils.isEmpty(url) && url.equals(UnicomUtils.getBackSubmitUrl(this))) {
			// The WebView is hidden as soon as the submit URL is requested, so the user does not
			// see the page whose body is read; the base class still decides loading.
			webView.setVisibility(View.INVISIBLE);
		}
		return super.shouldOverrideUrl(url);
	}

	@Override
	public void onLoadStarted(String url) {
		super.onLoadStarted(url);
		otherPageShown = true;
	}

	@Override
	public void onLoadFinished(String url) {
		super.onLoadFinished(url);
		if (!TextUtils.isEmpty(url) && url.equals(UnicomUtils.getBackSubmitUrl(this))) {
			// Clearing the flag only for the submit page makes showHtml act on its body and ignore
			// calls made while any later page loads.
			otherPageShown = false;
			webView.loadUrl("javascript:window.local_obj.showHtml(document.getElementsByTagName('body')[0].innerHTML);");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		titleBar.setTitle(getString(R.string.unicom_login));
		// Registered before loading the first page so the injected script finds window.local_obj.
		webView.addJavascriptInterface(new SmsJsBridge(this), "local_obj");
		webView.loadUrl(UnicomUtils.getBackUrl(this));
	}
}
