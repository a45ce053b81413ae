/*
 * Holds a presenter and component for a layout built on BaseLinearLayout and drops those
 * references once the view is detached.
 */
package com.selterel.tga.clean.base.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.selterel.tga.clean.base.presenter.BaseView2;
import com.selterel.tga.clean.base.presenter.PresenterLifecycle;
import com.selterel.tga.clean.d.component.BaseComponent;
import com.selterel.tga.clean.component.ViewInjector;

public abstract class DaggerLinearLayout<C extends BaseComponent, V extends BaseView2, P extends PresenterLifecycle<V>> extends BaseLinearLayout
        implements BaseView2 {

    protected P presenter;

    protected C component;

    protected ViewInjector sdkComponent;



    /**
     * Only constructors that take an AttributeSet exist, so this view is created from XML or with
     * an explicit AttributeSet.
     */
    public DaggerLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DaggerLinearLayout(Context context, AttributeSet attrs,int defStyle) {
        super(context, attrs,defStyle);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The superclass detach runs first. Then detachView is called on the presenter before
        // every reference is nulled, so a later detach finds null and does nothing more here.
        super.onDetachedFromWindow();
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
}
