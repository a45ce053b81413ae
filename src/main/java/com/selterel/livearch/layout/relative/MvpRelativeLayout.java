/*
 * Abstract RelativeLayout base that makes a presenter of type P from its lifecycle registry once
 * the base construction has run.
 */
package com.selterel.livearch.layout.relative;

import android.arch.lifecycle.LifecycleRegistry;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.selterel.livearch.presenter.Presenter;

/**
 * description：集成mvp的RelativeLayout
 */

public abstract class MvpRelativeLayout<P extends Presenter> extends BaseRelativeLayout {

    @Nullable
    protected P presenter;

    public MvpRelativeLayout(Context context) {
        // This delegates to this class's two-argument constructor, which creates the presenter.
        this(context, null);
    }

    public MvpRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MvpRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set after the super constructor, so presenter is null during onReadAttributes, onSetup
        // and onPrepare, and it is null afterwards if createPresenter returns null.
        presenter = createPresenter(getLifecycle());
    }

    protected abstract P createPresenter(LifecycleRegistry lifecycleRegistry);



}
