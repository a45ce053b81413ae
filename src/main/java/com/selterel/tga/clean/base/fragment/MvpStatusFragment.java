/*
 * Adds a status overlay to MvpFragment. initView finds the CommonContainer with id viewContainer
 * and registers this fragment as its listener; the show methods switch it between default,
 * loading, error and empty, and each does nothing when the layout has no container. showError and
 * showLoadingStatus act only on true, so false leaves the current status in place, while
 * showContent returns to the default status.
 */
package com.selterel.tga.clean.base.fragment;

import android.view.View;

import com.selterel.tga.R;
import com.selterel.tga.clean.base.presenter.LoadingView2;
import com.selterel.tga.clean.base.presenter.PresenterLifecycle;
import com.selterel.tga.clean.d.component.BaseComponent;
import com.selterel.views.CommonContainer;

public abstract class MvpStatusFragment<C extends BaseComponent, P extends PresenterLifecycle> extends MvpFragment<C, P> implements LoadingView2, CommonContainer.ContainerListener {

    protected CommonContainer statusContainer;

    @Override
    public void showLoadingState(boolean show) {
        // MvpListFragment overrides this to follow firstPage instead of show.
        showLoadingStatus(show);
    }

    @Override
    public void hideLoading() {
        if (statusContainer != null) {
            statusContainer.hideStatus();
        }
    }

    @Override
    public void onErrorClick(View v) {
    }

    public void showError(boolean emptyData) {
        // False does not clear an error already shown; only showContent or another status replaces
        // it.
        if (statusContainer != null && emptyData) {
            statusContainer.setStatus(CommonContainer.Status.ERROR);
        }
    }

    public void showEmpty(boolean show) {
        if (statusContainer != null) {
            statusContainer.showStatus(show, CommonContainer.Status.EMPTY);
        }
    }

    public void showLoadingStatus(boolean show) {
        if (statusContainer != null && show) {
            statusContainer.setStatus(CommonContainer.Status.LOADING);
        }
    }

    public void showContent() {
        if (statusContainer != null) {
            statusContainer.setStatus(CommonContainer.Status.DEFAULT);
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        statusContainer = (CommonContainer) view.findViewById(R.id.viewContainer);
        if (statusContainer != null) {
            statusContainer.setCommonView(this);
        }
    }
}
