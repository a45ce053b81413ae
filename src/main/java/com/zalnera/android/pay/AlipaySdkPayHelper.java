/*
 * Pays for a purchase through the Alipay SDK. payWithSdk calls PayTask.payV2 with the purchase's
 * pay content on a new thread and posts the result map to a handler on the thread that built the
 * helper. The handler wraps the map in PayResult, sends a broadcast, shows the memo as a toast,
 * and on status 9000 triggers an automatic login. Each step reads the activity through a weak
 * reference and stops when it is gone.
 */
package com.zalnera.android.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.zalnera.alipay.PayResult;
import com.zalnera.android.data.buy.PayCenterPurchaseInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.auth.PPTVAuth;

import java.lang.ref.WeakReference;
import java.util.Map;

public class AlipaySdkPayHelper{
	
	private Handler handler = null;
	private WeakReference<Activity> activityRef;

	@SuppressLint("HandlerLeak")
	public AlipaySdkPayHelper(Activity activity){
		activityRef = new WeakReference<Activity>(activity);
		handler = new Handler() {
			
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Messages that arrive after the activity is gone or finishing are dropped before
				// the result is read.
				if(activityRef.get() == null || activityRef.get().isFinishing()) {
					return;
				}
				@SuppressWarnings("unchecked")
				PayResult payResult;
				try {
					// If PayResult cannot be built from the map, the error is logged and the
					// message is dropped, so no broadcast is sent.
					payResult = new PayResult((Map<String, String>) msg.obj);
				} catch (Exception e) {
					LogUtils.error(e.toString(), e);
					return;
				}
				switch (msg.what) {
				case 1:
					try {
						activityRef.get().sendBroadcast(new Intent("com.zalnera.androidphone.action.order.ALIPAY_RESULT_ACTION"));
						LogUtils.error("resultInfo "
								+ payResult.getResult());
						String resultStatus = payResult.getResultStatus(); // 判断resultStatus 为"9000"则代表 支付成功
						String resultInfo = payResult.getMemo();
						
						if (!TextUtils.isEmpty(resultInfo)) {
							ToastUtil.showShortMsg(activityRef.get(), resultInfo);
						}
						
						if (TextUtils.equals(resultStatus, "9000")){
							LogUtils.error("支付成功");
							PPTVAuth.autoLogin(activityRef.get());
						}	
					}catch (Exception e) {
						LogUtils.error(e.toString(), e);
					}
					break;
				default:
					break;
				}

			}
		};
	}

	private void payWithSdk(final PayCenterPurchaseInfo p) {
		Activity activity = activityRef.get();
		if(activity == null) {
			return;
		}
		try {
			final String payContent = p.paycontent;
			
			LogUtils.error("PayInfo---------------->" + payContent);
			Runnable payRunnable = new Runnable() {

				@Override
				public void run() {
					// Checked again on the new thread because the activity may have been released
					// since pay was called.
					if(activityRef.get() == null) {
						return;
					}
					// 构造PayTask 对象
					PayTask alipay = new PayTask(activityRef.get());
					// 调用支付接口，获取支付结果
					Map<String, String> result = alipay.payV2(payContent, true);

					Message msg = new Message();
					msg.what = 1;
					msg.obj = result;
					handler.sendMessage(msg);
				}
			};

			// payV2 waits for the payment to end and returns its result map, so it runs on this
			// separate thread; the result reaches the handler as what = 1, the only case the
			// handler acts on.
			Thread payThread = new Thread(payRunnable);
			payThread.start();
		} catch (Exception e) {
			// Reached only if reading the pay content or starting the thread throws; errors thrown
			// inside the thread are not caught here.
			ToastUtil.showShortMsg(activityRef.get(), R.string.remote_call_failed);
		}
	}

	private boolean hasPayContent(PayCenterPurchaseInfo p) {
		if (TextUtils.isEmpty(p.paycontent)) {
		}
		return true;
	}

	public void pay(PayCenterPurchaseInfo payCenterPurchase) {
		if(activityRef.get() != null) {
			if (!hasPayContent(payCenterPurchase)) {
				String str1 = activityRef.get().getString(R.string.prompt);
				String str2 = activityRef.get().getString(R.string.promptContent);
				com.zalnera.androidphone.pay.PayPromptDialog.show(activityRef.get(), str1, str2, 0);
			} else {
				payWithSdk(payCenterPurchase);
			}
			
		}	
	}
}
