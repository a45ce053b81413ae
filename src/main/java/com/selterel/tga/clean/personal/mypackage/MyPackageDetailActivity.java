/*
 * Lists the package history page by page in a vertical list, under a header row that names the
 * date and gain-type columns. Loading goes through MyPackageDetailPresenter: initData asks for a
 * reload, pull-to-refresh reloads, and each load-more request fetches the next page.
 * createLayoutManager keeps the layout manager it builds in a field, so createAdapter can hand
 * that same instance to the adapter.
 */
package com.selterel.tga.clean.personal.mypackage;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selterel.basedomain.entity.clean.MyPackageDetailEntity;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.activity.MvpListActivity;
import com.selterel.tga.clean.component.ActivityInjector;
import com.selterel.tga.clean.view.ItemSpaceDecoration;
import com.selterel.views.recycler.adapter.HeaderFooterAdapter;

import javax.inject.Inject;

public class MyPackageDetailActivity extends MvpListActivity<MyPackageDetailEntity.DetailItem, ActivityInjector, MyPackageDetailPresenter> implements MyPackageDetailView {

    @Inject
    MyPackageDetailPresenter presenter;

    @Override
    public MyPackageDetailPresenter createPresenter() {
        return presenter;
    }

    @Override
    public void initComponent() {
        getSdkComponent().inject(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The base setup runs before the adapter and the recycler view are used below.
        super.initData(savedInstanceState);
        if (getTitleBar() != null) {
            getTitleBar().setVisibility(View.VISIBLE);
            getTitleBar().getLeftCtv().setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.selector_back_arrow_black), null, null, null);
            getTitleBar().setTitleText(getString(R.string.my_package_detail));
        }
        // The header reuses the row layout and overwrites its two text views with column titles,
        // so header and rows share one layout.
        View itemView = View.inflate(this, R.layout.item_mypackage_detail_itemlayout, null);
        TextView tvTitle = ButterKnife.findById(itemView, R.id.tvTime);
        TextView tvContent = ButterKnife.findById(itemView, R.id.tvGainType);
        tvTitle.setText(getString(R.string.my_package_detail_gained_date));
        tvContent.setText(getString(R.string.my_package_detail_gained_way));
        adapter.setHeaderView(itemView);
        adapter.setPage(getInstanceId());
        // 16dp converted to pixels for the current screen, for example 48px at density 3.0, and
        // applied to all four sides.
        int pading = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        getRecyclerView().setPadding(pading, pading, pading, pading);
        getRecyclerView().addItemDecoration(new ItemSpaceDecoration(1, 0.5f, 0, 0));
        presenter.loadPage(true);
    }

    @Override
    public int getPageSize() {
        return 30;//每页30条数据
    }

    /**
     * Only createLayoutManager sets this field, and createAdapter reads it, so the adapter
     * receives null if createAdapter is called first.
     */
    RecyclerView.LayoutManager layoutManager;

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    protected HeaderFooterAdapter<MyPackageDetailEntity.DetailItem> createAdapter() {
        return new MyPackageDetailAdapter(this, R.layout.item_mypackage_detail_itemlayout, layoutManager);
    }


    @Override
    public synchronized void markLoadingMore() {
        super.markLoadingMore();
        presenter.loadPage(false);
    }

    @Override
    public void onRefresh() {
        // A refresh asks for the first page again.
        super.onRefresh();
        presenter.loadPage(true);
    }
}
