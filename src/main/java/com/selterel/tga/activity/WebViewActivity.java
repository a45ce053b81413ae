/*
 * Hosts a WebViewFragment inside a full activity. open normalizes the url and starts the activity
 * through QtWebViewActivity. initData then fills url and title from its args or from plain intent
 * extras, builds the fragment through QtWebViewFragment and adds it to R.id.content. Back and
 * left-button presses post an EmptyEvent on the default EventBus, and the fragment's finish
 * listener finishes the activity.
 */
package com.selterel.tga.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;

import com.selterel.tga.R;
import com.selterel.tga.bundle.ActivityStack;
import com.selterel.tga.clean.base.activity.DaggerActiviy;
import com.selterel.tga.clean.component.ActivityInjector;
import com.selterel.tga.event.EmptyEvent;
import com.prinerex.andjump.api.PrineRex;

import org.greenrobot.eventbus.EventBus;

public class WebViewActivity extends DaggerActiviy<ActivityInjector> {


    @PrineRex
    String url;

    @PrineRex
    String title;

    @PrineRex
    String screenName;

    @PrineRex
    boolean signFlag;

    @PrineRex
    boolean specialUrlShare = false;

    private String normalizeUrl(String url) {
        if (url == null) {
            url = "";
        } else if (!url.startsWith("http")) {
            url = "http://" + url;
        }
        return url;
    }

    public static void open(Context context, String title, String url, String screenName) {
        if (url == null) {
            url = "";
        }
        if (!url.startsWith("http")) {
            url = "http://" + url;
        }
        if (context instanceof Activity) {
            QtWebViewActivity.getInstance()
                    .url(url)
                    .title(title)
                    .screenName(screenName)
                    .start(context);
        } else {
            Intent intent = QtWebViewActivity.getInstance()
                    .url(url)
                    .screenName(screenName)
                    .title(title)
                    .createIntent(context);
            // A non-activity context has no task of its own, so the intent needs
            // FLAG_ACTIVITY_NEW_TASK to start.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private void postCloseEvent() {
        EventBus.getDefault().post(new EmptyEvent());
    }

    @Override
    public void initComponent() {
        getSdkComponent().inject(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The url and title extras are read directly only when applyArgs left those fields empty.
        // Normalization runs after this fallback, so a value from either source gets the prefix.
        QtWebViewActivity.applyArgs(this);
        if (TextUtils.isEmpty(url)) {
            url = getIntent().getStringExtra("url");
        }
        url = normalizeUrl(url);
        if (TextUtils.isEmpty(title)) {
            title = getIntent().getStringExtra("title");
        }
        // isPush(false) and signFlag(false) on fresh args set no marks, so the fragment keeps its
        // own requireLogin and zoomDisabled values. screenName is not passed on.
        WebViewFragment webFragment = QtWebViewFragment.getInstance().title(title)
                .isPush(false)
                .isSpecialUrlShare(specialUrlShare)
                .signFlag(false)
                .url(url)
                .build();
        webFragment.setFinishListener(new WebViewFragment.FinishListener() {
            @Override
            public void onFinish() {
                finish();
            }
        });
        // commitAllowingStateLoss lets the add go ahead even if the activity state was already
        // saved.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.content, webFragment, "webviewactivity")
                .commitAllowingStateLoss();
    }


    @Override
    protected void initView() {
        getWindow().setFormat(PixelFormat.TRANSPARENT);
        setContentView(R.layout.activity_webview);
    }


    /**
     * super is not called, so a back press does not by itself finish the activity here.
     */
    @Override
    public void onBackPressed() {
        postCloseEvent();
    }

    @Override
    public void onClickLeft() {
        postCloseEvent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so it runs ahead of the base class's creation steps.
        ActivityStack.finishActivity(WebViewActivity.class);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }
}
