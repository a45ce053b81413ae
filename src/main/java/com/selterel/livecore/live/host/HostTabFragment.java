/*
 * A fragment that shows the host tab. newInstance builds it with no arguments, createPresenter
 * pairs a HostTabPresenter with the fragment's lifecycle and this view, and getLayoutId supplies
 * the tab's layout.
 */
package com.selterel.livecore.live.host;

import com.selterel.livearch.fragment.MvpFragment;
import com.selterel.livecore.R;

public class HostTabFragment extends MvpFragment<HostTabPresenter> implements HostTabView {

    public static HostTabFragment newInstance() {
        HostTabFragment fragment = new HostTabFragment();
        return fragment;
    }

    @Override
    protected HostTabPresenter createPresenter() {
        return new HostTabPresenter(getLifecycle(), this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_host_tab;
    }


}
