/*
 * Shows a web page inside a fragment and ties it to the app's login state, share SDK and title
 * bar. initData reads the arguments, fills the trusted-url list and styles the title bar, then
 * initViews configures the WebView and its clients. After that, loadPage adds app query
 * parameters, attaches the JavaScript bridge, syncs cookies and loads the url. Back navigation and
 * closing run through goBackOrFinish and a FinishListener the host sets. refresh re-syncs cookies
 * and reloads; it is triggered on resume when the bridge holds a session id, and by login events.
 */
package com.selterel.tga.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.selterel.basedata.support.Md5Util;
import com.selterel.basedomain.config.AppConfig;
import com.selterel.basedomain.event.LoginEvent;
import com.selterel.tga.R;
import com.selterel.tga.account.AccountFacade;
import com.selterel.tga.clean.base.fragment.DaggerFragment;
import com.selterel.tga.clean.component.FragmentInjector;
import com.selterel.tga.clean.report.EventReporter;
import com.selterel.tga.clean.view.share.PShareParams;
import com.selterel.tga.event.EmptyEvent;
import com.selterel.tga.sdk.SelteRelSdk;
import com.selterel.tga.sdk.callback.ShareCallback;
import com.selterel.tga.util.ClipboardUtil;
import com.selterel.tga.webbridge.WebBridge;
import com.selterel.utils.common.ConnectivityUtils;
import com.selterel.utils.common.FileUtils2;
import com.selterel.utils.log.Logger2;
import com.selterel.utils.common.NumberUtil;
import com.selterel.utils.common.ScreenUtil2;
import com.selterel.views.TitleBarView;
import com.loopj.android.http.HttpGet;
import com.prinerex.andjump.api.PrineRex;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * JavaScript interfaces are added at runtime by setupJsBridge, so the lint warning about exposed
 * interfaces is suppressed for the whole class.
 */
@SuppressLint("JavascriptInterface")
public class WebViewFragment extends DaggerFragment<FragmentInjector> {

    private final String tag = WebViewActivity.class.getSimpleName();
    /**
     * Starts as the argument url, but loadPage rewrites it in place with extraParams; onClickRight
     * later shares this amended value.
     */
    @PrineRex String url;
    @PrineRex String title;
    private WebView webView = null;
    private WebBridge jsBridge;
    private ShareCallback shareCallback;
    @PrineRex boolean requireLogin = false;
    /**
     * Read both in initViews and again in loadPage, so the built-in zoom controls follow it either
     * way.
     */
    @PrineRex boolean zoomDisabled;
    /**
     * Set by the host through setFinishListener; while it is null, every close request is silently
     * dropped.
     */
    private FinishListener finishListener;

    /**
     * Query parameters appended to the loaded url.
     */
    String extraParams = "version=" + AppConfig.AppInfo2.androidVersion
            + "&device=" + AppConfig.AppInfo2.androidMajor
            + "&packageId=" + AppConfig.AppInfo2.channelId;

    /**
     * Entries are matched as substrings of the loaded url, not as hosts, so added query parameters
     * do not prevent a match.
     */
    private List<String> trustedUrls = new ArrayList<>();
    /**
     * Only limitTitleWidth assigns it, and only to true; updateRightButton reads it to keep the
     * close button hidden.
     */
    @PrineRex boolean trustedPage = false;

    /**
     * flush cookies
     */
    private void flushCookies(final CookieManager manager) {
        // On API 21 and up the CookieManager persists directly. Older versions need
        // CookieSyncManager, whose instance setupCookies creates before any call reaches here.
        if (Build.VERSION.SDK_INT >= 21) {
            manager.flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
    }

    private void limitTitleWidth(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        for (String trusteUrl : trustedUrls) {
            if (url.contains(trusteUrl)) {
                trustedPage = true;
                break;
            }
        }

        if (trustedPage) {
            getTitleBarView().applyCompactStyle();
            getTitleBarView().getTitleCtv().setMaxWidth(ScreenUtil2.getInstance().dip2px(180.0F));
        }
    }

    /**
     * Reports the url when its X-ETag value differs from the md5 of its content.
     *
     * @param XETAGValue
     * @param md5
     * @param url
     */
    private void verifyEtag(String XETAGValue, String md5, String url) {
        Logger2.info("md5=" + md5 + "---XETAGValue=" + XETAGValue);
        // A missing header or empty hash never reports, and neither does an exact, case-sensitive
        // match; only two different non-empty values are sent with the url.
        if (!TextUtils.isEmpty(XETAGValue) && !TextUtils.isEmpty(md5) && !XETAGValue.equals(md5)) {
            EventReporter.report(getLRTag(), url);
        }
    }

    /**
     * Set cookies of the logged in user, or remove all cookies otherwise.
     *
     * @param cookieManager To add cookies.
     * @param domain        Comma separated domains allowed to get the cookie of url.
     * @param url           The url to add.
     * @return true if the host of url matches domain and its cookie was set, false otherwise.
     */
    private boolean syncCookies(final CookieManager cookieManager, String domain, String url) {
        // The result only covers the url's own host; the three fixed hosts below get the cookie
        // whenever the user is logged in, whatever the domain check says.
        boolean isDomainOk = false;
        if (!AccountFacade.isLoggedIn()) {
            // A logged-out state wipes every cookie in the WebView's store, not only the ones this
            // class sets.
            cookieManager.removeAllCookie();
            flushCookies(cookieManager);
        } else {
            String p1u_id = AccountFacade.getUserInfo().getPluID();
            String host2;
            // The assignment to host2 happens inside the condition, so host2 is only read in the
            // else branch, where both domain and host are known to be non-empty.
            if (TextUtils.isEmpty(domain)
                    || TextUtils.isEmpty(host2 = extractHost(url))) {
                isDomainOk = false;
            } else {
                isDomainOk = matchesDomain(domain, url);
                if (isDomainOk) {
                    cookieManager.setCookie(url, String.format("p1u_id=%s; domain=%s; path=/", p1u_id, host2));
                }
            }
            cookieManager.setCookie("portal.example", String.format("p1u_id=%s; domain=%s; path=/", p1u_id, "portal.example"));
            cookieManager.setCookie("stream.example", String.format("p1u_id=%s; domain=%s; path=/", p1u_id, "stream.example"));
            cookieManager.setCookie("live.example", String.format("p1u_id=%s; domain=%s; path=/", p1u_id, "live.example"));
            flushCookies(cookieManager);
        }
        return isDomainOk;
    }

    /**
     * Extracts the host again and checks it against the comma-separated domain list; a url without
     * a host never matches.
     */
    private boolean matchesDomain(String domain, String url) {
        String host2 = extractHost(url);
        if (TextUtils.isEmpty(host2)) {
            return false;
        }
        return containsAnyDomain(domain, host2);
    }

    /**
     * The bridge is built and registered as "Android" only once per fragment. Later calls only
     * re-sync cookies for the new url.
     */
    private void setupJsBridge(String url) {
        if (jsBridge == null) {
            jsBridge = new WebBridge(getActivity());
            jsBridge.attach(webView, url);
            webView.addJavascriptInterface(jsBridge, "Android");
            jsBridge.setCallback(new WebBridge.RiskCallback() {
                @Override
                public void onRiskResult(JSONObject object) {
                    if (webView != null) {
                        Logger2.debug("========" + object);
                        // The risk result is handed to the page by calling its global
                        // appgtcallback function, with the JSON object's text as the argument.
                        webView.loadUrl("javascript:appgtcallback(" + object + ")");
                    }
                }
            });
        }
        setupCookies(url);
    }

    /**
     * Returns true if the host url equals or is a subdomain of any of the comma separated domains.
     */
    private boolean containsAnyDomain(String domain, String url) {
        // The second parameter is a host despite its name. Example: with
        // ".live.example,foo.example" and "m.live.example", the first item becomes "live.example"
        // and matches; a lone "." or an empty item is skipped.
        if (!TextUtils.isEmpty(domain) && !TextUtils.isEmpty(url)) {
            final String[] domains = domain.split(",");
            for (String item : domains) {
                if (!TextUtils.isEmpty(item)) {
                    if (item.startsWith(".")) {
                        if (item.length() <= 1) {
                            continue;
                        }
                        item = item.substring(1, item.length());
                    }
                    if (isSameOrSubdomain(url, item)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return false;
    }

    private boolean isSameOrSubdomain(String host, String domain) {
        String h = host.toLowerCase(java.util.Locale.US);
        String d = domain.trim().toLowerCase(java.util.Locale.US);
        if (d.isEmpty()) {
            return false;
        }
        // The leading dot in the suffix test means "notlive.example" does not match
        // "live.example", while "a.live.example" and "live.example" do.
        return h.equals(d) || h.endsWith("." + d);
    }

    /**
     * extract host from url
     */
    private String extractHost(String url) {
        // Returns null when parsing throws or when the url has no host part, such as a relative or
        // empty url.
        String host2 = null;
        try {
            Uri uri = Uri.parse(url);
            host2 = uri.getHost();
        } catch (Exception e) {
            // Ignore
        }
        return host2;
    }

    /**
     * Setup cookies
     */
    @SuppressWarnings("deprecation")
    private void setupCookies(String url) {
        // init
        CookieSyncManager.createInstance(getActivity().getApplicationContext());
        // enable cookies
        CookieManager cookieManager = CookieManager.getInstance();
        flushCookies(cookieManager);
        cookieManager.setAcceptCookie(true);

        // add valid cookies (whether or not the user has been logged in)
        syncCookies(cookieManager, AppConfig.AppState.cookieDomain, url);

        if (Build.VERSION.SDK_INT >= 21) {
            // Third-party cookie acceptance is a per-WebView setting, so it needs webView to be
            // initialised already.
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }
    }

    /**
     * Load url.
     */
    public void loadPage() {
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("?")) {
                if (url.endsWith("&")) {
                    url += extraParams;
                } else {
                    url += "&" + extraParams;
                }
            } else {
                if (url.endsWith("?")) {
                    url += extraParams;
                } else {
                    url += "?" + extraParams;
                }
            }
        }
        // A title argument wins; without one, onReceivedTitle fills the title bar from the page.
        if (title != null) {
            setTitle(title);
        }
        if (!TextUtils.isEmpty(url)) {
            // The bridge and cookies are set up before loadUrl so the first request already
            // carries the login cookie and the page can reach the interface.
            setupJsBridge(url);
            webView.loadUrl(url);
        }
        // Runs on the amended url, which still contains any trusted entry as a substring.
        limitTitleWidth(url);

        final WebSettings settings = webView.getSettings();
        if (zoomDisabled) {
            settings.setBuiltInZoomControls(false);
        } else {
            settings.setBuiltInZoomControls(true);
        }
    }

    public void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    private void notifyFinish() {
        if (finishListener != null) {
            finishListener.onFinish();
        }
    }

    /**
     * Steps back through WebView history if possible and then refreshes the close button; with no
     * history it asks the host to close.
     */
    public void goBackOrFinish() {
        if (webView.canGoBack()) {
            webView.goBack();
            updateRightButton();
        } else {
            notifyFinish();
        }
    }

    /**
     * Lazily instantiates the share callback class registered with the SDK through its no-argument
     * constructor. If that fails, it returns null and tries again on the next call.
     */
    private ShareCallback getShareCallback() {
        if (shareCallback == null) {
            Class shareCallBackClass = SelteRelSdk.getInstance().getShareCallBackClass();
            if (shareCallBackClass != null) {
                try {
                    shareCallback = (ShareCallback) shareCallBackClass.newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return shareCallback;
    }

    /**
     * Downloads url in the background and checks its X-ETag header against the md5 of its content.
     */
    private void checkRemoteEtag(final String url) {
        // The download runs on its own thread because Android forbids network I/O on the main
        // thread.
        if (TextUtils.isEmpty(url))
            return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpGet getRequest = new HttpGet(url);
                    HttpResponse httpResponse = new DefaultHttpClient().execute(getRequest);
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        String xetagValue = null;
                        Header[] headers = httpResponse.getAllHeaders();
                        for (Header header : headers) {
                            // The header name is compared case-sensitively, and if several X-ETag
                            // headers arrive the last one wins.
                            if (header.getName() != null && "X-ETag".equals(header.getName())) {
                                xetagValue = header.getValue();
                            }
                        }
                        HttpEntity entity = httpResponse.getEntity();
                        if (entity != null) {
                            // The whole response body is read into memory before hashing, and
                            // verifyEtag then runs on this background thread.
                            byte[] bytes = NumberUtil.toByteArray(entity.getContent());
                            String md5 = Md5Util.md5(bytes);
                            verifyEtag(xetagValue, md5, url);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    protected void initViews() {
        // Needs the fragment's view, so it must run after the layout is inflated; initData calls
        // it before loadPage, which uses webView.
        webView = (WebView) getView().findViewById(R.id.webview);
        webView.requestFocusFromTouch();
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String titleStr) {
                super.onReceivedTitle(view, titleStr);
                if (TextUtils.isEmpty(title)) {
                    setTitle(titleStr);
                }
            }
        });

        TitleBarView titlebar = (TitleBarView) getView().findViewById(R.id.titleBar);
        titlebar.getLeftCtv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title bar's left view closes the page directly through the listener, without
                // stepping back through history.
                if (finishListener != null) {
                    finishListener.onFinish();
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // jsBridge stays null when loadPage had an empty url, so page-start notifications
                // are skipped in that case.
                if (jsBridge != null) {
                    jsBridge.onPageStarted(url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Each finished load updates the close button, since the back history may have
                // grown.
                updateRightButton();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                // Cancelling the handler stops any page with a certificate error from loading.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Returning false lets the WebView follow the link itself; the ETag check is only
                // a side effect.
                checkRemoteEtag(s);
                return false;
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Logger2.warn("---onDownloadStart");
                // Downloads are handed to an external ACTION_VIEW activity, and the finally block
                // closes this page whether or not an activity handled it.
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    notifyFinish();
                }

            }
        });
        // Removes these named JavaScript interfaces so pages cannot call them.
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.removeJavascriptInterface("searchBoxJavaBridge_");

        final WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // The prefix is joined with no separator, e.g. "TGA/2.0Mozilla/5.0 ...".
        settings.setUserAgentString("TGA/2.0" + settings.getUserAgentString());

        if (zoomDisabled) {
            settings.setBuiltInZoomControls(false);
        } else {
            settings.setBuiltInZoomControls(true);
        }
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setSavePassword(false);

        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only a key-down BACK with history is consumed. Otherwise false lets the key
                // reach the host, which ends in onBack.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                        goBackOrFinish();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * A pending bridge session id is used once as the url to load and then cleared. The current
     * page is reloaded when the url is unchanged, and loadUrl is used when it differs.
     */
    public synchronized void refresh() {
        if (webView != null) {
            String url = webView.getUrl();
            if (jsBridge != null && !TextUtils.isEmpty(jsBridge.getSessionId())) {
                url = jsBridge.getSessionId();
                jsBridge.setSessionId(null);
            }
            setupCookies(url);
            if (url.equals(webView.getUrl())) {
                webView.reload();
            } else {
                webView.loadUrl(url);
            }
        }
    }

    /**
     * Called from initData, before loadPage consults the list in limitTitleWidth.
     */
    private void addTrustedUrls() {
        trustedUrls.add("http://stark.live.example/userAgreement.html");
        trustedUrls.add("http://faq.live.example/faq.html");
        trustedUrls.add("http://h5.live.example/topic/signinh5");
        trustedUrls.add("http://q.url.cn/s/UsfOQvm?_type=wpa");
        trustedUrls.add("http://m.live.example/i/topic/signinweekh5");
        trustedUrls.add("http://m.live.example/i/topic/signinmonthh5");
        trustedUrls.add("http://m.live.example/i/topic/signinh5");
        trustedUrls.add("http://m.live.example/i/topic/grade");
        trustedUrls.add("http://h5.live.example/topic/a2016gamecenter");
    }

    /**
     * Always consumes the back press, going back in history or closing the page.
     */
    @Override
    public boolean onBack() {
        goBackOrFinish();
        return true;
    }

    /**
     * Runs the base handling, then asks the host to close.
     */
    @Override
    public void onMoreViewClick(View view) {
        super.onMoreViewClick(view);
        notifyFinish();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_webview;
    }

    @Override
    protected void initData() {
        QtWebViewFragment.applyArgs(this);
        addTrustedUrls();
        // The second right view is moved to sit right of the left button and starts hidden;
        // updateRightButton shows it as a close button once history exists.
        RelativeLayout.LayoutParams rParams = (RelativeLayout.LayoutParams) getTitleBarView()
                .getRight2Ctv().getLayoutParams();
        rParams.addRule(RelativeLayout.RIGHT_OF, R.id.ctv_titlebar_left);
        getTitleBarView().getLeftCtv().setPadding(
                ScreenUtil2.dip2px(activity, 15.0F),
                0,
                ScreenUtil2.dip2px(activity, 10.0F),
                0);
        getTitleBarView().setRight2Drawable(getResources().getDrawable(R.drawable.btn_h5_close_normal));
        getTitleBarView().getRight2Ctv().setPadding(0, 0, 0, 0);
        getTitleBarView().getRight2Ctv().setVisibility(View.GONE);
        // The views must be set up before loadPage, which dereferences webView.
        initViews();
        loadPage();
    }

    @Override
    public void onClickLeft() {
        goBackOrFinish();
    }

    @Override
    public void onClickRight() {
        // Shares the current page title, a local icon path and the amended initial url rather than
        // the page now shown; nothing happens if no share callback can be made.
        PShareParams params = new PShareParams();
        params.setWebTitle(webView.getTitle());

        String icon = FileUtils2.getFilePath(activity, AppConfig.ResourceKeys.iconPath);
        params.setWebImage(icon);
        params.setWebUrl(url);

        ShareCallback callback = getShareCallback();
        if (callback != null) {
            callback.onShareContent(activity, params);
        }
    }

    @Override
    public void onResume() {
        // A pending bridge session id triggers a refresh before the base resume runs.
        if (jsBridge != null && !TextUtils.isEmpty(jsBridge.getSessionId())) {
            refresh();
        }
        super.onResume();
    }

    /**
     * The close button appears only on pages not marked trusted that have back history.
     */
    private void updateRightButton() {
        if (trustedPage) {
            getTitleBarView().getRight2Ctv().setVisibility(View.GONE);
        } else {
            if (webView.canGoBack()) {
                getTitleBarView().getRight2Ctv().setVisibility(View.VISIBLE);
            } else {
                getTitleBarView().getRight2Ctv().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initInject() {
        super.initInject();
        // Injects this fragment's dependencies through the common component.
        initCommon().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window format is made translucent when the fragment is created.
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event) {
        if (webView != null) {
            // Only login event types 0 and 1 refresh the page, and only once the WebView exists.
            if (event.getType() == 0 || event.getType() == 1) {
                refresh();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EmptyEvent event) {
        // Goes back one page or closes when ConnectivityUtils.isNull returns false for the event.
        if (!ConnectivityUtils.isNull(event)) {
            goBackOrFinish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Hands the WebView to ClipboardUtil.release, only when initViews created one.
            ClipboardUtil.release(webView);
        }
    }

    /**
     * Implemented by the host to close this page; notifyFinish and the left-button handler call
     * it.
     */
    public interface FinishListener {
        void onFinish();
    }
}
