/*
 * Inflates the layout id a subclass supplies and calls its hooks in a fixed order: initView during
 * onCreateView, then initData and initListeners in onActivityCreated, then lazyLoad each time the
 * fragment is visible to the user after its view exists. setUserVisibleHint and onActivityCreated
 * share the userVisible and viewCreated flags, so lazyLoad fires from whichever of the two calls
 * comes last.
 */
package com.selterel.livearch.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends LifecycleFragment {

    /**
     * True until the first lazyLoad call, so a subclass gets lazyLoad(true) once and
     * lazyLoad(false) on every later visible hint.
     */
    private boolean firstVisible = true;
    private boolean userVisible;
    private boolean viewCreated;
    protected String title = null;

    /**
     * 获取布局Id
     */
    protected abstract int getLayoutId();

    protected void initData(@Nullable Bundle savedInstanceState) {

    }

    protected void initView(View rootView) {
    }

    public void lazyLoad(boolean firstVisible) {
    }

    protected void initListeners() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This is set before initData. Visibility hints that arrive before this point are
        // stored and replayed below.
        viewCreated = true;
        initData(savedInstanceState);
        initListeners();
        if (userVisible) {
            lazyLoad(firstVisible);
            firstVisible = false;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getContext(), getLayoutId(), null);
        initView(view);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if (userVisible && viewCreated) {
            lazyLoad(firstVisible);
            firstVisible = false;
        }
    }

}
