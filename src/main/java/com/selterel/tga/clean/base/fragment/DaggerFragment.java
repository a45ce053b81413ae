/*
 * Adds dependency injection: onCreate calls initInject before super.onCreate, which hands
 * initComponent a FragmentComponent built from the SDK singleton plus a FragmentModule for this
 * fragment. Subclasses override initComponent to build their own component; the default returns
 * null. initCommon builds a separate injector on demand, and onDestroyView clears it.
 */
package com.selterel.tga.clean.base.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.selterel.tga.clean.d.component.BaseComponent;
import com.selterel.tga.clean.component.FragmentComponent;
import com.selterel.tga.clean.component.FragmentInjector;
import com.selterel.tga.clean.di.component.FragmentModule;
import com.selterel.tga.sdk.SelteRelSdk;

/**
 * Adds dependency injection: the component is built in onCreate and dropped in onDestroy.
 */
public abstract class DaggerFragment<C extends BaseComponent> extends BaseFragment {

    protected C component;

    /**
     * Filled only by initCommon and cleared in onDestroyView, so it is null unless initCommon ran
     * for the current view.
     */
    FragmentInjector commonComponent;

    /**
     * 初始化常规注入
     */
    public FragmentInjector initCommon() {
        // Each call builds a new injector and replaces the earlier one.
        commonComponent = SelteRelSdk.getInstance()
                .getLzSdkMgrComponent()
                .plus(new FragmentModule(this))
                .chatComponent();
        return commonComponent;
    }

    /**
     * 初始化componet
     */
    public C initComponent(@NonNull FragmentComponent fragmentComponent) {

        return null;
    }

    public void initInject() {
        // The subclass decides what to build from the FragmentComponent; whatever it returns, null
        // included, is stored in component.
        component = initComponent(SelteRelSdk.getInstance()
                .getLzSdkMgrComponent()
                .plus(new FragmentModule(this)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //统一注入dagger
        initInject();
        // Injection comes before super.onCreate, so component is already set when MvpFragment
        // creates its presenter just after super.onCreate.
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        commonComponent = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        component = null;
    }

}
