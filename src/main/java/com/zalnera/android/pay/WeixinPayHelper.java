/*
 * Asks the pay center for a signing payload for an order and opens it in WeChat through an
 * OpenWebview request. pay() queues a SignRequestTask on ThreadPool. The task sends a GET request
 * with the order id, account name and decoded token, then posts what=0 with the payload or what=1
 * to handler. handler runs on the looper of the constructing thread and either sends the WeChat
 * request or shows an error toast. The activity is held weakly and checked on both threads.
 */
package com.zalnera.android.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.OkHttpWrapperClient;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WeixinPayHelper {

	private WeakReference<Activity> activityRef;

	public WeixinPayHelper(Activity activity) {
		activityRef = new WeakReference<Activity>(activity);
	}

	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			Activity activity = activityRef.get();
			if (activity == null || activity.isFinishing()) {
				return;
			}
			switch (msg.what) {
				case 0:
					// optString never yields null, so url is at worst "".
					String url = (String) msg.obj;
				try {
					OpenWebview.Req req = new OpenWebview.Req();
					req.url = url;
					// The API object is created from the application context rather than the
					// activity. Failures that throw are logged, and the user gets no toast for
					// them.
					WXAPIFactory.createWXAPI(activity.getApplicationContext(), "YOUR_WECHAT_APP_ID").sendReq(req);
				} catch (Exception e) {
					e.printStackTrace();
					LogUtils.error("weixin pay"+e);
				}
				break;
				case 1:
					ToastUtil.showShortMsg(activityRef.get(),R.string.pay_error);
					break;
			}
		}
	};

	public void pay(String orderId){
		ThreadPool.add(new SignRequestTask(orderId));
	}

	private class SignRequestTask implements Runnable {
		private String orderId;

		public SignRequestTask(String orderId) {
			this.orderId = orderId;
		}

		private void sendResult(int what, Object payResult) {
			Message m = Message.obtain();
			m.what = what;
			m.obj = payResult;
			handler.sendMessage(m);
		}

		@Override
		public void run() {
			try {
				Activity activity = activityRef.get();
				if (activity == null || activity.isFinishing()) {
					return;
				}
				Map<String, String> kv = new HashMap<String, String>();
				// The token is decoded before the map is built, so a decode failure reaches the
				// catch and reports what=1 before any request is sent.
				String token = URLDecoder.decode(AccountPreferences.getLoginToken(activity), "UTF-8");
				kv.put("orderid", orderId);
				kv.put("username", AccountPreferences.getUsername(activity));
				kv.put("token", token);
				kv.put("format", "json");
				String result = HttpUtils.doHttp(new OkHttpWrapperClient.Builder()
						.url("https://api.vip.example/paycenter/agreement/sign").cookie(false).get(kv).build())
						.getData();
				// A null or empty response body is reported as failure.
				if (TextUtils.isEmpty(result)) {
					sendResult(1, null);
				} else {
					JSONObject jRsp = new JSONObject(result);
					int errorCode = jRsp.optInt("errorCode");
					String retMsg = jRsp.optString("message");
					String payContent = jRsp.optString("payContent");
					// Any non-zero errorCode is a failure. A code of 0, which optInt also returns
					// when the key is missing, posts payContent even when it is empty.
					if (errorCode != 0) {
						LogUtils.error("weixin pay fail: " + errorCode + ", " + retMsg);
						sendResult(1, null);
					} else if (errorCode == 0) {
						sendResult(0, payContent);
					}
				}
			} catch (Exception e) {
				LogUtils.error("weixin pay fail: " + e.toString());
				sendResult(1, null);
			}
		}
	}
}
