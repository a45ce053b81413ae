package com.zalnera.androidphone.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's screens: keeps the page link it shows and the one it came from (the intent's
 * "page_now" and "page_from" extras, as BipManager.sendInfo puts them, unless the screen sets its
 * own) and reports the page shown and left to the ActivityTracker.
 */
public class BaseActivity extends FragmentActivity implements PageAware {
    private String pageNow;
    private String fromPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // A subclass that sets its pages before calling super.onCreate keeps its own values.
            // The intent only fills what is still null.
            if (pageNow == null) {
                pageNow = intent.getStringExtra("page_now");
            }
            if (fromPage == null) {
                fromPage = intent.getStringExtra("page_from");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every screen built on this class reports here, so a subclass that overrides onResume or
        // onPause must call super.
        ActivityTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityTracker.onPause(this);
    }

    @Override
    public String getPageNow() {
        return pageNow;
    }

    @Override
    public void setPageNow(String page) {
        pageNow = page;
    }

    @Override
    public void setFromPage(String page) {
        fromPage = page;
    }

    /**
     * The page this screen was opened from: the "page_from" extra, or whatever setFromPage gave
     * last.
     */
    @Override
    public String getPlayerFromPage() {
        return fromPage;
    }

    @Override
    public void changePage() {
    }
}
