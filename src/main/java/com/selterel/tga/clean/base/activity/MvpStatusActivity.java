/*
 * Adds a status container to MvpActivity. initView finds R.id.viewContainer and registers this
 * activity as its listener, and the show methods switch it between loading, error, empty and
 * default content. Only initContainer checks for a missing container, so a layout without
 * viewContainer makes the other methods fail.
 */
package com.selterel.tga.clean.base.activity;

import android.view.View;

import com.selterel.tga.R;
import com.selterel.tga.clean.base.presenter.LoadingView2;
import com.selterel.tga.clean.base.presenter.PresenterLifecycle;
import com.selterel.tga.clean.d.component.BaseComponent;
import com.selterel.utils.log.Logger2;
import com.selterel.views.CommonContainer;

public abstract class MvpStatusActivity<C extends BaseComponent, P extends PresenterLifecycle> extends MvpActivity<C, P>
        implements LoadingView2, CommonContainer.ContainerListener {

    protected CommonContainer commonContainer;

    @Override
    protected void initView() {
        // No content view is set here, so a subclass must call setContentView before this runs, as
        // MvpListActivity does.
        initContainer();
    }

    protected void initContainer() {
        commonContainer = (CommonContainer) findViewById(R.id.viewContainer);
        if (commonContainer != null) {
            commonContainer.setCommonView(this);
        }
    }

    @Override
    public void showLoadingState(boolean show) {
        showLoadingStatus(show);
    }

    @Override
    public void hideLoading() {
        commonContainer.hideLoading();
    }

    public void showError(boolean errorCode) {
        // false leaves the current status as it is; it does not clear an error.
        if (errorCode) {
            commonContainer.setStatus(CommonContainer.Status.ERROR);
        }
    }

    public void showEmpty(boolean isEmpty) {
        commonContainer.showStatus(isEmpty, CommonContainer.Status.EMPTY);
    }

    public void showLoadingStatus(boolean loading) {
        Logger2.info(loading);
        // false is ignored, so the loading status stays until another status replaces it.
        if (loading) {
            commonContainer.setStatus(CommonContainer.Status.LOADING);
        }
    }

    public void showContent() {
        commonContainer.setStatus(CommonContainer.Status.DEFAULT);
    }

    @Override
    public void onErrorClick(View v){}

}
