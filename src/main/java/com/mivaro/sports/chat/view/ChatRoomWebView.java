/*
 * Shows a web page inside a slide-out panel with a title bar, a close button, a loading indicator
 * and a "no data" view for failures. The settings come from a params map that must be in place
 * before init, because init ends by calling loadContent. The WebView clients switch between the
 * loading and no-data views as the page progresses, finishes or fails, and set cookies each time a
 * page starts. Identity cookies go only to pages whose host and scheme match the configured url.
 * dismiss slides the panel away and, only after the animation ends, destroys the WebView and
 * detaches the panel.
 */
package com.mivaro.sports.chat.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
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

import com.mivaro.sports.chat.R;
import com.mivaro.sports.comment.util.ClickUtil;
import com.mivaro.sports.comment.util.NetworkTypeUtil;
import com.mivaro.sports.comment.util.UserInfoHelper;
import com.mivaro.sports.modulepublic.manager.UserManager;
import com.mivaro.sports.modulepublic.utils.AppVersionUtils;
import com.mivaro.statistics.tools.JSWebViewClient;

import java.net.URLEncoder;
import java.util.Map;

public class ChatRoomWebView extends LinearLayout implements View.OnClickListener {
    private Context context;
    private BaseWebView webView;
    private ImageView closeBtn;
    private View dividerView;
    private RelativeLayout topBar;
    private TextView titleView;
    private NoDataViewLive noDataView;
    /**
     * url stays null until loadContent reads it from params; the retry button and isContentOrigin
     * both depend on that.
     */
    private String title, url, type;
    private OnDismissListener dismissListener;
    /**
     * Only the map constructor sets this field, so panels inflated from XML always end in the
     * load-fail state.
     */
    Map<String, String> params;
    private LoadingView loadingView;
    private LinearLayout loadingParent;
    private LinearLayout webViewWrapper;

    public ChatRoomWebView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChatRoomWebView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ChatRoomWebView(Context context, Map<String, String> params) {
        super(context);
        // This must come before init, since init finishes by calling loadContent, which reads
        // params.
        this.params = params;
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.new_chat_room_web, this, true);
        webViewWrapper = (LinearLayout) findViewById(R.id.webview_wraper);
        // The WebView is created in code and added to the wrapper at full size, so destroyWebView
        // can remove and destroy it apart from the inflated layout.
        webView = new BaseWebView(this.context);
        LayoutParams params = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webViewWrapper.addView(webView, params);
        topBar = (RelativeLayout) findViewById(R.id.top_bar);
        titleView = (TextView) findViewById(R.id.title_web);
        dividerView = findViewById(R.id.divider_web);
        loadingParent = (LinearLayout) findViewById(R.id.loading_parent);
        loadingView = (LoadingView) findViewById(R.id.loadingView);
        // Loading shows from the start and is hidden when progress passes 80, when the page
        // finishes, or on the error paths.
        setLoadingVisible(View.VISIBLE);
        closeBtn = (ImageView) findViewById(R.id.close);
        noDataView = (NoDataViewLive) findViewById(R.id.noDataView);
        closeBtn.setOnClickListener(this);
        topBar.setOnClickListener(this);
        // Giving the panel and top bar click listeners makes them take touches, so taps don't fall
        // through to views underneath; onClick still acts only on the close button.
        setOnClickListener(this);
        noDataView.getRefrushBtn().setVisibility(VISIBLE);
        noDataView.getRefrushBtn().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry does nothing while offline; if url was never set (params missing or first
                // attempt offline) it runs the full load, otherwise it reloads the current page.
                if (null != context && NetworkTypeUtil.isNetworkConnected(context)) {
                    noDataView.setVisibility(GONE);
                    setLoadingVisible(View.VISIBLE);
                    if (url == null) {
                        loadContent();
                    } else {
                        webView.reload();
                    }
                }
            }
        });
        loadContent();
    }

    private void loadContent() {
        if (NetworkTypeUtil.isNetworkConnected(context)) {
            if (params == null) {
                noDataView.setNoDataType(NoDataViewLive.NoDataType.TYPE_LOAD_FAIL);
                noDataView.setVisibility(VISIBLE);
                setLoadingVisible(View.GONE);
            } else {
                url = params.get("URL_WEB");
                title = params.get("TITLE_WEB");
                type = params.get("TYPE_TYPE");
                // Type "1" only swaps the close icon, type "2" restyles the bar to blue with a
                // white title and no divider, and any other value keeps the layout defaults.
                if (TextUtils.equals("1", type)) {
                    closeBtn.setImageResource(R.drawable.red_close);
                } else if (TextUtils.equals("2", type)) {
                    topBar.setBackgroundResource(R.color.color_2D85E6);
                    closeBtn.setImageResource(R.drawable.close_icon);
                    titleView.setTextColor(Color.WHITE);
                    dividerView.setVisibility(GONE);
                }
                // Appending "" turns a missing title into the text "null" instead of passing null
                // to setText.
                titleView.setText(title + "");
                webView.setWebViewClient(new ChatWebViewClient());
                webView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        super.onProgressChanged(view, newProgress);
                        // The indicator is hidden before loading completes; at progress 81, for
                        // example, it is already gone.
                        if (newProgress > 80) {
                            setLoadingVisible(GONE);
                        }
                    }
                });
                webView.loadUrl(url);
            }
        } else {
            noDataView.setNoDataType(NoDataViewLive.NoDataType.TYPE_NET_ERROR);
            noDataView.setVisibility(VISIBLE);
            setLoadingVisible(GONE);
        }
    }

    /**
     * Keeps http(s) navigation inside the WebView, sets cookies for each started page and maps
     * load errors to the no-data view.
     */
    class ChatWebViewClient extends JSWebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //如果url不是以http或https开头，说明不是普通的超链接url，不应进行处理，拦截这个url
            if (!url.startsWith("http") && !url.startsWith("https")) {
                return true;
            }
            // Returning false lets the WebView itself load http and https links in place.
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Cookies are written on every page start, including redirects and later navigation,
            // so each new page url gets at least the app cookies.
            setCommonCookie(url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            setLoadingVisible(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            setLoadingVisible(View.GONE);
            // The check stops an already shown net-error or load-fail state from being replaced.
            if (noDataView.getVisibility() != View.VISIBLE) {
                noDataView.setNoDataType(NoDataViewLive.NoDataType.TYPE_LOAD_FAIL);
                noDataView.setVisibility(VISIBLE);
            }
        }

        @RequiresApi
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            if (noDataView.getVisibility() != View.VISIBLE) {
                // HTTP errors count only for the main content url; failures of images, scripts or
                // other pages leave the view alone, and unlike onReceivedError this path does not
                // hide the loading indicator.
                if (TextUtils.equals(request.getUrl().toString(), url)) {
                    noDataView.setNoDataType(NoDataViewLive.NoDataType.TYPE_LOAD_FAIL);
                    noDataView.setVisibility(VISIBLE);
                }
            }
        }
    }


    /**
     * Enables cookies, then sets identity cookies plus the app cookies for a logged-in user on a
     * same-origin page, and only the app cookies otherwise. Values are URL-encoded in UTF-8 so
     * spaces or non-ASCII text can't break cookie syntax. An exception while building a value
     * skips the remaining cookies in that block, but sync still runs.
     */
    private void setCommonCookie(String url) {
        if (context != null) {
            // The sync manager must exist before getInstance is called on it in both branches
            // below.
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            if (UserInfoHelper.isLoggedIn() && isContentOrigin(url)) {
                try {
                    cookieManager.setCookie(url, "username=" + URLEncoder.encode(UserInfoHelper.getUserName(), "utf-8"));
                    cookieManager.setCookie(url, "token=" + UserInfoHelper.getUserToken());
                    if (UserInfoHelper.logout()) {
                        cookieManager.setCookie(url, "avatar=" + URLEncoder.encode(UserManager.getAvatarUrl(), "utf-8"));
                        cookieManager.setCookie(url, "nickname=" + URLEncoder.encode(UserInfoHelper.getDisplayName(), "utf-8"));
                    }
                    cookieManager.setCookie(url, "appid=" + URLEncoder.encode("YOUR_APP_ID", "utf-8"));
                    cookieManager.setCookie(url, "appplt=" + URLEncoder.encode("aph", "utf-8"));
                    cookieManager.setCookie(url, "appver=" + URLEncoder.encode(AppVersionUtils.getVersionName(), "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                CookieSyncManager.getInstance().sync();
            } else {
                try {
                    cookieManager.setCookie(url, "appid=" + URLEncoder.encode("YOUR_APP_ID", "utf-8"));
                    cookieManager.setCookie(url, "appplt=" + URLEncoder.encode("aph", "utf-8"));
                    cookieManager.setCookie(url, "appver=" + URLEncoder.encode(AppVersionUtils.getVersionName(), "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                CookieSyncManager.getInstance().sync();
            }
        }
    }

    private boolean isContentOrigin(String pageUrl) {
        if (TextUtils.isEmpty(pageUrl) || TextUtils.isEmpty(url)) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        Uri content = Uri.parse(url);
        return page.getHost() != null && page.getHost().equalsIgnoreCase(content.getHost())
                && page.getScheme() != null && page.getScheme().equalsIgnoreCase(content.getScheme());
    }

    private void setLoadingVisible(int visibility) {
        // The container and the indicator are always switched together, so neither is left showing
        // alone.
        loadingParent.setVisibility(visibility);
        loadingView.setVisibility(visibility);
    }

    public void dismiss() {
        // Slides the panel down by its own height over 200 ms; the page stays visible during the
        // slide because teardown waits for onAnimationEnd.
        TranslateAnimation hidePopAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF,
                0, TranslateAnimation.RELATIVE_TO_SELF, 1);
        hidePopAnim.setDuration(200);
        hidePopAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                destroyWebView();
                // The panel may already have been detached by its owner while the animation ran.
                if (getParent() != null) {
                    ((ViewGroup) getParent()).removeView(ChatRoomWebView.this);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(hidePopAnim);
    }

    public void destroyWebView() {
        if (webView != null) {
            webViewWrapper.removeView(webView);
            webView.destroy();
            // Nulling the field makes repeated calls, for example from both dismiss and an owner,
            // do nothing further.
            webView = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped so dismiss and the listener don't fire twice.
        if (ClickUtil.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.close) {
            dismiss();
            if (dismissListener != null) {
                // The listener is told right away, about 200 ms before the panel is actually
                // removed.
                dismissListener.onDismiss();
            }
        }

    }

    public void setDismissListener(ChatRoomWebView.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
