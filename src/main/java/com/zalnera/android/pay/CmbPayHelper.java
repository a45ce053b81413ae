/*
 * Pays for an order through a Cmb page shown inside the app. A CmbSignTask on ThreadPool asks the
 * server to sign the order with the user's name and token. It posts 0 with the returned page
 * content, or 1 on failure, to messageHandler. On 0 the handler opens CategoryWebActivity with
 * that content as an html channel, and on 1 it shows the pay error toast. The activity is held
 * weakly and checked both before the request and before the result is used.
 */
package com.zalnera.android.pay;

import android.app.Activity;
import android.content.Intent;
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

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CmbPayHelper {

	private WeakReference<Activity> activityRef;

	public CmbPayHelper(Activity activity) {
		activityRef = new WeakReference<Activity>(activity);
	}

	public void pay(String orderId) {
		ThreadPool.add(new CmbSignTask(orderId));
	}

	private class CmbSignTask implements Runnable {
		private String orderId = null;

		public CmbSignTask(String orderId) {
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

				String url = "https://api.vip.example/cmb/sign";
				OkHttpWrapperClient.Builder builder = new OkHttpWrapperClient.Builder();
				OkHttpWrapperClient okHttpWrapperClient = builder.url(url).cookie(false).get(params).build();
				String response = HttpUtils.doHttp(okHttpWrapperClient).getData();
				if (TextUtils.isEmpty(response)) {
					sendResult(1, null);
				} else {
					JSONObject jo = new JSONObject(response);
					int errorCode = jo.optInt("errorCode");
					int type = jo.optInt("type"); //type=2 h5支付
					String message = jo.optString("message");
					String payContent = jo.optString("payContent");
					if (errorCode != 0) {
						LogUtils.error("cmb pay fail: " + errorCode + ", " + message);
						sendResult(1, null);
					}else if(errorCode == 0 && type == 2){
						sendResult(0, payContent);
					}
				}
			} catch (Exception e) {
				// Network, decoding and JSON errors all end up here and post failure code 1.
				LogUtils.error("cmb pay fail: " + e.toString());
				sendResult(1, null);
			}
		}

		private void sendResult(int result, Object obj) {
			Message msg = Message.obtain();
			msg.what = result;
			msg.obj = obj;
			messageHandler.sendMessage(msg);
		}
	}

	/**
	 * Created along with the helper, so messages run on that thread's looper; a helper made on the
	 * main thread starts the activity and shows toasts there.
	 */
	private Handler messageHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			Activity activity = activityRef.get();
			if(activity != null && !activity.isFinishing()){
				switch (msg.what) {
				case 0:
						String payContent = (String)(msg.obj);
						Intent intent = new Intent(activity, CategoryWebActivity.class);
						ChannelType channelType = new ChannelType();
						// The returned content is passed to the web activity directly and marked
						// with recType html, rather than being sent as a link.
						channelType.recType = "html";
						channelType.recTypeInfo = payContent;
						channelType.setName("招行订单支付");
						intent.putExtra("_type", channelType);
						activity.startActivity(intent);
					break;
				case 1:
					ToastUtil.showShortMsg(activity, R.string.pay_error);
					break;
				}
			}
		}
	};
	
}
