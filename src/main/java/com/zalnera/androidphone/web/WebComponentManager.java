/*
 * Loads a fixed list of web component classes once and indexes each one's URL regex and its
 * JS-callable methods, then routes requests from pages in a WebView to those components. Pages
 * reach native code in two ways. One is the "ppexternal" JavaScript bridge added by bindToWebView,
 * whose callFunc looks a method up by name and reports the outcome through ppsdk._emit. The other
 * is dispatchUrl, which tests a loaded URL against each component's pattern. Both paths answer the
 * SDK's load signal by calling ppsdk._init with the method names, and the two maps are filled only
 * in the private constructor.
 */
package com.zalnera.androidphone.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.web.component.BaseWebComponent;
import com.zalnera.androidphone.web.component.EventComponent;
import com.zalnera.androidphone.web.component.JsExternal;
import com.zalnera.androidphone.web.component.PlayVideoObj;
import com.zalnera.androidphone.web.component.UpgradeComponent;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebComponentManager {
	
	private static WebComponentManager instance = null;
	
	/**
	 * Lazily creates the single manager on first use; the recheck inside the lock keeps a second
	 * thread from running the component-loading constructor again.
	 */
	public static WebComponentManager getInstance() {
		if (instance == null) {
			synchronized (WebComponentManager.class) {
				if (instance == null) {
					instance = new WebComponentManager();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Keys are regular expressions that must match the whole URL, since String.matches is used;
	 * HashMap order is unspecified, so when several patterns match, the order in which components
	 * are tried is not fixed.
	 */
	private Map<String, BaseWebComponent> componentsByPattern = new HashMap<String, BaseWebComponent>();
	/**
	 * A later component registering the same name replaces an earlier one, so for duplicates the
	 * order of componentClassNames decides which method wins.
	 */
	private Map<String, ComponentMethod> methodsByName = new HashMap<String, ComponentMethod>();
	
	private String[] componentClassNames = new String[] {
		"com.zalnera.androidphone.web.component.MultiMediaComponent",
		"com.zalnera.androidphone.web.component.CommunicationComponent",
		"com.zalnera.androidphone.web.component.LocalInfoComponent",
		"com.zalnera.androidphone.web.component.PassportComponent",
		"com.zalnera.androidphone.web.component.ShareComponent",
		"com.zalnera.androidphone.web.component.CommonUtilComponent",
		"com.zalnera.androidphone.web.component.OpenMsgBoard",
		"com.zalnera.androidphone.web.component.UploadPicComponent",
		"com.zalnera.androidphone.web.component.CustomSizeBtnComponent",
		"com.zalnera.androidphone.web.component.PayComponent",
		"com.zalnera.androidphone.web.component.DownloadComponent",
		"com.zalnera.androidphone.web.component.alarm.AlarmComponent",
		"com.zalnera.androidphone.web.component.ShortcutComponent",
		"com.zalnera.androidphone.web.component.ThirdPartyUrlComponent",
		"com.zalnera.androidphone.web.component.EventComponent",
		"com.zalnera.androidphone.web.component.SmallPlayVideoComponent",
		"com.zalnera.androidphone.web.component.WeMediaPgcFollowComponent",
		"com.zalnera.androidphone.web.component.UpgradeComponent",
		"com.zalnera.androidphone.web.component.JumpAppComponent"
	};
	
	private WebComponentManager() {
		// loads all web components
		for (String compName : componentClassNames) {
			try {
				Class<BaseWebComponent> baseClazz = BaseWebComponent.class;
				Class<?> clazz = Class.forName(compName);
				// Only direct subclasses of BaseWebComponent are loaded; a class extending another
				// component is skipped without any log.
				if (baseClazz.equals(clazz.getSuperclass())) {
					// newInstance needs an accessible no-arg constructor; any failure here,
					// including a class not found, is caught below and logged, so a bad entry
					// drops only that component.
					BaseWebComponent baseWebComponent = (BaseWebComponent) clazz.newInstance();
					ComponentInfo info = baseWebComponent.getComponentInfo();
					if (info != null) {
						// initialize regex patterns
						if (!TextUtils.isEmpty(info.getUrlPattern())) {
							componentsByPattern.put(info.getUrlPattern(), baseWebComponent);
						}
						// initialize native method injected by js-sdk
						Set<Entry<String, Method>> injectMethods = info.getInjectMethods().entrySet();
						for (Entry<String, Method> entry : injectMethods) {
							// Entries with an empty name or a null method are skipped rather than
							// registered.
							if (!TextUtils.isEmpty(entry.getKey()) && entry.getValue() != null) {
								ComponentMethod componentMethod = new ComponentMethod();
								componentMethod.component = baseWebComponent;
								componentMethod.method = entry.getValue();
								methodsByName.put(entry.getKey(), componentMethod);
							}
						}
					}
				}
			} catch (Exception e) {
				LogUtils.error("weblog: init commponent " + compName + " fails, msg: " + e.getMessage());
			}
		}
	}
	
	/**
	 * Registers three objects on the WebView: "ppexternal" for SDK calls, plus "player_obj" and
	 * "external"; a null WebView gets nothing.
	 */
	@SuppressLint("JavascriptInterface")
	public void bindToWebView(final Activity activity, final WebView webView, final WebNativeContext nativeContext) {
		if (webView != null) {
			webView.addJavascriptInterface(new Object() {
				
				@JavascriptInterface
				public void callFunc(String eventId, final String funcName, String paramJson) {
					// The bridge is called off the UI thread, so the lookup and invocation are
					// posted to it; calls arriving once the activity is finishing are dropped and
					// the page gets no reply.
					if (!activity.isFinishing()) {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ComponentMethod componentMethod = methodsByName.get(funcName);
								if (componentMethod != null) {
									LogUtils.info("weblog: call native func, funcName: " + funcName);
									componentMethod.invoke(eventId, paramJson, nativeContext, new WebCallback() {
										@Override
										public void onError(int errCode, String msg) {
											// A null msg becomes the text "null" through
											// String.valueOf, and JSONObject.quote keeps the
											// payload valid JSON.
											final String errMessage = "{\"errorCode\": " + errCode + ", \"errorMsg\": " + JSONObject.quote(String.valueOf(msg)) + "}";
											// The JSON is escaped again for a single-quoted JS
											// literal, so a message containing it's becomes it\'s
											// and cannot end the argument early.
											webView.loadUrl("javascript:ppsdk._emit('error', '" + escapeJsString(eventId) +"', '" + escapeJsString(errMessage) + "');");
										}

										@Override
										public void onSuccess(String data) {
											webView.loadUrl("javascript:ppsdk._emit('success', '" + escapeJsString(eventId) +"', '" + escapeJsString(data) + "');");
										}

										@Override
										public void onCancel() {
											webView.loadUrl("javascript:ppsdk._emit('cancel', '" + escapeJsString(eventId) +"');");
										}
									});
								} else {
									// Unknown names still get an error event with errorCode 1, so
									// the page's pending call is answered.
									webView.loadUrl("javascript:ppsdk._emit('error', '" + escapeJsString(eventId) +"', '" + escapeJsString("{\"errorCode\": 1, \"errorMsg\": \"方法不存在\"}") + "');");
								}
							}
						});
					}
				}
						
				@JavascriptInterface
				public void onJsSdkLoaded(String param) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							LogUtils.info("weblog: js sdk loaded, call by func mode");
							// The names are sent as a JSON array, e.g. ["a","b"], which becomes
							// the third argument of ppsdk._init.
							JSONArray jsonArray = new JSONArray(methodsByName.keySet());
							// has loaded the js-sdk, so inject the initialize function
							webView.loadUrl("javascript:ppsdk._init(1, 'aph', '" + jsonArray.toString() + "');");
						}
					});
				}
			}, "ppexternal");
			
			webView.addJavascriptInterface(new PlayVideoObj(activity), "player_obj");
			webView.addJavascriptInterface(new JsExternal(activity, webView), "external");
		}
	}

	public boolean dispatchUrl(WebView webView, WebNativeContext nativeContext, String url, WebCallback callback) {
		Uri uri = Uri.parse(url);
		String host = uri.getHost();
		
		// In URL mode the page signals SDK load by navigating to a URL with this host; the same
		// init call is made and true marks the URL as consumed.
		if ("jssdk_onJsSdkLoaded".equals(host)) {
			LogUtils.info("weblog: js sdk loaded, call by url mode");
			JSONArray jsonArray = new JSONArray(methodsByName.keySet());
			// has loaded the js-sdk, so inject the initialize function
			webView.loadUrl("javascript:ppsdk._init(1, 'aph', '" + jsonArray.toString() + "');");
			return true;
		} else {
			for (Entry<String, BaseWebComponent> entry : componentsByPattern.entrySet()) {
				if (url != null && url.matches(entry.getKey())) {
					LogUtils.info("weblog: url be handle by native: " + url);
					// The context must be an Activity or this cast throws; a finishing activity
					// still returns true so the URL is not loaded.
					Activity activity = (Activity) nativeContext.context;
					if (activity.isFinishing()) {
						return true;
					}
					BaseWebComponent component = entry.getValue();
					// EventComponent also receives the WebView; every other component uses the
					// base handleUrl.
					boolean result = component instanceof EventComponent
						? ((EventComponent) component).handleUrl(webView, nativeContext, url, callback) 
						: component.handleUrl(nativeContext, url, callback);
					// A matching component that returns false lets the loop try other matching
					// patterns; false overall means no component took the URL.
					if (result) {
						return true;
					}
				}
			}
			return false;
		}
	}

	/**
	 * Escapes text for a single-quoted JS literal inside a javascript: URL; U+2028 and U+2029 are
	 * line terminators in older JS, and '%' becomes \x25 so it cannot be read as a percent escape.
	 * A null value becomes "null", and a'b becomes a\'b.
	 */
	private static String escapeJsString(String value) {
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '\\': sb.append("\\\\"); break;
				case '\'': sb.append("\\'"); break;
				case '"': sb.append("\\\""); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '\u2028': sb.append("\\u2028"); break;
				case '\u2029': sb.append("\\u2029"); break;
				case '<': sb.append("\\x3C"); break;
				case '%': sb.append("\\x25"); break;
				default: sb.append(c); break;
			}
		}
		return sb.toString();
	}

	private static class ComponentMethod {
		
		public BaseWebComponent component;
		public Method method;
		
		public boolean invoke(String eventId, String param, WebNativeContext nativeContext, WebCallback callback) {
			if (component != null && method != null) {
				try {
					// UpgradeComponent methods take eventId as an extra first argument; all others
					// take (param, context, callback), and any other signature fails and falls
					// through to the error callback.
					if (component instanceof UpgradeComponent) {
						method.invoke(component, eventId, param, nativeContext, callback);
					} else {
						method.invoke(component, param, nativeContext, callback);
					}
					// True only means the method ran; the component reports success, error or
					// cancel through the callback.
					return true;
				} catch (Exception e) {
					LogUtils.error("weblog: excute native function fails, msg: " + e.getMessage());
				}
			}
			// Reached for null fields or any reflection failure, including an exception thrown
			// inside the component method, which arrives wrapped; the page gets errorCode 100.
			callback.onError(100, "调用本地方法报错");
			return false;
		}
	}
}
