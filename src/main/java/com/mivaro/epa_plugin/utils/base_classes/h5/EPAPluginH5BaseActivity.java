package com.mivaro.epa_plugin.utils.base_classes.h5;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.assets.MyBillsActivity;
import com.mivaro.epa_plugin.auth.RealNameAuthActivity;
import com.mivaro.epa_plugin.bankcardmanager.AddShortCutCardActivity;
import com.mivaro.epa_plugin.config.ConfigNetwork;
import com.mivaro.epa_plugin.trust_login.TrustLoginManager;
import com.mivaro.epa_plugin.utils.ActivityUtils;
import com.mivaro.epa_plugin.utils.ContactsReader;
import com.mivaro.epa_plugin.utils.DeviceCipher;
import com.mivaro.epa_plugin.utils.DeviceUtil;
import com.mivaro.epa_plugin.utils.JsonUtil;
import com.mivaro.epa_plugin.utils.Logger2;
import com.mivaro.epa_plugin.utils.ToastHelper;
import com.mivaro.epa_plugin.utils.UrlUtils;
import com.mivaro.epa_plugin.utils.WebViewCookieSync;
import com.mivaro.epa_plugin.utils.custom_view.AppStatsHelper;
import com.mivaro.epa_plugin.utils.custom_view.DialogItem;
import com.mivaro.epa_plugin.utils.custom_view.H5TitleBar;
import com.mivaro.epa_plugin.utils.custom_view.PopupMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5基础界面。处理JS桥调用（prompt）、右按钮、标题、登录跳转、错误页重试等通用功能，
 * 具体页面相关的部分由子类通过抽象方法实现。
 */
public abstract class EPAPluginH5BaseActivity extends EPAPluginBaseActivity {

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1: {
				// 显示JS webview中定义的右按钮
				setupRightButton();
				break;
			}
			case 2: {
				refreshRightButtons();
				break;
			}
			case 3: {
				titleBar.setTitleText(title);
				break;
			}
			case 4: {
				Map<String, String> deviceInfo = new HashMap<String, String>();
				deviceInfo.put("vendor", DeviceUtil.getBrand());
				deviceInfo.put("imei",
						DeviceUtil.getUniqueDeviceId(hostActivity));
				deviceInfo.put("model", DeviceUtil.getModel());
				deviceInfo.put("uuid",
						DeviceCipher.getSharedInstance().buildDeviceId(hostActivity));

				JSONObject jsonObject = new JSONObject(deviceInfo);
				String info = jsonObject.toString();
				webView.loadUrl("javascript:receiveDeviceInfo(" + info + ")");
				break;
			}
			case 5: {
				webView.setVisibility(View.GONE);
				errorView.setVisibility(View.VISIBLE);
				break;
			}
			}
		}
	};
	protected static final String TAG = EPAPluginH5BaseActivity.class.getSimpleName();

	protected WebView webView;

	protected View errorView;

	/** 标题栏 */
	protected H5TitleBar titleBar;

	/** 加载失败的URL，重试时重新加载 */
	private String url;

	/** Js脚本定义右按钮 */
	private String rightButtonText, rightButtonParams, rightButtonCallback, rightButtonCallLocal;

	/** 页面标题 */
	private String title;

	protected List<RightButtonItem> rightButtonItems = new ArrayList<RightButtonItem>();

	/**
	 * 将网页的alert事件封装为对话框
	 * 
	 * @param message
	 * @param result
	 */
	private void showJsAlert(String message, final JsResult result) {
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(
				hostActivity);
		localBuilder.setTitle("提示");
		localBuilder.setMessage(message);
		localBuilder.setPositiveButton(android.R.string.ok,
				new AlertDialog.OnClickListener() {
					public void onClick(DialogInterface paramAnonymousDialogInterface,
							int paramAnonymousInt) {
						result.confirm();
					}
				});
		localBuilder.setCancelable(false);
		localBuilder.create();
		localBuilder.show();
	}

	private void handleJsPrompt(String message, JsPromptResult result) {
		Logger2.logDebug("paseJsJson =  " + message);
		try {
			JSONObject methodInfo = new JSONObject(message);
			String methodName = methodInfo.getString("methodName");
			if ("YFBGetBankCardIDFromBWC".equals(methodName)) {
				String cardId = methodInfo.getString("jsonValue");
				finishWithCardId(cardId);
				result.confirm();
			} else if ("syncCookie".equals(methodName)) {
				WebViewCookieSync.syncCookies(hostActivity, getCookieUrl());
				result.confirm();
			} else if ("getIMEI".equals(methodName)) {
				// return IMEI
				TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
				String imei = telephonyManager.getDeviceId();
				result.confirm(imei);
			} else if ("getDeviceInfo".equals(methodName)) {
				handler.sendEmptyMessage(4);
				result.confirm();
			} else if ("getIMEIByEncrypt".equals(methodName)) {
				String imeiFull = DeviceCipher.getInstance().buildSignedPayload(hostActivity);
				result.confirm(imeiFull);
			} else if ("getFullDeviceInfo".equals(methodName)) {
				String deviceInfoJsonValue = methodInfo.optString("jsonValue");
				String deviceCallback = "";
				if (!TextUtils.isEmpty(deviceInfoJsonValue)) {
					JSONObject jsonObject1 = new JSONObject(deviceInfoJsonValue);
					deviceCallback = jsonObject1.optString("callback");
				}
				String callBack1 = TextUtils.isEmpty(deviceCallback) ? "deviceInfoHandler" : deviceCallback;

				String clientIp = DeviceUtil.getLocalIpAddress();
				String deviceId = DeviceUtil.getDeviceIdOrAndroidId(hostActivity);
				String root = AppStatsHelper.isRooted();
				String imsi = AppStatsHelper.getImsi();
				String mobNum = AppStatsHelper.getPhoneNumber();
				String cloudId = DeviceUtil.getUniqueDeviceId(hostActivity);
				String ssid = AppStatsHelper.getWifiSsid();
				String wmac = DeviceUtil.getWifiBssid();
				String devAlias = DeviceUtil.getSafeModel();
				String conType = AppStatsHelper.getNetType();
				String provice = AppStatsHelper.getProvince();
				String city = AppStatsHelper.getCity();

				Map<String, String> params = new HashMap<String, String>();
				params.put("terminal", "13");
				params.put("clientIp", TextUtils.isEmpty(clientIp) ? "" : clientIp);
				params.put("deviceId", TextUtils.isEmpty(deviceId) ? "" : deviceId);
				params.put("isRoot", root);
				params.put("imsi", imsi);
				params.put("mobNum", mobNum);
				params.put("wmac", wmac);
				params.put("ssid", ssid);
				params.put("devAlias", devAlias);
				params.put("conType", TextUtils.isEmpty(conType) ? "" : conType);
				params.put("province", provice);
				params.put("city", city);

				JSONObject deviceInfo = new JSONObject(params);
				String info = deviceInfo.toString();
				webView.loadUrl("javascript:" + callBack1 + "(" + JSONObject.quote(info) + ")");
				result.confirm();
			} else if ("getOS".equals(methodName)) {
				result.confirm("Android");
			}
			else if ("updateTitle".equals(methodName)) {
				String title = methodInfo.getString("jsonValue");
				updateTitle(title);
				result.confirm();
			} else if ("showRightButtonMenu".equals(methodName)) {
				String menuJsonValue = methodInfo.getString("jsonValue");
				setRightButtonMenu(menuJsonValue);
				result.confirm();
			} else if ("showRightButtons".equals(methodName)) {
				String buttonJsonValue = methodInfo.getString("jsonValue");
				setRightButtons(buttonJsonValue);
				result.confirm();
			} else if ("showRightButtonsOfCrowdfunding".equals(methodName)) {
				parseRightButtons(methodInfo.getString("jsonValue"));
				handler.sendEmptyMessage(2);
				result.confirm();
			} else if ("jumpLoginOfBill".equals(methodName)) {
				String url = methodInfo.getString("jsonValue");
				jumpLoginForBill(url);
				result.confirm();
			}
			else if ("closeWebView".equals(methodName)) {
				result.confirm();
				finish();
			} else if ("toHomeActivity".equals(methodName)) {
				result.confirm();
				finish();
				// 打电话
			} else if ("callPhoneNumber".equals(methodName)) {
				String phoneNumer = "tel:" + methodInfo.getString("jsonValue");
				Uri uri = Uri.parse(phoneNumer);
				Intent it = new Intent();
				it.setAction(Intent.ACTION_DIAL);
				it.setData(uri);
				startActivity(it);
				result.confirm();
			} else if ("getNetworkType".equals(methodName)) {
				result.confirm(DeviceUtil.getActiveNetworkType(hostActivity));
			}
			else if ("openUnit".equals(methodName)) {
				String jsonValue = methodInfo.getString("jsonValue");
				openUnit(jsonValue);
				result.confirm();
				// 获取通讯录
			} else if ("getMobileContact".equals(methodName)) {
				String contact = ContactsReader.getContactsJson(hostActivity);
				result.confirm(contact);
			} else if ("callSystemSms".equals(methodName)) {
				ToastHelper.showAppToast("系统繁忙，请稍后再试！");
				result.confirm();
			} else if ("getCameraPermission".equals(methodName)) {
				try {
					Camera mCamera = Camera.open();
					if (mCamera == null) {
						webView.loadUrl("javascript:cameraPession('false')");
					} else {
						webView.loadUrl("javascript:cameraPession('true')");
						mCamera.release();
					}
				} catch (Exception e) {
					webView.loadUrl("javascript:cameraPession('false')");
				}
				result.confirm();
			} else if ("callRealName".equals(methodName)) {
				String jsonValue = methodInfo.optString("jsonValue");
				startRealNameAuth(jsonValue, 116);
				result.confirm();
			} else if ("showOrHiddenNavigationBar".equals(methodName)) {
				setTitleBarVisible(methodInfo.optBoolean("jsonValue"));
				result.confirm();
			} else if ("getRiskToken".equals(methodName)) {
				String jsonValue = methodInfo.optString("jsonValue");
				String riskJson = ContactsReader.buildCallbackJs(jsonValue);
				result.confirm();
				webView.loadUrl(riskJson);
			} else if ("setH5PageInfo".equals(methodName)) {

				JSONObject jsonObject = methodInfo.optJSONObject("jsonValue");
				String pageTitle = jsonObject.getString("pageTitle");
				splitPageTitle(pageTitle);
				
				result.confirm();
			}
			else {
				result.confirm();
			}
		} catch (Exception e) {
			Logger2.logException(e);
			result.confirm();
		}
	}

	private void splitPageTitle(String pageTitle) {
		String[] titleSplit = pageTitle.split("-");
		for (int i = 0; i < titleSplit.length; i++) {
			String title = titleSplit[i];
			if (TextUtils.isEmpty(title)) {
				continue;
			}
		}
				
	}

	/**
	 * 登录后同步Cookie并加载该URL，登录失败则关闭当前页面
	 * 
	 * @param url
	 *            跳登录URL
	 */
	public void jumpLoginForBill(final String url) {
		TrustLoginManager.loggedIn = false;
		addLoginCallback(new TrustLoginManager.LoginResultListener() {
			@Override
			public void onLoginResult(boolean isLoginSuccessful) {
				if (!ActivityUtils.isActivityFinished(hostActivity)) {
					if (isLoginSuccessful) {
						WebViewCookieSync.syncCookies(hostActivity, url);
						webView.loadUrl(url);
					} else {
						hostActivity.finish();
					}
				}
			}
		});
		checkLogin();
	}

	/**
	 * 显示右按钮：只有一项时显示按钮，多项时显示弹出菜单
	 * 
	 */
	protected void refreshRightButtons() {
		if (rightButtonItems.size() == 1) { // 数量为1显示一个右button
			// 显示一个右按钮
			final RightButtonItem item = rightButtonItems.get(0);
			titleBar.setRightButtonVisibility(View.VISIBLE);
			titleBar.setRightButtonText(item.title);
			titleBar.setRightImageViewVisibility(View.GONE);
			titleBar.setRightButtonOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					webView.loadUrl("javascript:" + item.callBack + "()");
				}
			});
		} else {
			// 显示pop菜单
			Logger2.logDebug("rightButtonItems " + rightButtonItems.size());
			titleBar.setRightImageViewVisibility(View.VISIBLE);
			titleBar.setRightButtonVisibility(View.GONE);
			final PopupMenu popupMenu = new PopupMenu(hostActivity);
			for (int index = 0; index < rightButtonItems.size(); index++) {
				RightButtonItem item = rightButtonItems.get(index);
				popupMenu.addItem(index, item.title).setDescription(item.params);
			}

			popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
				@Override
				public void onMenuItemClick(DialogItem item) {
					int status = item.getStatus();
					RightButtonItem rightButtonItem = rightButtonItems.get(status);
					Logger2.logDebug("DevLog", "jsCallback-> " + "javascript:" + rightButtonItem.callBack);
					webView.loadUrl("javascript:" + rightButtonItem.callBack + "()");

				}
			});
			titleBar.setRightImageViewOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupMenu.show(v);
				}
			});

		}
	}

	/**
	 * 非gateway的URL返回true；gateway的URL要求已登录，且未标记登录或当前用户已变化时返回true
	 * 
	 * @return
	 */
	private boolean shouldInterceptGateway(String url) {
		boolean isGateway = url.contains("gateway=true");
		return !isGateway || !TextUtils.isEmpty(AppStatsHelper.getAccountInfo())
				&& (!TrustLoginManager.loggedIn || !AppStatsHelper.getAccountInfo()
							.equals(TrustLoginManager.currentUserId));
	}

	/**
	 * 解析右按钮列表（标题、回调、参数）
	 */
	private void parseRightButtons(String simpleJson) {
		try {
			rightButtonItems.clear();
			Logger2.logDebug("DevLog", simpleJson);
			JSONArray array = new JSONArray(simpleJson);
			for (int i = 0; i < array.length(); i++) {
				JSONObject simpleObject = array.getJSONObject(i);
				RightButtonItem item = new RightButtonItem();
				item.title = simpleObject.getString("title");
				item.callBack = simpleObject.getString("callBack");
				item.params = simpleObject.getString("params");
				rightButtonItems.add(item);
			}
			Logger2.logDebug("rightButtonItems "
					+ rightButtonItems.size());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void findWebView() {
		webView = (WebView) findViewById(R.id.wv_epa_h5_base);
	}

	private void setupRightButton() {
		titleBar.setRightButtonVisibility(View.VISIBLE);
		titleBar.setRightButtonText(rightButtonText);
		titleBar.setRightButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(rightButtonCallLocal)) {
					webView.loadUrl("javascript:" + rightButtonCallback
							+ "(" + rightButtonParams + ")");
				} else if ("callLocalBill".equals(rightButtonCallLocal)) {
					// 跳转本地账单界面
					openMyBills();
				}
			}
		});
	}

	private void openUnit(String jsonValue) {
		try {
			JSONObject jsonObject = new JSONObject(jsonValue);
			String unitName = jsonObject.getString("unitName");
			String data = jsonObject.getString("data");
			Bundle bundle = parseBundle(data);

			String otherUnitName = "BindCard";
			if (otherUnitName.equals(unitName)) {
				Intent intent = new Intent(hostActivity, AddShortCutCardActivity.class);
				intent.putExtras(bundle);
				launchForResult(intent, 113);
				finish();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 将json格式的启动参数解析为Bundle对象
	 * 
	 * @param extras
	 * @return
	 */
	private Bundle parseBundle(String extras) {
		Bundle args = null;
		if (!TextUtils.isEmpty(extras)) {
			try {
				Map<String, Object> map = JSON.parseObject(extras, Map.class);
				args = new Bundle();
				for (String key : map.keySet()) {
					Object object = map.get(key);
					if (object instanceof Integer) {
						args.putInt(key, (Integer) object);
					} else if (object instanceof String) {
						args.putString(key, String.valueOf(object));
					} else if (object instanceof Boolean) {
						args.putBoolean(key, (Boolean) object);
					}
				}
			} catch (Exception e) {
			}
		}
		return args;
	}

	void setTitleBarVisible(Boolean visible) {
		if (visible) {
			titleBar.setVisibility(View.VISIBLE);
		} else {
			titleBar.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 由子类处理的URL跳转
	 * @param view
	 * @param url
	 * @return
	 */
	protected abstract boolean shouldOverrideUrl(WebView view, String url);
	
	protected abstract void loadPageData();
	
	/**
	 * 同步Cookie的URL
	 * @return
	 */
	protected abstract String getCookieUrl();
	
	/**
	 * 页面已加载,在onPageFinished时调用
	 */
	protected void onPageLoaded() {};
	/**
	 * 页面开始加载
	 * @param view
	 * @param url
	 */
	protected void onWebPageStarted(WebView view, String url) {};
	
	private class H5WebViewClient extends WebViewClient {

		/** 处理URL跳转 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, final String url) {
			Logger2.logDebug("WebViewUrl", url);
			boolean ret = false;
			if (url == null) {
				ret = false;
			} else if (url.contains(ConfigNetwork.getInstance()
					.getPassportLoginPageUrl()) && shouldInterceptGateway(url)) {
				TrustLoginManager.loggedIn = false;
				requestLoginCallback(new TrustLoginManager.LoginResultListener() {
					@Override
					public void onLoginResult(boolean isLoginSuccessful) {
						if (ActivityUtils.isActivityFinished(hostActivity)) {
							return;
						}
						if (isLoginSuccessful) {
							String finalUrl = UrlUtils.extractTargetUrl(url);
							WebViewCookieSync.syncCookies(hostActivity, finalUrl);
							webView.loadUrl(finalUrl);
						}
					}
				});
				ret = true;
			} else if (!url.startsWith("http") && !url.startsWith("https")) {

				Uri uri = Uri.parse(url);
				Intent it = new Intent();
				it.setData(uri);
				try {
					hostActivity.startActivity(it);
				} catch (Exception e) {
					Logger2.logDebug(e.getMessage());
				}
				ret = true;
			} else if (url.endsWith(".apk")) {
				Uri uri = Uri.parse(url);
				Intent it = new Intent();
				it.setAction(Intent.ACTION_VIEW);
				it.setData(uri);
				hostActivity.startActivity(it);
				return false;
			} else {
				ret = shouldOverrideUrl(view, url);
			}
			return ret;
		}

		public void onPageFinished(WebView view, String url) {
			if (webView.canGoBack()) {
				titleBar.setCloseVisibility(View.VISIBLE);
			} else {
				titleBar.setCloseVisibility(View.GONE);
			}

			titleBar.setTitleText(view.getTitle());
			onPageLoaded();
			super.onPageFinished(view, url);
			
		}

		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			onWebPageStarted(view, url);
			titleBar.setRightButtonVisibility(View.GONE);
			titleBar.setRightImageViewVisibility(View.GONE);
			super.onPageStarted(view, url, favicon);
		}

		public void onReceivedError(WebView view, final int errorCode,
				final String description, final String failingUrl) {
			try {
				url = failingUrl;
				webView.stopLoading();
				handler.sendEmptyMessage(5);
				titleBar.setTitleText("加载失败");
			} catch (Exception e) {
				Logger2.logDebugException(e);
			}
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			if (ConfigNetwork.netType.equals(ConfigNetwork.NetType.PRD)) {
				handler.cancel();// Android默认的处理方式
				ToastHelper.showAppToast("证书异常");
			} else {
				handler.proceed();
			}
		}
	}

	private class H5ChromeClient extends WebChromeClient {

		/**
		 * 页面加载进度监控
		 */
		public void onProgressChanged(WebView view, int newProgress) {
			titleBar.setProgress(newProgress);
			super.onProgressChanged(view, newProgress);
		}

		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
		}

		Bitmap defaultPoster;

		@SuppressLint("NewApi")
		public Bitmap getDefaultVideoPoster() {
			if (defaultPoster == null) { // if there is no poster, provide one
				defaultPoster = BitmapFactory.decodeResource(
						getResources(), R.drawable.appicon);
				return defaultPoster;
			} else {
				return super.getDefaultVideoPoster();
			}
		}

		/**
		 * 将JS的alert显示为对话框
		 */
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				final JsResult result) {
			showJsAlert(message, result);
			return true;
		}

		/**
		 * 处理通过prompt发起的JS桥调用，只应答本界面所打开URL的主机上的页面
		 */
		@Override
		public boolean onJsPrompt(WebView view, String url, String message,
				String defaultValue, JsPromptResult result) {
			if (isOpenedHost(url)) {
				handleJsPrompt(message, result);
			} else {
				result.cancel();
			}
			return true;
		}

		/** 页面与本界面所打开的URL(getCookieUrl)是否同一主机 */
		private boolean isOpenedHost(String pageUrl) {
			String openedUrl = getCookieUrl();
			String host = TextUtils.isEmpty(openedUrl) ? null : Uri.parse(openedUrl).getHost();
			return host != null && host.equalsIgnoreCase(Uri.parse(pageUrl).getHost());
		}
	}

	@Override
	public void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		if (arg0 == 116) {
			if (arg1 == RESULT_OK) {
				webView.loadUrl("javascript:authCheck('true')");
			} else {
				webView.loadUrl("javascript:authCheck('false')");
			}
		}
	}

	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			Logger2.logDebug("DevLog", "canGoBack");
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	public void startRealNameAuth(String json, int requestCode) {
		String activeSource = null;
		String authSourceNo = null;
		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				activeSource = JsonUtil.getJsonString(jsonObject,
						"activeSource");
				authSourceNo = JsonUtil.getJsonString(jsonObject,
						"authSourceNo");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Intent intent = new Intent(hostActivity, RealNameAuthActivity.class);
		if (!TextUtils.isEmpty(activeSource)) {
			intent.putExtra("tunnelData", activeSource);
		} else {
			intent.putExtra("tunnelData", "1");
		}
		if (!TextUtils.isEmpty(authSourceNo)) {
			intent.putExtra("ValidSource", authSourceNo);
		} else {
			intent.putExtra("ValidSource", "1");
		}

		launchForResult(intent, requestCode);
	}
	
	public void finishWithCardId(String cardId) {
		Intent intent = new Intent();
		intent.putExtra("cardId", cardId);
		hostActivity.setResult(RESULT_OK, intent);
		hostActivity.finish();
	}

	@Override
	public void onCreate(Bundle instance) {
		super.onCreate(instance);
		setContentView(R.layout.epaplugin_activity_epa_h5_base_layout);
		initTitleBar();
		errorView = findViewById(R.id.error);
		View retryBtn = errorView.findViewById(R.id.retry);
		retryBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				webView.loadUrl(url);
				webView.setVisibility(View.VISIBLE);
				errorView.setVisibility(View.GONE);
			}
		});
		findWebView();
		initWebView();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	protected void initTitleBar() {
		titleBar = (H5TitleBar) findViewById(R.id.tb_epa_h5_base);
		titleBar.setBackOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (webView.canGoBack()) {
					Logger2.logDebug("DevLog", "canGoBack");
					webView.goBack();
				} else {
					finish();
				}
			}
		});
		titleBar.setCloseOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	protected void initWebView() {
		if (Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT < 17) {
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
		}
		WebSettings webSettings = webView.getSettings();
		if (webSettings != null) {
			webSettings.setJavaScriptEnabled(true);
			webSettings.setSavePassword(false);
			webSettings.setAllowFileAccess(true);
			webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
			webSettings.setLoadWithOverviewMode(true);
			webSettings.setUseWideViewPort(true); // 网页自适应手机屏幕大小
			webSettings.setBuiltInZoomControls(true);
			webSettings.setSupportZoom(true);
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			String version = DeviceUtil.getAppVersion(getApplicationContext());
			webSettings.setUserAgentString(webSettings.getUserAgentString().concat(
					"; EBuy-SNYifubao" + "/" + version));
			webSettings.setUserAgentString(webSettings.getUserAgentString().concat(
					"; SNYifubaoPlugin/2.8.3"));
			// 开启 DOM storage API 功能
			webSettings.setDomStorageEnabled(true);
			// 开启 Application Caches 功能
			webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
			// appCachePath 是绝对路径
			String appCachePath = hostActivity.getApplicationContext()
					.getCacheDir().getAbsolutePath();
			webSettings.setAppCachePath(appCachePath);
			webSettings.setAppCacheEnabled(true);
			webSettings.setAllowFileAccess(true);
			// Get the Application Caches from the cache
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
			disableFileUrlAccess(webSettings);
		}

		webView.setHorizontalFadingEdgeEnabled(true);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.requestFocus();
		webView.setWebViewClient(new H5WebViewClient());
		webView.setWebChromeClient(new H5ChromeClient());
		loadPageData();
	}

	/** 禁止 file URL 访问其他文件或跨域内容 */
	@TargetApi(16)
	private void disableFileUrlAccess(WebSettings webSettings) {
		webSettings.setAllowFileAccessFromFileURLs(false);
		webSettings.setAllowUniversalAccessFromFileURLs(false);
	}

	public class RightButtonItem {
		public String title;
		public String callBack;
		public String params;
	}
	
	// ---------------------------------供JS调用的方法------------------------------

	public void setRightButtonMenu(String simpleJson) {
		parseRightButtons(simpleJson);
		handler.sendEmptyMessage(2);
	}

	public void updateTitle(String title1) {
		title = title1;
		handler.sendEmptyMessage(3);
	}

	public void setRightButtons(String jsonStr) {
		try {
			rightButtonCallback = "";
			rightButtonCallLocal = "";
			JSONObject json = new JSONObject(jsonStr);
			rightButtonText = getFirstJsonString(json, "titles");
			rightButtonParams = getFirstJsonString(json, "params");
			rightButtonCallback = getFirstJsonString(json, "callBacks");
			rightButtonCallLocal = getFirstJsonString(json, "callLocal");
			if (!TextUtils.isEmpty(rightButtonText)) {
				handler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
		}
	}
	
	private String getFirstJsonString(JSONObject json, String arrayKey) {
		if (json.has(arrayKey)) {
			try {
				JSONArray array = json.getJSONArray(arrayKey);
				int len = array.length();
				return len > 0 ? (String) array.get(0) : "";
			} catch (JSONException e) {
				// 忽略,返回空串
			}
		}
		return "";
	}
	
	/**
	 * 打开我的账单页面
	 */
	public void openMyBills() {
		Intent intent = new Intent(hostActivity, MyBillsActivity.class);
		launch(intent);
	}

}
