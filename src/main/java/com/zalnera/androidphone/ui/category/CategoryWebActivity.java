/*
 * Hosts a web page for a ChannelType passed in the launching Intent, loading its recTypeInfo
 * either as inline HTML or as a URL, and lets page scripts add, replace and remove title-bar
 * buttons through btnControl. Page-start and page-finish callbacks reset the custom button row,
 * re-attach the share button and clear history once after a flagged reload. Navigations to the
 * account login page are intercepted so the user logs in natively before the page's back target is
 * loaded. onCreate must run to the end before the others, since nearly every method dereferences
 * webView, customBtnLayout or shareView set there.
 */
package com.zalnera.androidphone.ui.category;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.ChannelType;
import com.zalnera.android.data.model.User;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.StaticConfigUtil;
import com.zalnera.android.util.SystemBarUtils;
import com.zalnera.android.util.ThreeDESUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.auth.IAuthUiListener;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.ui.share.ShareParam;
import com.zalnera.androidphone.ui.singtoknown.PickViewActivity;
import com.zalnera.androidphone.utils.UrlPlayerJumpHelper;
import com.zalnera.androidphone.web.CommonWebView;
import com.zalnera.androidphone.web.WebNativeContext;
import com.zalnera.androidphone.web.WebViewToolBar;
import com.zalnera.androidphone.web.component.CustomSizeBtnComponent;

import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * Implements IButtonCustom so web components can drive the native button row in customBtnLayout.
 */
public class CategoryWebActivity extends PickViewActivity implements
		CustomSizeBtnComponent.IButtonCustom {

	private View shareView;

	private View topBackView;
	
	/**
	 * Set from the "virtual" extra; when true, back closes the screen instead of walking back
	 * through web history.
	 */
	private boolean virtualMode = false;

	private ChannelType _type;

	private View progressView;

	private CommonWebView webView;

	private View closeView;

	private LinearLayout customBtnLayout = null;

	/**
	 * Kept in step with onPause and onResume and read by the network receiver.
	 */
	private boolean resumed;

	private boolean topBack = false;

	/**
	 * One-shot flag set by handleIntent and consumed in onPageFinished, so history is cleared only
	 * after the reloaded page has loaded.
	 */
	private boolean clearHistory = false;

	/**
	 * When false, page titles never replace the ChannelType name shown in the title bar.
	 */
	private boolean showHtmlTitle = true;
	
	private WebViewToolBar toolBar;
	
	/**
	 * Holds the "outFromPage" extra; only "usercenter_mission" changes behaviour, by attaching
	 * buttonListener to the tool bar.
	 */
	private String outFromPage = "";
	
	private final CommonWebView.ChromeCallback webChromeCallback = new CommonWebView.ChromeCallback() {

		@Override
		public void onWindowClosed() {
		}

		@Override
		public void onTitleChanged(String title) {
			// Empty titles are ignored so a page without a title keeps the previous text.
			if (!TextUtils.isEmpty(title) && showHtmlTitle) {
				((TextView) findViewById(R.id.title)).setText(title);
			}
		}

	};

	/**
	 * Registered for connectivity changes in onCreate and unregistered in onDestroy.
	 */
	private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (!resumed) {
			}
		}
	};

	/**
	 * Attached only on the URL load paths, so inline HTML loaded with loadData does not pass
	 * through these callbacks.
	 */
	CommonWebView.PageListener webCallback = new CommonWebView.PageListener() {

		@Override
		public void onPageFinished(String url) {
			// Clearing here rather than before loading keeps the new page itself out of the
			// removed history.
			if (clearHistory && webView != null) {
				webView.clearHistory();
				LogUtils.debug("kdoe_webview_clearHistory:" + clearHistory);
				clearHistory = false;

			}
			// onPageStarted empties customBtnLayout, detaching shareView too; this puts it back at
			// the end of the row once the page finishes.
			if(shareView != null){
				if (null == shareView.getParent()) {
					customBtnLayout.addView(shareView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
				}
			}
			if("usercenter_mission".equals(outFromPage)){
			}
		};

		@Override
		public void onPageStarted(String url) {
			// Each new page starts with no custom buttons, so buttons a previous page created
			// never carry over.
			if (customBtnLayout != null) {
				customBtnLayout.removeAllViews();
			}
			setAddress(url);
		}
	};

	/**
	 * A null msg is shown as empty text; hiding uses GONE so the view takes no space.
	 */
	public void showProgress(boolean show, CharSequence msg) {
		if (show) {
			progressView.setVisibility(View.VISIBLE);
			((TextView) progressView.findViewById(R.id.app_progress_text))
					.setText(msg == null ? "" : msg);
		} else {
			progressView.setVisibility(View.GONE);
		}
	}

	/**
	 * btnType 1 is the share button and btnType 100 a custom button; btnAction 0 creates or shows,
	 * 1 removes or hides, and any other pair reaches the final onFailed. Without a listener
	 * nothing is done, because no result could be reported.
	 */
	@Override
	public void btnControl(int btnAction, int btnType, String jsonParam,
			CustomSizeBtnComponent.StatusListener statusListener) {
		if (statusListener == null) {
			LogUtils.error("btnControl StatusListener error");
			return;
		}

		// 分享
		if (btnType == 1) {
			switch (btnAction) {
			case 0:
				// The listener is handed to the web view before validation so it is stored even
				// when jsonParam turns out empty.
				webView.statusListener = statusListener;
				
				if (TextUtils.isEmpty(jsonParam)) {
					LogUtils.error("establishBtn jsonParam error");
					statusListener.onFailed();
					return;
				}
				
				webView.setStatusEnabled(true);
				ShareParam sp = new ShareParam(jsonParam);
				webView.bindShareParam(sp);
				// Share goes to index 0 so it sits before any custom buttons; if already attached
				// it is only made visible.
				if (null == shareView.getParent()) {
					customBtnLayout.addView(shareView, 0);
				}
				

				shareView.setVisibility(View.VISIBLE);
				statusListener.onSuccess();
				return;
			// Hiding keeps shareView in the layout, so a later show only toggles visibility.
			case 1:
				webView.statusListener = statusListener;
				shareView.setVisibility(View.GONE);
				statusListener.onSuccess();
				webView.setStatusEnabled(false);
				return;
			default:
				break;
			}
		}

		// 自定义
		if (btnType == 100) {
			switch (btnAction) {
			case 0:
				createCustomButton(jsonParam, statusListener);
				return;

			case 1:
				try {
					// Removal looks the button up by the "id" tag it was created with; a missing
					// view still reports success, while an empty id or bad JSON reports failure.
					JSONObject obj = new JSONObject(jsonParam);
					String tag = obj.optString("id");
					if (TextUtils.isEmpty(tag)) {
						statusListener.onFailed();
						return;
					}
					View view = customBtnLayout.findViewWithTag(tag);
					if (view != null) {
						customBtnLayout.removeView(view);
					}
					statusListener.onSuccess();
				} catch (Exception e) {
					LogUtils.error("jsmith js delete bt => " + e, e);
					statusListener.onFailed();
				}
				return;
			default:
				break;
			}
		}

		statusListener.onFailed();
	}

	/**
	 * Builds a button from the "pattern" object and places it by tag: a button with the same tag
	 * is replaced in place, otherwise the new one is appended. Any exception, including bad JSON
	 * or a null button, ends in onFailed.
	 */
	private void createCustomButton(String jsonParam,
			CustomSizeBtnComponent.StatusListener statusListener) {
		try {
			JSONObject obj = new JSONObject(jsonParam);
			String tag = obj.optString("id");
			if (TextUtils.isEmpty(tag)) {
				// With no id the tag is numbered by the current child count, e.g. two children
				// give "jssdk-custom-bt-2".
				tag = "jssdk-custom-bt-" + customBtnLayout.getChildCount();
			}
			int nextIndex = customBtnLayout.getChildCount();
			View view = null;
			// After the loop, view is either the tagged match or the last child; with three
			// children and a match at index 1, nextIndex becomes 1 and the old button is swapped
			// for the new one at that index.
			for (int i = 0, len = customBtnLayout.getChildCount(); i < len; i++) {
				view = customBtnLayout.getChildAt(i);
				if (view != null && tag.equals(view.getTag())) {
					nextIndex = i;
					break;
				}
			}
			// When no tag matches, nextIndex equals the child count, so the last child is left
			// alone and the button is appended.
			if (null != view && nextIndex < customBtnLayout.getChildCount()) {
				customBtnLayout.removeView(view);
			}
			JSONObject jsonPattern = obj.optJSONObject("pattern");
			WebCustomButton btn = WebCustomButton.create(this, jsonPattern);
			if (btn == null) {
				throw new NullPointerException("创建按钮为空");
			}
			btn.setTag(tag);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			// marginRight is read in dp and converted to pixels, defaulting to 0.
			params.rightMargin = DisplayUtil.dip2px(this,
					jsonPattern.optInt("marginRight", 0));
			customBtnLayout.addView(btn, nextIndex, params);
			if (statusListener != null) {
				statusListener.onSuccess();
			}
			// Clicking runs clickFunc as a javascript: URL in the page; without clickFunc the
			// button has no click handler.
			final String clickFunc = obj.optString("clickFunc", "");
			if (!TextUtils.isEmpty(clickFunc)) {
				btn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (webView != null) {
							webView.loadUrl("javascript:" + clickFunc);
						}
					}
				});
			}
		} catch (Exception e) {
			LogUtils.error("jsmith js create bt => " + e, e);
			if (statusListener != null) {
				statusListener.onFailed();
			}
		}
	}

	/**
	 * Only acts on URLs that start with the account login page prefix; the "back" parameter is the
	 * page to open once the user is logged in.
	 */
	private void setAddress(String url) {
		if (url.startsWith("http://i.account.example/h5user/login?")) {
			String back = null;
			try {
				// Splitting on '&', ',' and '?' yields each query pair; if several start with
				// "back=", the last one wins, URL-decoded as UTF-8.
				String[] arr = url.split("[&,\\?]");
				for (String str : arr) {
					if (str.startsWith("back=")) {
						back = URLDecoder.decode(str.substring("back=".length()),
								"UTF-8");
					}
				}
			} catch (Exception e) {
				return;
			}
			final String target = back;
			if (TextUtils.isEmpty(back)) {
				return;
			}
			// Only an http or https back target is followed, so other schemes and unparsable
			// targets leave the navigation alone.
			String backScheme = Uri.parse(back).getScheme();
			if (!"http".equalsIgnoreCase(backScheme)
					&& !"https".equalsIgnoreCase(backScheme)) {
				return;
			}
			// When already logged in the login page is skipped and the target loads directly.
			if (AccountPreferences.getLogin(this)) {
				webView.loadUrl(back);
			} else {
				// If the login page is already current, stepping back removes it from history;
				// otherwise the pending navigation to it is stopped. The target loads only when
				// native login completes.
				if (webView.getUrl().startsWith("http://i.account.example/h5user/login?")) {
					webView.goBackIfPossible();
				} else {
					webView.stopLoading();
				}
				PPTVAuth.login(this, new IAuthUiListener() {

					@Override
					public void onComplete(User userData) {
						webView.loadUrl(target);
					}

					@Override
					public void onCancel() {
					}

					@Override
					public void onError(String toastMsg) {
					}
				});
			}

		}
	}

	/**
	 * Finds the share button view and hands it to the web view.
	 */
	@SuppressWarnings("deprecation")
	private void createAvatarFile() {
		shareView = findViewById(R.id.category_web_share);
		webView.setShareView(shareView);
	}

	/**
	 * Registration failures are logged, not thrown, so the page still loads.
	 */
	private void registerNetworkReceiver() {
		try {
			IntentFilter filter = new IntentFilter(
					"android.net.conn.CONNECTIVITY_CHANGE");
			this.registerReceiver(networkReceiver, filter);
		} catch (Exception e) {
			LogUtils.error("error:" + e);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		webView.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Outside virtual mode, back first walks the web history and only leaves the screen when there
	 * is none.
	 */
	@Override
	public void onBackPressed() {
		if(virtualMode){
			finish();
		}else{
			if (!webView.goBackIfPossible()) {
				super.onBackPressed();
			}
		}
	}

	/**
	 * Reads the extras, wires the web view, then loads content; native player setup and the tool
	 * bar listener follow the load call.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_type = (ChannelType) getIntent().getSerializableExtra("_type");
		// Without a ChannelType there is nothing to load, so the screen closes at once.
		if (_type == null) {
			finish();
			return;
		}
		virtualMode = getIntent().getBooleanExtra("virtual",false);
		showHtmlTitle = getIntent().getBooleanExtra(
				"extra_title_show_html_title", true);

		setContentView(R.layout.category_web);
		SystemBarUtils.setAndroidNativeLightStatusBar(getWindow(), true);

		// The "manual" extra hides the title bar, but an explicit "extra_title_bar_show" below
		// overrides it.
		boolean loadMTestUrl = getIntent().getBooleanExtra("manual", false);
		View titleBar = findViewById(R.id.title_bar);
		if (loadMTestUrl) {
			titleBar.setVisibility(View.GONE);
		} else {
			titleBar.setVisibility(View.VISIBLE);
		}

		customBtnLayout = (LinearLayout) findViewById(R.id.category_web_custom_bt_layout);
		((TextView) findViewById(R.id.title)).setText(_type.getName());
		progressView = findViewById(R.id.app_progress_text);
		webView = (CommonWebView) findViewById(R.id.webView);
		
		WebNativeContext context = new WebNativeContext();
		context.context = this;
		context.pageUrl = _type.getName();
		context.pageTitle = _type.recTypeInfo;
		webView.setNativeContext(context);
		webView.setManualShow(loadMTestUrl);
		webView.setWebChromeCallbackListener(webChromeCallback);
		webView.setBackCall(new UrlPlayerJumpHelper.JumpCallback() {
			@Override
			public void onInvalidUrl() {
				LogUtils.error("url to player url illegal");
			}

			@Override
			public void onJumpStart() {
				showProgress(true,
						getString(R.string.barcode_detail_progress));
			}

			@Override
			public void onJumpFinished() {
				showProgress(false, "");
			}
		});

		closeView = findViewById(R.id.category_web_close);
		topBack = getIntent().getBooleanExtra("extra_top_back", false);
		// With topBack the top button goes back through history; otherwise the close view finishes
		// the screen. Only one of the two gets a click listener.
		if (topBack) {
			topBackView = findViewById(R.id.category_web_topback);
			topBackView.setBackgroundResource(R.drawable.webview_go_back);
			topBackView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							onBackPressed();
						}

					});
		} else {
			closeView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}

		if (getIntent().hasExtra("extra_title_bar_show")) {
			titleBar.setVisibility(getIntent().getBooleanExtra(
					"extra_title_bar_show", true) ? View.VISIBLE : View.GONE);
		}
		if (getIntent().hasExtra("extra_tool_bar_show")) {
			webView.setToolBarShow(getIntent().getBooleanExtra("extra_tool_bar_show", true));
		}
		
		createAvatarFile();

		registerNetworkReceiver();

		// recType "html" treats recTypeInfo as the page markup itself; any other value, including
		// null, treats it as a URL.
		if (_type.recType != null && _type.recType.equals("html")) {
			webView.loadData(_type.recTypeInfo, "text/html", "utf-8");
		} else {
			webView.loadUrlWithListener(_type.recTypeInfo, webCallback);
		}
		
		// Native player setup runs only when the launching Intent asks for it.
		boolean useNative = getIntent().getBooleanExtra("extra_native_player", false);
		if(useNative){
			launchImagePicker();
		}
		
		toolBar = (WebViewToolBar) findViewById(R.id.tool_bar);
		outFromPage = getIntent().getStringExtra("outFromPage");
		if("usercenter_mission".equals(outFromPage)){
			toolBar.setWebBtnClickListener(buttonListener);
		}
	}

	/**
	 * Enables native playback only when recTypeInfo is non-empty, native playback is configured
	 * on, and the URL's host is in the web player domain list.
	 */
	private void launchImagePicker()
	{
		boolean isEnable = false;
		
		// 支持 Native 播放 是在 HTML5 播放物料有效的情况下。
		if(!TextUtils.isEmpty(_type.recTypeInfo) && ConfigUtil.useNativePlayer(this.getApplicationContext())){
			String set = StaticConfigUtil.getWebPlayerDomains(this.getApplicationContext());
			if(!TextUtils.isEmpty(set)){
				String currentHost = Uri.parse(_type.recTypeInfo).getHost();
				if(null != currentHost){
					String[] domains = set.split(",");
					for (String domain : domains) {
						if(currentHost.equals(domain)){
							isEnable = true;
							break;
						}
					}
				}
			}
			
			// 支持 Native 播放
			if(isEnable){
				// 如果在配置列表内, 才去获取 JS 执行 Native 播放能力.
				String playerScript = StaticConfigUtil.getWebPlayerJS(this.getApplicationContext());
				try {
					// The configured script is passed through ThreeDESUtil.Decode and queued on
					// the JS injector; on failure it is logged and the other settings below still
					// apply.
					playerScript = ThreeDESUtil.Decode(playerScript, Base64.NO_WRAP);
					webView.getJsInjector().addPendingScript(playerScript);
				} catch (Exception e) {
					LogUtils.error(e.toString());
				}
				
				// Software layer, cache-first loading and loading tracking are set only for hosts
				// that passed the domain check.
				webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
				
				// 默认开启缓存机制
				webView.getWebviewSettings().setCacheMode(android.webkit.WebSettings.LOAD_CACHE_ELSE_NETWORK);
				
				// Native 播放对于 Log 需要的参数
				webView.setLoadingTracked(true);
			}
		}
	}
	
	/**
	 * Exceptions are caught because unregistering a receiver that was never registered throws, as
	 * when onCreate finished early.
	 */
	private void unregisterNetworkReceiver() {
		try {
			if (networkReceiver != null) {
				this.unregisterReceiver(networkReceiver);
			}
		} catch (Exception e) {
			LogUtils.error("unregister error");
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterNetworkReceiver();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		handleIntent(intent);
	}

	/**
	 * Action 1 reloads the ChannelType URL from the new intent, which setIntent made current,
	 * optionally clearing history afterwards; action 0 closes the screen, and a missing action
	 * (-1) does nothing.
	 */
	private void handleIntent(Intent intent) {
		if (intent == null) {
			return;
		}

		int action = intent.getIntExtra("action", -1);
		if (action == 1) {
			// A null type, empty URL or missing web view skips the reload without touching
			// clearHistory.
			ChannelType type = (ChannelType) getIntent().getSerializableExtra(
					"_type");
			String url;
			if (type != null
					&& !TextUtils.isEmpty(url = type.recTypeInfo)
					&& webView != null) {
				clearHistory = intent.getBooleanExtra("clear_history", false);
				webView.loadUrlWithListener(url, webCallback);
			}
		}else if (action == 0) {
			LogUtils.debug("kdoe_webview_finish");
			finish();
		}
	}

	/**
	 * Pausing and resuming the web view follow the activity lifecycle, so page activity stops
	 * while the screen is hidden.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
		webView.pauseWebView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		webView.resumeWebView();
	}
	
	/**
	 * Attached to the tool bar only when outFromPage is "usercenter_mission".
	 */
	private RefreshListener buttonListener = new RefreshListener(){

		@Override
		public void onRefresh() {
		}
    	
    };
    
    public interface RefreshListener{
    	void onRefresh();
    }
    
}
