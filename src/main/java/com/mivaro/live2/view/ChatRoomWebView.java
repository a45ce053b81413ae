/*
 * Shows a web page inside a slide-out panel with a title bar, a loading indicator and an error
 * view. The page address, title and style type come from a params map that is read once at
 * construction. The page is then loaded into a web view created in code. A web client hides the
 * loading indicator, shows the error view on failures, and writes app and login cookies for each
 * page that starts. A refresh button retries the load. The close button slides the panel down,
 * destroys the web view, detaches the panel and notifies a dismiss listener.
 */
package com.mivaro.live2.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.androidphone.sport.R;
import com.mivaro.live.view.NoDataViewLive;
import com.mivaro.sports.modulepublic.manager.UserManager;
import com.mivaro.sports.modulepublic.utils.AppVersionUtils;
import com.mivaro.sports.modulepublic.utils.FastClickUtils;
import com.mivaro.sports.modulepublic.utils.NetworkTypeUtil;
import com.mivaro.sports.modulepublic.web.BaseWebView;
import com.mivaro.sports.modulepublic.widget.LoadingView;
import com.mivaro.statistics.tools.JSWebViewClient;

import java.net.URLEncoder;
import java.util.Map;

/**
 * Panel that hosts the page; it must be built with the params constructor to show content, since
 * the XML constructors leave params null.
 */
public class ChatRoomWebView extends LinearLayout implements View.OnClickListener {

    /**
     * Kept for the network checks and the cookie writes, which skip their work when it is null.
     */
    private Context context;

    private BaseWebView webView;

    private RelativeLayout topBar;

    private TextView titleView;

    private View divider;

    private LinearLayout loadingParent;

    private LoadingView loadingView;

    private ImageView closeButton;

    private NoDataViewLive noDataView;

    private LinearLayout webViewWrapper;

    /**
     * Optional; when unset, the close button still animates the panel out.
     */
    private DismissListener dismissListener;

    /**
     * 加载的url地址
     */
    private String url;
    /**
     * 标题
     */
    private String title;
    /**
     * 活动的标志类型
     */
    private String type;
    /**
     * 页面参数（地址、标题、类型）
     */
    Map<String, String> params;

    public interface DismissListener {
        void onDismiss();
    }

    /**
     * Used when inflated from XML; params is null here, so loadPage shows the load-fail view.
     */
    public ChatRoomWebView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChatRoomWebView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Sets params before init so the first loadPage call can read the address, title and type.
     */
    public ChatRoomWebView(Context context, Map<String, String> params) {
        super(context);
        this.params = params;
        init(context);
    }

    /**
     * Order matters: every view is looked up before setLoadingVisible and loadPage, which
     * dereference those fields.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.chat_room_web, this, true);

        webViewWrapper = (LinearLayout) findViewById(R.id.webview_wraper);
        // Created in code and added to the wrapper so destroyWebView can remove and destroy it
        // independently of the inflated layout.
        webView = new BaseWebView(this.context);

        LinearLayout.LayoutParams webViewWrapperParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webViewWrapper.addView(webView, webViewWrapperParams);

        topBar = (RelativeLayout) findViewById(R.id.top_bar);
        titleView = (TextView) findViewById(R.id.title_web);
        divider = findViewById(R.id.divider_web);
        loadingParent = (LinearLayout) findViewById(R.id.loading_parent);
        loadingView = (LoadingView) findViewById(R.id.loadingView);
        setLoadingVisible(VISIBLE);
        closeButton = (ImageView) findViewById(R.id.close);
        noDataView = (NoDataViewLive) findViewById(R.id.noDataView);
        closeButton.setOnClickListener(this);
        topBar.setOnClickListener(this);
        // Listening on the panel and top bar makes them clickable, so taps are consumed here;
        // onClick ignores their ids and does nothing for them.
        setOnClickListener(this);
        noDataView.getRefrushBtn().setVisibility(View.VISIBLE);
        noDataView.getRefrushBtn().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no connection the tap does nothing and the error view stays visible.
                if (ChatRoomWebView.this.context != null && NetworkTypeUtil.isNetworkConnected(ChatRoomWebView.this.context)) {
                    noDataView.setVisibility(View.GONE);
                    setLoadingVisible(VISIBLE);
                    // A null url means loadPage never reached its loading branch (no network or no
                    // params), so it is retried; otherwise the page already has an address and is
                    // simply reloaded.
                    if (url == null) {
                        loadPage();
                    } else {
                        webView.reload();
                    }
                }
            }
        });

        loadPage();
    }

    /**
     * Picks one of three outcomes: a network error view, a load-fail view when params is missing,
     * or configuring and loading the page.
     */
    private void loadPage() {
        if (!NetworkTypeUtil.isNetworkConnected(context)) {
            noDataView.setNoDataType(NoDataViewLive.NoDataType.TYPE_NET_ERROR);
            noDataView.setVisibility(VISIBLE);
            setLoadingVisible(GONE);
        } else if (params == null) {
            noDataView.setNoDataType(NoDataViewLive.NoDataType.TYPE_LOAD_FAIL);
            noDataView.setVisibility(VISIBLE);
            setLoadingVisible(GONE);
        } else {
            // A missing key yields null; no defaults are applied.
            url = params.get("URL_WEB");
            title = params.get("TITLE_WEB");
            type = params.get("TYPE_TYPE");

            // Type "1" only swaps the close icon; type "2" recolors the bar, whitens the title and
            // hides the divider; any other value keeps the layout's defaults.
            if (TextUtils.equals("1", type)) {
                closeButton.setImageResource(R.drawable.red_close);
            } else if (TextUtils.equals("2", type)) {
                topBar.setBackgroundResource(R.color.color_2D85E6);
                closeButton.setImageResource(R.drawable.close_icon);
                titleView.setTextColor(Color.WHITE);
                divider.setVisibility(GONE);
            }

            titleView.setText(title + "");
            webView.setWebViewClient(new WebClient());

            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int progress) {
                    super.onProgressChanged(view, progress);
                    // Hides the indicator early. For example, progress 85 hides it, while 80 does
                    // not; onPageFinished hides it in any case.
                    if (progress > 80) {
                        setLoadingVisible(GONE);
                    }
                }
            });

            webView.loadUrl(url);
        }
    }

    /**
     * Adds load-state handling and cookie setup on top of the inherited client behaviour.
     */
    class WebClient extends JSWebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Returning true cancels navigation to any address not starting with "http", such as a
            // mailto link, and nothing else is done with it; web addresses load normally.
            if (!url.startsWith("http") && !url.startsWith("https")) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            setLoadingVisible(GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Runs for every page start, including reloads and redirects, so the cookies are
            // rewritten for each address.
            setCommonCookie(url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            setLoadingVisible(GONE);
            // Leaves an error view that is already showing unchanged, so an earlier error type is
            // not overwritten.
            if (noDataView.getVisibility() != VISIBLE) {
                noDataView.setNoDataType(NoDataViewLive.NoDataType.TYPE_LOAD_FAIL);
                noDataView.setVisibility(VISIBLE);
            }
        }


        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // Only failures of the page itself show the error view; failed images, scripts and
            // frames are ignored.
            if (request.isForMainFrame()) {
                noDataView.setNoDataType(NoDataViewLive.NoDataType.TYPE_LOAD_FAIL);
                noDataView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Writes cookies scoped to the given address. Logged-in users get username, token and, if
     * profile data exists, avatar and nickname. Every user gets the app id, platform and version.
     * Values are UTF-8 URL-encoded, except the token.
     */
    private void setCommonCookie(String url) {
        if (context != null) {
            // Needed before CookieSyncManager.getInstance(), which throws if no instance was
            // created.
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            if (UserManager.isLogin()) {
                // An exception skips the remaining cookies in this block, but the sync below still
                // runs.
                try {
                    cookieManager.setCookie(url, "username=" + URLEncoder.encode(UserManager.getUserId(), "utf-8"));
                    cookieManager.setCookie(url, "token=" + UserManager.getUserToken());
                    if (UserManager.hasUserInfo()) {
                        cookieManager.setCookie(url, "avatar=" + URLEncoder.encode(UserManager.getAvatarUrl(), "utf-8"));
                        cookieManager.setCookie(url, "nickname=" + URLEncoder.encode(UserManager.getNickname(), "utf-8"));
                    }
                    cookieManager.setCookie(url, "appid=" + URLEncoder.encode("pptv.aphone.sports", "utf-8"));
                    cookieManager.setCookie(url, "appplt=" + URLEncoder.encode("aph", "utf-8"));
                    cookieManager.setCookie(url, "appver=" + URLEncoder.encode(AppVersionUtils.getVersionName(), "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                CookieSyncManager.getInstance().sync();
            } else {
                try {
                    cookieManager.setCookie(url, "appid=" + URLEncoder.encode("pptv.aphone.sports", "utf-8"));
                    cookieManager.setCookie(url, "appplt=" + URLEncoder.encode("aph", "utf-8"));
                    cookieManager.setCookie(url, "appver=" + URLEncoder.encode(AppVersionUtils.getVersionName(), "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                CookieSyncManager.getInstance().sync();
            }
        }
    }

    /**
     * The container and the indicator are toggled together, so neither is left showing alone.
     */
    private void setLoadingVisible(int visibility) {
        loadingParent.setVisibility(visibility);
        loadingView.setVisibility(visibility);
    }

    /**
     * Slides the panel down by its own height over 200 ms, then tears it down when the animation
     * ends.
     */
    public void animateOut() {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);

        animation.setDuration(200);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                destroyWebView();
                // The parent may already be gone, for example if it was removed during the
                // animation.
                if (getParent() != null) {
                    ((ViewGroup) getParent()).removeView(ChatRoomWebView.this);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        startAnimation(animation);
    }

    /**
     * Detaches the web view before destroying it, then clears the field so repeated calls do
     * nothing.
     */
    public void destroyWebView() {
        if (webView != null) {
            webViewWrapper.removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that come too soon after a previous click are ignored, so close cannot start the
        // animation twice.
        if (!FastClickUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.close:
                    animateOut();
                    // The listener is called right away, while the panel is still attached and
                    // animating out.
                    if (dismissListener != null) {
                        dismissListener.onDismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
