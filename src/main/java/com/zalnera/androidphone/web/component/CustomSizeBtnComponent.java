/*
 * Lets a web page create or delete a share button or a custom button on its host screen.
 * customizeBtn checks the JSON request, builds a params string and hands it to the context when
 * that context implements IButtonCustom, whose StatusListener reports back. It handles no URLs.
 */
package com.zalnera.androidphone.web.component;

import android.text.TextUtils;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.web.InjectedMethod;
import com.zalnera.androidphone.web.WebCallback;
import com.zalnera.androidphone.web.WebNativeContext;

import java.net.URLDecoder;

import org.json.JSONObject;

public class CustomSizeBtnComponent extends BaseWebComponent {

	public static final int BTN_CREATE = 0;
	public static final int BTN_DELETE = 1;
	public static final int TYPE_SHARE_BTN = 1;
	public static final int TYPE_CUSTOM_BTN = 100;

	/**
	 * 修改按钮状态对外接口
	 */
	@InjectedMethod(jsName = "customizeBtn")
	public void customizeBtn(String s, final WebNativeContext context, final WebCallback listener) {
		int behavior, type;
		String param;
		try {
			if (TextUtils.isEmpty(s)) {
				listener.onError(5, "请求参数为空");
				return;
			} else {
				JSONObject json = new JSONObject(s);
				// Missing fields default to -1, which fails the checks below; e.g. {"type":1}
				// passes the type check but is refused for its behavior.
				behavior = json.optInt("behavior", -1);
				type = json.optInt("type", -1);
				if (type != TYPE_SHARE_BTN && type != TYPE_CUSTOM_BTN) {
					listener.onError(5, "不支持的按钮类型：" + type);
					return;
				}
				if (behavior != BTN_CREATE && behavior != BTN_DELETE) {
					listener.onError(5, "不支持的操作行为：" + behavior);
					return;
				}
				if (type == TYPE_SHARE_BTN) {
					param = json.optString("params");
					if (TextUtils.isEmpty(param)) {
						listener.onError(5, "分享按钮，params 字段不能为空");
						return;
					}
					// For share buttons, params is a query string turned into a JSON object; e.g.
					// "title=a%20b&url=x" gives {"title":"a b","url":"x"}.
					param = strToJson(param).toString();
					if (TextUtils.isEmpty(param)) {
						listener.onError(5, "请求参数不合法");
						return;
					}
				} else {
					// Custom buttons pass on the whole request object, re-serialized.
					param = json.toString();
				}
			}

			// The supplied context must implement IButtonCustom; otherwise error 100 is reported.
			if (context.context instanceof IButtonCustom) {
				IButtonCustom buttonCustom = (IButtonCustom) context.context;
				buttonCustom.btnControl(behavior, type, param, new StatusListener() {
					@Override
					public void onSuccess() {
						listener.onSuccess("{}");
					}

					@Override
					public void onFailed() {
						// behavior is assigned exactly once, so it is effectively final and the
						// anonymous listener can read it to name the failed action.
						listener.onError(100, (behavior == BTN_CREATE ? "创建/更新" : "删除") + "按钮失败");
					}

					@Override
					public void onClick() {
					}
				});
			} else {
				listener.onError(100, "PP视频客户端无法处理您的请求");
			}
		} catch (Exception e) {
			listener.onError(100, e.getMessage());
			listener.onError(100, "未知错误");
		}
	}

	/**
	 * Splits on & and then =, keeping only pairs with exactly one = and a non-empty key, so
	 * "a=1&b&c=2=3&=4" yields {"a":"1"}. Values are URL-decoded as UTF-8, and a pair that fails
	 * decoding is logged and skipped. Empty input returns null.
	 */
	private static JSONObject strToJson(String strParams) {
		String[] arr = TextUtils.isEmpty(strParams) ? null : strParams.split("&");
		int len = arr == null ? 0 : arr.length;
		JSONObject json = null;
		if (!TextUtils.isEmpty(strParams)) {
			json = new JSONObject();
		}
		for (int i = 0; i < len; i++) {
			if (TextUtils.isEmpty(arr[i])) {
				continue;
			}
			String[] temp = arr[i].split("=");
			if (temp.length == 2 && !TextUtils.isEmpty(temp[0])) {
				try {
					json.put(temp[0], URLDecoder.decode(temp[1], "UTF-8"));
				} catch (Exception e) {
					LogUtils.error("json str error :" + e, e);
				}
			}
		}
		return json;
	}

	@Override
	public String getUrlPattern() {
		return "";
	}

	@Override
	public boolean handleUrl(WebNativeContext nativeContext, String url, WebCallback callback) {
		return false;
	}

	// 控制按钮显示定制接口
	public interface IButtonCustom {
		/**
		 * params carries the share-button JSON or the full custom request; the listener's
		 * onSuccess or onFailed becomes the page's callback.
		 */
		void btnControl(int actionCode, int buttonType, String params, StatusListener statusListener);
	}


	/**
	 * customizeBtn leaves onClick empty, so clicks are not reported back to the page.
	 */
	public interface StatusListener {
		void onSuccess();

		/**
		 * 失败回调
		 */
		void onFailed();

		/**
		 * 点击回调
		 */
		void onClick();
	}
}

//actionCode 0表示创建并更新按钮 1表示删除按钮
//buttonType 1分享按钮 100用户自定义按钮
