package com.selviren.liveroom.base.ui.mvp;

import android.view.View;

import com.selviren.liveroom.base.event.ServerErrorEvent;
import com.selviren.liveroom.base.ui.BaseFragment;

/**
 * A fragment driven by its presenter P, which is made with the fragment and attached when its
 * view is set up; it gets the clicks, server errors, data loading and lifecycle.
 */
public abstract class BaseMvpFragment<P extends BaseMvpFragPresenter> extends BaseFragment {
    private final P mPresenter;

    /**
     * Covers the unchecked generic result of Presenters.create.
     */
    @SuppressWarnings("unchecked")
    public BaseMvpFragment() {
        // Made in the constructor, before the fragment is attached. The field is final, so the
        // same presenter is attached again each time the view is recreated.
        mPresenter = Presenters.create(getClass());
    }

    /**
     * The presenter is attached once the screen's click and event hooks exist, so that it can map
     * its events; a recreated view attaches it again.
     */
    @Override
    protected void preLoadView() {
        super.preLoadView();
        // Runs after the base has set up its hooks.
        mPresenter.onCreate(this);
    }

    public P presenter() {
        return mPresenter;
    }

    /**
     * Hook of a fragment that the room shows by its room type; the base does nothing.
     */
    public void putRoomType(int roomType) {
    }

    /**
     * Hook of a fragment that the room hides on demand; the base does nothing.
     */
    public void hideTask() {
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
    public void onStart() {
        // The fragment handles each of these first, then the presenter.
        super.onStart();
        mPresenter.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mPresenter.onStop();
    }

    @Override
    public void onDestroy() {
        // On destroy the presenter goes first, before the fragment's own teardown.
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
