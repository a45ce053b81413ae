package com.selviren.liveroom.base.ui.mvp;

import android.view.View;

import com.selviren.liveroom.base.event.ServerErrorEvent;
import com.selviren.liveroom.base.ui.BaseActivity;

/**
 * An activity driven by its presenter P: the presenter is made with the activity, gets its clicks,
 * server errors, data loading and lifecycle.
 */
public abstract class BaseMvpActivity<P extends BaseMvpActPresenter> extends BaseActivity {
    private final P mPresenter;

    @SuppressWarnings("unchecked")
    public BaseMvpActivity() {
        mPresenter = Presenters.create(getClass());
        mPresenter.onCreate(this);
    }

    public P presenter() {
        return mPresenter;
    }

    @Override
    protected void handleServerErrorEvent(ServerErrorEvent event) {
        mPresenter.handleServerErrorEvent(event);
    }

    @Override
    protected void loadDatas() {
        mPresenter.loadDatas();
    }

    @Override
    protected void onClick(View view, String action) {
        mPresenter.onClick(view, action);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mPresenter.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPresenter.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mPresenter.onStop();
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
