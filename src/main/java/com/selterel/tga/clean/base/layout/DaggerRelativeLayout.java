/*
 * Adds presenter and dependency-component handling to BaseRelativeLayout. The component is built
 * during construction inside initViews, and the presenter comes from the subclass's init. Unlike
 * the frame variant, cleanup lives in release. It therefore runs on detach only when
 * shouldReleaseOnDetach allows it, or when the owner calls release for a self-releasing view.
 */
package com.selterel.tga.clean.base.layout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import com.selterel.tga.clean.base.presenter.BaseView2;
import com.selterel.tga.clean.base.presenter.PresenterLifecycle;
import com.selterel.tga.clean.d.component.BaseComponent;
import com.selterel.tga.clean.component.LayoutComponent;
import com.selterel.tga.clean.component.ViewInjector;
import com.selterel.tga.clean.di.component.LayoutModule;
import com.selterel.tga.sdk.SelteRelSdk;

public abstract class DaggerRelativeLayout<C extends BaseComponent, V extends BaseView2, P extends PresenterLifecycle<V>> extends BaseRelativeLayout
        implements BaseView2 {

    protected P presenter;

    protected C component;

    protected ViewInjector sdkComponent;

    public DaggerRelativeLayout(Context context) {
        this(context, null);
    }

    public DaggerRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DaggerRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @NonNull
    public C createComponent(@NonNull LayoutComponent layoutComponent) {
        return null;
    }

    @Override
    protected void initViews() {
        // The component is created first so it is already set by the time the subclass's init
        // runs.
        super.initViews();
        initComponent();
        presenter = init();
    }

    @Override
    public void release() {
        // The presenter is detached and dropped after the base release has unregistered from
        // EventBus.
        super.release();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        if (sdkComponent != null) {
            sdkComponent = null;
        }
        if (component != null) {
            component = null;
        }
    }

    public abstract P init();

    public void initComponent(){
        component = createComponent(SelteRelSdk.getInstance().getLzSdkMgrComponent()
                .plus(new LayoutModule(this, getContext())));
    }

    public ViewInjector provideSdkComponent() {
        // Each call builds a new subcomponent and keeps only the latest injector in sdkComponent.
        sdkComponent = SelteRelSdk.getInstance().getLzSdkMgrComponent()
                .plus(new LayoutModule(this, getContext())).viewInjector();
        return sdkComponent;
    }
}
