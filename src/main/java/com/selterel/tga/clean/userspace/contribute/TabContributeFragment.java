/*
 * Shows a room's contribution ranking as a refreshable list without load-more, using
 * ContributeRankAdapter and ContributeListPresenter. initInject fills roomId and fromUserSpace
 * from the fragment arguments via QtTabContributeFragment, then runs component injection for the
 * presenter. presenter.loadRank(1, roomId) is called from initData, onErrorClick and onUiVisible,
 * and each call is skipped when the presenter is null or roomId is 0.
 */
package com.selterel.tga.clean.userspace.contribute;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selterel.basedomain.entity.clean.RankItem;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.fragment.MvpListFragment;
import com.selterel.tga.clean.base.presenter.PresenterLifecycle;
import com.selterel.tga.clean.contributelist.tabcontribute.ContributeListPresenter;
import com.selterel.views.CommonContainer;
import com.selterel.utils.common.ScreenUtil2;
import com.selterel.views.recycler.adapter.HeaderFooterAdapter;
import com.prinerex.andjump.api.PrineRex;

import javax.inject.Inject;

public class TabContributeFragment extends MvpListFragment {
    @Inject
    ContributeListPresenter presenter;

    /**
     * Set only through QtTabContributeFragment.inject; a value of 0 blocks every load.
     */
    @PrineRex
    int roomId;
    @PrineRex
    boolean fromUserSpace;


    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected PresenterLifecycle createPresenter() {
        return getPresenter();
    }

    /**
     * Reads roomId and fromUserSpace, so argument injection must already have run; the adapter's
     * page is set to this fragment's key.
     */
    @Override
    protected HeaderFooterAdapter<RankItem> createAdapter() {
        ContributeRankAdapter adapter = new ContributeRankAdapter(activity, layoutManager, roomId, fromUserSpace);
        adapter.setPage(getKey());
        return adapter;
    }

    @Override
    protected void initData() {
        super.initData();

        // Color 0 is fully transparent, so the parent background shows through the list.
        recyclerView.setBackgroundColor(0);

        if (presenter != null && roomId != 0) {
            presenter.loadRank(1, roomId);
        }

    }

    /**
     * Argument injection comes first; the component injection that follows fills presenter.
     */
    @Override
    public void initInject() {
        QtTabContributeFragment.inject(this);
        initCommon()
                .inject(this);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Both status icons get the same layout: wrap content, centered horizontally, with a 40dp
        // top margin.
        ImageView ivEmpty = (ImageView) container.getStatusView(CommonContainer.Status.EMPTY).findViewById(R.id.empty_icon);
        TextView tvEmpty = (TextView) container.getStatusView(CommonContainer.Status.EMPTY).findViewById(R.id.tvErrorMsg);
        tvEmpty.setText(getString(R.string.str_empty_contribute_week));
        ImageView mErrorImage = (ImageView) container.getStatusView(CommonContainer.Status.ERROR).findViewById(R.id.iv_error);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, ScreenUtil2.dip2px(activity, 40.0F), 0, 0);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ivEmpty.setLayoutParams(params);
        mErrorImage.setLayoutParams(params);

        // The fragment starts in the EMPTY status.
        container.setStatus(CommonContainer.Status.EMPTY);

    }

    protected ContributeListPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setLoadMoreEnabled(false);
        setRefreshEnabled(true);
    }

    @Override
    public void onErrorClick(View v) {
        super.onErrorClick(v);
        if (presenter != null && roomId != 0) {
            presenter.loadRank(1, roomId);
        } else {
            showEmpty(true);
        }
    }

    @Override
    public void onUiVisible(boolean visible) {
        super.onUiVisible(visible);
        if (presenter != null && roomId != 0) {
            presenter.loadRank(1, roomId);
        } else {
            showError(true);
        }
    }
}
