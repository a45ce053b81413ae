/*
 * Abstract FrameLayout base that builds a presenter of type P from its lifecycle registry once the
 * base construction has finished.
 */
package com.selterel.livearch.layout.frame;

import android.arch.lifecycle.LifecycleRegistry;
import android.content.Context;
import android.util.AttributeSet;

import com.selterel.livearch.presenter.Presenter;

/**
 * description：集成mvp的FrameLayout
 */

public abstract class MvpFrameLayout<P extends Presenter> extends BaseFrameLayout {

    protected P presenter;

    public MvpFrameLayout(Context context) {
        // This goes through this class's three-argument constructor, so the presenter is created.
        this(context, null);
    }

    public MvpFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MvpFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The presenter is assigned only after the super constructor returns, so it is still null
        // inside onReadAttributes, onPrepare and onSetup.
        presenter = createPresenter(getLifecycle());
    }

    protected abstract P createPresenter(LifecycleRegistry lifecycleRegistry);


}
