/*
 * Adds presenter and dependency-component handling to BaseFrameLayout. During construction,
 * initViews builds the component from the SDK's layout component plus a LayoutModule for this
 * view, then stores the presenter returned by the subclass's init. Every detach first runs the
 * base release logic and then clears the presenter, component and sdkComponent references.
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

public abstract class DaggerFrameLayout<C extends BaseComponent, V extends BaseView2, P extends PresenterLifecycle<V>> extends BaseFrameLayout
        implements BaseView2 {

    protected P presenter;

    protected C component;

    protected ViewInjector sdkComponent;

    public DaggerFrameLayout(Context context) {
        this(context, null);
    }

    public DaggerFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DaggerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @NonNull
    public C createComponent(@NonNull LayoutComponent mgrComponent) {
        return null;
    }

    @Override
    protected void initViews() {
        // This runs inside the base constructor, so the fields set here keep their values only
        // because they have no initializers.
        super.initViews();
        initComponent();
        presenter = init();
    }

    public abstract P init();


    public void initComponent() {
        component = createComponent(SelteRelSdk.getInstance().getLzSdkMgrComponent()
                .plus(new LayoutModule(this, getContext())));
    }

    /**
     * call it to free reference if necessary
     */
    protected void releaseResources() {
        clearReferences();
    }

    protected void clearReferences() {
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


    @Override
    protected void onDetachedFromWindow() {
        // Clearing happens on every detach regardless of setSelfRelease, so after reattaching,
        // presenter is null.
        super.onDetachedFromWindow();
        releaseResources();
    }

}
