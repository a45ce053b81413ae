package com.zalnera.videoplayer.Vast;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zalnera.videoplayer.utils.LogUtils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 用于点击广告详情之后显示的BrowserView
 */
public class AdWebView extends FrameLayout {
	private WebView webView;
	private Button closeButton;
    private OnClickAdDetailListener detailListener;
    /**
     * Field initializers run before the constructor body, so this and webViewClient below are
     * already set when init() installs them, despite webViewClient's later position.
     */
    private WebChromeClient webChromeClient = new AdWebChromeClient(this);
    /**
     * Assigned only after init() returns, so nothing in init() may rely on it.
     */
    IAdUiEventListener adUiEventListener = null;

	public static boolean mDownload = false;  // 标识广告点击链接是否为下载链接

	public AdWebView(Context context, AttributeSet attrs, IAdUiEventListener callback) {
		super(context, attrs);
		init();
		adUiEventListener = callback;
	}

	public AdWebView(Context context, IAdUiEventListener callback) {
		super(context);
		init();
		adUiEventListener = callback;
	}

	/**
	 * Builds a RelativeLayout that fills this frame, holding the WebView at full size and the
	 * close button wrapped at top-right, then applies the WebView settings and listeners;
	 * removeAllViews keeps a repeated call from stacking a second tree.
	 */
	private void init() {
		removeAllViews();
		RelativeLayout container = new RelativeLayout(getContext());
		webView = new WebView(getContext());
		container.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		closeButton = new Button(getContext());
		closeButton.setText("关闭");
		closeButton.setBackgroundColor(Color.parseColor("#A0000000"));
		closeButton.setTextColor(Color.WHITE);
		container.addView(closeButton, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		// The cast holds because addView on a RelativeLayout with a width and height creates
		// RelativeLayout.LayoutParams; rules added afterwards take effect on the next layout pass.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) closeButton
				.getLayoutParams();
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		AdWebView.this.addView(container,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		closeButton.setOnClickListener(new AdWebViewClickListener(this));

		WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
		webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
		// Caching is off here and showAdWebView also sends no-cache headers, so pages are not
		// served from the WebView cache.
		webView.getSettings().setAppCacheEnabled(false);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		// 支持使用viewport
		webView.getSettings().setUseWideViewPort(true);

		// 页面自适应
		webView.getSettings().setLoadWithOverviewMode(true);

		// 允许webView加载图片资源
		webView.getSettings().setLoadsImagesAutomatically(true);

		// 设置滚动条的样式
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		// 启用或禁用WebView支持屏幕缩放
		webView.getSettings().setSupportZoom(true);

        // Any Throwable here is logged and swallowed so the remaining setup still runs.
        try {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        } catch(Throwable err){
            LogUtils.error("zhangsan: webView init failed: " + err);
        }

        webView.setDownloadListener(new AdWebViewDownLoadListener());
	}

	/**
	 * When the page starts a download, notifies detailListener if one is set, hides this view with
	 * GONE (it stays attached) and passes the URL to WebDownload.
	 */
	public class AdWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent,
                String contentDisposition, String mimetype, long contentLength) {
            LogUtils.error("zhangsan "+url+","+userAgent+","+contentDisposition+","+mimetype+","+contentLength);
            if (detailListener != null) {
                detailListener.onDismiss(AdWebView.this);
            }
            AdWebView.this.setVisibility(View.GONE);
            new WebDownload(getContext()).startWebDownload(url);
        }
        
    }
	
	private final WebViewClient webViewClient = new AdWebViewClient(this);

    public static interface OnClickAdDetailListener {
        void onShow(AdWebView view);
        void onDismiss(AdWebView view);
    }
	
	/**
	 * Returns quietly for a null or finishing Activity, or when the decor view isn't a ViewGroup.
	 * Otherwise it calls callback.onAdWebViewShow first, so callback must be non-null, then
	 * removes every existing AdWebView from the content view, adds the new one at full size,
	 * slides it in and loads url.
	 */
	private static void showAdWebView(Activity context, String url, IAdUiEventListener callback) {
		
		if (context != null) {
			if (context.isFinishing()) {
				return;
			}
		} else {
			return;
		}
		View decorView = context.getWindow().getDecorView();
		if (decorView != null
				&& decorView instanceof ViewGroup) {
			callback.onAdWebViewShow();
			ViewGroup viewGroup = (ViewGroup) decorView
					.findViewById(android.R.id.content);
			AdWebView adView = new AdWebView(context, callback);
			adView.setTag(AdWebView.class.getName());

            adView.adUiEventListener = callback;

			// i-- after a removal rechecks the same index, which now holds the next child: with
			// [A, W1, W2], W1 is removed at i=1, i drops to 0, and the next pass finds W2 at i=1.
			for (int i = 0; i < viewGroup.getChildCount(); i++) {
				if (viewGroup.getChildAt(i) instanceof AdWebView) {
					viewGroup.removeViewAt(i);
					i--;
				}
			}
			if (viewGroup.getChildAt(0) instanceof AdWebView) {
				viewGroup.removeViewAt(0);
			}
			viewGroup.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);

			// X stays at 0 while Y runs from one parent height below to 0 over 500 ms, so the
			// overlay slides up from the bottom; fillAfter keeps it at the end position.
			Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
					0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, 1.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f);
			anim.setInterpolator(new AccelerateDecelerateInterpolator());
			anim.setDuration(500);
			anim.setFillAfter(true);
			adView.startAnimation(anim);
            // 禁用缓存
			Map<String, String> headers = new HashMap<String, String>(2);
            headers.put("Pragma", "no-cache");
            headers.put("Cache-Control", "no-cache");
			adView.webView.loadUrl(url, headers);
			LogUtils.error("lisi showAdWebView: " + url);
		}
	}

	/**
	 * 关闭前先暂停webView
	 * @param group
	 */
	@SuppressLint("NewApi")
	final  void hideAdWebView(ViewGroup group, boolean suppressCallback) {
		if (group != null) {
			Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 1.0F);
			anim.setAnimationListener(new AdWebViewAnimationListener(this, suppressCallback, group));
			anim.setInterpolator(new AccelerateDecelerateInterpolator());
			anim.setDuration(500L);
			anim.setFillAfter(true);
			this.startAnimation(anim);
			try {
				this.webView.getClass().getMethod("onPause", new Class[0]).invoke(this.webView);
			} catch (Exception e) {
				e.printStackTrace();
				LogUtils.error("webView onPause error");
			}

		}
	}

	/**
	 * 返回值表示是否关闭了AdWebView
	 * @param context
	 * @return
	 */
	public static boolean closeAdWebView(Activity context) {
		boolean ret = false;
		if (context != null) {
			if(context.isFinishing()) {
				return false;
			}
		} else {
			return false;
		}
		View decorView = context.getWindow().getDecorView();
		if (decorView != null && decorView instanceof ViewGroup) {
			LogUtils.error("closeAdWebView");
			ViewGroup viewGroup = (ViewGroup) decorView.findViewById(android.R.id.content);
			for (int i = 0; i < viewGroup.getChildCount(); i++) {
				View child = viewGroup.getChildAt(i);
				if (child instanceof AdWebView) {
					((com.zalnera.videoplayer.Vast.AdWebView) child).hideAdWebView(viewGroup, false);
					viewGroup.removeViewAt(i);
					i--;
					ret = true;
				}
			}
		}

		return ret;
	}

	/**
	 * Same as closeAdWebView, but it passes suppressCallback through and has no null or finishing
	 * check, so context must be non-null.
	 */
	public static boolean closeAdWebView2(Activity context, boolean suppressCallback) {
		boolean ret = false;
		View decorView = context.getWindow().getDecorView();
		if (decorView != null && decorView instanceof ViewGroup) {
			LogUtils.error("closeAdWebView2");
			ViewGroup viewGroup = (ViewGroup) decorView.findViewById(android.R.id.content);
			for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                if (child instanceof AdWebView) {
                    ((AdWebView) child).hideAdWebView(viewGroup, suppressCallback);
                    viewGroup.removeViewAt(i);
                    i--;
                    ret = true;
                }
            }
		}

        return ret;
    }

	public static void handleAdClickLink(Activity context, String url, IAdUiEventListener callback) {
		String rawUrl = url;
		try {
			url = URLDecoder.decode(url, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		LogUtils.error("lisi handleAdClickLink: " + url);

		mDownload = false;
		if (url.contains("http://dl")) {
			mDownload = true;
		}

		if (!toDownloadGame(context, rawUrl, callback)) {
			if (url.startsWith("http://") || url.startsWith("https://")) {
				showAdWebView(context, url, callback);
			} else if (url.startsWith("aphone://")) {
				String params = url.substring(9);
				if (!TextUtils.isEmpty(params)) {
					String[] pms = params.split("/");
					if (pms != null) {
						String act = pms[0];
						if ("openweb".equals(act)) {
							StringBuffer sb = new StringBuffer();
							for (int i = 1; i < pms.length - 1; i++ ) {
								sb.append(pms[i]).append("/");
							}
							String link = sb.append(pms[pms.length - 1]).toString();
							showAdWebView(context, link, callback);
						} else if ("download".equals(act)) {
							StringBuffer sb = new StringBuffer();
							for (int i = 3; i < pms.length - 1; i++ ) {
								sb.append(pms[i]).append("/");
							}
							String link = sb.append(pms[pms.length - 1]).toString();
							showAdWebView(context, link, callback);
						} else if ("game".equals(act)) {
							showAdWebView(context, url, callback);
						}
					}
				}
			} else if(url.startsWith("apad://")){
				
			}
		}
	}

	/**
	 * 处理aphone://dl_game?gDlUrl=...格式的链接，显示其中的下载地址
	 * @param gLink
	 * @return
	 */
	public static boolean toDownloadGame(Activity context, String gLink, IAdUiEventListener callback) {
		boolean isDg = false;
		if (gLink.startsWith("aphone://")) {
			String params = gLink.substring(9);
			if (!TextUtils.isEmpty(params) 
					&& params.startsWith("dl_game")) {
				String[] pms = params.split("\\?");//按下载游戏还是参数分割
				if (pms != null 
						&& pms.length > 0) {
					if (pms[0].equalsIgnoreCase("dl_game")) {
						if (pms.length > 1 
								&& !TextUtils.isEmpty(pms[1])) {
							// Splitting before decoding stops an encoded & inside a value from
							// cutting it; the one-argument decode uses the platform default
							// charset.
							String[] pdty = pms[1].split("&");//按参数分割
							if (pdty == null) {
								return isDg;
							}
							String gDlUrl = null;
							for (int i = 0; i < pdty.length; i++) {
								String tp = URLDecoder.decode(pdty[i]);//解码
								if (!TextUtils.isEmpty(tp)) {
									// Only the first '=' separates the key; the value keeps any
									// later '='.
									String[] t = tp.split("=", 2);
									if (t.length >= 2) {
										// gid, gName, gIcon and gPackageName are matched but
										// unused; only gDlUrl is kept, and a later gDlUrl
										// overwrites an earlier one.
										if ("gid".equalsIgnoreCase(t[0])) {//key=value 中的key
											
										} else if ("gName".equalsIgnoreCase(t[0])) {
											
										} else if ("gIcon".equalsIgnoreCase(t[0])) {
											
										} else if ("gPackageName".equalsIgnoreCase(t[0])) {
											
										} else if ("gDlUrl".equalsIgnoreCase(t[0])) {
											gDlUrl = t[1];
										}
									}
								}
							}
							if (!TextUtils.isEmpty(gDlUrl)) {
								showAdWebView(context, gDlUrl, callback);
							}
						}
					}
					isDg = true;
				}
			}
		}
		return isDg;
	}
}
