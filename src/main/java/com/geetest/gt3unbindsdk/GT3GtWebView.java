package com.geetest.gt3unbindsdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web view of the captcha page: JavaScript on, transparent, and a load that fails or does not
 * finish within the timeout is reported to the listener.
 */
public class GT3GtWebView extends WebView {

    /** Error code of a page that failed to load. */
    public static final String ERROR_LOAD = "204";
    /** Error code of a page that did not finish loading in time. */
    public static final String ERROR_TIMEOUT = "205";

    /**
     * Told once when the page cannot be shown.
     */
    public interface LoadListener {
        void onLoadError(String code);
    }

    /**
     * Posts to the main looper, so the timeout check runs on the UI thread whatever thread started
     * the load.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int timeout = 10000;
    private LoadListener listener;
    private boolean finished;
    /**
     * Set once and never reset, so the listener hears at most one error in the view's lifetime. A
     * later failed load stays silent.
     */
    private boolean reported;

    private final Runnable timeoutCheck = new Runnable() {
        @Override
        public void run() {
            if (!finished) {
                report(ERROR_TIMEOUT);
            }
        }
    };

    @SuppressLint("SetJavaScriptEnabled")
    public GT3GtWebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setBackgroundColor(Color.TRANSPARENT);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each page start re-arms the check. Removing the old one first keeps only one
                // pending, e.g. one 10000 ms check with the default timeout.
                finished = false;
                handler.removeCallbacks(timeoutCheck);
                handler.postDelayed(timeoutCheck, timeout);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                finished = true;
                handler.removeCallbacks(timeoutCheck);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Cancels the pending check, so a failed load reports 204 and no 205 is posted
                // after it.
                handler.removeCallbacks(timeoutCheck);
                report(ERROR_LOAD);
            }
        });
    }

    /**
     * Only loads started after this call use the new value; a check already posted keeps its old
     * delay.
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setGtWebViewListener(LoadListener listener) {
        this.listener = listener;
    }

    private void report(String code) {
        if (!reported && listener != null) {
            reported = true;
            listener.onLoadError(code);
        }
    }

    @Override
    public void destroy() {
        // Drops a pending check so it cannot report after the view is destroyed.
        handler.removeCallbacks(timeoutCheck);
        super.destroy();
    }
}
