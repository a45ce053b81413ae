/*
 * Finds the viewContainer view in initView, registers itself as that container's listener, and
 * switches it between default, error, empty and loading states. onRetryClick is an empty hook that
 * subclasses override.
 */
package com.selterel.livearch.fragment;

import android.view.View;

import com.selterel.coreviews.CommonContainer;
import com.selterel.livearch.R;
import com.selterel.livearch.presenter.Presenter;
import com.selterel.livearch.view.StatusView;

/**
 * Description: 状态提示类
 */
public abstract class MvpStatusFragment<P extends Presenter> extends MvpFragment<P>
        implements CommonContainer.ContainerListener, StatusView {

    protected CommonContainer statusContainer;

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        statusContainer = (CommonContainer) rootView.findViewById(R.id.viewContainer);
        if (statusContainer != null) {
            statusContainer.setCommonView(this);
        }
    }

    @Override
    public void onRetryClick(View view) {

    }

    /**
     * A false argument leaves the current status as it is, while showEmpty passes its flag on to
     * the container.
     */
    public void showError(boolean show) {
        if (show)
            statusContainer.setStatus(CommonContainer.Status.ERROR);
    }

    public void showEmpty(boolean show) {
        statusContainer.showStatus(show, CommonContainer.Status.EMPTY);
    }

    public void showContent() {
        // Both list load callbacks call this first to clear any earlier error or empty state.
        statusContainer.setStatus(CommonContainer.Status.DEFAULT);
    }

    @Override
    public void showLoading() {
        statusContainer.showLoading();
    }
}
