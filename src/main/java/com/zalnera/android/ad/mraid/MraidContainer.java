package com.zalnera.android.ad.mraid;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalnera.CustomWebView;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import java.lang.reflect.Method;

public class MraidContainer extends CustomWebView {
	
	/**
	 * Page commands are acted on only in DEFAULT or EXPANDED; loadAd needs IDLE and collapse needs
	 * EXPANDED.
	 */
	private MraidState state = MraidState.IDLE;
	/**
	 * Set only by the three-argument constructor and cleared by reset; it picks the state after
	 * loading and how close behaves.
	 */
	private boolean useCustomClose = false;
	
	private MraidListener listener;

	/**
	 * Each argument is single-quoted and comma-separated, e.g. callBridge("fireEvent", "a", "b")
	 * loads javascript:mraidbridge.fireEvent('a','b'); and no arguments give fireReadyEvent();.
	 */
	private void callBridge(String functionName, String... params) {
		String func = "javascript:mraidbridge." + functionName + "(";
		int ctr = 0;
		for (String param : params) {
			if (ctr == 0) {
				func += "'" + param + "'";
			} else {
				func += ",'" + param + "'";
			}
			ctr++;
		}
		
		func += ");";
		this.loadUrl(func);
	}
	
	/**
	 * fireChangeEvent("state", "hidden") loads javascript:mraidbridge.fireEvent('change',
	 * {'state': 'hidden'});.
	 */
	private void fireChangeEvent(String propertyName, String value) {
		this.loadUrl("javascript:mraidbridge.fireEvent('change', {'"
				+ propertyName + "': '" + value + "'});");
	}
	
	private WebViewClient webViewClient = new WebViewClient() {
		@Override
		public void onPageFinished(WebView view, String url) {
			// The LOADING check limits this to the first page finish after loadAd; later finishes
			// in the same view are ignored.
			if (state == MraidState.LOADING) {
				if (useCustomClose) {
					state = MraidState.EXPANDED;
				} else {
					state = MraidState.DEFAULT;
				}
				callBridge("fireReadyEvent");
				fireChangeEvent("state", MraidState.DEFAULT.getStateName());
			}
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean handled = false;
			if (url.startsWith("mraid://")) {
				handled = true;
				
				/*
				 * mraid://useCustomClose?shouldUseCustomClose=true
				 * mraid://expand?w=-1&h=-1&url=url&shouldUseCustomClose=true
				 * mraid://open?url=url
				 * mraid://storePicture?url=url
				 * mraid://close
				 */
				
				if (state == MraidState.DEFAULT || state == MraidState.EXPANDED) {
					try {
						
						Uri uri = Uri.parse(url);
						String path = uri.getHost();
						
						if ("expand".equalsIgnoreCase(path)) {
							String w = uri.getQueryParameter("w");
							String h = uri.getQueryParameter("h");
							String adUrl = uri.getQueryParameter("url");
							String shouldUseCustomClose = uri.getQueryParameter("shouldUseCustomClose");
							
							ExpandProperties properties = new ExpandProperties();
							// A missing or empty w or h leaves that dimension at 0.
							if (!TextUtils.isEmpty(w)) {
								properties.setWidth(ParseUtil.parseInt(w));
							}
							if (!TextUtils.isEmpty(h)) {
								properties.setHeight(ParseUtil.parseInt(h));
							}
							if ("true".equalsIgnoreCase(shouldUseCustomClose)) {
								properties.setUseCustomClose(true);
							} else {
								// null -> false
								properties.setUseCustomClose(false);
							}
							
							// Without a listener the state stays unchanged and no change event is
							// sent.
							if (listener != null) {
								listener.onExpand(adUrl, properties);
								state = MraidState.EXPANDED;
								fireChangeEvent("state", MraidState.EXPANDED.getStateName());
							}
						} else if ("open".equalsIgnoreCase(path)) {
							String clickUrl = uri.getQueryParameter("url");
							if (listener != null) {
								listener.onOpen(clickUrl);
							}
						} else if ("resize".equalsIgnoreCase(path)) {
							
						} else if ("storePicture".equalsIgnoreCase(path)) {
							
						} else if ("playVideo".equalsIgnoreCase(path)) {
							
						} else if ("close".equalsIgnoreCase(path)) {
							// With custom close the view is hidden outright; otherwise close steps
							// back one level, EXPANDED to DEFAULT with onCollapse, or DEFAULT to
							// HIDDEN with onHide.
							if (listener != null) {
								if (useCustomClose) {
									hide();
									listener.onCollapse();
								} else {
									if (state == MraidState.EXPANDED) {
										state = MraidState.DEFAULT;
										fireChangeEvent("state", MraidState.DEFAULT.getStateName());
										listener.onCollapse();
									} else if (state == MraidState.DEFAULT) {
										state = MraidState.HIDDEN;
										fireChangeEvent("state", MraidState.HIDDEN.getStateName());
										hide();
										listener.onHide();
									}
								}
							}
						} else if ("useCustomClose".equalsIgnoreCase(path)){
							if (listener != null) {
								// null -> true
								boolean use = false;

								String shouldUseCustomClose = uri
										.getQueryParameter("shouldUseCustomClose");
								if ("true".equalsIgnoreCase(shouldUseCustomClose)) {
									use = true;
								} else if ("false"
										.equalsIgnoreCase(shouldUseCustomClose)) {
									use = false;
								} else {
									use = true;
								}

								listener.onCustomCloseChanged(use);
							}
						}
						
						// Sent for every command host, including unknown ones; an exception jumps
						// to the catch and skips it.
						callBridge("nativeCallComplete");
					} catch (Exception e) {
						LogUtils.error("adlog: invalid url: " + url);
					}
				}
			}
			
			return handled;
		}
	};

	public MraidContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupWebView();
	}
	
	public MraidContainer(Context context) {
		super(context);
		setupWebView();
	}
	
	public MraidContainer(Context context, boolean useCustomClose) {
		this(context);
		this.useCustomClose = useCustomClose;
	}

	private void setupWebView() {
		WebSettings settings = this.getSettings();
		settings.setAppCacheEnabled(false);
		settings.setDatabaseEnabled(false);
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(false);
		// setPluginState is found by reflection on the runtime settings class; if it is missing or
		// fails, the error is logged and setup continues.
		try {
			Class clazz = settings.getClass();
			Method method = clazz.getDeclaredMethod("setPluginState", PluginState.class);
			method.invoke(settings, PluginState.ON);
		} catch (Exception e) {
			LogUtils.error("adlog: get method fails, for security reason", e);
		}
		settings.setUseWideViewPort(true);
		this.setWebViewClient(webViewClient);
		// 拖动事件不交给WebView处理
		this.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes only ACTION_MOVE; taps and other events still reach the
				// WebView.
				return (event.getAction() == MotionEvent.ACTION_MOVE);
			}
		});
	}
	
	/**
	 * Sets HIDDEN and calls the view's public onPause through reflection; a failure is logged, not
	 * thrown.
	 */
	public void hide() {
		this.state = MraidState.HIDDEN;
		try {
			Method method = MraidContainer.class.getMethod("onPause");
			method.invoke(this);
		} catch (Exception e) {
			LogUtils.error("adlog: destroy mraidview fails", e);
		}
	}
	
	/**
	 * fileName is a path to an HTML file whose content, with the first mraid.js tag swapped, is
	 * loaded as the page; a missing file loads an empty string.
	 */
	public boolean loadAd(String baseUrl, String fileName) {
		boolean result = false;
		
		if (this.state == MraidState.IDLE) {
			this.state = MraidState.LOADING;
			fileName = MraidFileUtils.replaceMraidScript(fileName);
			this.loadDataWithBaseURL(baseUrl, fileName, "text/html", "utf-8", null);
			result = true;
		} else {
			LogUtils.error("adlog: can not load mraid for wrong state: " + state.getStateName());
		}

		return result;
	}
	
	/**
	 * Drops the listener and flag and returns to IDLE so loadAd works again; the loaded page is
	 * left as is.
	 */
	public void reset() {
		this.listener = null;
		this.state = MraidState.IDLE;
		this.useCustomClose = false;
	}
	
	/**
	 * Goes from EXPANDED to DEFAULT and tells the page, without calling the listener.
	 */
	public boolean collapse() {
		boolean result = false;
		if (this.state == MraidState.EXPANDED) {
			state = MraidState.DEFAULT;
			fireChangeEvent("state", state.getStateName());
			result = true;
		}
		return result;
	}
	
	public void setOuterListener(MraidListener listener) {
		this.listener = listener;
	}
	
}
