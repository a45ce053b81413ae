/*
 * Shows the user's package items in a two-column grid and drives loading through
 * MyPackagePresenter. initData builds the adapter and layout manager, then asks for a full reload.
 * The presenter answers through showList or showError, and tapping the error view repeats the
 * reload. The presenter comes from field injection in initComponent, and createPresenter returns
 * that field, so injection must happen before the presenter is requested.
 */
package com.selterel.tga.clean.personal.mypackage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.selterel.basedomain.entity.clean.MyPackageEntity;
import com.selterel.tga.clean.base.activity.MvpStatusActivity;
import com.selterel.tga.clean.component.ActivityInjector;
import com.zalnera.androidphone.R;

import java.util.List;

import javax.inject.Inject;

public class MyPackageActivity extends MvpStatusActivity<ActivityInjector, MyPackagePresenter> implements MyPackageView {


    @Inject
    MyPackagePresenter presenter;

    @BindView(com.selterel.tga.R.id.rcvMyPackage)
    RecyclerView mRecyclerView;

    MyPackageAdapter adapter;

    @Override
    public void initComponent() {
        getSdkComponent().inject(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        // The same GridLayoutManager instance is given to both the adapter and the RecyclerView.
        adapter = new MyPackageAdapter(this, com.selterel.tga.R.layout.item_mypackage_repository_itemlayout, layoutManager);
        adapter.setPage(getInstanceId());
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(layoutManager);
        presenter.loadPage(true);
    }

    @Override
    public void showError(Throwable throwable, boolean isReload) {
        showContent();
        setTranslucentFlag(isReload);
    }

    @Override
    public void showList(List<MyPackageEntity> packages, boolean isReload) {
        showContent();
        // A null or empty result switches to the empty state and hides the footer whatever
        // isReload is. This branch does not call setData, so rows already in the adapter stay
        // there.
        if (packages == null || packages.size() == 0) {
            adapter.hideFooter();
            showEmpty(true);
        } else {
            // A reload replaces the adapter contents, and any other result is appended to them.
            if (isReload) {
                adapter.setData(packages);
            } else {
                adapter.addAll(packages);
            }
        }
    }

    @Override
    protected void initView() {
        setContentView(com.selterel.tga.R.layout.activity_my_package);
        super.initView();
    }

    @Override
    public MyPackagePresenter createPresenter() {
        // Returns the injected field, so this is null unless initComponent has already run.
        return presenter;
    }

    @Override
    public void onClickRight() {
        // Opens MyPackageDetailActivity with no extras.
        startActivity(new Intent(this, MyPackageDetailActivity.class));
    }

    @Override
    public void onErrorClick(View v) {
        super.onErrorClick(v);
        presenter.loadPage(true);
    }
}
