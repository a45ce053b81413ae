/*
 * A WebView subclass that, on construction, turns on JavaScript, zoom, DOM storage and file
 * access, bypasses the cache, exposes a JsBridge object to page scripts and binds its own page and
 * chrome clients. Pages reach native code through the bridge. Image lists open a preview popup,
 * base64 images can be saved after a confirm dialog, and follow lookups go to a FollowRelListener.
 * Hosts set listeners and an optional ProgressBar before loading. The clients read those fields on
 * every callback and skip them when null, but the bridge does not check followRelListener.
 */
package com.mivaro.sports.chat.view;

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
import com.renbenix.sdk.model.PayResult;
import com.mivaro.common.config.AppInfo;
import com.mivaro.support.util.FileUtil2;
import com.mivaro.support.util.StorageUtil;
import com.mivaro.sports.chat.ui.CoinDialog;
import com.mivaro.sports.comment.entity.ClickImageEntity;
import com.mivaro.sports.comment.util.ImageUtil;
import com.mivaro.sports.comment.util.ToastUtils2;
import com.mivaro.sports.comment.view.widget.PictDetailPopWindow;
import com.mivaro.statistics.tools.JSWebChromeClient;
import com.mivaro.statistics.tools.JSWebViewClient;
import com.mivaro.statistics.tools.SNInstrumentation;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class BaseWebView extends WebView {

    protected ProgressBar progressBar;
    protected PageLoadListener wvLoadListener;
    private String pageUrl;
    private WebViewTopBar.TopBarActionListener uniformClickListener;
    FollowRelListener followRelListener;

    /**
     * Kept from the constructor so the bridge can cast it to Activity to reach the UI thread and
     * the download listener can start activities with it, so the view must be built with an
     * Activity context.
     */
    private Context context;
    /**
     * Starts as an empty string, so a script calling getContent before any assignment gets empty
     * text rather than null.
     */
    private String content = "";

    public static boolean debugMode = false;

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

    public BaseWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
        init();
    }

    /**
     * Every constructor ends here, so all three construction paths get the same settings, and
     * settings are applied before the clients are bound.
     */
    private void init() {
        configureSettings();
        setupClients();
    }

    private void configureSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        // Each load is fetched from the network rather than from the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setBuiltInZoomControls(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        // The autoplay setting exists only from API 19, hence the guard; with it off, page media
        // may start without a tap.
        if (Build.VERSION.SDK_INT >= 19) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }


        settings.setAllowFileAccess(true);//设置可以访问文件
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
        settings.setDomStorageEnabled(true);//支持本地缓存
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setDisplayZoomControls(false);//设置是否隐藏缩放按钮
        // On API 21 and later this lets an HTTPS page load some HTTP resources that the default
        // mode would block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Exposes JsBridge to page scripts under this name; only its methods marked
        // @JavascriptInterface are callable from JavaScript.
        addJavascriptInterface(new JsBridge(), "pptvsports");
    }

    /**
     * Serializes the app id, app version, device model, platform and OS version into one JSON
     * string with Gson; if serialization throws, the trace is printed and an empty string is
     * returned.
     */
    private String getUserAgent() {
        String userAgent = "";
        UserAgentEntity entity = new UserAgentEntity();
        entity.appId = "PPTVSports";
        entity.appVersion = AppInfo.getInstance().getAppVersion();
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

    /**
     * Downloads are not saved by the view itself: the URL is handed to whatever app handles
     * ACTION_VIEW for it. Subclasses may override this to bind other clients.
     */
    protected void setupClients() {
        //下载
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
                Uri uri = Uri.parse(s);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            }
        });
        bindClients(new BaseWebViewClient(), new BaseChromeClient());
    }

    /**
     * Clients are attached through SNInstrumentation rather than setWebViewClient, and a later
     * setWebViewClient call on this view replaces the page client bound here.
     */
    public void bindClients( JSWebViewClient client,  JSWebChromeClient chromeClient) {
        SNInstrumentation.setWebViewListener(this, null, client, chromeClient);
    }

    protected class BaseWebViewClient extends JSWebViewClient {
        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
            // After the superclass call the handler is cancelled, so a page with a certificate
            // error does not load.
            sslErrorHandler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link loads inside this same view, and returning true keeps the system from
            // handing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (wvLoadListener != null) {
                wvLoadListener.onPageLoaded(view, url);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (progressBar != null) {
                progressBar.setVisibility(VISIBLE);
            }

        }

        /**
         * Only when the view has a current URL is that URL encoded as UTF-8 and passed as the go
         * parameter to the bundled 404 page; if UTF-8 encoding fails, the raw URL is used. With no
         * current URL, nothing is redirected.
         */
        @Override
        public void onReceivedError(WebView webView, int i, String s, String s2) {
            super.onReceivedError(webView, i, s, s2);
            // 处理webview加载错误情况
            if (!TextUtils.isEmpty(webView.getUrl())) {
                String encodeStr = null;
                try {
                    encodeStr = URLEncoder.encode(webView.getUrl(), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    encodeStr = webView.getUrl();
                }
                webView.loadUrl("file:///android_asset/404.html?go=" + encodeStr);
            }
        }
    }

    public class BaseChromeClient extends JSWebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (progressBar != null) {
                progressBar.setProgress(newProgress);
                if (newProgress < 95) {
                    progressBar.setVisibility(VISIBLE);
                } else {
                    progressBar.setVisibility(GONE);
                }
            }
        }
    }

    public void setGetFollowRelListener(FollowRelListener listener) {
        this.followRelListener = listener;
    }

    public void setUserAgent(boolean isLogin) {
    }

    public void setProgressBar(ProgressBar pb) {
        progressBar = pb;
    }


    public void setUniformClickListener(WebViewTopBar.TopBarActionListener uniformClickListener) {
        this.uniformClickListener = uniformClickListener;
    }


    public void setWvLoadListener(PageLoadListener listener) {
        wvLoadListener = listener;
    }

    /**
     * Bridge methods run on a thread owned by WebView, not the UI thread, which is why the UI work
     * below is posted with runOnUiThread.
     */
    public class JsBridge {

        @JavascriptInterface
        public void getFollowRel(String userid) {
            // Forwards straight to followRelListener with no null check, so
            // setGetFollowRelListener must be called before a page invokes this.
            followRelListener.onFollowRelResult(userid);
        }


        @JavascriptInterface
        public void checkImg(int index, String imgs) {
            // Image URLs arrive as one comma-separated string: "a,b,c" gives three entries, and an
            // empty string gives one entry with empty text. The index picks the page shown first.
            String[] array = imgs.split(",");
            List<ClickImageEntity> list = new ArrayList<ClickImageEntity>();
            for (int i = 0; i < array.length; i++) {
                list.add(new ClickImageEntity(array[i]));
            }
            showImagePreview(index, list);
        }

        @JavascriptInterface
        public void playVideo(String url) {
        }


        @JavascriptInterface
        public String getContent() {
            return content;
        }


        @JavascriptInterface
        public void doFollow(String uid) {
        }


        @JavascriptInterface
        public void jumpTo(String to) {

        }


        /**
         * Builds and shows the popup on the UI thread, then turns it to the clicked image. Saving
         * passes the URL through ImageUtil.stripSizeSuffix before ImageUtil.saveImage.
         */
        private void showImagePreview(final int currentIndex, final List<ClickImageEntity> imgList) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PictDetailPopWindow window = new PictDetailPopWindow(context, imgList);
                    window.setSaveListener(new PictDetailPopWindow.SaveListener() {
                        @Override
                        public void onSave(String imgUrl) {
                            ImageUtil.saveImage(context, ImageUtil.stripSizeSuffix(imgUrl));
                        }
                    });
                    window.show();
                    window.setCurrentPage(currentIndex);
                }
            });
        }

        /**
         * 图片下载
         */
        @JavascriptInterface
        public void downloadBase64(String base64) {
            // Skips past the data-URL header. For "data:image/png;base64,AAAA" the marker sits at
            // 15, so decoding starts at 22. If the marker is absent, indexOf gives -1 and decoding
            // starts at index 6.
            int startIndex = base64.indexOf("base64,") + "base64,".length();
            String subString = base64.substring(startIndex, base64.length());
            // Decoding runs on the bridge thread before the dialog is posted, and only the final
            // bytes array is captured by the UI callbacks.
            final byte[] bytes = Base64.decode(subString, Base64.DEFAULT);
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CoinDialog diag = new CoinDialog(getContext());
                    diag.setTitle("温馨提示");
                    diag.setContent("是否保存图片?");
                    diag.setLeftButton("取消", null);
                    diag.setRightButton("确定", new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each save gets a new file named after the current millisecond time
                            // with a .jpg extension. It is then passed to the media scanner so
                            // galleries can list it, and a toast confirms the save.
                            String path = StorageUtil.getStorageDir(getContext()) + File.separator + System.currentTimeMillis() + ".jpg";
                            FileUtil2.saveBytes(bytes, path);
                            FileUtil2.scanMediaFile(getContext(), path);
                            ToastUtils2.showToastText("图片保存成功");
                        }
                    });
                    diag.show();
                }
            });
        }

    }

    /**
     * Reads a PayResult from msg.obj and shows a toast first. On success it reloads pageUrl if one
     * is set, on cancel it reloads the current page, and on any other status it loads pageUrl
     * again.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PayResult result = (PayResult) msg.obj;
            String info = result.getResult();
            String status = result.getResultStatus();
            if (TextUtils.equals(status, PayResultStatus.REQ_SUCCESS_CODE.getText())) {
                ToastUtils2.showToast("支付成功");
                //直接刷新页面
                if (!TextUtils.isEmpty(pageUrl)) {
                    loadUrl(pageUrl);
                }
            } else if (TextUtils.equals(status, PayResultStatus.REQ_CANCEL_CODE.getText())) {
                ToastUtils2.showToast("支付取消");
                reload();
            } else {
                ToastUtils2.showToast("支付失败");
                loadUrl(pageUrl);
            }
        }
    };

    /**
     * Called from onPageFinished for every finished load, including the 404 page loaded after an
     * error.
     */
    public interface PageLoadListener {
        void onPageLoaded(WebView view, String url);
    }

    public interface FollowRelListener {
        void onFollowRelResult(String userid);
    }
}
