package com.selterel.livearch.activity;

import android.arch.lifecycle.LifecycleRegistry;
import android.arch.lifecycle.LifecycleRegistryOwner;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

/**
 * Base activity: shows getLayoutId() and then lets the subclass find its views in initViews().
 * Its lifecycle is the activity's own registry, handed to presenters and lifecycle-aware views.
 */
public abstract class BaseActivity extends AppCompatActivity implements LifecycleRegistryOwner {

    @LayoutRes
    protected abstract int getLayoutId();

    protected void initViews() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initViews() runs, so views can be found there.
        setContentView(getLayoutId());
        initViews();
    }

    @Override
    public LifecycleRegistry getLifecycle() {
        // LifecycleRegistryOwner requires a LifecycleRegistry; the cast holds because the support
        // activity's lifecycle is one.
        return (LifecycleRegistry) super.getLifecycle();
    }
}
