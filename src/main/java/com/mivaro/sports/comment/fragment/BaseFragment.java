/*
 * Works out when the fragment is really visible to the user and fires onVisible or onInvisible
 * only when that state changes. Visibility combines three inputs: the activity being resumed
 * (onResume and onPause), the user-visible hint, and the hidden flag. Hidden and hint changes are
 * passed down recursively to child BaseFragments. onCreateView inflates the subclass layout and
 * then runs the init hooks in a fixed order. Requests go through one AsyncDataLoader created in
 * onCreate, but only while the activity is alive and the network is available.
 */
package com.mivaro.sports.comment.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.activity.DefaultFragment;
import com.android.volley.pojos.params.IParams;
import com.mivaro.sports.comment.R;
import com.mivaro.sports.comment.config.UrlConfig;
import com.mivaro.sports.comment.http.AsyncDataLoader;
import com.mivaro.sports.comment.util.LogUtil;
import com.mivaro.sports.comment.util.NetworkTypeUtil;
import com.mivaro.sports.comment.util.ToastUtils2;
import com.mivaro.support.util.ActivityUtil;

import java.util.List;

public abstract class BaseFragment extends DefaultFragment {

    /**
     * Set in onResume to the class name when still empty; not read elsewhere in this class.
     */
    private String pageName;

    /**
     * Last state reported to the callbacks; checkVisibility acts only on a change from it, so
     * repeated calls with the same state do nothing.
     */
    private boolean wasVisible = false;
    /**
     * Set by onHiddenChanged or by a parent through setFragmentHidden; one of the three inputs to
     * isFragmentVisible.
     */
    private boolean hidden = false;

    /**
     * True until the first onVisible call, which receives it as its first argument.
     */
    private boolean isFirstVisible = true;
    /**
     * True between onResume and onPause.
     */
    private boolean activityVisible = false;

    /**
     * Once set it is only cleared in onCreate, so every onVisible after the view was rebuilt
     * receives true.
     */
    private boolean viewDestroyed = false;

    private String description = "";

    /**
     * A single loader shared by all executeRequest overloads and reconfigured on every request; it
     * exists only after onCreate.
     */
    protected AsyncDataLoader dataLoader;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Resets tracking so an instance that goes through onCreate again starts with a fresh
        // first-visible cycle.
        wasVisible = false;
        hidden = false;
        isFirstVisible = true;
        viewDestroyed = false;

        dataLoader = new AsyncDataLoader(this,false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView runs before initListener and initData so those two can use the views it looked
        // up.
        View rootView = inflater.inflate(getLayoutId(), container, false);
        initView(rootView);
        initListener();
        initData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewDestroyed = true;
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    protected abstract void initListener();

    protected abstract void initData();

    /**
     * 设置当前Fragment是否是隐藏的，对子Fragment也有作用。
     *
     * @param hidden
     */
    public void setFragmentHidden(boolean hidden) {
        // Stored before checkVisibility because isFragmentVisible reads this field.
        this.hidden = hidden;
        checkVisibility(!hidden);

        // Children are queried only while the fragment is attached to its host.
        if (isAdded()) {
            List<Fragment> childFragments = getChildFragmentManager().getFragments();
            if (childFragments != null) {
                // Each child gets the same hidden value, and the call recurses through its own
                // children.
                for (Fragment child : childFragments) {
                    if (child instanceof BaseFragment) {
                        ((BaseFragment)child).setFragmentHidden(hidden);
                    }
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
         /*
        返回true代表当前Fragment已经被隐藏
         */
        super.onHiddenChanged(hidden);
        setFragmentHidden(hidden);
    }

    /**
     * 设置当前Fragment是否对用户可见
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        dispatchVisibleHint(isVisibleToUser);
    }

    /**
     * 设置当前Fragment是否是可见的，对子Fragment也有作用。
     *
     * @param visible
     */
    private void dispatchVisibleHint(boolean visible) {
        checkVisibility(visible);

        if (isAdded()) {
            List<Fragment> childFragments = getChildFragmentManager().getFragments();
            if (childFragments != null) {
                for (Fragment child : childFragments) {
                    if (child instanceof BaseFragment) {
                        ((BaseFragment)child).dispatchVisibleHint(visible);
                    }
                }
            }
        }
    }

    /**
     * 执行Fragment的可见/不可见逻辑
     *
     * @param visible
     */
    private void checkVisibility(boolean visible) {
        // Both the argument and isFragmentVisible must agree. For example, with the hint true and
        // not hidden, the first onResume gives onVisible(true, false). onPause then clears
        // activityVisible and gives onInvisible. The next onResume gives onVisible(false,
        // viewDestroyed).
        if (wasVisible) {//如果Fragment之前可见
            if ((!visible) && (!isFragmentVisible())) {//并且新的状态变为不可见
                onInvisible();
                wasVisible = false;//更新Fragment之前可见为false
            }
        } else {//Fragment之前不可见
            if (visible && (isFragmentVisible())) {//并且新的状态变为可见
                onVisible(isFirstVisible, viewDestroyed);
                wasVisible = true;//更新Fragment之前可见为true
                isFirstVisible = false;//第一次执行完毕，更新首次可见为false
            }
        }
    }

    /**
     * @return 当前Fragment是否是可见的，只给当前Fragment用
     */
    public boolean isFragmentVisible() {
        // All three inputs must hold. A false user hint or a hidden flag makes the fragment
        // invisible even while the activity is resumed.
        return isActivityVisible() && getUserVisibleHint() && (!hidden);
    }

    /**
     * @return 当前Activity是否可见
     */
    private boolean isActivityVisible() {
        return activityVisible;
    }

    /**
     * 当Fragment变为可见时会调用此回调
     *
     * @param isFirstVisible  true:首次可见
     * @param isViewDestroyed true:视图曾被销毁
     */
    protected void onVisible(boolean isFirstVisible, boolean isViewDestroyed) {

    }

    /**
     * 当Fragment不可见时会调用此回调
     */
    protected void onInvisible() {

    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Cleared before checkVisibility so that isFragmentVisible already returns false.
            activityVisible = false;
            checkVisibility(false);
        } catch (Exception e) {
            LogUtil.e("BaseActivity", "StatisticsProcessor error");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (TextUtils.isEmpty(pageName)) {
                pageName = getClass().getName();
            }
            // Set before checkVisibility because isFragmentVisible reads it.
            activityVisible = true;
            checkVisibility(true);
        } catch (Exception e) {
            LogUtil.e("BaseActivity", "StatisticsProcessor error");
        }
    }

    /**
     * The convenience overloads default the loading text, cancelability and loading indicator
     * before delegating to the full overloads.
     */
    protected AsyncDataLoader executeRequest(IParams params) {
        return executeRequest(params, "加载中...", false);
    }

    protected AsyncDataLoader executeCancelableRequest(IParams params, boolean isCanCancel) {
        return executeRequest(params, "加载中...", isCanCancel);
    }

    protected AsyncDataLoader executeRequest(IParams params, boolean isShowLoading) {
        return executeRequest(params, "加载中...", false, isShowLoading);
    }

    protected AsyncDataLoader executeCancelableRequest(IParams params) {
        return executeRequest(params, "加载中...", true);
    }

    /**
     * Returns the loader when a request was started. Returns null when the activity is not alive,
     * with no message, or when there is no network, after showing a toast. Callers must handle
     * null.
     */
    protected AsyncDataLoader executeRequest(IParams params, String showText, boolean isCanCancel) {
        if (ActivityUtil.isAlive(getActivity())) {
            if (!NetworkTypeUtil.isNetworkAvailable(getActivity())) {
                ToastUtils2.showToastRes(R.string.circle_network_error);
            } else {
                dataLoader.setCancelable(isCanCancel);
                // The host is reset to the comment host on every request, so the shared loader
                // never keeps another host.
                dataLoader.setHost(UrlConfig.COMMENT_HOST);
                dataLoader.load(params);
                dataLoader.setLoadingText(showText);
                return dataLoader;
            }
        }
        return null;
    }

    /**
     * Same checks as the overload above; isShowLoading is also passed to load.
     */
    protected AsyncDataLoader executeRequest(IParams params, String showText, boolean isCanCancel, boolean isShowLoading) {
        if (ActivityUtil.isAlive(getActivity())) {
            if (!NetworkTypeUtil.isNetworkAvailable(getActivity())) {
                ToastUtils2.showToastRes(R.string.circle_network_error);
            } else {
                dataLoader.setCancelable(isCanCancel);
                dataLoader.setHost(UrlConfig.COMMENT_HOST);
                dataLoader.load(params, isShowLoading);
                dataLoader.setLoadingText(showText);
                return dataLoader;
            }
        }
        return null;
    }
}
