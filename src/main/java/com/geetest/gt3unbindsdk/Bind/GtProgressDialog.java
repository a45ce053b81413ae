/*
 * Shows a wait screen while a captcha web page loads in a GT3GtWebView, puts that page in its
 * place once the page reports ready, and then shows a success screen or shakes the page after each
 * answer. configure() fills in the page parameters and starts the load. setLanguage() must be
 * called before configure() and before the first show() to change the query and the English texts.
 * The page calls the JsBridge methods off the UI thread, and each one posts a Runnable to the
 * owning Activity, which updates the views and passes the outcome to the GtProgressListener. The
 * cancelled, ready and showing flags are shared by these paths and reset by dismiss() and hide().
 */
package com.geetest.gt3unbindsdk.Bind;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.geetest.gt3unbindsdk.GT3GtWebView;
import com.geetest.gt3unbindsdk.ScreenUtil;
import com.geetest.sdk.R;

import org.json.JSONException;
import org.json.JSONObject;

public class GtProgressDialog extends Dialog {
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
     * Pixel width the page gets once it is ready; it is computed in initWebView, so it stays 0
     * until configure() runs.
     */
    int dialogWidth;
    private int dialogHeight;
    GT3GtWebView webView;
    /**
     * Must be an Activity: every hop to the UI thread and dismiss() cast it.
     */
    Context activityContext;
    /**
     * Copied from GtConfig in configure(); the load itself uses configure()'s timeout argument
     * instead.
     */
    int timeout;
    /**
     * True between show() and dismiss() or hide(); it is kept apart from isShowing(), which asks
     * the Dialog itself.
     */
    public Boolean showing;
    /**
     * Set when the page asks to close; show(), gtReady and ReadyRunnable check it so that a closed
     * check does not come back.
     */
    boolean cancelled;
    boolean ready;
    boolean enabled;
    GtProgressListener listener;
    private GT3GifView gifView;
    private RelativeLayout waitLayout;
    private RelativeLayout successLayout;
    RelativeLayout layout;
    private View waitView;
    private View successView;
    TextView titleText;
    TextView subtitleText;
    View rootView;
    /**
     * onError("", true) means the page is ready, not that it failed; a failure arrives as onError
     * with a code and false.
     */
    public interface GtProgressListener {
        void onRetry();

        void onError(String errorCode, Boolean success);

        void onResult(boolean success, String result);

        void onLoad();

        void onCancel();

        void onClose();

        void onFinish();
    }

    /**
     * Only builds the web view at wrap-content size; nothing loads until configure().
     */
    public GtProgressDialog(Context context) {
        super(context);
        this.mode = "embed";
        this.language = "zh-cn";
        this.initialized = false;
        this.ownerDialog = this;
        this.showing = false;
        this.cancelled = false;
        this.ready = false;
        this.enabled = true;
        this.activityContext = context;
        Log.i("Timessss", "进了webview");
        this.webView = new GT3GtWebView(context);
        android.view.ViewGroup.LayoutParams lp = new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        this.webView.setLayoutParams(lp);
    }

    private void initWebView(final int timeout) {
        Log.i("Timessss", "进了webview");
        // Clears flags left by an earlier run so that gtReady and show() act again.
        this.cancelled = false;
        this.enabled = true;
        // Values are joined in as they are, and product appears twice: as the key that holds
        // productValue and as the type value.
        this.query = "?&gt=" + this.gt + "&challenge=" + this.challenge + "&lang=" + this.language + "&title=&" + this.product + "=" + this.productValue + "&type=" + this.product + "&api_server=" + this.apiServer + "&static_servers=" + this.staticServers + "&width=100%&timoout=" + timeout;
        this.dialogWidth = this.computeWidth();
        this.dialogHeight = this.computeHeight();
        String url = "https://static.geetest.com/static/appweb/app3-index.html" + this.query;
        Log.i("GtDialog", "url: " + url);
        if (this.webView != null) {
            try {
                this.webView.loadUrl(url);
                this.webView.buildLayer();
                // Exposes JsBridge to page scripts under the name JSInterface; dismiss() removes
                // it by that same name.
                this.webView.addJavascriptInterface(new GtProgressDialog.JsBridge(), "JSInterface");
                this.webView.setTimeout(timeout);
                this.webView.setGtWebViewListener(new WebViewListener(this));
            } catch (Exception e) {
                if (this.listener != null) {
                    Log.i("Timessss", "webview加载出错 204u");
                    this.listener.onError("204u", false);
                }
            }

        }
    }

    //获取手机像素密度
    private float getDensity() {
        return this.getContext().getResources().getDisplayMetrics().density;
    }

    //获取验证码宽度
    private int computeWidth() {
        int w = ScreenUtil.getScreenWidth(this.getContext());
        int h = ScreenUtil.getScreenHeight(this.getContext());
        float density = this.getDensity();
        w = w < h ? w * 3 / 4 : h;
        w = w * 4 / 5;
        int wdp = (int) ((float) w / density + 0.5F);
        if (wdp < 290) {
            return (int) (289.5F * density);
        } else {
            return w;
        }
    }

    //获取验证码高度
    private int computeHeight() {
        ScreenUtil.getScreenWidth(this.getContext());
        ScreenUtil.getScreenHeight(this.getContext());
        float density = this.getContext().getResources().getDisplayMetrics().density;
        return (int) (500.0F * density);
    }

    /*
    展示验证成功界面
     */
    public void showSuccessView() {

        // Replaces the whole content, web view included, with the success layout; the English
        // texts apply only when language is exactly "en".
        this.setContentView(R.layout.gt3_success_progressdialog);
        successView = this.findViewById(R.id.gt3_success_view2);
        successLayout = (RelativeLayout) findViewById(R.id.gt3_success_lll);
        if ("en".equals(this.language)){
            TextView title = (TextView) findViewById(R.id.gt3_success_tv1);
            TextView subtitle = (TextView) findViewById(R.id.gt3_success_tvvv);
            title.setText("Success");
            subtitle.setText("Geetest provides technical support");
        }
        ConnectivityChecker connectivityChecker = new ConnectivityChecker();
        // INVISIBLE keeps the layout's space, so the dialog keeps its size when isConnected()
        // returns false.
        if(connectivityChecker.isConnected()){
            successLayout.setVisibility(View.VISIBLE);
            successView.setVisibility(View.VISIBLE);
        }else {
            successLayout.setVisibility(View.INVISIBLE);
            successView.setVisibility(View.INVISIBLE);
        }
        GT3View gt3View = (GT3View) this.findViewById(R.id.gt3_success_iv);
        gt3View.init();
        gt3View.setGtListener(new GtViewListener(this));
    }

    /**
     * The page calls these methods on a thread that is not the UI thread, so every view change is
     * posted to the Activity.
     */
    class JsBridge {
        private JsBridge() {
        }

        @JavascriptInterface
        public void gt3Error(String msg) {
            JSONObject jsonObject = null;

            try {
                jsonObject = new JSONObject(msg);
                // Both keys are needed: a missing key throws JSONException, and then no toast is
                // shown. Letters are stripped from the code, so "21x" becomes "21".
                GtProgressDialog.this.showError(jsonObject.getString("user_error"), jsonObject.getString("error_code").replaceAll("[a-zA-Z]", ""));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (GtProgressDialog.this.listener != null) {
                try {
                    GtProgressDialog.this.listener.onError(jsonObject.getString("error_code").replaceAll("[a-zA-Z]", ""), false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }

        @JavascriptInterface
        public void gtCallBack(String callback_code, final String callback_data, String msg) {
            try {
                // callback_code must be a decimal integer; otherwise nothing is posted and the
                // listener hears nothing.
                final int status = Integer.parseInt(callback_code);
                ((Activity) GtProgressDialog.this.activityContext).runOnUiThread(new ResultRunnable(this, status, callback_data));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        }

        @JavascriptInterface
        public void gtClose() {
            ((Activity) GtProgressDialog.this.activityContext).runOnUiThread(new CloseRunnable(this));
            // onCancel runs at once on the page's thread, so it may fire before CloseRunnable has
            // dismissed the dialog.
            if (GtProgressDialog.this.listener != null) {
                GtProgressDialog.this.listener.onCancel();
            }

        }

        @JavascriptInterface
        public void gtReady() {
            // A page that becomes ready after the check was closed is ignored.
            if (!GtProgressDialog.this.cancelled) {
                GtProgressDialog.this.ready = true;
                Log.i("Timessss", ""+GtProgressDialog.this.ready);
                ((Activity) GtProgressDialog.this.activityContext).runOnUiThread(new ReadyRunnable(this));
                if (GtProgressDialog.this.listener != null) {
                    GtProgressDialog.this.listener.onError("", true);
                }
            }

        }
    }

    public void setListener(GtProgressDialog.GtProgressListener l) {
        this.listener = l;
    }

    public void configure(GtConfig config, int timeout) {
        this.gt = config.getGt();
        this.challenge = config.getChallenge();
        // An empty api server falls back to the default host; getApiServer() and
        // getStaticServers() must not return null, since both are dereferenced.
        if (!config.getApiServer().equals("") && config.getApiServer().length() != 0) {
            this.apiServer = config.getApiServer();
        } else {
            this.apiServer = "api.geetest.com";
        }

        this.staticServers = config.getStaticServers();
        // Square brackets are stripped, so "[s1,s2]" reaches the query as "s1,s2".
        this.staticServers = this.staticServers.replace("[", "");
        this.staticServers = this.staticServers.replace("]", "");
        this.product = config.getProduct();
        this.productValue = config.getProductValue();
        this.timeout = config.getTimeout();
        // The timeout argument, not the one in config, goes to the page query and the web view.
        this.initWebView(timeout);
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /*
    验证出错处理
     */
    public void showError(String userError, String code) {

        ((Activity) GtProgressDialog.this.activityContext).runOnUiThread(new ErrorRunnable(this, code, userError));

    }

    //显示验证失败动画
    public void shake() {
        // Moves the web view sideways by up to 4 px each way. The 17 keyframes make two full
        // left-right swings over 500 ms, about 31 ms a step, and end at 0, so the view returns to
        // its place.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.webView, "translationX", new float[]{0.0F, 2.0F, 4.0F, 2.0F, 0.0F, -2.0F, -4.0F, -2.0F, 0.0F, 2.0F, 4.0F, 2.0F, 0.0F, -2.0F, -4.0F, -2.0F, 0.0F});
        animator.setDuration(500L);
        animator.start();
    }

    //销毁等待框
    public void dismiss() {
        // Unlike hide(), this tears down the web view: its interface is removed, it is detached
        // and destroyed, and the field keeps the destroyed instance.
        this.showing = false;
        this.cancelled = false;
        this.ready = false;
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
        // The Dialog itself is dismissed only while the Activity is not finishing; the web view is
        // destroyed either way.
        if (activity != null && !activity.isFinishing()) {
            super.dismiss();
        }

    }


    /**
     * Keeps the web view alive; it only clears the flags and hides the window, so show() can bring
     * the same page back.
     */
    public void hide() {
        this.showing = false;
        this.cancelled = false;
        this.ready = false;
        super.hide();
    }

    public boolean isShowing() {
        return super.isShowing();
    }

    //展示验证等待界面
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature 1 is Window.FEATURE_NO_TITLE, and it must be requested before setContentView, or
        // the framework throws.
        this.requestWindowFeature(1);
        this.setContentView(R.layout.gt3_wait_progressdialog);
        waitLayout = (RelativeLayout) this.findViewById(R.id.gt3_wait_ll);
        gifView = (GT3GifView) this.findViewById(R.id.gt3_wait_iv);
        gifView.init();
        GifResourceProvider resourceProvider = new GifResourceProvider();
        gifView.setGifResource(resourceProvider.getGifResource());
        // The English texts replace the layout's own only when language is exactly "en".
        if ("en".equals(this.language)){
            TextView title = (TextView) findViewById(R.id.gt3_wait_tv2);
            TextView subtitle = (TextView) findViewById(R.id.gt3_wait_tvvv);
            title.setText("Intelligent Verification");
            subtitle.setText("Geetest provides technical support");
        }
        waitView = this.findViewById(R.id.gt3_wait_view1);
        ConnectivityChecker connectivityChecker = new ConnectivityChecker();
        if(connectivityChecker.isConnected()){
            waitLayout.setVisibility(View.VISIBLE);
            waitView.setVisibility(View.VISIBLE);
        }else {
            waitLayout.setVisibility(View.INVISIBLE);
            waitView.setVisibility(View.INVISIBLE);
        }

    }

    //显示等待验证框
    public void show() {
        // A dialog closed from the page stays hidden until dismiss() or hide() clears cancelled.
        if(!this.cancelled) {
            this.showing = true;
            super.show();
        }

    }

    /*
    页面回调在 UI 线程上的处理
     */
    // status 1 is a passed check: the success screen follows; any other status shakes the page.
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
                GtProgressDialog.this.showSuccessView();
            } else {
                GtProgressDialog.this.shake();
            }
            // Unlike the listener calls made directly in JsBridge, onResult runs here on the UI
            // thread, after the view has changed.
            if (GtProgressDialog.this.listener != null) {
                GtProgressDialog.this.listener.onResult(status == 1, data);
            }
        }
    }

    class CloseRunnable implements Runnable {
        CloseRunnable(JsBridge bridge) {
        }

        @Override
        public void run() {
            // cancelled is set before dismiss(), which then resets it along with ready and
            // showing.
            GtProgressDialog.this.cancelled = true;
            GtProgressDialog.this.dismiss();
        }
    }

    // The page is ready: it takes the place of the wait screen.
    class ReadyRunnable implements Runnable {
        ReadyRunnable(JsBridge bridge) {
        }

        @Override
        public void run() {
            // Skips the swap if the page was closed, or the view is gone, after gtReady posted
            // this.
            if (GtProgressDialog.this.cancelled || GtProgressDialog.this.webView == null) {
                return;
            }
            // A view that still has a parent cannot be added as content again, so it is detached
            // first.
            ViewGroup parent = (ViewGroup) GtProgressDialog.this.webView.getParent();
            if (parent != null) {
                parent.removeView(GtProgressDialog.this.webView);
            }
            // Replaces the wait layout, and the page gets the width and height computed in
            // initWebView.
            GtProgressDialog.this.setContentView(GtProgressDialog.this.webView,
                    new ViewGroup.LayoutParams(GtProgressDialog.this.dialogWidth, GtProgressDialog.this.dialogHeight));
            if (GtProgressDialog.this.listener != null) {
                GtProgressDialog.this.listener.onLoad();
            }
        }
    }

    // The page's error text is shown to the user and the dialog closes.
    class ErrorRunnable implements Runnable {
        private final String code;
        private final String userError;

        ErrorRunnable(GtProgressDialog dialog, String code, String userError) {
            this.code = code;
            this.userError = userError;
        }

        @Override
        public void run() {
            // The toast shows the page's own text with the letter-stripped code, e.g. "text (21)";
            // dismiss() then destroys the web view.
            android.widget.Toast.makeText(GtProgressDialog.this.getContext(),
                    userError + " (" + code + ")", android.widget.Toast.LENGTH_SHORT).show();
            GtProgressDialog.this.dismiss();
        }
    }
}
