/*
 * Hosts the captcha web page directly in a dialog, with no wait screen. The constructor takes
 * every page parameter and starts loading at once, so a listener set afterwards hears only later
 * callbacks. The dialog appears only when the page calls gtReady. JsBridge methods run off the UI
 * thread; they post DismissRunnable, ResultRunnable, CloseRunnable or ReadyRunnable to the
 * Activity and report to the GtDialogListener. The cancelled flag keeps a closed check from being
 * shown again.
 */
package com.geetest.gt3unbindsdk;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class GtDialog extends Dialog {
    private String baseUrl;
    private String mode;
    private String challenge;
    private String product;
    private String gt;
    private String apiServer;
    private String staticServers;
    private String productValue;
    private String query;
    private String language;
    private Boolean initialized;
    Dialog ownerDialog;
    /**
     * Pixel width from computeWidth(); onCreate derives the other side from it and widthRatio.
     */
    private int dialogWidth;
    private int dialogHeight;
    /**
     * The other side as a percent of dialogWidth, used in onCreate; 0 means wrap content.
     */
    private int widthRatio;
    private GT3GtWebView webView;
    private Context activityContext;
    GtDialogListener listener;
    private int timeout;
    public Boolean showing;
    /**
     * Set by CloseRunnable and never cleared in this class, not even by dismiss(), so
     * ReadyRunnable will not show this dialog after a close.
     */
    boolean cancelled;
    boolean ready;

    /**
     * context must be an Activity, and api_server and static_servers must not be null. An empty
     * api_server falls back to the default host, and brackets are stripped from static_servers, so
     * "[s1,s2]" becomes "s1,s2".
     */
    public GtDialog(Context context, String gt, String challenge, String api_server, String static_servers, String product, String product_value, String language, int widthRatio, int timeout) {
        super(context);
        this.baseUrl = "https://static.geetest.com/static/appweb/app3-index.html";
        this.mode = "embed";
        this.language = "zh-cn";
        this.initialized = false;
        this.ownerDialog = this;
        this.timeout = 10000;
        this.showing = false;
        this.cancelled = false;
        this.ready = false;
        this.language = language;
        this.widthRatio = widthRatio;
        this.activityContext = context;
        this.gt = gt;
        this.challenge = challenge;
        if (!api_server.equals("") && api_server.length() != 0) {
            this.apiServer = api_server;
        } else {
            this.apiServer = "api.geetest.com";
        }

        this.staticServers = static_servers.replace("[", "");
        this.staticServers = this.staticServers.replace("]", "");
        this.product = product;
        this.productValue = product_value;
        this.initView(context,timeout);
    }

    private void initView(Context context, final int timeout) {
        this.webView = new GT3GtWebView(context);
        this.webView.setTimeout(timeout);
        this.webView.setGtWebViewListener(new GtWebViewListener(this));
        // The bridge is registered before loadUrl, so the page's first load already sees
        // JSInterface.
        this.webView.addJavascriptInterface(new GtDialog.JsBridge(), "JSInterface");
        // Values are joined in as they are; product is both the key that holds productValue and
        // the type value.
        this.query = "?&gt=" + this.gt + "&challenge=" + this.challenge + "&lang=" + this.language + "&title=&" + this.product + "=" + this.productValue + "&type=" + this.product + "&api_server=" + this.apiServer + "&static_servers=" + this.staticServers + "&width=100%&timoout=15000";
        this.dialogWidth = this.computeWidth();
        this.dialogHeight = this.computeHeight();
        String url = this.baseUrl + this.query;
        Log.i("GtDialog", "url: " + url);

        try {
            this.webView.loadUrl(url);
            this.webView.buildLayer();
        } catch (Exception e) {
            if (this.listener != null) {
                this.listener.onError("204u", false);
            }
        }

    }

    //获取手机像素密度
    private float getDensity() {
        return this.getContext().getResources().getDisplayMetrics().density;
    }

    //获取验证码宽度
    public int computeWidth() {
        int w = ScreenUtil.getScreenWidth(this.getContext());
        int h = ScreenUtil.getScreenHeight(this.getContext());
        float density = getDensity();
        w = w < h ? w * 3 / 4 : h;
        w = w * 4 / 5;
        int w_dp = (int) (w / density + 0.5f);
        if (w_dp < 290) {
            return (int) (289.5F * density);
        }

        return w;
    }

    //获取验证码高度
    public int computeHeight() {
        ScreenUtil.getScreenWidth(this.getContext());
        ScreenUtil.getScreenHeight(this.getContext());
        float density = this.getContext().getResources().getDisplayMetrics().density;
        return (int) (500.0F * density);
    }

    /*
    验证结果回调
     */
    public class JsBridge {
        public JsBridge() {
        }

        /*
        验证错误回调方法
         */
        @JavascriptInterface
        public void gt3Error(String msg) {
            ((Activity) GtDialog.this.activityContext).runOnUiThread(new DismissRunnable(this));
            // DismissRunnable is already queued by now, so the dialog closes even when msg fails
            // to parse.
            JSONObject jsonObject = null;

            try {
                jsonObject = new JSONObject(msg);
                if (GtDialog.this.listener != null) {
                    GtDialog.this.listener.onError(jsonObject.getString("error_code").replaceAll("[a-zA-Z]", ""), false);
                    // A code that reads 21 once letters are removed, e.g. "21x", also triggers
                    // onRetry after onError.
                    if ("21".equals(jsonObject.getString("error_code").replaceAll("[a-zA-Z]", ""))) {
                        GtDialog.this.listener.onRetry();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        /*
        验证结果回调方法
         */
        @JavascriptInterface
        public void gtCallBack(String callback_code, final String callback_data, String msg) {
            try {
                // A code that is not a decimal integer posts nothing and reaches no listener.
                final int status = Integer.parseInt(callback_code);
                ((Activity) GtDialog.this.activityContext).runOnUiThread(new ResultRunnable(this, status, callback_data));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        }

        /*
        关闭验证方法
         */
        @JavascriptInterface
        public void gtClose() {
            ((Activity) GtDialog.this.activityContext).runOnUiThread(new CloseRunnable(this));
            // onClose runs at once on the page's thread, possibly before CloseRunnable dismisses
            // the dialog; this class reports a close as onClose, not onCancel.
            if (GtDialog.this.listener != null) {
                GtDialog.this.listener.onClose();
            }

        }

        /*
        验证准备完成回调方法
         */
        @JavascriptInterface
        public void gtReady() {
            if (!GtDialog.this.cancelled) {
                GtDialog.this.ready = true;
                ((Activity) GtDialog.this.activityContext).runOnUiThread(new ReadyRunnable(this));
                if (GtDialog.this.listener != null) {
                    // Readiness reaches the listener as onError("", true), apart from onLoad,
                    // which ReadyRunnable sends from the UI thread.
                    GtDialog.this.listener.onError("", true);
                }

            }
        }
    }

    /*
    结果回调接口类
     */
    public interface GtDialogListener {
        void onRetry();

        void onError(String errorCode, Boolean success);

        void onResult(boolean success, String result);

        void onLoad();

        void onCancel();

        void onClose();
    }

    public void setListener(GtDialogListener l) {
        this.listener = l;
    }

    /*
    控制验证码shake动画
     */
    public void shake() {
        // Swings the view up to 4 px each way over 17 keyframes in 500 ms, ending back at 0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.webView, "translationX", new float[]{0.0F, 2.0F, 4.0F, 2.0F, 0.0F, -2.0F, -4.0F, -2.0F, 0.0F, 2.0F, 4.0F, 2.0F, 0.0F, -2.0F, -4.0F, -2.0F, 0.0F});
        animator.setDuration(500L);
        animator.start();
    }

    /*
    销毁所有控件
     */
    public void dismiss() {
        // Destroys the web view and leaves cancelled as it is; the window is dismissed only while
        // the Activity is not finishing.
        this.showing = false;
        if (this.webView != null) {
            this.webView.removeJavascriptInterface("JSInterface");
            ViewGroup parent = (ViewGroup) this.webView.getParent();
            if (parent != null) {
                parent.removeView(this.webView);
            }

            this.webView.removeAllViews();
            this.webView.destroy();
        }

        Activity activity = (Activity) this.activityContext;
        if (activity != null && !activity.isFinishing()) {
            super.dismiss();
        }

    }

    public boolean isShowing() {
        return super.isShowing();
    }

    /*
    webview初始化
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(1);
        // setContentView gives the web view match-parent layout params, which the lines below read
        // and resize.
        this.setContentView(this.webView);
        // Orientation 1 is portrait: the width is dialogWidth and the height is widthRatio percent
        // of it, so 868 px at 120 gives 1041 px.
        if (this.activityContext.getResources().getConfiguration().orientation == 1) {
            android.view.ViewGroup.LayoutParams lp = this.webView.getLayoutParams();
            lp.width = this.dialogWidth;
            if (this.widthRatio != 0) {
                lp.height = (int) ((float) this.widthRatio / 100.0F * (float) this.dialogWidth);
            } else {
                // -2 is ViewGroup.LayoutParams.WRAP_CONTENT.
                lp.height = -2;
            }

            this.webView.setLayoutParams(lp);
        } else {
            // In landscape the roles swap: the height is dialogWidth and the width is dialogWidth
            // divided by the ratio, so 868 / 1.2 gives 723 px.
            android.view.ViewGroup.LayoutParams lp = this.webView.getLayoutParams();
            lp.height = this.dialogWidth;
            if (this.widthRatio != 0) {
                lp.width = (int) ((float) this.dialogWidth / ((float) this.widthRatio / 100.0F));
            } else {
                lp.width = -2;
            }
            this.webView.setLayoutParams(lp);
        }

    }

    /*
    webview开始显示
     */
    public void show() {
        // showing is set even when the Activity is finishing and the window stays hidden.
        this.showing = true;
        Activity activity = (Activity) this.activityContext;
        if (activity != null && !activity.isFinishing()) {
            super.show();
        }

    }

    /*
    页面回调在 UI 线程上的处理
     */
    class DismissRunnable implements Runnable {
        DismissRunnable(JsBridge bridge) {
        }

        @Override
        public void run() {
            GtDialog.this.dismiss();
        }
    }

    // status 1 is a passed check: the dialog closes; any other status shakes it for another try.
    class ResultRunnable implements Runnable {
        private final int status;
        private final String data;

        ResultRunnable(JsBridge bridge, int status, String data) {
            this.status = status;
            this.data = data;
        }

        @Override
        public void run() {
            if (status == 1) {
                GtDialog.this.dismiss();
            } else {
                GtDialog.this.shake();
            }
            if (GtDialog.this.listener != null) {
                GtDialog.this.listener.onResult(status == 1, data);
            }
        }
    }

    class CloseRunnable implements Runnable {
        CloseRunnable(JsBridge bridge) {
        }

        @Override
        public void run() {
            // cancelled outlives dismiss() here, so a ReadyRunnable still in the queue will not
            // show the destroyed page.
            GtDialog.this.cancelled = true;
            GtDialog.this.dismiss();
        }
    }

    // The page is ready: the dialog shows unless it was closed meanwhile.
    class ReadyRunnable implements Runnable {
        ReadyRunnable(JsBridge bridge) {
        }

        @Override
        public void run() {
            if (!GtDialog.this.cancelled) {
                // The first show() runs onCreate, which sizes the web view before onLoad is
                // reported.
                GtDialog.this.show();
                if (GtDialog.this.listener != null) {
                    GtDialog.this.listener.onLoad();
                }
            }
        }
    }
}
