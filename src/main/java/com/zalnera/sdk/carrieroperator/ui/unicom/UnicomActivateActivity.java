package com.zalnera.sdk.carrieroperator.ui.unicom;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zalnera.sdk.carrieroperator.CarrierSDK;
import com.zalnera.sdk.carrieroperator.R;
import com.zalnera.sdk.carrieroperator.CarrierLog;
import com.zalnera.sdk.carrieroperator.service.ParseContentThread;
import com.zalnera.sdk.carrieroperator.ui.BaseWebActivity;
import com.zalnera.sdk.carrieroperator.utils.NetworkUtils2;
import com.zalnera.sdk.carrieroperator.utils.UrlParamUtils;
import com.zalnera.sdk.carrieroperator.utils.UnicomUtils;
import com.zalnera.sdk.carrieroperator.view.PPWebView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 中国联由通比对注册
 */
public class UnicomActivateActivity extends BaseWebActivity implements PPWebView.OnWebViewStatusListener {
	private ParseContentThread smsThread;
	
	/**
	 * Message what 1 means success and any other value means failure; either way the spinner shown
	 * before the thread started is hidden and the activity finishes.
	 */
	@SuppressLint("HandlerLeak")
	private Handler resultHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (isFinishing()) {
				return;
			}

			setLoadingVisibility(View.GONE, "");
			if (msg.what == 1) {
				Toast.makeText(UnicomActivateActivity.this, getString(R.string.unicom_correct_succeed),
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(UnicomActivateActivity.this, getString(R.string.unicom_correct_failed),
						Toast.LENGTH_LONG).show();
			}
			finish();
		}
	};
	
	/*
	 * 请求比对注册
	 */
	private void activate(String content) {
		// While an activation is pending, only a hint is shown and no request is sent.
		if (NetworkUtils2.isActivatePending(this)) {
			Toast.makeText(this, getString(R.string.unicom_cs_sd_active_hint), Toast.LENGTH_SHORT).show();
		} else {
			String url = UnicomUtils.getParseUrl(this);
			if (TextUtils.isEmpty(url)) {
				Toast.makeText(this, getString(R.string.unicom_correct_failed), Toast.LENGTH_SHORT).show();
				return;
			}
			String json = null;
			String number = UrlParamUtils.getParam(content, "mob");
			String flowwarn = UrlParamUtils.getParam(content, "flowwarn");
			if (!TextUtils.isEmpty(number)) {
				try {
					// Only mob is URL-encoded and flowwarn is inserted as returned, so mob 123
					// with flowwarn 1 gives {"mob":"123","flowwarn":"1"}. An empty mob leaves json
					// null, which leads to the failure toast below.
					json = "{\"mob\":\"" + URLEncoder.encode(number, "utf-8") + "\",\"flowwarn\":\"" + flowwarn + "\"}";
					CarrierLog.logError("UnicomActivateActivity activation json == " + json);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			if (TextUtils.isEmpty(json)) {
				CarrierLog.logError("UnicomActivateActivity activation json == null");
				Toast.makeText(this, getString(R.string.unicom_correct_failed), Toast.LENGTH_SHORT).show();
			} else {
				// Sets the stopped flag on any earlier thread and drops the reference, so only the
				// newest request is tracked.
				if (smsThread != null) {
					smsThread.stopped = true;
					smsThread = null;
				}
				setLoadingVisibility(View.VISIBLE, "");
				smsThread = new ParseContentThread(this, url, json, resultHandler);
				smsThread.start();
			}
		}
	}
	
	@Override
	public boolean shouldOverrideUrl(String url) {
		CarrierLog.logError("UnicomActivateActivity shouldOverrideUrlLoading : " + url);
		if (!TextUtils.isEmpty(url)) {
			// Matching uses contains, so the marker can appear anywhere in the URL; returning true
			// marks the link as handled here.
			if (url.contains("pptv://phoneNumActivateSuccess")) {
				activate(url);
				return true;
			} else if (url.contains("pptv://pushFlowMarket")) {
				// 进入用户中心
				CarrierSDK.enterUserCenter(this);
				finish();
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView.loadUrl("http://vip.carrier.example/operator_h5/um_phone/");
	}

}
