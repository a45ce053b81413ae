/*
 * A WebView subclass that turns on JavaScript, DOM storage, zoom and file access when constructed,
 * installs its own navigation and chrome clients through an instrumentation hook, and exposes two
 * bridge objects to page scripts. Bridge methods run on a WebView background thread: those that
 * show UI hop to the UI thread through the hosting Activity, and the others dispatch NoticeCenter
 * notices or post routes. Payment runs the SDK call on a new thread and posts the result to a
 * Handler, which then loads the return URL that the bridge stored. The host sets share data, club
 * info and listeners before the page needs them.
 */
package com.mivaro.sports.modulepublic.web;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.android.volley.UserAgentEntity;
import com.google.gson.Gson;
import android.util.Base64;
import com.renbenix.sdk.app.PayResultStatus;
import com.renbenix.sdk.app.PayTask;
import com.renbenix.sdk.model.PayResult;
import com.mivaro.common.app.AppConfig;
import com.mivaro.service.registry.ServiceRegistry;
import com.mivaro.service.registry.api.PageNavigator;
import com.mivaro.support.util.FileUtil2;
import com.mivaro.support.util.StorageUtil;
import com.mivaro.sports.modulepublic.manager.UserManager;
import com.mivaro.sports.modulepublic.base.LoginHook;
import com.mivaro.sports.modulepublic.bean.ClickImageEntity;
import com.mivaro.sports.modulepublic.bean.NoticeTrigger;
import com.mivaro.sports.modulepublic.bean.NoticeTriggerID;
import com.mivaro.sports.comment.entity.ShareEntity;
import com.mivaro.sports.modulepublic.listener.NoticeCenter;
import com.mivaro.sports.modulepublic.config.ApiHosts;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.utils.CustomDialog;
import com.mivaro.sports.modulepublic.utils.FastClickUtils;
import com.mivaro.sports.modulepublic.utils.JumpRouteUtil;
import com.mivaro.sports.modulepublic.utils.ListUtils;
import com.mivaro.sports.modulepublic.utils.ToastUtils2;
import com.mivaro.sports.modulepublic.widget.popwindow.PictDetailPopWindow;
import com.mivaro.statistics.tools.JSWebChromeClient;
import com.mivaro.statistics.tools.JSWebViewClient;
import com.mivaro.statistics.tools.SNInstrumentation;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class BaseWebView extends WebView {

    /**
     * Set only by goToGlodPage after its login check passes. It is static, so every instance in
     * the process shares it, and nothing here resets it.
     */
    public static boolean goldTaskOpened = false;

    /**
     * Set when a page of any web view should load again once its screen is shown.
     */
    public static boolean needReload = false;

    /**
     * Written together by setClubInfo. getClubInfo hands them back in id, name, logo order, and
     * each is null until that call.
     */
    private String clubId;
    private String clubName;
    private String clubLogo;

    /**
     * Optional. When it is null, load progress is simply not shown. onPageStarted makes it visible
     * and ChromeClient hides it once progress reaches 95.
     */
    protected ProgressBar progressBar;
    /**
     * Bridges, pay and the download listener cast this to Activity or start activities from it, so
     * a constructor given a non-Activity context makes those casts throw ClassCastException.
     */
    private Context context;
    private WebViewTopBar.UniformClickListener uniformClickListener;
    /**
     * Defaults from setShareInfo. savePicAndShare overwrites all three when the page passes a
     * non-empty url, and later shares keep the new values.
     */
    private String shareUrl;
    private String shareIcon;
    private String shareContent;
    /**
     * Returned to the page by getContent. It starts as an empty string, so the page reads ""
     * unless something changes it.
     */
    private String content = "";
    /**
     * Holds the URL-decoded return address that renbeNix stores before pay starts. payHandler
     * loads it after the SDK answers.
     */
    private String payReturnUrl;
    FollowRelListener followRelListener;
    protected PageLoadListener pageLoadListener;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the view. So
     * handleMessage runs loadUrl and reload on the view's thread, even though the message comes
     * from the pay thread.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PayResult payResult = (PayResult) msg.obj;
            String resultInfo = payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // On success the return URL loads only if one was given. On cancel the current page
            // reloads instead. Any other status also loads payReturnUrl.
            if (TextUtils.equals(resultStatus, PayResultStatus.REQ_SUCCESS_CODE.getText())) {
                ToastUtils2.showToast("支付成功");
                if (!TextUtils.isEmpty(payReturnUrl)) {
                    loadUrl(payReturnUrl);
                }
            } else {
                if (TextUtils.equals(resultStatus, PayResultStatus.REQ_CANCEL_CODE.getText())) {
                    ToastUtils2.showToast("支付取消");
                    reload();
                } else {
                    ToastUtils2.showToast("支付失败");
                    loadUrl(payReturnUrl);
                }
            }
        }
    };

    /**
     * Every constructor calls init after super, so the settings, bridges and clients apply
     * whichever constructor layout inflation picks.
     */
    public BaseWebView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * This four-argument constructor exists from API 21 on, as its TargetApi annotation marks.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init();
    }

    private void init() {
        configureSettings();
        initClients();
    }

    private void configureSettings() {
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        // LOAD_NO_CACHE sends every load to the network and ignores cached copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        // From API 19 on, page audio and video may start without a user tap.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        // 设置允许文件类型
        webSettings.setAllowFileAccess(true);

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // 使运行在WebView内的JAVASCRIPT可以打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置允许本地存储
        webSettings.setDomStorageEnabled(true);

        // 设置缩放
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        // From API 21 on, compatibility mode lets an HTTPS page load some HTTP subresources
        // instead of blocking all of them.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // The second argument is the global object name page scripts use, for example
        // football.goLogin(). Every @JavascriptInterface method of these objects can be called by
        // any page this view loads.
        addJavascriptInterface(new FootballBridge(), "football");
        addJavascriptInterface(new PptvSportsBridge(), "pptvsports");
    }

    /**
     * Serializes app id, app version, device model, platform and OS release into a JSON string,
     * which getAppBaseInfo returns to the page. It does not touch the HTTP user agent, and it
     * returns "" if serialization throws.
     */
    private String getUserAgent() {
        String userAgent = "";
        UserAgentEntity entity = new UserAgentEntity();
        entity.appId = "PPTVSports";
        entity.appVersion = AppConfig.getInstance().getAppVersion();
        entity.terminal = Build.MODEL;
        entity.operation = "android";
        entity.osVersion = Build.VERSION.RELEASE;
        Gson gson = new Gson();
        try {
            userAgent = gson.toJson(entity).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userAgent;
    }

    protected void initClients() {
        // Downloads are handed to the system as an ACTION_VIEW intent for the URL, so another app
        // handles the file and nothing is written here. If no activity resolves the intent,
        // startActivity throws ActivityNotFoundException.
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            }
        });
        //注册统计事件
        setClients(new PageClient(), new ChromeClient());
    }

    /**
     * The clients go through the instrumentation hook rather than setWebViewClient. Callers that
     * pass other clients replace PageClient and ChromeClient, so progress and 404 handling stop
     * unless the new clients repeat them.
     */
    public void setClients(JSWebViewClient client, JSWebChromeClient clientChrome) {
        SNInstrumentation.setWebViewListener(BaseWebView.this, null, client, clientChrome);
    }

    /**
     * webview加载SDK native sdk
     *
     * @param orderInfo SDK转换的OrderInfo
     */
    public void pay(final String orderInfo) {
        // The SDK pay call blocks, so each call to pay starts its own thread. The result goes back
        // to payHandler as a Message with what set to 0.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask((Activity) context);
                PayResult result = alipay.pay(orderInfo, true);
                Log.i("msp", result + "");
                Message msg = new Message();
                msg.what = 0;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * The navigation client decides which links stay in the page; the chrome client gets titles
     * and progress.
     */
    public void setNavigationClient(WebViewNavigationClient client, JSWebChromeClient clientChrome) {
        // Simply forwards to setClients, so the same replacement rules apply.
        setClients(client, clientChrome);
    }

    /**
     * The club whose page is shown; the page reads it through getClubInfo.
     */
    public void setClubInfo(String clubId, String clubName, String clubLogo) {
        this.clubId = clubId;
        this.clubName = clubName;
        this.clubLogo = clubLogo;
    }

    /**
     * Builds a new three-element array on each call rather than sharing one.
     */
    public String[] getClubInfo() {
        return new String[]{clubId, clubName, clubLogo};
    }

    public void setShareInfo(String url, String icon, String content) {
        shareUrl = url;
        shareIcon = icon;
        shareContent = content;
    }

    public interface FollowRelListener {
        void onFollowRel(String followRelations);
    }

    public void setGetFollowRelListener(FollowRelListener listener) {
        this.followRelListener = listener;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void setUniformClickListener(WebViewTopBar.UniformClickListener uniformClickListener) {
        this.uniformClickListener = uniformClickListener;
    }


    /**
     * Registered under the name "pptvsports". Its methods are called off the UI thread, which is
     * why the ones that build views post through runOnUiThread.
     */
    public class PptvSportsBridge {

        @JavascriptInterface
        public void checkImg(int index, String imgs) {
            // imgs is a comma-separated URL list. For example "a.jpg,b.jpg" yields two entities,
            // and index is passed to setCurrentItem to pick which one shows first.
            String[] mNewsDetailImgArr = imgs.split(",");
            final List<ClickImageEntity> photoList = new ArrayList<>();
            for (int i = 0; i < mNewsDetailImgArr.length; ++i) {
                ClickImageEntity photo = new ClickImageEntity(mNewsDetailImgArr[i]);
                photoList.add(photo);
            }
            showPictures(index, photoList);
        }

        private void showPictures(final int index, final List<ClickImageEntity> photoList) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PictDetailPopWindow sharePopupWindow = new PictDetailPopWindow(context, photoList);
                    sharePopupWindow.setOnSaveListener(new PictDetailPopWindow.OnSaveListener() {
                        @Override
                        public void onSave(String imageUrl) {
                            // The URL passes through removeSizeSuffix before it is handed to
                            // saveImage.
                            ListUtils.saveImage(context, ListUtils.removeSizeSuffix(imageUrl));
                        }
                    });
                    sharePopupWindow.show();
                    // The popup is shown first and then moved to the requested item.
                    sharePopupWindow.setCurrentItem(index);
                }
            });
        }

        @JavascriptInterface
        public void jumpTo(String url) {
            // The link type comes from the URL. A URL starting with the app scheme prefix gives
            // "native", "?snsisLinkType=8" gives "outlink", "?snsisLinkType=7" gives "innerlink",
            // and anything else gives "".
            String linkType = "";
            if (url.startsWith("pptvsports")) {
                linkType = "native";
            } else if (url.contains("snsisLinkType=8")) {
                linkType = "outlink";
            } else if (url.contains("snsisLinkType=7")) {
                linkType = "innerlink";
            }
            // The CLOSE_VIDEO notice is dispatched before the route is posted.
            NoticeTrigger trigger = new NoticeTrigger();
            trigger.setTriggerID(NoticeTriggerID.CLOSE_VIDEO);
            NoticeCenter.getInstance().dispatchNotice(trigger);
            JumpRouteUtil.postJumpRoute(url, context, linkType, false);
        }

        @JavascriptInterface
        public void getFollowRel(String followRelations) {
            // Forwards the raw string to the listener from setGetFollowRelListener, which must be
            // set before the page calls this.
            followRelListener.onFollowRel(followRelations);
        }

        @JavascriptInterface
        public String getContent() {
            return content;
        }

        @JavascriptInterface
        public void doFollow(String followIds) {
            // The ids travel unparsed in lParam1 of a WEB_DO_FOLLOW notice. Whatever listens on
            // NoticeCenter does the actual following.
            NoticeTrigger trigger = new NoticeTrigger();
            trigger.setTriggerID(NoticeTriggerID.WEB_DO_FOLLOW);
            trigger.setlParam1(followIds);
            NoticeCenter.getInstance().dispatchNotice(trigger);
        }

        @JavascriptInterface
        public void savePicAndShare(String str, String title, String url, String icon, String content) {
            // The payload is everything after the first "base64," marker:
            // "data:image/png;base64,iVBO" gives "iVBO". Without the marker, indexOf returns -1,
            // so decoding starts at index 6. Decoding happens on the bridge thread before the UI
            // hop.
            final byte[] bytes = Base64.decode(str.substring(str.indexOf("base64,") + "base64,".length(), str.length()), Base64.DEFAULT);
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A repeat call inside the 1000 ms window checked by FastClickUtils returns
                    // without saving or sharing.
                    if (FastClickUtils.isFastClick(1000)) {
                        return;
                    }
                    // The file name is the current time in milliseconds plus ".jpg", for example
                    // <millis>.jpg in the app storage dir. The media scan then makes it visible to
                    // gallery apps.
                    String path = StorageUtil.getStorageDir(getContext()) + File.separator + System.currentTimeMillis() + ".jpg";
                    FileUtil2.saveBytes(bytes, path);
                    FileUtil2.scanMediaFile(getContext(), path);
                    // An empty url keeps the share values from setShareInfo or an earlier call. A
                    // non-empty one replaces all three for this and later shares.
                    if (!TextUtils.isEmpty(url)) {
                        shareUrl = url;
                        shareIcon = icon;
                        shareContent = content;
                    }
                    ShareEntity data = new ShareEntity();
                    data.title = title;
                    data.picPath = path;
                    data.url = shareUrl;
                    data.icon = shareIcon;
                    data.content = shareContent;
                    // If no PageNavigator is registered, the image is still saved but no share
                    // screen opens.
                    PageNavigator pageNavigator = ServiceRegistry.getInstance().getService(PageNavigator.class);
                    if (pageNavigator != null) {
                        pageNavigator.navigate((Activity) context, data.title, data.icon, data.url, data.content, new PageNavigator.ShareListener() {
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
            });
        }

        @JavascriptInterface
        public void downloadBase64(String base64) {
            // Uses the same "base64," marker rule as savePicAndShare. Bytes are decoded at once
            // but written only when the user taps the right button; the left button has no
            // listener and just closes.
            final byte[] imgsBytes = Base64.decode(base64.substring(base64.indexOf("base64,") + "base64,".length(), base64.length()), Base64.DEFAULT);
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CustomDialog customDialog = new CustomDialog(getContext());
                    customDialog.setTitle("温馨提示");
                    customDialog.setContent("是否保存图片?");
                    customDialog.setLeftButton("取消", null);
                    customDialog.setRightButton("确定", new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String path = StorageUtil.getStorageDir(getContext()) + File.separator + System.currentTimeMillis() + ".jpg";
                            FileUtil2.saveBytes(imgsBytes, path);
                            FileUtil2.scanMediaFile(getContext(), path);
                            ToastUtils2.showToastMessage("图片保存成功");
                        }
                    });
                    customDialog.show();
                }
            });

        }

        @JavascriptInterface
        public void playVideo(String vid) {
            // The video id travels unparsed in lParam1 of a WEB_PLAY_VIDEO notice for NoticeCenter
            // listeners.
            NoticeTrigger trigger = new NoticeTrigger();
            trigger.setTriggerID(NoticeTriggerID.WEB_PLAY_VIDEO);
            trigger.setlParam1(vid);
            NoticeCenter.getInstance().dispatchNotice(trigger);
        }
    }

    /**
     * Registered under the name "football". It shares the outer view's context, listeners and
     * payment state.
     */
    public class FootballBridge {
        @JavascriptInterface
        public void wxPay(String str) {

        }

        @JavascriptInterface
        public void pageGoBack() {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Runs on the UI thread and needs setUniformClickListener to have been called
                    // first.
                    uniformClickListener.isResumedState();
                }
            });

        }

        @JavascriptInterface
        public void doWechatShare(String str) {
            if (!TextUtils.isEmpty(str)) {
                final byte[] imgsBytes = Base64.decode(str.substring(str.indexOf("base64,") + "base64,".length(), str.length()), Base64.DEFAULT);
                ShareEntity data = new ShareEntity();
                data.imgsBytes = imgsBytes;
            }
        }

        @JavascriptInterface
        public void doWechatCircleShare(String str) {
            if (!TextUtils.isEmpty(str)) {
                Log.i("weekendlog", "SharePopupWindow");
                String base64 = str.substring(str.indexOf("base64,") + "base64,".length(), str.length());
                Log.i("weekendlog", "base64:" + base64);
                final byte[] imgsBytes = Base64.decode(base64, Base64.DEFAULT);
                ShareEntity data = new ShareEntity();
                data.imgsBytes = imgsBytes;
            }
        }

        @JavascriptInterface
        public void showShareBtn() {
            // Unlike pageGoBack, this calls the listener directly on the bridge thread, not
            // through runOnUiThread.
            uniformClickListener.onHome();
        }

        @JavascriptInterface
        public void ppSportsShare(final String url, final String icon, final String title, final String content) {
            // The entity is filled on the bridge thread. The navigator lookup and navigate call
            // run on the UI thread, and nothing happens if no navigator is registered.
            final ShareEntity data = new ShareEntity();
            data.url = url;
            data.icon = icon;
            data.title = title;
            data.content = content;
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PageNavigator pageNavigator = ServiceRegistry.getInstance().getService(PageNavigator.class);
                    if (pageNavigator != null) {
                        pageNavigator.navigate((Activity) context, data.title, data.icon, data.url, data.content, new PageNavigator.ShareListener() {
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
            });

        }


        @JavascriptInterface
        public void goPrize() {
            // Records a statistics event, then opens the coupon screen by class-name string with
            // PRIZE_PAGE set to 1. If that class is not in the app at runtime, startActivity
            // throws.
            StatisticsUtils.onEvent("20000096", "我的优惠券点击人数", context);
            Intent intent = new Intent().setClassName(context, "com.zalnera.bundle.account.activity.MyCouponActivity");
            intent.putExtra("PRIZE_PAGE", 1);
            context.startActivity(intent);
        }

        @JavascriptInterface
        public void goLogin() {
            // goToGlodPage uses the same request code 10013, so a result carrying it can come from
            // either path.
            JumpRouteUtil.startLoginActivityForResult(context, 10013);
        }

        @JavascriptInterface
        public void goToGlodPage(String url) {
            if(!url.contains("pptvsports://page/my/goldtask") && !UserManager.isLoggedIn()){
                JumpRouteUtil.startLoginActivityForResult(context, 10013);
                return;
            }

            goldTaskOpened = true;
            JumpRouteUtil.postJumpRoute(url, context, "native", false);
        }

        @JavascriptInterface
        public String getAppBaseInfo() {
            return getUserAgent();
        }

        /**
         * webview触发snsdk支付
         */
        @JavascriptInterface
        public void renbeNix(String orderInfo, String returnUrl) {
            try {
                payReturnUrl = URLDecoder.decode(returnUrl, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            pay(orderInfo);
        }

        @JavascriptInterface
        public void goldCoinGoLogin(final String threeUrl) {
            LoginHook.launch(new LoginHook.Callback() {
                @Override
                public void onSuccess() {
                    super.onSuccess();
                    // After login succeeds, this loads an auto-login URL on BASE_HOST with the
                    // nickname, token and threeUrl concatenated as query values, threeUrl exactly
                    // as the page passed it.
                    loadUrl(ApiHosts.BASE_HOST + "/sacs-web/pptv/duiba/buildAutoLoginRequest.do?username=" + UserManager.getNickname() + "&token=" + UserManager.getUserToken() + "&dbredirect=" + threeUrl);
                }
            });

        }
    }

    /**
     * The default navigation client. It shows the progress bar, reports finished pages, refuses
     * SSL errors and sends load errors to a bundled 404 page.
     */
    protected class PageClient extends JSWebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link loads in this same view and true is returned, so navigation never leaves
            // for another app.
            view.loadUrl(url);
            return true;
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (progressBar != null)
                progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after super, and only when setWvLoadListener supplied a listener.
            if (pageLoadListener != null) {
                pageLoadListener.onPageLoaded(view, url);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            // Every SSL error cancels the load rather than proceeding.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            String encodeUrl;
            if (!TextUtils.isEmpty(view.getUrl())) {
                try {
                    encodeUrl = URLEncoder.encode(view.getUrl(), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    encodeUrl = view.getUrl();
                }
                view.loadUrl("file:///android_asset/404.html?go=" + encodeUrl);
            }
        }
    }

    public void setWvLoadListener(PageLoadListener pageLoadListener) {
        this.pageLoadListener = pageLoadListener;
    }

    public class ChromeClient extends JSWebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (progressBar != null) {
                progressBar.setProgress(newProgress);
                // Progress runs from 0 to 100. 94 keeps the bar visible and 95 or more hides it,
                // so the bar can vanish slightly before the load ends.
                if (newProgress < 95) {
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }
        }
    }

    public interface PageLoadListener {
        void onPageLoaded(WebView view, String url);
    }

    /**
     * Only true changes anything: it sets a fixed mobile browser string with an extra product
     * token. false leaves the current string in place rather than restoring a default.
     */
    public void setUserAgent(boolean mIsLive) {
        if (mIsLive) {
            String userAgent = "Mozilla/5.0 (Linux; Android 5.1; m1 note Build/LMY47D) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/40.0.2214.127 Mobile Safari PPTVSPORTS/537.36";
            getSettings().setUserAgentString(userAgent);
        }
    }
}
