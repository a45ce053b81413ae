/*
 * Derives a "really visible" state for a support Fragment from three inputs: resumed, the
 * user-visible hint and a hidden flag. It turns changes in that state into onVisibleLoad and
 * onInvisible calls. onResume/onPause, setUserVisibleHint and onHiddenChanged each update their
 * input and call dispatchLazyLoad. Hint and hidden changes are also pushed down to child
 * BaseFragments, so nested pages follow their parent. lazyLoaded marks an open visible period, so
 * each period yields one onVisibleLoad and one onInvisible.
 */
package com.mivaro.data.logic.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.task.ICallBackData;
import com.mivaro.sports.modulepublic.network.RequestManager;
import com.mivaro.sports.modulepublic.utils.LogUtil2;

import java.util.List;

/**
 * base fragment
 *
 */

public abstract class BaseFragment extends Fragment implements ICallBackData {
    /**
     * Built in onCreate with this fragment as its ICallBackData.
     */
    private RequestManager statisticsProcessor;
    /**
     * Set to the class name on the first resume where it is still empty.
     */
    private String pageName;


    /**
     * Fragment懒加载标识
     */
    private boolean lazyLoaded = false;

    /**
     * 是否隐藏
     */
    private boolean hidden = false;

    /**
     * 是否是第一次加载
     */
    private boolean firstLoad = true;

    /**
     * 是否处于resume相关状态
     */
    private boolean resumed = false;

    /**
     * view是否被销毁
     */
    private boolean viewDestroyed = false;

    private String tag = "";


    /**
     * 将隐藏、可见分发到root fragment
     *
     * @param visible 可见标识
     */
    private void dispatchUserVisibleHint(boolean visible) {
        // 懒加载
        dispatchLazyLoad(visible);

        if (isAdded()) {
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            if (fragments != null) {
                for (Fragment fragment : fragments) {
                    if (fragment instanceof BaseFragment) {
                        BaseFragment baseLazyFragment = (BaseFragment) fragment;
                        baseLazyFragment.dispatchUserVisibleHint(visible);
                    }
                }
            }
        }
    }

    /**
     * 懒加载的具体处理
     *
     * @param visible 可见标识
     */
    private void dispatchLazyLoad(boolean visible) {
        // Once loaded, only a hide request made while isUserVisible is also false ends the period.
        // Example: onPause clears resumed and passes false, so onInvisible runs and lazyLoaded
        // resets.
        if (lazyLoaded) {
            if (!visible && !isUserVisible()) {
                onInvisible();
                lazyLoaded = false;
            }
        } else {
            boolean invisible = !visible;
            if (invisible) {
                return;
            }
            // A visible request alone is not enough. If onResume passes true while the hint is
            // false or hidden is true, nothing loads until the last condition flips.
            if (isUserVisible()) {
                // firstLoad is true only for the first load after onCreate. viewDestroyed stays
                // true after any onDestroyView until onCreate resets it.
                onVisibleLoad(firstLoad, viewDestroyed);
                lazyLoaded = true;
                firstLoad = false;
            }
        }
    }

    private boolean isInResumedState() {
        return resumed;
    }

    /**
     * 获取布局
     */
    protected abstract int getLayoutId();

    /**
     * 处理额外的隐藏逻辑
     *
     * @param isHid 是否隐藏
     */
    public void setHidden(boolean isHid) {
        this.hidden = isHid;
        // The flag is applied to this fragment first; the recursion then passes the same flag down
        // the whole child tree.
        dispatchLazyLoad(!hidden);
        if (isAdded()) {
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            if (fragments != null) {
                for (Fragment fragment : fragments) {
                    if (fragment instanceof BaseFragment) {
                        BaseFragment baseLazyFragment = (BaseFragment) fragment;
                        baseLazyFragment.setHidden(hidden);
                    }
                }
            }
        }

    }

    protected abstract void initView(View view);

    /**
     * 不可见时调用
     */
    protected void onInvisible() {
    }

    protected void onVisibleLoad(boolean firstVisible, boolean viewDestroyed) {
    }

    protected abstract void initData();


    protected abstract void onViewReady();


    public boolean isUserVisible() {
        // All three must hold: resumed, visible hint, and not hidden.
        return isInResumedState() &&getUserVisibleHint() && !hidden;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset here so a re-created instance starts with first-load semantics again.
        lazyLoaded = false;
        hidden = false;
        firstLoad = true;
        viewDestroyed = false;
        statisticsProcessor = new RequestManager(this, false);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching. initView, initData and onViewReady then run in
        // that fixed order on the new root.
        View rootView = inflater.inflate(getLayoutId(), container, false);
        initView(rootView);
        initData();
        onViewReady();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewDestroyed = true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        setHidden(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Cleared before dispatching, so isUserVisible is already false and the invisible
            // branch can fire.
            resumed = false;
            dispatchLazyLoad(false);
        } catch (Exception e) {
            LogUtil2.logError("BaseActivity", "StatisticsProcessor error");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (TextUtils.isEmpty(pageName)) {
                pageName = getClass().getName();
            }

            // Set before dispatching, so isUserVisible can become true.
            resumed = true;
            dispatchLazyLoad(true);
        } catch (Exception e) {
            LogUtil2.logError("BaseActivity", "StatisticsProcessor error");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        dispatchUserVisibleHint(isVisibleToUser);
    }

}
