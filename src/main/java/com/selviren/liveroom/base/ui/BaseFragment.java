/*
 * Abstract fragment that builds its view through the same hook sequence as the base activity and
 * can push a view below the status bar. setFitsSystemWindows adds the status bar height to a
 * view's top margin on KitKat and later. It remembers the original margin, so turning the effect
 * off restores it. onDestroyView resets that margin and the flag together with releasing the
 * Event, so each new view starts clean.
 */
package com.selviren.liveroom.base.ui;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.base.event.ServerErrorEvent;
import com.selviren.liveroom.base.utils.Util;

public abstract class BaseFragment extends Fragment {
    private View rootView;
    private BaseOnClickListener mClickListener;
    protected boolean isLandscape = false; // 横竖屏标志
    /**
     * -1 means the original top margin has not been captured yet; it is captured on the first
     * adjust of each view.
     */
    private int originTopMargin = -1;
    /**
     * Last state applied by setFitsSystemWindows; because it starts false, a first call with false
     * does nothing.
     */
    private boolean fitsSystemWindows = false;
    private Event mEvent;

    protected void addOnClickListener(View view, String action) {
        mClickListener.addOnClickListener(view, action);
    }

    protected void finishLoadView() {
    }

    /**
     * Null before onCreateView; still holds the last view after onDestroyView.
     */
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
        // Runs on each view creation, giving every new view its own listener and Event.
        preLoadView();
        initArgs();
        setLandscape();
        rootView = initView(inflater, container, savedInstanceState);
        initEvents();
        loadDatas();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        unRegisterEvents();
        // Reset with the view, so a recreated view is adjusted again and captures its own margin.
        fitsSystemWindows = false;
        originTopMargin = -1;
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
                BaseFragment.this.onClick(view, action);
            }
        };
        mEvent = new Event() {
            @Override
            public void handleErrorEvent(ServerErrorEvent event) {
                BaseFragment.this.handleServerErrorEvent(event);
            }
        };
    }

    public void setFitsSystemWindows(final View view, final boolean isFitsSystemWindows) {
        // Acts only when the requested state differs from the stored one. With a null view the
        // stored flag stays unchanged; below KitKat only the flag changes.
        if (this.fitsSystemWindows != isFitsSystemWindows && view != null) {
            this.fitsSystemWindows = isFitsSystemWindows;
            // 4.4以上：按状态栏高度调整顶部边距
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The margin change is posted to the view's message queue. The cast requires the
                // parent to supply MarginLayoutParams, or it throws ClassCastException.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                        int statusBarHeight = Util.getStatusBarHeight(getContext());
                        // Captured once per view lifetime: an original margin of 10 px and a
                        // status bar of 24 px give 34 when enabled and 10 when disabled, with no
                        // build-up over repeated toggles. Later calls with a different view reuse
                        // this first captured value.
                        if (originTopMargin == -1) {
                            originTopMargin = params.topMargin;
                        }
                        if (isFitsSystemWindows) {
                            params.topMargin = originTopMargin + statusBarHeight;
                        } else {
                            params.topMargin = originTopMargin;
                        }
                        view.setLayoutParams(params);
                    }
                });
            }
        }
    }

    /**
     * Uses commit(), which throws IllegalStateException once the state has been saved.
     */
    protected void setFragmentVisible(Fragment fragment, boolean visible) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (visible) {
            transaction.show(fragment);
        } else {
            transaction.hide(fragment);
        }
        transaction.commit();
    }

    /**
     * Orientations other than landscape or portrait keep the previous value.
     */
    public void setLandscape() {
        int ori = getResources().getConfiguration().orientation; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            isLandscape = false;
        }
    }

    public void unRegisterEvents() {
        if(mEvent != null){
            mEvent.onDestroy();
        }
    }

    public void unmapEvent(String type){
        mEvent.unmapEvent(type);
    }
}
