/*
 * Starts a browser-style Alipay payment for an order in two steps: a background task asks the
 * server to sign the order, then a handler opens the returned pay content. AlipaySignTask runs on
 * ThreadPool and posts 0 with the pay content, or 1 on any failure, to messageHandler. The handler
 * drops the message if the activity is gone or finishing. On success it opens the Alipay app
 * through an alipays link when that app's package is installed, and otherwise it loads a web page
 * in CategoryWebActivity. The activity is held weakly, so a pending request does not keep it
 * alive.
 */
package com.zalnera.android.pay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.ChannelType;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.OkHttpWrapperClient;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.category.CategoryWebActivity;
import com.zalnera.androidphone.utils.AppUtils;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AlipayPayHelper {
	
	//对外提供浏览器支付接口（支付宝连续包月接口）
	//alipay需要先签约, 再走支付流程

	private WeakReference<Activity> activityRef;
	
	public AlipayPayHelper(Activity activity) {
		activityRef = new WeakReference<Activity>(activity);
	}
	
	public void startPay(String orderId) {
		ThreadPool.add(new AlipaySignTask(orderId));
	}
	
	/**
	 * Created along with the helper, so it runs on that thread's looper; a helper built on the
	 * main thread gets its results there.
	 */
	private Handler messageHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			Activity activity = activityRef.get();
			if(activity != null && !activity.isFinishing()){
				// The result broadcast goes out for both outcomes, before the success or failure
				// branch runs.
				activity.sendBroadcast(new Intent("com.zalnera.androidphone.action.order.ALIPAY_RESULT_ACTION"));
				switch (msg.what) {
				case 0:
						String payContent = (String)(msg.obj);
						try {
							// The pay content is URL-encoded into the link, and for the web
							// fallback that whole link is encoded again as a query value.
							String payUrl = "alipays://platformapi/startapp?appId=20000067&url="+URLEncoder.encode(payContent, "UTF-8");
							Intent intent = null;
							if(AppUtils.isPackageInstalled(activity, "com.eg.android.AlipayGphone")){
								LogUtils.debug("tiantangbao alipay zhifubao installed, "+payUrl);
								Uri uri = Uri
										.parse(payUrl);
								intent = new Intent(Intent.ACTION_VIEW, uri);
							}else{
								String h5PayUrl = "https://d.alipay.com/i/index.htm?iframeSrc="+URLEncoder.encode(payUrl, "UTF-8");
								LogUtils.debug("tiantangbao alipay zhifubao not installed, "+h5PayUrl);
								intent = new Intent(activity, CategoryWebActivity.class);
								ChannelType channelType = new ChannelType();
								channelType.recTypeInfo = h5PayUrl;
								channelType.setName("支付宝连续包月订单支付");
								intent.putExtra("_type", channelType);
							}
							activity.startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
							LogUtils.error("ali pay" + e);
						}
					break;
				case 1:
					ToastUtil.showShortMsg(activityRef.get(), R.string.pay_error);
					break;
				}
			}
		}
	};
	
	private class AlipaySignTask implements Runnable {
		private String orderId = null;

		public AlipaySignTask(String orderId) {
			this.orderId = orderId;
		}

		@Override
		public void run() {
			try {
				Activity activity = activityRef.get();
				if(activity == null || activity.isFinishing()) {
					return;
				}
				Map<String, String> params = new HashMap<String, String>();
				params.put("orderid", orderId);
				params.put("username", AccountPreferences.getUsername(activity));
				// The stored token is URL-decoded before it is sent.
				params.put("token", URLDecoder.decode(AccountPreferences.getLoginToken(activity), "UTF-8"));
				params.put("format", "json");

				String url = "https://api.vip.example/paycenter/agreement/sign";
				OkHttpWrapperClient.Builder builder = new OkHttpWrapperClient.Builder();
				OkHttpWrapperClient okHttpWrapperClient = builder.url(url).cookie(false).get(params).build();
				String response = HttpUtils.doHttp(okHttpWrapperClient).getData();
				if (TextUtils.isEmpty(response)) {
					sendResult(1, null);
				} else {
					JSONObject jo = new JSONObject(response);
					int errorCode = jo.optInt("errorCode");
					String message = jo.optString("message");
					String payContent = jo.optString("payContent");
					// optInt yields 0 when errorCode is missing, and this branch treats 0 as
					// success; optString yields an empty string for a missing payContent.
					if (errorCode != 0) {
						LogUtils.error("ali pay fail: " + errorCode + ", " + message);
						sendResult(1, null);
					}else if(errorCode == 0){
						sendResult(0, payContent);
					}
				}
			} catch (Exception e) {
				// Any exception, such as a decoding or JSON parse error, is reported as result 1,
				// so the user still sees the error toast.
				LogUtils.error("ali pay fail: " + e.toString());
				sendResult(1, null);
			}
		}

		private void sendResult(int result, Object obj) {
			// The value in what, 0 for success and 1 for failure, matches the handler's cases.
			Message msg = Message.obtain();
			msg.what = result;
			msg.obj = obj;
			messageHandler.sendMessage(msg);
		}
	}
	
}
