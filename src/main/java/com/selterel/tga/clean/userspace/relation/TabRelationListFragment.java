/*
 * Lists the followings or fans of one user in a paged list and lets the viewer follow or unfollow
 * from each row. pageType and userId come from the fragment's arguments via
 * QtTabRelationListFragment.inject and go to every presenter.loadRelations call. That call gets
 * true for the first page on start and refresh, and false when loading more. The presenter reports
 * back through the RelationView methods, and follow taps from RelationAdapter arrive through
 * onFollowClick.
 */
package com.selterel.tga.clean.userspace.relation;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selterel.basedomain.entity.clean.RelationBean;
import com.selterel.coreviews.dialog.DialogHelper;
import com.selterel.tga.clean.base.presenter.PresenterLifecycle;
import com.selterel.tga.clean.base.fragment.MvpListFragment;
import com.selterel.tga.clean.component.FragmentInjector;
import com.selterel.tga.clean.data.AppNavigator;
import com.selterel.tga.clean.view.ItemSpaceDecoration;
import com.selterel.utils.common.ConnectivityUtils;
import com.selterel.utils.common.ScreenUtil2;
import com.selterel.views.recycler.adapter.HeaderFooterAdapter;
import com.prinerex.andjump.api.PrineRex;

import javax.inject.Inject;

public class TabRelationListFragment extends MvpListFragment<RelationBean, FragmentInjector, RelationPresenter> implements RelationAdapter.FollowClickListener, RelationView {

    @Inject
    RelationPresenter presenter;
    private RelationAdapter adapter;

    @PrineRex
    int pageType;

    @PrineRex
    String userId;

    @Inject
    AppNavigator loginNavigator;

    public TabRelationListFragment() {
    }

    @Override
    public void onFollowClick(int position, RelationBean mSubscribeBean, int status) {
        // No presenter means no action; a logged-out viewer is sent to login instead of toggling
        // the follow.
        if (ConnectivityUtils.isNull(presenter)) {
            return;
        }
        if (!presenter.isLogin()) {
            loginNavigator.gotoLogin(getContext(), true);
        } else {
            presenter.toggleFollow(status, position, mSubscribeBean);
        }
    }

    @Override
    public void onFollowResult(int pos, boolean focus, RelationBean bean) {
        // A negative position or a finishing activity drops the result; otherwise the row is
        // replaced by the updated bean and a success toast shows.
        if (activity.isFinishing() || pos < 0) {
            return;
        }
        if (ConnectivityUtils.isNull(bean, adapter)) {
            return;
        }
        adapter.setItem(pos, bean);
        DialogHelper.showToastMessage(activity, "操作成功!");
    }

    @Override
    public void onError(String msg) {
        if (activity.isFinishing()) {
            return;
        }
        // The failure toast appends the presenter's message to a fixed prefix.
        DialogHelper.showToastMessage(activity, "操作失败," + msg);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(activity);
    }

    @Override
    public void onStartLoad(boolean first) {
        firstPage = first;
    }

    @Override
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public int getPageSize() {
        return 20;
    }

    @Override
    protected PresenterLifecycle createPresenter() {
        // addFootView just returns the injected presenter, so the presenter must already be
        // injected when this is called.
        return addFootView();
    }

    @Override
    protected HeaderFooterAdapter<RelationBean> createAdapter() {
        // pageType must be injected before this runs, since the adapter keeps the value it gets
        // here.
        adapter = new RelationAdapter(activity, layoutManager, pageType, this);
        adapter.setPage(getKey());
        return adapter;
    }

    @Override
    public void markLoadingMore() {
        super.markLoadingMore();
        presenter.loadRelations(pageType, userId, false);
    }

    @Override
    protected void initData() {
        super.initData();
        initList();
    }

    @Override
    public void initInject() {
        super.initInject();
        initCommon().inject(this);
        QtTabRelationListFragment.inject(this);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The list moves down with the pulled header (the frame's default, refreshAtTop off).
        content.setRefreshAtTop(false);
        recyclerView.setBackgroundColor(Color.TRANSPARENT);
        // 10dp of top padding with clipToPadding off lets rows scroll under the padding instead of
        // being cut off at it.
        recyclerView.setPadding(0, ScreenUtil2.dip2px(getContext(), 10.0f), 0, 0);
        recyclerView.setClipToPadding(false);
        recyclerView.addItemDecoration(new ItemSpaceDecoration(0.0F, 0.0F));
    }

    public void initList() {
        presenter.loadRelations(pageType, userId, true);
    }

    protected RelationPresenter addFootView() {
        return presenter;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        presenter.loadRelations(pageType, userId, true);
    }
}
