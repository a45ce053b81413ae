/*
 * Asks the pay center for an agreement-signing payload for an order and opens that payload in an
 * in-app web page. sign() queues a SignRequestTask on ThreadPool. The task sends a GET request
 * with the order id and account credentials, then posts the outcome to handler: what=0 with the
 * payload, or what=1 on any failure. handler runs on the looper of the thread that built this
 * helper and shows the page or an error toast. The activity is held only weakly, and both the task
 * and handler stop silently once it is gone or finishing.
 */
package com.zalnera.android.pay;

import android.annotation.SuppressLint;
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

public class AgreementPayHelper {

	private WeakReference<Activity> activityRef;
	
	public AgreementPayHelper(Activity activity) {
		activityRef = new WeakReference<Activity>(activity);
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
			Activity activity = activityRef.get();
			if (activity == null || activity.isFinishing()) {
				return;
			}

			// The broadcast is sent for both outcomes, success and failure, but only after the
			// activity check has passed.
			activity.sendBroadcast(new Intent("com.zalnera.androidphone.action.order.ALIPAY_RESULT_ACTION"));

            switch (msg.what) {
            case 0:
				// For what=0 the payload is always a non-empty string, so the concatenation only
				// makes the type String.
				String responseUrl = msg.obj +"";
				try {
					LogUtils.debug("苏宁 连续包月, " + responseUrl);
					Intent i = new Intent(activity, CategoryWebActivity.class);
					ChannelType type = new ChannelType();
					// The payload URL reaches the web screen as recTypeInfo of the ChannelType,
					// which is passed under the "_type" extra.
					type.recTypeInfo = responseUrl;
					type.setName("易付宝代扣签约");
					i.putExtra("_type", type);
					activity.startActivity(i);
				} catch (Exception e) {
					e.printStackTrace();
					LogUtils.error("sn monthly pay"+e);
				}
				break;
            case 1:
                ToastUtil.showShortMsg(activity,R.string.pay_error);
                break;
            }
		};
	};

	public void sign(String orderId){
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
                    kv.put("orderid", orderId);
                    kv.put("username", AccountPreferences.getUsername(activity));
                    // The stored login token is URL-decoded before it is sent. A decode failure
                    // lands in the outer catch and reports what=1.
                    kv.put("token", URLDecoder.decode(AccountPreferences.getLoginToken(activity), "UTF-8"));
                    kv.put("returnurl", "ppvip://activity.finish");
                    kv.put("format", "json");
                    String result = HttpUtils.doHttp(new OkHttpWrapperClient.Builder()
                            .url("https://api.vip.example/paycenter/agreement/sign").cookie(false).get(kv).build())
                            .getData();
                    // A null or empty body counts as failure.
                    if (TextUtils.isEmpty(result)) {
                        sendResult(1, null);
                    } else {
                        JSONObject jRsp = new JSONObject(result);
                        int errorCode = jRsp.optInt("errorCode");
                        String retMsg = jRsp.optString("message");
                        String payContent = jRsp.optString("payContent");
                        // optInt returns 0 when errorCode is absent, so a body of only
                        // {"payContent":"x"} is treated as success and posts "x". {"errorCode":0}
                        // with no payContent fails.
                        if(errorCode == 0 && !TextUtils.isEmpty(payContent)){
                            sendResult(0,payContent);

                        }else{
                            LogUtils.error("sn monthly pay fail: " + errorCode+", "+retMsg);
                            sendResult(1,null);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.error("ali pay fail: " + e.toString());
                    sendResult(1,null);
                }
        }
    }
}
