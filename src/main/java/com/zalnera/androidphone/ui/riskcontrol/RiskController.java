/*
 * Asks the account server, on a ThreadPool worker, whether a login or register attempt needs a
 * verification step, then turns the JSON reply into one ResultCallback call on the main thread.
 * The page chooses the endpoint and channel values, and only Login sends the username. A reply
 * status of 1 builds a RiskImageLayout, 2 builds a RiskSliderLayout, and 0 means no check is
 * needed. A layout is built only when needsLayout returns true, so onLayoutReady can receive a
 * null layout together with a valid uuid.
 */
package com.zalnera.androidphone.ui.riskcontrol;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.R;

import org.json.JSONObject;

public class RiskController {

	public interface ResultCallback {

		/**
		 * Asked on the main thread before any layout is built; returning false still leads to
		 * onLayoutReady, but with a null layout.
		 */
		boolean needsLayout(String account);

		void onLayoutReady(String account, RiskLayout layout, String uuid);

		/**
		 * errorCode is 101 when there is no response, 102 for a parse failure or a missing image
		 * uuid, or otherwise the server's own nonzero code.
		 */
		void onError(String account, int errorCode, String error);
	}

	public enum Page {
		Login, Register
	}

	public static void requestRiskCheck(@NonNull final Context context, final Page page, final String username,
			@NonNull final ResultCallback callback) {
		ThreadPool.add(new Runnable() {
			@Override
			public void run() {
				Bundle params = new Bundle();
				params.putString("channel", page == Page.Login ? "208000202000"
						: "208000202029");
				params.putString("sceneFlag", "3");
				params.putString("format", "json");
				params.putString("deviceId", AccountPreferences.getSuningToken(context));
				params.putString("dfpToken", AccountPreferences.getDfpToken(context));

				if (page == Page.Login) {
					params.putString("username", username);
					params.putString("loginChannel", "208000202029");
				}

				final BaseLocalModel model = HttpUtils.httpGets(
						page == Page.Register ? "https://api.account.example/checkShow"
								: "https://api.account.example/checkNeedVerifyCode", params);
				// The result is handed to the main thread because handleResponse builds views and
				// runs callbacks; without a main looper, nothing is delivered.
				if (context != null && context.getMainLooper() != null) {
					new Handler(context.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							handleResponse(model);
						}
					});
				}
			}

			@UiThread
			private void handleResponse(BaseLocalModel model) {
				if (context == null || callback == null) {
					return;
				}
				if (model == null || TextUtils.isEmpty(model.getData())) {
					callback.onError(username, 101, context.getString(R.string.server_no_response));
					return;
				}
				try {
					JSONObject result = new JSONObject(model.getData());
					// A missing or unparsable errorCode falls back to 100, so it is treated as an
					// error and never as success.
					int errorCode = ParseUtil.parseInt(result.optString("errorCode"), 100);
					if (errorCode != 0) {
						callback.onError(username, errorCode, result.optString("message"));
						return;
					}
					// status 1: image code, 2: slider, 0: no verification needed
					int status = result.optInt("status", 1);
					String uuid = result.optString("uuid");
					RiskLayout verifyView = null;
					// An absent status defaults to 1, so the image-code path runs; status values
					// other than 0, 1 and 2 produce no callback at all.
					if (status == 1) {
						if (TextUtils.isEmpty(uuid)) {
							callback.onError(username, 102, context.getString(R.string.parse_data_error));
							return;
						}
						if (callback.needsLayout(username)) {
							RiskImageLayout imageView = new RiskImageLayout(context);
							imageView.setIsLogin(page == Page.Login);
							verifyView = imageView;
						}
						callback.onLayoutReady(username, verifyView, uuid);
					} else if (status == 2) {
						// The slider path has no image to fetch, so an empty uuid is replaced with
						// a fixed value instead of failing.
						uuid = TextUtils.isEmpty(uuid) ? "siller" : uuid;
						if (callback.needsLayout(username)) {
							verifyView = new RiskSliderLayout(context);
						}
						callback.onLayoutReady(username, verifyView, uuid);
					} else if (status == 0) {
						callback.onLayoutReady(username, null, null);
					}
				} catch (Exception e) {
					LogUtils.error("devuser risk request error:" + e);
					callback.onError(username, 102, context.getString(R.string.parse_data_error));
				}
			}
		});
	}
}
