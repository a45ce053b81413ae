/*
 * Status overlay for fragments without a presenter: initView finds the CommonContainer with id
 * viewContainer and registers this fragment as its listener. Unlike MvpStatusFragment, the show
 * methods use the container without a null check, so the layout must contain viewContainer, and
 * false arguments leave the status unchanged.
 */
package com.selterel.tga.clean.base.fragment;

import android.view.View;

import com.selterel.tga.R;
import com.selterel.views.CommonContainer;

public abstract class StatusFragment extends BaseFragment implements CommonContainer.ContainerListener {

    protected CommonContainer container;

    public void showContent() {
        container.setStatus(CommonContainer.Status.DEFAULT);
    }

    @Override
    public void onErrorClick(View v) {
    }

    public void showError(boolean emptyData) {
        if (emptyData) {
            container.setStatus(CommonContainer.Status.ERROR);
        }
    }

    public void showLoading(boolean show) {
        if (show) {
            container.setStatus(CommonContainer.Status.LOADING);
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        container = (CommonContainer) view.findViewById(R.id.viewContainer);
        if (container != null) {
            container.setCommonView(this);
        }
    }
}
