/*
 * Abstract base for verification views: subclasses fill the shared uuid and code fields, and the
 * two validate methods send these to the server and report the outcome through RiskVerifyListener.
 * Each validate method first reports the current uuid and code. Empty input is rejected with
 * result 100 and no request is sent. Otherwise the HTTP call runs on a ThreadPool worker, and the
 * result is posted back through this view so the listener runs on the UI thread. In both methods,
 * 101 means the server gave no body and 102 means parsing failed.
 */
package com.zalnera.androidphone.ui.riskcontrol;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.R;

import org.json.JSONObject;

public abstract class RiskLayout extends RelativeLayout {

	public interface UpdateListener {
		void onCodeChanged();
	}

	/**
	 * Package-private so that subclasses in this package can write them; after the empty check,
	 * the validate methods read both from a worker thread.
	 */
	String uuid;
	String code;

	/**
	 * Notified by subclasses whenever code changes; it may be null, so callers check before use.
	 */
	protected UpdateListener updateListener;

	public RiskLayout(Context context) {
		super(context);
	}

	public RiskLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RiskLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public abstract void reset();

	public void validateSms(@NonNull final RiskVerifyListener listener) {
		listener.onResult(uuid, code);
		// An empty uuid gets the initialization-failure message, otherwise the enter-code message
		// is used; no request is sent in either case.
		if (TextUtils.isEmpty(uuid) || TextUtils.isEmpty(code)) {
			listener.onResult(100, TextUtils.isEmpty(uuid) ? "验证码初始化失败"
					: "请输入验证码");
			return;
		}
		ThreadPool.add(new Runnable() {
			@Override
			public void run() {
				Bundle params = new Bundle();
				params.putString("deviceId",
						AccountPreferences.getSuningToken(getContext()));
				params.putString("terminal", "APP");
				params.putString("createChannel",
						"208000202029");
				params.putString("uuid", uuid);
				params.putString("imgCode", code);
				BaseLocalModel model = HttpUtils.httpGets("https://api.account.example/snsms/checkverifycode", params);
				int result = 101;
				String message = getResources().getString(R.string.server_no_response);
				if (model != null && !TextUtils.isEmpty(model.getData())) {
					try {
						JSONObject json = new JSONObject(model.getData());
						// Only the string "0000" counts as success; any other code keeps result
						// 101 but uses the server's msg text.
						if ("0000".equals(json.optString("code"))) {
							result = 0;
						} else {
							message = json.optString("msg");
						}
					} catch (Exception e) {
						LogUtils.error("sms risk validate error:" + e);
						result = 102;
						message = getResources().getString(R.string.parse_data_error);
					}
				}
				// Copied into final locals so the posted Runnable can capture them.
				final int resultCode = result;
				final String resultMessage = message;
				post(new Runnable() {
					@Override
					public void run() {
						listener.onResult(resultCode, resultMessage);
					}
				});
			}
		});
	}

	public abstract void setUuid(String uuid);

	public void validateImageCode(@NonNull final RiskVerifyListener listener) {
		listener.onResult(uuid, code);
		if (TextUtils.isEmpty(uuid) || TextUtils.isEmpty(code)) {
			listener.onResult(100, TextUtils.isEmpty(uuid) ? "验证码初始化失败"
					: "请输入验证码");
			return;
		}
		ThreadPool.add(new Runnable() {
			@Override
			public void run() {
				Bundle params = new Bundle();
				params.putString("channel", "208000202029");
				params.putString("sceneFlag", "3");
				params.putString("uuid", uuid);
				params.putString("imageCode", code);
				params.putString("format", "json");
				// Unlike validateSms, this method takes the device id from UUIDDatabaseHelper
				// rather than AccountPreferences.
				params.putString("deviceId",
						UUIDDatabaseHelper.getInstance(getContext()).getUUID());
				BaseLocalModel model = HttpUtils.httpGets(
						"https://api.account.example/checkCorrectness",
						params);
				int result = 101;
				String message = getResources().getString(R.string.server_no_response);
				if (model != null && !TextUtils.isEmpty(model.getData())) {
					try {
						JSONObject response = new JSONObject(model.getData());
						// The server's errorCode becomes the result directly, with 100 when it is
						// missing or unparsable, so 0 means the code was accepted.
						result = ParseUtil.parseInt(response.optString("errorCode"), 100);
						message = response.optString("message");
					} catch (Exception e) {
						LogUtils.error("devuser risk error:" + e);
						result = 102;
						message = getResources().getString(R.string.parse_data_error);
					}
				}
				final int resultCode = result;
				final String resultMessage = message;
				post(new Runnable() {
					@Override
					public void run() {
						listener.onResult(resultCode, resultMessage);
					}
				});
			}
		});
	}

	public String getCode() {
		return code;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUpdateListener(UpdateListener updateListener) {
		this.updateListener = updateListener;
	}
}
