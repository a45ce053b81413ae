/*
 * Abstract dialog fragment that runs, from onCreateView, the same hook sequence as the base
 * activity: preLoadView, initArgs, orientation, initView, initEvents, loadDatas. It returns
 * whatever view initView built. Child fragments go through getChildFragmentManager with
 * commitAllowingStateLoss, so transactions after state saving do not throw but may be lost on
 * restore. Events are released in onDestroyView rather than at destroy.
 */
package com.selviren.liveroom.base.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.base.event.ServerErrorEvent;

public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * Set in onCreateView and kept after onDestroyView; null before the first view is created.
     */
    private View rootView;
    private BaseOnClickListener mClickListener;
    protected boolean isLandscape = false; // 横竖屏标志
    private Event mEvent;

    protected void addFragment(Fragment fragment, @IdRes int container, boolean pushToBackStack){
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(container, fragment, fragment.getClass().getSimpleName());
        if(pushToBackStack){
            transaction.addToBackStack(null);
        }
        transaction.commitAllowingStateLoss();
    }

    protected void addOnClickListener(View view, String action) {
        mClickListener.addOnClickListener(view, action);
    }

    public View getRootView() {
        return rootView;
    }

    protected abstract void handleServerErrorEvent(ServerErrorEvent event);

    protected abstract void initArgs();

    protected abstract void initEvents();

    protected abstract View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public boolean isLandscape() {
        return isLandscape;
    }

    protected abstract void loadDatas();

    /**
     * mEvent is null until onCreateView runs preLoadView, so mappings must be made from initView
     * onward.
     */
    public void mapEvent(String type, Event.EventCallback callback) {
        mEvent.mapEvent(type, callback);
    }

    protected abstract void onClick(View view, String action);

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setLandscape();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs on each view creation, so a recreated view gets a new listener and Event, and
        // initEvents must map events again.
        preLoadView();
        initArgs();
        setLandscape();
        // Whatever initView returns becomes the fragment's view; returning null leaves the
        // fragment without one.
        rootView = initView(inflater, container, savedInstanceState);
        initEvents();
        loadDatas();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Releases the Event built for this view; the next onCreateView builds a fresh one.
        unRegisterEvents();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    protected void preLoadView() {
        mClickListener = new BaseOnClickListener() {
            @Override
            protected void onClick(View view, String action) {
                BaseDialogFragment.this.onClick(view, action);
            }
        };
        mEvent = new Event() {
            @Override
            public void handleErrorEvent(ServerErrorEvent event) {
                BaseDialogFragment.this.handleServerErrorEvent(event);
            }
        };
    }

    protected void setFragmentVisible(Fragment fragment, boolean visible) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (visible) {
            transaction.show(fragment);
        } else {
            transaction.hide(fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Orientations other than landscape or portrait keep the previous value.
     */
    private void setLandscape() {
        int ori = getResources().getConfiguration().orientation; //获取屏幕方向
        if(ori == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
        } else if(ori == Configuration.ORIENTATION_PORTRAIT) {
            isLandscape = false;
        }
    }

    public void unRegisterEvents(){
        if(mEvent != null){
            mEvent.onDestroy();
        }
    }

    public void unmapEvent(String type){
        mEvent.unmapEvent(type);
    }
}
