/*
 * Shows one web page in a WebView inside a fragment, set up from the arguments Bundle, with a
 * custom top bar, floating refresh and back buttons, and a no-network view. initData reads the
 * arguments, styles the bar, picks the URL and loads it through loadUrlWithHeaders.
 * WebViewNavigationClient reports page events back through the handler and a PageStateListener,
 * and TitleChromeClient keeps the bar title in step with the loaded pages. The handler's messages
 * set specialKey, which later decides what onAnother opens. Back presses, share, login results and
 * RxBus refresh events all act on the same WebView, so initView must have bound it first.
 */
package com.mivaro.sports.modulepublic.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.mivaro.service.registry.ServiceRegistry;
import com.mivaro.service.registry.api.PageNavigator;
import com.mivaro.sports.modulepublic.R;
import com.mivaro.sports.modulepublic.manager.UserManager;
import com.mivaro.sports.modulepublic.base.BaseFragment;
import com.mivaro.sports.modulepublic.bean.AppRefereshBean;
import com.mivaro.sports.modulepublic.bean.RefreshAnimBean;
import com.mivaro.sports.comment.entity.ShareEntity;
import com.mivaro.sports.modulepublic.bean.ThirdPartyLoginParam;
import com.mivaro.sports.modulepublic.bean.ThirdPartyLoginResult;
import com.mivaro.sports.modulepublic.config.ApiHosts;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtil;
import com.mivaro.sports.modulepublic.utils.CommonUtil;
import com.mivaro.sports.modulepublic.utils.LoginHelper;
import com.mivaro.sports.modulepublic.utils.NetworkUtil;
import com.mivaro.sports.modulepublic.utils.SharedPrefsUtil;
import com.mivaro.sports.modulepublic.utils.ToastUtil;
import com.mivaro.sports.modulepublic.widget.NoDataView;
import com.mivaro.statistics.tools.JSWebChromeClient;
import com.mivaro.statistics.tools.SNInstrumentation;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as click listener for the two floating buttons through onClick, and for the top-bar
 * callbacks onHome, onShare, onClose and onAnother.
 */
public class UniformWebFragment extends BaseFragment implements View.OnClickListener, WebViewTopBar.UniformClickListener {
    private static final String TAG = UniformWebFragment.class.getSimpleName();

    private WebViewTopBar topBar;
    private BaseWebView webView;
    private ProgressBar progressBar;
    private ImageView refreshButton;
    private ImageView backButton;
    private NoDataView noDataView;

    /**
     * Lets onPageReady install its pass-through touch listener only once per cycle.
     * onActivityResult clears it after installing a touch-consuming listener, so the next ready
     * page restores touch input.
     */
    private boolean touchLocked;
    private boolean showTopBar;
    private boolean showSuspensionBack;
    private boolean showCommentType;
    private boolean webviewShare;
    private boolean webviewClose;
    private boolean webviewRefresh;
    private boolean keepScreenOn;
    private boolean userAgentStatus;

    private boolean godQuestion;
    private boolean clearCache;
    private boolean visibleToUser;
    private boolean commentJump = true;

    private String clubId;
    private String clubName;
    private String clubLogo;
    private String webTitle;
    private String shareTitle;
    private String webUrl;
    /**
     * When non-empty, share() sends this URL instead of webUrl.
     */
    private String originalUrl;
    /**
     * Prefix of the bundled error page. The text after the prefix is loaded as the retry target by
     * the refresh button and the tab refresh event.
     */
    private String notFoundUrlPrefix = "file:///android_asset/404.html?go=";
    private String userAgent;
    private String articleId;
    private String commentType;
    private String fromWebView;
    /**
     * Selects what onAnother does. It comes from the arguments and is overwritten by handler
     * messages 307, 297, 309 and 305.
     */
    private String specialKey;
    /**
     * Set only by the cloud-diamond branch of onAnother. onLazyLoad checks it to close the
     * page-timing statistic opened there.
     */
    private String currentSource;

    /**
     * Holds the Referer header added in initViews. Only the initial load, its fallback and the
     * no-data retry pass this map; every other load passes null and sends no extra headers.
     */
    Map<String, String> headers = new HashMap<>();

    /**
     * Created in initViews with this fragment and the handler. It also keeps a URL-to-title map
     * through putUrlParam and supplies the product URL used after third-party login.
     */
    private WebViewNavigationClient helper;

    /**
     * The Bundle should carry the keys read in initData. With neither "webview_url" nor "aid", the
     * hosting activity is finished when the data loads.
     */
    public static UniformWebFragment newInstance(Bundle bundle) {
        UniformWebFragment fragment = new UniformWebFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Receives messages from the navigation client, which gets this handler in initViews. The
     * no-argument Handler binds to the Looper of the thread that creates the fragment. Codes 307,
     * 297, 309 and 305 each record a specialKey, show the bar's extra button with a matching
     * label, and hide share. getString is guarded by isAdded because a message can arrive after
     * the fragment is detached.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Code 308 only swaps the back icon for a close icon.
                case 308:
                    topBar.getmBackIv().setImageResource(R.drawable.close_black);
                    break;
                // Hides the extra button. The close button shows only when the page has history to
                // go back to.
                case 304:
                    topBar.setAnotherVisible(false);
                    topBar.setCloseVisible(webView != null && webView.canGoBack());
                    break;
                // On a GOD_QUESTION page opened without the close flag, the close button stays
                // hidden, since webviewClose is false here. Otherwise it follows canGoBack, as in
                // the other cases.
                case 306:
                    if (!webviewClose && godQuestion) {
                        topBar.setCloseVisible(webviewClose);
                    } else {
                        topBar.setCloseVisible(webView != null && webView.canGoBack());
                    }
                    break;
                case 307:
                    specialKey = "CASH_COUPON";
                    topBar.setAnotherVisible(true);
                    topBar.setShareVisible(false);
                    topBar.setCloseVisible(webView != null && webView.canGoBack());
                    if (isAdded()) {
                        topBar.setAnotherText(getString(R.string.cash_coupon_des));
                    }
                    break;
                case 297:
                    specialKey = "GOLD_DETAIL";
                    topBar.setShareVisible(false);
                    topBar.setAnotherVisible(true);
                    topBar.setCloseVisible(webView != null && webView.canGoBack());
                    if (isAdded()) {
                        topBar.setAnotherText(getString(R.string.gold_detail));
                    }
                    break;
                // Code 296 starts the third-party login request; resolveResultData handles its
                // ThirdPartyLoginResult.
                case 296:
                    startThirdPartyLogin();
                    break;
                case 309:
                    specialKey = "RED_PACKET_RECORD";
                    topBar.setAnotherVisible(true);
                    topBar.setShareVisible(false);
                    topBar.setCloseVisible(webView != null && webView.canGoBack());
                    if (isAdded()) {
                        topBar.setAnotherText(getString(R.string.red_packet_record));
                    }
                    break;

                case 305:
                    specialKey = "CLOUD_DIAMOND";
                    topBar.setAnotherVisible(true);
                    topBar.setShareVisible(false);
                    topBar.setCloseVisible(webView != null && webView.canGoBack());
                    if (isAdded()) {
                        topBar.setAnotherText(getString(R.string.cloud_diamond_record));
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * color is a resource id passed to setBackgroundResource. The method also turns the title,
     * back icon and close text white and hides the progress bar, so a coloured bar shows no load
     * progress.
     */
    private void setTopBarBackground(int color) {
        topBar.getOuterLayout().setBackgroundResource(color);
        topBar.getTitle().setTextColor(getResources().getColor(R.color.white));
        topBar.getmBackIv().setImageResource(R.drawable.ic_back_white);
        topBar.setCloseTextWhite();
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Does nothing before the view is bound. A null headers map loads without extra headers, and
     * every load goes through SNInstrumentation rather than WebView.loadUrl.
     */
    private void loadUrlWithHeaders(String url, Map<String, String> headers) {
        if (webView != null) {
            if (headers != null) {
                SNInstrumentation.loadUrl(webView, url, headers);
            } else {
                SNInstrumentation.loadUrl(webView, url);
            }
        }
    }

    /**
     * Same styling as setTopBarBackground with a fixed blue, except the close text colour is left
     * unchanged.
     */
    private void applyBlueTheme() {
        topBar.getOuterLayout().setBackgroundResource(R.color.color_2D85E6);
        topBar.getTitle().setTextColor(getResources().getColor(R.color.white));
        topBar.getmBackIv().setImageResource(R.drawable.ic_back_white);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Sends a ThirdPartyLoginParam through the base class request and shows a loading message
     * meanwhile.
     */
    private void startThirdPartyLogin() {
        ThirdPartyLoginParam param = new ThirdPartyLoginParam();
        param.type = "suning";
        request(param, "加载中...", true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.uniform_webview_fragment;
    }

    @Override
    protected void initView(View rootView) {
        topBar = (WebViewTopBar) rootView.findViewById(R.id.home_image_top_bar);
        webView = (BaseWebView) rootView.findViewById(R.id.home_image_text_webview);
        progressBar = (ProgressBar) rootView.findViewById(R.id.home_image_text_pb);
        refreshButton = (ImageView) rootView.findViewById(R.id.home_image_text_refresh);
        backButton = (ImageView) rootView.findViewById(R.id.home_image_sus_back);
        noDataView = (NoDataView) rootView.findViewById(R.id.noDataView);
    }

    /**
     * Wires the bar and the WebView to each other and to this fragment, then installs the
     * navigation client. The Referer used by header-carrying loads is set here.
     */
    @Override
    protected void initViews() {
        topBar.setWebView(webView);
        webView.setUniformClickListener(this);
        helper = new WebViewNavigationClient(this, handler);
        helper.setPageListener(new WebViewNavigationClient.PageStateListener() {
            @Override
            public void onPageReady() {
                // The first ready page after a reset replaces any touch-consuming listener with
                // one that returns false, so the WebView handles touches normally again.
                if (!touchLocked) {
                    touchLocked = true;
                    webView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return false;
                        }
                    });
                }
            }

            @Override
            public void onExtraParam(String param) {
                if (!TextUtils.isEmpty(param)) {
                    topBar.setTitle(param);
                }
            }

            @Override
            public void onBarVisibilityChanged(boolean enable) {
                // Applies only when the refresh button is enabled at all. INVISIBLE keeps the
                // button's layout space while it is hidden.
                if (webviewRefresh) {
                    refreshButton.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
                }
            }
        });
        // Navigation callbacks go to helper and title updates go to TitleChromeClient.
        webView.setNavigationClient(helper, new TitleChromeClient());
        headers.put("Referer", ApiHosts.WEB_HOST);
    }

    private class TitleChromeClient extends JSWebChromeClient {
        /**
         * 优先使用传递过来的 title
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The passed WEB_TITLE wins only on the first page, while there is no back history.
            // Once the user navigates, or with no passed title, the page's own title is shown and
            // remembered for its URL, with shareTitle as the fallback when the page has none.
            // Example: with webTitle "Rules", a first page titled "Page" shows "Rules"; after a
            // link to a page titled "Detail", the bar shows "Detail".
            if (TextUtils.isEmpty(webTitle) || webView.canGoBack()) {
                if (TextUtils.isEmpty(title)) {
                    topBar.setTitle(shareTitle);
                } else {
                    topBar.setTitle(title);
                    // 保存标题
                    helper.putUrlParam(view.getUrl(), title);
                }
            } else {
                topBar.setTitle(webTitle);
            }
        }
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        showTopBar = bundle.getBoolean("TOP_BAR", true);
        showSuspensionBack = bundle.getBoolean("SUSPENSION_BACK", false);
        showCommentType = bundle.getBoolean("comment_type", false);
        godQuestion = bundle.getBoolean("GOD_QUESTION", false);
        webUrl = bundle.getString("webview_url");
        articleId = bundle.getString("aid");
        commentType = bundle.getString("comment_type");
        commentJump = bundle.getBoolean("comment_jump", true);
        webviewShare = bundle.getBoolean("webview_share", false);
        webviewClose = bundle.getBoolean("webview_close", false);
        webviewRefresh = bundle.getBoolean("webview_refresh", true);
        keepScreenOn = bundle.getBoolean("webview_keepScreenOn", false);
        userAgentStatus = bundle.getBoolean("user_agent_status", true);
        shareTitle = bundle.getString("WEBVIEW_SHARE_TITLE");
        webTitle = bundle.getString("WEB_TITLE");
        originalUrl = bundle.getString("WEBVIEW_ORIGINAL_URL");
        userAgent = bundle.getString("WEBVIEW_USER_AGENT");
        clearCache = bundle.getBoolean("Clear Cache", false);
        fromWebView = bundle.getString("from_web_view");
        specialKey = bundle.getString("WEBVIEW_SPECIAL_KEY");
        // 社团信息
        clubId = bundle.getString("CLUB_ID");
        clubName = bundle.getString("CLUB_NAME");
        clubLogo = bundle.getString("CLUB_LOGO");
        // Club info goes to the WebView only when a club id is present.
        if(!TextUtils.isEmpty(clubId)) {
            webView.setClubInfo(clubId, clubName, clubLogo);
        }


        topBar.setVisibility(showTopBar ? View.VISIBLE : View.GONE);

        // Pages under FINAL_PWD_URL never offer sharing, whatever the arguments say.
        if (webUrl != null && webUrl.startsWith(ApiHosts.FINAL_PWD_URL)) {
            webviewShare = false;
        }

        // Cookies are cleared before the first load, so that load goes out without stored cookies.
        if (clearCache) {
            clearCookies();
        }
        if (showCommentType) {
            applyBlueTheme();
        }
        // Applied after the blue theme, so with both flags set the green bar wins.
        if (godQuestion) {
            setTopBarBackground(R.color.color_2F8E4D);
        }
        // shareTitle is shown first. webTitle replaces it only when shareTitle is empty, and is
        // then recorded in helper as the title for webUrl.
        topBar.setTitle(shareTitle);
        if (!TextUtils.isEmpty(webTitle) && TextUtils.isEmpty(shareTitle)) {
            topBar.setTitle(webTitle);
            helper.putUrlParam(webUrl, webTitle);
        }
        topBar.setCloseVisible(webviewClose);
        topBar.setShareVisible(webviewShare);
        // GONE here, unlike onBarVisibilityChanged, so a disabled refresh button takes no space.
        refreshButton.setVisibility(webviewRefresh ? View.VISIBLE : View.GONE);
        backButton.setVisibility(showSuspensionBack ? View.VISIBLE : View.GONE);
        refreshButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        topBar.setUniformClickListener(this);
        webView.setProgressBar(progressBar);
        webView.setUserAgent(userAgentStatus);
        // A missing URL falls back to an article page built from aid. With no aid either, the
        // activity is finished and the rest of setup is skipped, including the no-data retry
        // listener.
        if (TextUtils.isEmpty(webUrl)) {
            if (TextUtils.isEmpty(articleId)) {
                getActivity().finish();
                return;
            }
            webUrl = "http://m.sports.videoapp.example/app/v1/page/show/?html=news&aid=" + articleId + "&type=article";
        }

        // The retry loads webUrl with headers and hides the view only once the network is back;
        // with no network the click does nothing.
        noDataView.getRefrushBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //刷新数据
                if (getContext() != null && NetworkUtil.isNetworkAvailable(getContext())) {
                    loadUrlWithHeaders(webUrl, headers);
                    noDataView.setVisibility(View.GONE);
                }
            }
        });

        // A null context skips the network check and goes straight to loading.
        if (getContext() != null && !NetworkUtil.isNetworkAvailable(getContext())) {
            noDataView.setNoDataType(NoDataView.NoDataType.TYPE_NET_ERROR);
            noDataView.setVisibility(View.VISIBLE);
        } else {
            // A custom-scheme URL with the top bar shown is handed to the system through
            // ACTION_VIEW, and this activity is closed. If that throws, for example because no app
            // handles the scheme, a fallback web page loads instead. Without the top bar, the URL
            // goes to the WebView unchanged.
            if (webUrl.startsWith("suning://") && showTopBar) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(webUrl));
                    startActivity(intent);
                    getActivity().finish();
                } catch (Exception e) {
                    loadUrlWithHeaders("http://m.shopapp.example", headers);
                }
            } else {
                loadUrlWithHeaders(webUrl, headers);
            }
            // Keep-screen-on is set only on the loading path; onDestroy turns it off again.
            if (getActivity() != null) {
                CommonUtil.setKeepScreenOn(keepScreenOn, getActivity());
            }
        }


    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        if (TextUtils.equals(currentSource, "CLOUD_DIAMOND")) {
            StatisticsUtil.onPageEnd("我的模块-明细-云钻兑换明细", getContext());
        }
    }

    @Override
    public boolean isResumedState() {
        if (godQuestion && webView.canGoBack()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript("backPage()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        // evaluateJavascript delivers the result JSON-encoded, so a script that
                        // returns boolean true arrives as "true". Any other value, including
                        // "null" for no return value, falls through to native back handling.
                        if (!TextUtils.equals(s, "true")) {
                            handleBack();
                        }
                    }
                });
            }
            return true;
        }
        return handleBack();
    }

    /**
     * Tries WebView history first. With no history and the top bar shown, it clears the cache and
     * closes the activity with RESULT_OK. It returns false, leaving the back press to the caller,
     * when there is no history and no top bar, or when the activity is gone.
     */
    private boolean handleBack() {
        if (webView.canGoBack()) {
            webView.goBack(); // goBack()表示返回webView的上一页面
            return true;
        } else if (showTopBar) {
            clearWebCache();
            if (getActivity() == null) {
                return false;
            }
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
            return true;
        }
        return false;
    }

    /**
     * Fallback share: only title and url are filled. It is skipped when the fragment is detached
     * or when no PageNavigator is registered, and the listener callbacks do nothing.
     */
    private void share() {
        if (isAdded()) {
            String url = TextUtils.isEmpty(originalUrl) ? webUrl : originalUrl;
            ShareEntity shareEntity = new ShareEntity();
            shareEntity.title = shareTitle;
            shareEntity.url = url;
            PageNavigator pageNavigator = ServiceRegistry.getInstance().getService(PageNavigator.class);
            if (pageNavigator != null) {
                pageNavigator.navigate(getActivity(), shareEntity.title, shareEntity.icon, shareEntity.url, shareEntity.content, new PageNavigator.ShareListener() {
                    @Override
                    public void onLaunch() {
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
            }
        }
    }

    /**
     * Runs only with the "Clear Cache" argument. Any exception, such as no attached activity, is
     * swallowed, and loading continues with the existing cookies.
     */
    private void clearCookies() {
        try {
            CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(getActivity().getApplicationContext());
            cookieSyncManager.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieSyncManager.sync();
        } catch (Exception e) {
        }
    }

    /**
     * Called when backing out of the last page with the top bar shown.
     */
    private void clearWebCache() {
        webView.clearCache(true);
        webView.clearHistory();
    }

    @Override
    public void onHome() {
        topBar.setShareVisible(true);

    }

    @Override
    public void onShare() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript("webShareMessages()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    try {
                        // Example: a script that returns nothing yields "null", and new
                        // JSONObject("null") throws JSONException, which takes the catch path. A
                        // missing key makes getString throw in the same way.
                        JSONObject jsonObject = new JSONObject(s);
                        ShareEntity shareEntity = new ShareEntity();
                        shareEntity.url = jsonObject.getString("link");
                        shareEntity.title = jsonObject.getString("title");
                        shareEntity.content = jsonObject.getString("describe");
                        shareEntity.icon = jsonObject.getString("image");
                        PageNavigator pageNavigator = ServiceRegistry.getInstance().getService(PageNavigator.class);
                        if (pageNavigator != null) {
                            pageNavigator.navigate(getActivity(), shareEntity.title, shareEntity.icon, shareEntity.url, shareEntity.content, new PageNavigator.ShareListener() {
                                @Override
                                public void onLaunch() {
                                }

                                @Override
                                public void onCancel() {
                                }

                                @Override
                                public void onFinish() {
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (TextUtils.isEmpty(shareTitle)) {
                            shareTitle = webView.getTitle();
                        }
                        share();
                    }
                }
            });
        } else {
            if (TextUtils.isEmpty(shareTitle)) {
                shareTitle = webView.getTitle();
            }
            if (TextUtils.isEmpty(shareTitle)) {
                // The delay applies when even the WebView has no title yet. share() then runs with
                // shareTitle as it stands, without reading the page title again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        share();
                    }
                }, 800);
            } else {
                share();
            }
        }

    }

    @Override
    public void onClose() {
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();

    }

    @Override
    public void onAnother() {
        if (TextUtils.equals(specialKey, "CASH_COUPON")) {
            loadUrlWithHeaders(ApiHosts.CASH_COUPON_URL, null);
        } else if (TextUtils.equals(specialKey, "CLOUD_DIAMOND")) {
            StatisticsUtil.onEvent("40000050", "我的模块-个人中心页", getContext());
            StatisticsUtil.onPageStart("我的模块-明细-云钻兑换明细", getContext());
            currentSource = "CLOUD_DIAMOND";
            loadUrlWithHeaders(ApiHosts.WEB_HOST + "/exchange/history.html", null);
        } else if(TextUtils.equals(specialKey, "RED_PACKET_RECORD")){
            // When the user is not logged in, login starts with request code 10013, which
            // onActivityResult answers, instead of opening the record screen.
            if (!UserManager.isLoggedIn()) {
                LoginHelper.startLoginActivityForResult(getContext(), 10013);
            } else {
                // Without network a toast is shown, but the activity is still started.
                if (!NetworkUtil.isNetworkAvailable(getContext())) {
                    ToastUtil.showToast(getContext().getResources().getString(R.string.network_unconnect));
                }
                Intent intent = new Intent();
                intent.setClassName(getContext(), "com.zalnera.bundle.account.activity.TransactionRecordActivity");
                startActivity(intent);
            }
        }else {
            //金币_详情页面
            StatisticsUtil.onEvent("40000034", "我的模块-个人中心页", getContext());
            if (!UserManager.isLoggedIn()) {
                LoginHelper.startLoginActivityForResult(getContext(), 10013);
            } else {
                if (!NetworkUtil.isNetworkAvailable(getContext())) {
                    ToastUtil.showToast(getContext().getResources().getString(R.string.network_unconnect));
                }
                Intent intent = new Intent();
                intent.setClassName(getContext(), "com.zalnera.bundle.account.activity.GoldDetailActivity");
                startActivity(intent);
            }
        }

    }

    /**
     * BaseWebView.needReload is static, so every instance shares it, and resetReloadFlag clears it
     * for all of them.
     */
    public void reloadIfNeeded() {
        if (webView != null && BaseWebView.needReload) {
            reloadPage();
        }
    }

    public void resetReloadFlag() {
        if (webView != null) {
            BaseWebView.needReload = false;
        }
    }

    public void reloadPage() {
        if (webView != null) {
            webView.reload();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 10013:
                    if (TextUtils.isEmpty(fromWebView)) {
                        loadUrlWithHeaders(CommonUtil.getReloadUrl(webUrl), null);
                    }
                    // With from_web_view "refresh", touches are blocked by a consuming listener
                    // and touchLocked is cleared, so onPageReady restores touch input once the
                    // reloaded page is ready.
                    if ("refresh".equals(fromWebView)) {
                        touchLocked = false;
                        webView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return true;
                            }
                        });
                        reloadPage();
                    }
                    break;

                // 10014 starts the third-party login request again.
                case 10014:
                    startThirdPartyLogin();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        return isResumedState();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.home_image_text_refresh) {
            if (webView != null && webView.getUrl() != null && notFoundUrlPrefix != null && webView.getUrl().contains(notFoundUrlPrefix)) {
                String url = webView.getUrl().replace(notFoundUrlPrefix, "");
                loadUrlWithHeaders(url, null);
                Log.d(TAG, "onClick:URL+" + url);
            } else {
                reloadPage();
            }
        } else if (v.getId() == R.id.home_image_sus_back) {
            if (webView.canGoBack()) {
                webView.goBack();
            }
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RxBus.get().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null) {
            CommonUtil.setKeepScreenOn(false, getActivity());
        }
        try {
            if (webView != null) {
                webView.clearHistory();
                webView.clearCache(true);
                // The blank page replaces the current one before freeMemory and quitWebView.
                webView.loadUrl("about:blank");
                webView.freeMemory();
            }
            SNInstrumentation.quitWebView(webView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RxBus.get().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onRequestError(VolleyError error) {
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void resolveResultData(IResult data) {
        if (data instanceof ThirdPartyLoginResult) {
            ThirdPartyLoginResult thirdPartyLoginResult = (ThirdPartyLoginResult) data;
            switch (thirdPartyLoginResult.errorCode) {
                case 0:
                    try {
                        // Example: redirectUrl "a%3Fb%3D1" decodes to "a?b=1", which is loaded as
                        // "a?b=1&targetUrl=" followed by helper's product URL.
                        String loginedKeyUrl = URLDecoder.decode(thirdPartyLoginResult.result.redirectUrl, "utf-8");

                        // 登录成功，重载url
                        Log.i("checkProductUrl", "product4LevelPageUrl = " + helper.getProductUrl());
                        // The redirect is skipped when webUrl contains any of the five listed
                        // substrings. A decoding failure only prints the stack trace.
                        if (!webUrl.contains("passportsit.shopapp.example/ids/login")
                                && !webUrl.contains("passportpre.shopapp.example/ids/login")
                                && !webUrl.contains("passport.shopapp.example/ids/login")
                                && !webUrl.contains("TrustFrom")
                                && !webUrl.contains("videoapp")) {
                            loadUrlWithHeaders(loginedKeyUrl + "&targetUrl=" + helper.getProductUrl(), null);
                            Log.i("checkProductUrl", "当前URL = " + webView.getUrl());
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    break;
                default:
                    try {
                        ToastUtil.showMessage(URLDecoder.decode(thirdPartyLoginResult.message, "utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
    }

    @Subscribe
    public void tabClickRefersh(AppRefereshBean refreshBean) {
        if (refreshBean.isReferesh && visibleToUser) {
            if (webView != null && webView.getUrl() != null && notFoundUrlPrefix != null && webView.getUrl().contains(notFoundUrlPrefix)) {
                String url = webView.getUrl().replace(notFoundUrlPrefix, "");
                loadUrlWithHeaders(url, null);
                Log.d(TAG, "onClick:URL+" + url);
            } else if (webView != null) {
                SharedPrefsUtil.getInstance((Context) null).putBoolean("tab_click_referesh", true);
                RefreshAnimBean bean = new RefreshAnimBean();
                bean.isAnim = true;
                RxBus.get().post(bean);
                reloadPage();
            }
        }
    }

}
