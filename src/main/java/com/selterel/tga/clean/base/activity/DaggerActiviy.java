/*
 * Adds dependency injection to BaseActivity. onCreate builds the per-activity component from the
 * SDK manager component and an ActivityModule before super.onCreate, and onDestroy drops the
 * references. createComponent returns null here, so component stays null unless a subclass
 * overrides it.
 */
package com.selterel.tga.clean.base.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.selterel.tga.clean.component.ActivityComponent;
import com.selterel.tga.clean.component.ActivityInjector;
import com.selterel.tga.clean.d.component.BaseComponent;
import com.selterel.tga.clean.di.component.ActivityModule;
import com.selterel.tga.sdk.SelteRelSdk;

/**
 * Component and presenter are created before super.onCreate, so they exist when initView and
 * initData run.
 */
public abstract class DaggerActiviy<C extends BaseComponent> extends BaseActivity {

    C component;

    @NonNull
    public C createComponent(@NonNull ActivityComponent component){
        // Subclasses derive their own component from the given one. This default yields null.
        return null;
    }

    public void initComponent() {
        component = createComponent(SelteRelSdk.getInstance().getLzSdkMgrComponent().plus(new ActivityModule(this)));
    }

    protected void initPresenter() {
    }

    ActivityInjector sdkComponent;

    public ActivityInjector getSdkComponent() {
        // Each call builds a new injector and replaces the one held before.
        sdkComponent = SelteRelSdk.getInstance().getLzSdkMgrComponent().plus(new ActivityModule(this)).activityInjector();
        return sdkComponent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initComponent();
        initPresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sdkComponent = null;
        component = null;
    }

}
