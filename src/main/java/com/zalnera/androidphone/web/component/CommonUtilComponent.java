/*
 * Native helpers for web pages: opening a native page from a URL, copying to and reading the
 * clipboard, and closing the hosting Activity. For URLs matching its pattern, it opens the score
 * screen once the user is logged in. Results go to the WebCallback, with code 5 for rejected input
 * and 100 for failures; finish never calls it.
 */
package com.zalnera.androidphone.web.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.User;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.androidphone.auth.IAuthUiListener;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.ui.category.CategoryNavigator;
import com.zalnera.androidphone.ui.usercenter.MyScoreActivity;
import com.zalnera.androidphone.web.InjectedMethod;
import com.zalnera.androidphone.web.WebCallback;
import com.zalnera.androidphone.web.WebNativeContext;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtilComponent extends BaseWebComponent {
	/**
	 * The regex is anchored at the start of the URL, so only http URLs on this one host, with any
	 * path, match; https URLs do not.
	 */
	private static final String URL_PATTERN = "^http://mission\\.target\\.com.*";

	@Override
	public String getUrlPattern() {
		return URL_PATTERN;
	}

	@Override
	public boolean handleUrl(final WebNativeContext nativeContext, String url, final WebCallback listener) {
		// Returns true on both branches. When logged out, login finishes asynchronously and the
		// listener fires later: completion opens the screen and reports {}, cancel maps to
		// onCancel, and an error maps to code 100.
		if (AccountPreferences.getLogin(nativeContext.context)) {
			nativeContext.context.startActivity(new Intent(nativeContext.context, MyScoreActivity.class));
			listener.onSuccess("{}");
			return true;
		} else {//未登录先登录再跳转
			PPTVAuth.login(nativeContext.context, new IAuthUiListener() {
				@Override
				public void onCancel() {
					listener.onCancel();
				}

				@Override
				public void onComplete(User user) {
					nativeContext.context.startActivity(new Intent(nativeContext.context, MyScoreActivity.class));
					listener.onSuccess("{}");
				}

				@Override
				public void onError(String msg) {
					listener.onError(100, msg);
				}
			});
		}
		return true;
	}

	/**
	 * 页面跳转接口
	 */
	@InjectedMethod(jsName = "openNativePage")
	public void JumpPage(String paramJson, WebNativeContext nativeContext, WebCallback listener) {
		try {
			JSONObject jsonObject = new JSONObject(paramJson);
			String paramUrl = jsonObject.optString("pageUrl");
			if (!TextUtils.isEmpty(paramUrl)) {
				// Wraps the URL in a list item with target native, so CategoryNavigator resolves
				// it as a native page; a false result becomes error 100.
				Module.DlistItem it = new Module.DlistItem();
				it.target = "native";
				it.link = paramUrl;
				if (CategoryNavigator.openItem(nativeContext.context, it, 26)) {
					listener.onSuccess("{}");
				} else {
					listener.onError(100, "跳转失败");
				}
			} else {
				// A missing or empty pageUrl and unparsable JSON both give error 5.
				listener.onError(5, "请求参数不合法");
			}
		} catch (JSONException e) {
			listener.onError(5, "请求参数不合法");
		}
	}

	/**
	 * 设置剪切板内容
	 */
	@InjectedMethod(jsName = "copy")
	public void copyToClipboard(String s, WebNativeContext nativeContext, WebCallback listener) {
		try {
			JSONObject jsonObject = new JSONObject(s);
			String data = jsonObject.optString("data");
			if (!TextUtils.isEmpty(data)) {
				ClipboardManager clipboardManager = (ClipboardManager) nativeContext.context.getSystemService(Context.CLIPBOARD_SERVICE);
				// The text is trimmed before copying, and the success payload is {"result":1}
				// rather than the {} the other methods send.
				clipboardManager.setText(data.trim());
				listener.onSuccess("{\"result\":1}");
			} else {
				listener.onError(5,"需要拷贝的数据为空：" + data);
			}

		} catch (Exception e) {
			listener.onError(100,"复制内容失败" + e);
		}
	}

	/**
	 * 关闭当前WebView页面
	 */
	@InjectedMethod(jsName = "finish")
	public void finish(String s, WebNativeContext nativeContext, WebCallback callback) {
		// Closes only when the context is an Activity; the callback is not invoked in either case.
		if (nativeContext != null && nativeContext.context != null
				&& nativeContext.context instanceof Activity) {
			((Activity) nativeContext.context).finish();
		}
	}

	/**
	 * 粘贴板
	 */
	@InjectedMethod(jsName = "getClipboard")
	public void getClipboardContent(String s, WebNativeContext nativeContext, WebCallback listener) {
		try {
			ClipboardManager clipboardManager = (ClipboardManager) nativeContext.context.getSystemService(Context.CLIPBOARD_SERVICE);
			JSONObject result = new JSONObject();
			// An empty clipboard makes getText return null, and the resulting exception is
			// reported as error 100 through the catch.
			result.put("data", clipboardManager.getText().toString().trim());
			listener.onSuccess(result.toString());
		} catch (Exception e) {
			listener.onError(100,"获取剪切板内容失败:" + e);
		}
	}
}
