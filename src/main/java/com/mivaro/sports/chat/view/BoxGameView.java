/*
 * A panel that shows a web game page in a BaseWebView three quarters of the screen width tall,
 * with a close button and a no-data view for offline or failed loads. Building it with a URL
 * appends the user's name, token and nickname, inflates the layout, adds the web view and starts
 * loading. Its own web client replaces the base one: errors show the no-data view and non-HTTP
 * links are blocked. Closing slides the panel down, destroys the web view and removes the panel
 * from its parent.
 */
package com.mivaro.sports.chat.view;

import android.content.Context;
import android.net.http.SslError;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mivaro.sports.chat.R;
import com.mivaro.sports.comment.util.ClickUtil;
import com.mivaro.sports.comment.util.DisplayUtil2;
import com.mivaro.sports.comment.util.NetworkTypeUtil;
import com.mivaro.sports.comment.util.UserInfoHelper;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.statistics.tools.JSWebViewClient;

import java.net.URLEncoder;

/**
 * 视频盒子游戏页面
 */

public class BoxGameView extends LinearLayout implements View.OnClickListener {
    private Context context;
    /**
     * Holds the full page URL after user params are appended, and the HTTP error check compares
     * against it.
     */
    private String url;

    private RelativeLayout webViewParent;
    private NoDataViewLive noDataView;
    private BaseWebView webView;
    private ImageView closeButton;

    private String statsTag;

    /**
     * The layout constructors pass a null URL, so only the three-argument constructor or setUrl
     * supplies a page.
     */
    public BoxGameView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, null);
    }

    public BoxGameView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, null);
    }

    public BoxGameView(Context context, String url,String statsTag) {
        super(context);
        this.statsTag = statsTag;
        init(context, url);
    }

    /**
     * appendUserParams must run before loadPage because it rewrites url, and inflation must come
     * before the findViewById calls.
     */
    private void init(Context context, String url) {
        this.context = context;
        this.url = url;
        appendUserParams();

        LayoutInflater.from(this.context).inflate(R.layout.new_box_game_view, this, true);

        webViewParent = (RelativeLayout) findViewById(R.id.webview_parent);
        webView = new BaseWebView(this.context);
        // Height is screen width * 3 / 4 in integer math, so a width of 1080 pixels gives 810.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,DisplayUtil2.getScreenWidth(this.context) * 3 / 4);
        webView.setLayoutParams(params);
        webViewParent.addView(webView);


        closeButton = (ImageView) findViewById(R.id.close_game);
        noDataView = (NoDataViewLive)findViewById(R.id.noDataView);
        closeButton.setOnClickListener(this);
        // A click listener on the panel itself makes it clickable, so taps on empty areas are
        // consumed here instead of reaching views behind it.
        this.setOnClickListener(this);
        //重新加载
        noDataView.getRefrushBtn().setVisibility(View.VISIBLE);
        noDataView.getRefrushBtn().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads only when connected; otherwise the no-data view stays up.
                if (context != null && NetworkTypeUtil.isNetworkConnected(context)) {
                    webView.reload();
                    noDataView.setVisibility(View.GONE);
                }
            }
        });

        loadPage();
    }

    private void loadPage() {
        // Replacing the client means the base view's 404 redirect does not run here, and errors
        // surface through noDataView instead.
        webView.setWebViewClient(new BoxGameWebClient());
        webView.loadUrl(url);
        // The load starts first, and if the device is offline the network-error state is shown
        // over it at once.
        if (!NetworkTypeUtil.isNetworkConnected(context)){
            noDataView.setNoDataType(NoDataViewLive.NoDataType.TYPE_NET_ERROR);
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    private void appendUserParams(){
        //登录用户信息，用户名，token，昵称
        try {
            // The whole concatenation finishes before the assignment, so if any getter or encode
            // throws, url keeps its old value. Params start with &, so url is expected to already
            // carry a query string. The token is not encoded.
            url = url + "&username=" + URLEncoder.encode(UserInfoHelper.getUserName(), "utf-8")
                    + "&token=" + UserInfoHelper.getUserToken()
                    + "&nickname=" + URLEncoder.encode(UserInfoHelper.getDisplayName(), "utf-8");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void hideWithAnimation(){
        // Moves from 0 to 1 of the view's own height on the Y axis, sliding it fully down over 200
        // ms.
        TranslateAnimation animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF,
                0f,
                TranslateAnimation.RELATIVE_TO_SELF,
                0f,
                TranslateAnimation.RELATIVE_TO_SELF,
                0f,
                TranslateAnimation.RELATIVE_TO_SELF,
                1f);
        animation.setDuration(200);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Cleanup waits for the animation to end so the slide is seen, and the web view is
                // destroyed before the panel leaves its parent.
                setVisibility(View.GONE);
                releaseWebView();
                if (getParent() != null) {
                    ((ViewGroup) getParent()).removeView(BoxGameView.this);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        this.startAnimation(animation);
    }

    public void releaseWebView(){
        // Acts only while the web view is attached; once it is nulled, later calls do nothing.
        if (webView != null && webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated clicks are dropped here. Clicks on the panel itself pass this check but
        // trigger nothing.
        if (ClickUtil.isFastClick()){
            return;
        }

        if (v.getId() == R.id.close_game) {
            StatisticsUtils.clickEvent("20000169",
                    "直播模块-直播详情页-直播中-" + statsTag, context);
            hideWithAnimation();
        }
    }

    /**
     * Loads the given URL as-is, without appending user params, and binds a fresh
     * BoxGameWebClient.
     */
    public void setUrl(String url) {
        this.url = url;
        loadPage();
    }

    class BoxGameWebClient extends JSWebViewClient {
        @Override
        public void onReceivedError(WebView webView, int i, String s, String s2) {
            super.onReceivedError(webView, i, s, s2);
            // 处理webview加载错误情况
            if (noDataView.getVisibility() != View.VISIBLE){
                noDataView.setNoDataType(NoDataViewLive.NoDataType.TYPE_LOAD_FAIL);
                noDataView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        @RequiresApi
        public void onReceivedHttpError (WebView webView, WebResourceRequest webResourceRequest,WebResourceResponse webResourceResponse){
            super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            // Only an HTTP error on the main page, whose URL equals the url field, shows the
            // failure view; errors on images or scripts are ignored.
            if (noDataView.getVisibility() != View.VISIBLE && TextUtils.equals(webResourceRequest.getUrl().toString(),url)){
                noDataView.setNoDataType(NoDataViewLive.NoDataType.TYPE_LOAD_FAIL);
                noDataView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Cancels without calling super, so a certificate error stops the load.
            sslErrorHandler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Returning true for any scheme other than http or https drops that link entirely,
            // while returning false lets http and https links load in this view.
            if (!url.startsWith("http") && !url.startsWith("https")){
                return true;
            }else {
                return false;
            }
        }
    }
}
