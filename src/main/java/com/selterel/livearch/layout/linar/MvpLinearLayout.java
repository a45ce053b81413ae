/*
 * Abstract LinearLayout base that creates its presenter of type P from the lifecycle registry
 * after the base construction is complete.
 */
package com.selterel.livearch.layout.linar;

import android.arch.lifecycle.LifecycleRegistry;
import android.content.Context;
import android.util.AttributeSet;

import com.selterel.livearch.presenter.Presenter;

/**
 * description：集成mvp的LinearLayout
 */

public abstract class MvpLinearLayout<P extends Presenter> extends BaseLinearLayout {

    protected P presenter;

    public MvpLinearLayout(Context context) {
        // This delegates to this class's two-argument constructor, which creates the presenter.
        this(context, null);
    }

    public MvpLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MvpLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This is the only place where presenter is set. It runs after the super constructor has
        // already called the inflate and setup hooks, so presenter is null inside those hooks.
        presenter = createPresenter(getLifecycle());
    }

    protected abstract P createPresenter(LifecycleRegistry lifecycleRegistry);



}
