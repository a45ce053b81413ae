/*
 * Hosts one web page in an activity with a configurable title bar and a loading overlay. onCreate
 * first calls initViews, which inflates the layout, binds the four view fields and styles the
 * title bar from intent extras. It then registers the activity as the web view's status listener
 * and loads the "extra_url" extra. Pause and resume are passed on to the web view, and the back
 * key walks the page history before closing. Page titles go into the title bar, and subclasses
 * override the other listener hooks or add work after super.onCreate.
 */
package com.zalnera.sdk.carrieroperator.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalnera.sdk.carrieroperator.R;
import com.zalnera.sdk.carrieroperator.view.PPWebView;
import com.zalnera.sdk.carrieroperator.view.TitleBar;

/**
 * 封装WebActivity基类
 */
public class BaseWebActivity extends Activity implements PPWebView.OnWebViewStatusListener {
    protected TitleBar titleBar;
    protected PPWebView webView;
    protected View progressLayout;
    protected TextView progressText;

    /**
     * Must run before any other use of the view fields, which stay null until here; each title-bar
     * extra is applied only when present, so absent extras leave the layout's defaults in place.
     */
    protected void initViews() {
        setContentView(R.layout.carrier_activity_base_web);
        titleBar = (TitleBar) findViewById(R.id.base_title_bar);
        webView = (PPWebView) findViewById(R.id.base_web_view);
        progressLayout = findViewById(R.id.base_web_progress_layout);
        progressText = (TextView) findViewById(R.id.base_web_progress_tv);

        // Defaults to true, so the bar is hidden only when the extra is explicitly false.
        boolean isTitleBarShow = getIntent().getBooleanExtra("extra_title_bar_show", true);
        if (!isTitleBarShow) {
            titleBar.setVisibility(View.GONE);
        }
        // CommonWebActivity later passes true here after this call has run.
        titleBar.setCloseBtnGone(false);

        String title = getIntent().getStringExtra("extra_title");
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitle(title);
        }

        if (getIntent().hasExtra("extra_title_text_color")) {
            int titleColor = getIntent().getIntExtra("extra_title_text_color", titleBar.getTitleColor());
            titleBar.setTitleColor(titleColor);
        }

        if (getIntent().hasExtra("extra_title_bg_color")) {
            int titleBgColor = getIntent().getIntExtra("extra_title_bg_color", 0);
            titleBar.setBackgroundColor(titleBgColor);
        }

        // Applied after the background color, so when both extras are given the resource replaces
        // the color.
        if (getIntent().hasExtra("extra_title_bg_res_id")) {
            int resId = getIntent().getIntExtra("extra_title_bg_res_id", 0);
            titleBar.setBackgroundResource(resId);
        }

        if (getIntent().hasExtra("extra_title_back_bt_res_id")) {
            int resId = getIntent().getIntExtra("extra_title_back_bt_res_id", 0);
            titleBar.setBackBtImageResource(resId);
        }

        if (getIntent().hasExtra("extra_title_back_action")) {
            String action = getIntent().getStringExtra("extra_title_back_action");
            if (!TextUtils.isEmpty(action)) {
                titleBar.setBackBtAction(action);
            }
        }
    }

    /**
     * 显示进度
     */
    @SuppressWarnings("ResourceType")
    public void setLoadingVisibility(int visibility, String msg) {
        // Null until initViews runs, so earlier calls are ignored; the message changes only when
        // the overlay is not GONE and msg is non-empty, otherwise the previous text stays.
        if (progressLayout != null) {
            progressLayout.setVisibility(visibility);
            if (visibility != View.GONE && !TextUtils.isEmpty(msg)) {
                progressText.setText(msg);
            }
        }
    }

    @Override
    public boolean shouldOverrideUrl(String url) {
        // The default returns false for every URL; subclasses override it to intercept some URLs.
        return false;
    }

    @Override
    public void onLoadStarted(String pageUrl) {
    }

    @Override
    public void onLoadFinished(String pageUrl) {
    }

    @Override
    public void onTitleReceived(String title) {
        // A non-empty page title replaces any title set from the "extra_title" extra.
        if (titleBar != null && !TextUtils.isEmpty(title)) {
            titleBar.setTitle(title);
        }
    }

    @Override
    public void onBackPressed() {
        // Steps back through the web history first; the activity closes only when goBack returns
        // false.
        if (!webView.goBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();

        // Registered only after initViews has assigned webView, so the listener is set on the
        // bound view.
        webView.setOnWebViewStatusListener(this);

        String url = getIntent().getStringExtra("extra_url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.pauseWebView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.resumeWebView();
    }
}
