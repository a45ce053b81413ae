/*
 * Runs a cancellation flow in the base activity's WebView and finishes the activity once the
 * outcome is known. The JavaScript bridge is registered as local_obj, and the cancel page is
 * loaded. When the cancel-submit page finishes loading, injected script passes its body HTML to
 * showHtml. showHtml cuts out a JSON span, hides the WebView and starts a background thread. That
 * thread reads usermob, pay and endtime, calls UnicomService.cancelOrder and posts 1 (success), 0
 * (failure) or 2 (reshow the page) to resultHandler.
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
import com.zalnera.sdk.carrieroperator.UnicomService;
import com.zalnera.sdk.carrieroperator.ui.BaseWebActivity;
import com.zalnera.sdk.carrieroperator.utils.UnicomUtils;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class ChinaUnicomCancelOrderActivity extends BaseWebActivity {
	/**
	 * Non-null while a cancel request runs; startCancel only starts a thread when this is null,
	 * and resultHandler clears it on each message it handles.
	 */
	private CancelParseThread cancelThread;
	// true once a page starts, until onLoadFinished reads that page: showHtml is refused meanwhile
	private volatile boolean otherPageShown;

	/**
	 * Holds the activity weakly so a running request does not keep a closed activity alive;
	 * outcomes reach the UI only as resultHandler messages.
	 */
	private static class CancelParseThread extends Thread {
		private String json;
		private WeakReference<ChinaUnicomCancelOrderActivity> activityRef;
		 
		CancelParseThread(ChinaUnicomCancelOrderActivity activity, String json) {
			this.json = json;
			activityRef = new WeakReference<ChinaUnicomCancelOrderActivity>(activity);
		}

		@Override
		public void run() {
			try {
				JSONObject jobject = new JSONObject(json);
				String number = jobject.getString("usermob");
				String pay = jobject.getString("pay");
				String endtime = jobject.getString("endtime");
				
				boolean isSucess = UnicomService.cancelOrder(activityRef.get(), number, pay, endtime);
				if (activityRef != null && activityRef.get() != null) {
					if(isSucess) {
						// The stored order state is set to 2 before message 1 makes the activity
						// finish.
						UnicomUtils.setUnicomOrder(activityRef.get(), 2);
						activityRef.get().resultHandler.sendEmptyMessage(1);
					}else{
						activityRef.get().resultHandler.sendEmptyMessage(0);
					}
				}
			} catch (Exception e) {
				// A missing key (getString throws JSONException) or any exception from the service
				// ends here with message 2, which shows the web page again instead of finishing.
				CarrierLog.logException(" cancel ParseThread error " + e, e);
				ChinaUnicomCancelOrderActivity activity = activityRef.get();
				if (activity != null) {
					activity.resultHandler.sendEmptyMessage(2);
				}
			}
		}
	}

	private static class CancelJsBridge {
		private WeakReference<ChinaUnicomCancelOrderActivity> activityRef;
		
		CancelJsBridge(ChinaUnicomCancelOrderActivity activity) {
			activityRef = new WeakReference<ChinaUnicomCancelOrderActivity>(activity);
		}

		@JavascriptInterface
		public void showHtml(String html) {
			CarrierLog.logDebug("HTML:" + html);
			if (activityRef == null || activityRef.get() == null || activityRef.get().otherPageShown) {
				return;
			}

			try {
				// Only the span from the first '{' to the first '}' is taken, so the payload must
				// be a flat object; e.g. "<p>{"usermob":"a","pay":"b","endtime":"c"}</p>" yields
				// just the braces and their contents.
				int start = html.indexOf("{");
				int end = html.indexOf("}");
				if (start >= 0 && end > start) {
					String json = html.substring(start, end + 1);

					// Parsed here only to check the text is JSON; a malformed span throws, is
					// logged, and no thread starts.
					JSONObject jobject = new JSONObject(json);
					CarrierLog.logError("jsmith unicom cancel order showHtml json => " + jobject.toString());
					
					activityRef.get().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							activityRef.get().webView.setVisibility(View.INVISIBLE);
						}
					});
					
					activityRef.get().startCancel(json);
				} else {
					// Page content without a brace pair sends 2, so the WebView stays visible and
					// the activity stays open.
					activityRef.get().resultHandler.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				CarrierLog.logError("cancel showHtml error :" + e);
			}
		}
	}

	/**
	 * Created on the UI thread without a Looper argument, so messages from the worker thread are
	 * handled there; every handled message clears cancelThread and hides the loading view.
	 */
	private Handler resultHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (isFinishing()) {
				return;
			}

			cancelThread = null;
			setLoadingVisibility(View.GONE, "");
			if (msg.what == 1) {
				Toast.makeText(ChinaUnicomCancelOrderActivity.this, R.string.unicom_cancel_order_ok, Toast.LENGTH_LONG).show();
				setResult(-1);
				finish();
			} else if (msg.what == 0) {
				Toast.makeText(ChinaUnicomCancelOrderActivity.this, R.string.unicom_cancel_order_error,
						Toast.LENGTH_LONG).show();
				finish();
			} else if (msg.what == 2) {
				webView.setVisibility(View.VISIBLE);
			}
		}
	};

	private void startCancel(String json) {
		// A second page read that arrives while a request is running is dropped here.
		if (cancelThread == null) {
			runOnUiThread(new Runnable() {
				public void run() {
					setLoadingVisibility(View.VISIBLE, "");
				}
			});
			
			cancelThread = new CancelParseThread(this, json);
			cancelThread.start();
		}
	}

	@Override
	public boolean shouldOverrideUrl(String url) {
		// Returning true keeps the WebView from loading the cancel-page URL; the activity closes
		// instead.
		if (!TextUtils.isEmpty(url) && url.equals(UnicomUtils.getCancelInfoCancelUrl(this))) {
			finish();
			return true;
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
		if (!TextUtils.isEmpty(url) && url.equals(UnicomUtils.getCancelSubmitUrl(this))) {
			otherPageShown = false;
			// Only the submit page clears the flag, so showHtml acts on this page's body and
			// ignores calls made while any later page loads.
			webView.loadUrl("javascript:window.local_obj.showHtml(document.getElementsByTagName('body')[0].innerHTML);");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitle(getString(R.string.unicom_cancel_order));
		// Registered before the first loadUrl so window.local_obj exists when the injected script
		// runs.
		webView.addJavascriptInterface(new CancelJsBridge(this), "local_obj");
		webView.loadUrl(UnicomUtils.getCancelUrl(this));
	}
}
