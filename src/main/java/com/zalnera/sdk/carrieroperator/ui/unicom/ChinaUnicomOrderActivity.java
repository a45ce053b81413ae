/*
 * Runs an order flow for a product in a WebView and reports the result as success or failure.
 * onCreate picks a product only when the "type" extra is 91, loads its order URL or a fixed
 * fallback, and registers the bridge as local_obj. When the product's submit page finishes
 * loading, its body goes to showHtml. A URL containing "order.success" instead feeds showHtml a
 * JSON string built from the stored number. showHtml extracts the JSON and starts a background
 * thread. The thread calls createOrder and then requestNumber, saves the returned token, name and
 * product id, and posts 1 (success), 0 (failure) or 2 (reshow the page) to resultHandler.
 * otherPageShown gates showHtml the same way across all these paths.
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
import com.zalnera.sdk.carrieroperator.model.AuthInfo2;
import com.zalnera.sdk.carrieroperator.model.ChinaUnicomGetNumberResult;
import com.zalnera.sdk.carrieroperator.ui.BaseWebActivity;
import com.zalnera.sdk.carrieroperator.utils.UnicomUtils;
import com.zalnera.sdk.carrieroperator.view.PPWebView;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 中国联由通支持
 */
public class ChinaUnicomOrderActivity extends BaseWebActivity implements PPWebView.OnWebViewStatusListener {
	/**
	 * Kept as a field so onLoadFinished can call showHtml directly from Java on the success page.
	 */
	private OrderJsBridge jsBridge;
	/**
	 * Null unless the type extra is 91; while it or its orderInfo is null, shouldOverrideUrl
	 * returns false and onLoadFinished does nothing.
	 */
	private AuthInfo2.ServiceItem selectedProduct;
	private OrderParseThread parseThread;
	// true once a page starts, until onLoadFinished reads that page: showHtml is refused meanwhile
	private volatile boolean otherPageShown;

	private static class OrderParseThread extends Thread {
		private String json;
		private WeakReference<ChinaUnicomOrderActivity> activityRef;
		 
		public OrderParseThread(ChinaUnicomOrderActivity activity, String json) {
			this.json = json;
			activityRef = new WeakReference<ChinaUnicomOrderActivity>(activity);
		}

		@Override
		public void run() {
			try {
				JSONObject jobject = new JSONObject(json);
				String number = jobject.getString("usermob");
				String pay = jobject.getString("pay");
				// The product is read from the activity when the thread runs, not passed in with
				// the JSON.
				AuthInfo2.ServiceItem product = activityRef.get().selectedProduct;
				
				if (product != null && product.orderInfo != null) {
					boolean isOrderSucess = UnicomService.createOrder(product.productId,
							activityRef.get(), number, pay);
					
					if (activityRef == null || activityRef.get() == null)
						return;
					
					if (isOrderSucess) {
						// After a successful order the number lookup runs again, so the saved
						// token and name come from the response that follows the order.
						ChinaUnicomGetNumberResult wapUrlInfo = UnicomUtils.getWapUrlInfo(activityRef.get());
						AuthInfo2 info = UnicomService.requestNumber(activityRef.get(), wapUrlInfo);
						if (activityRef == null || activityRef.get() == null)
							return;
						
						if(info == null){
							activityRef.get().resultHandler.sendEmptyMessage(0);
						}else{
							// Only a response with count exactly 1 and non-null items counts as
							// success; e.g. count 2 sends 0, and the activity finishes with the
							// failure toast even though createOrder returned true.
							if ( info.count == 1 && info.items != null) {
								String numberToken = info.token;
								CarrierLog.logError("number:" + numberToken);
								UnicomUtils.saveNumberAndChannel(activityRef.get(), numberToken, "2");
								
								UnicomUtils.saveParseContent(activityRef.get(), info.name);
								// 保存订购包id
								if(!info.flag) {
									if (info.items != null && info.items.size() == 1) {
										String pid = info.items.get(0).productId;
										UnicomUtils.saveWapUrl(activityRef.get(), pid);
										CarrierLog.logError("Kl===order" + pid);
									} else {
										UnicomUtils.setUnicomOrder(activityRef.get(), 0);
									}
								}else {
									UnicomUtils.setUnicomOrder(activityRef.get(), 0);
								}
								CarrierLog.logError("Kl===order"+UnicomUtils.getUnicomOrder(activityRef.get()));
								activityRef.get().resultHandler.sendEmptyMessage(1);
							} else {
								activityRef.get().resultHandler.sendEmptyMessage(0);
							}
						}
					}else{
						activityRef.get().resultHandler.sendEmptyMessage(0);
					}
				}else {
					// With no product or orderInfo no order is attempted, and the flow ends as a
					// failure.
					activityRef.get().resultHandler.sendEmptyMessage(0);
				}
			} catch (Exception e) {
				// Any exception, including a missing usermob or pay, ends as failure (0), which
				// finishes the activity.
				CarrierLog.logException("ParseThread error " + e, e);
				ChinaUnicomOrderActivity activity = activityRef.get();
				if (activity != null) {
					activity.resultHandler.sendEmptyMessage(0);
				}
			}
		}
	}

	private static class OrderJsBridge {
		private WeakReference<ChinaUnicomOrderActivity> activityRef;
		
		OrderJsBridge(ChinaUnicomOrderActivity activity) {
			activityRef = new WeakReference<ChinaUnicomOrderActivity>(activity);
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
				if (start >= 0 && end > start) {
					html = html.substring(start, end + 1);

					JSONObject jobject = new JSONObject(html);
					CarrierLog.logError("jsmith unicom order showHtml json => " + jobject.toString());
					
					activityRef.get().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							activityRef.get().webView.setVisibility(View.INVISIBLE);
						}
					});
					
					activityRef.get().startParse(html);
				} else {
					// Content without a brace pair sends 2: the page is shown again and the
					// activity stays open.
					activityRef.get().resultHandler.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				CarrierLog.logError("showHtml error : " + e);
			}
		}
	}

	/**
	 * Every handled message clears parseThread and hides the loading view; 1 and 0 finish the
	 * activity, 2 only reshows the WebView.
	 */
	private Handler resultHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (isFinishing()) {
				return;
			}

			parseThread = null;
			setLoadingVisibility(View.GONE, "");
			if (msg.what == 1) {
				Toast.makeText(ChinaUnicomOrderActivity.this, getString(R.string.unicom_order_success), Toast.LENGTH_LONG).show();
				setResult(-1);
				finish();
			} else if (msg.what == 0) {
				Toast.makeText(ChinaUnicomOrderActivity.this, getString(R.string.unicom_order_fail), Toast.LENGTH_LONG).show();
				finish();
			}else if (msg.what == 2){
				webView.setVisibility(View.VISIBLE);
			}
		}
	};

	private void startParse(String json) {
		// While a thread is running, further page reads are ignored, so each activity makes at
		// most one order attempt at a time.
		if (parseThread == null) {
			runOnUiThread(new Runnable() {
				public void run() {
					setLoadingVisibility(View.VISIBLE, "");
				}
			});
			
			parseThread = new OrderParseThread(this, json);
			parseThread.start();
		}
	}

	@Override
	public boolean shouldOverrideUrl(String url) {
		// Without a product the base class is never consulted; with one, reaching successUrl
		// closes the activity instead of loading that page.
		if (selectedProduct != null && selectedProduct.orderInfo != null) {
			if (!TextUtils.isEmpty(url) && url.equals(selectedProduct.orderInfo.successUrl)) {
				finish();
				return true;
			}
			return super.shouldOverrideUrl(url);
		}
		return false;
	}

	@Override
	public void onLoadStarted(String url) {
		super.onLoadStarted(url);
		otherPageShown = true;
	}

	@Override
	public void onLoadFinished(String url) {
		super.onLoadFinished(url);
		if (selectedProduct != null && selectedProduct.orderInfo != null) {

			if (!TextUtils.isEmpty(url) && url.equals(selectedProduct.orderInfo.submitUrl)) {
				otherPageShown = false;
				webView.loadUrl("javascript:window.local_obj.showHtml(document.getElementsByTagName('body')[0].innerHTML);");
			}else if(!TextUtils.isEmpty(url) && url.contains("order.success")){
				if(jsBridge != null) {
					otherPageShown = false;
					jsBridge.showHtml("{\"usermob\":"+UnicomUtils.getUnicomNumber(this)+",\"pay\":1}");
				}else{
					resultHandler.sendEmptyMessage(0);
				}
			}else if (url.contains("order.fail")) {
				resultHandler.sendEmptyMessage(0);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		titleBar.setTitle(getString(R.string.package_order));
		int orderType = getIntent().getIntExtra("type", 0);
		jsBridge = new OrderJsBridge(this);
		webView.addJavascriptInterface(jsBridge, "local_obj");
		// Any other type value leaves selectedProduct null, so the fallback page loads and the URL
		// hooks stay inactive.
		if (orderType == 91) {
			selectedProduct = UnicomUtils.get91Product(this);
		}

		String orderUrl = null;
		if (selectedProduct != null && selectedProduct.orderInfo != null) {
			orderUrl = selectedProduct.orderInfo.url;
		}
		// The fixed page is used when there is no product or its order URL is empty.
		if (TextUtils.isEmpty(orderUrl)) {
			orderUrl = "http://upay.10010.com/hn/pptv/index.jsp";
		}
		webView.loadUrl(orderUrl);
	}
}
