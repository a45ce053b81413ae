/*
 * Adds a presenter to DaggerActiviy: it is created in initPresenter before BaseActivity.onCreate
 * runs, receives pause and resume calls, and has its view detached on destroy.
 */
package com.selterel.tga.clean.base.activity;

import com.selterel.tga.clean.base.presenter.BaseView2;
import com.selterel.tga.clean.base.presenter.PresenterLifecycle;
import com.selterel.tga.clean.d.component.BaseComponent;

public abstract class MvpActivity<C extends BaseComponent, P extends PresenterLifecycle> extends DaggerActiviy<C> implements BaseView2 {

    protected P presenter;

    public abstract PresenterLifecycle createPresenter();

    @Override
    protected void initPresenter() {
        // The cast is unchecked, so no type check happens at this point.
        presenter = (P) createPresenter();
    }

    /**
     * Cleared after the first onResume that reaches a non-null presenter, so only that call passes
     * true.
     */
    private boolean firstResume = true;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(presenter != null){
            presenter.detachView();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(presenter != null){
            presenter.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(presenter != null){
            presenter.onResume(firstResume);
            if(firstResume){
                firstResume = false;
            }
        }
    }
}
