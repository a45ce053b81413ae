package com.selterel.tga.clean.base.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.selterel.tga.clean.component.FragmentComponent;
import com.selterel.tga.clean.component.FragmentInjector;
import com.selterel.tga.clean.d.component.BaseComponent;
import com.selterel.tga.clean.di.component.FragmentModule;
import com.selterel.tga.sdk.SelteRelSdk;

/**
 * A dialog with dependency injection, as {@link DaggerFragment} does it for fragments: the component
 * is built in onCreate and dropped when the view is destroyed.
 */
public abstract class DaggerDialogFragment<C extends BaseComponent> extends BaseDialogFragment {

    protected C component;

    FragmentInjector commonComponent;

    /**
     * Builds the common fragment injector on the app graph; it is kept until onDestroyView.
     */
    public FragmentInjector initCommon() {
        commonComponent = SelteRelSdk.getInstance()
                .getLzSdkMgrComponent()
                .plus(new FragmentModule(this))
                .chatComponent();
        return commonComponent;
    }

    /**
     * Returns null by default, so component stays null unless a subclass overrides this.
     */
    public C initComponent(@NonNull FragmentComponent fragmentComponent) {
        return null;
    }

    public void initInject() {
        component = initComponent(SelteRelSdk.getInstance()
                .getLzSdkMgrComponent()
                .plus(new FragmentModule(this)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        initInject();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        commonComponent = null;
        component = null;
    }
}
