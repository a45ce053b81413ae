/*
 * Builds a three-page tabbed pager when the view is created: it finds the ViewPager and
 * StripPagerTabLayout, creates the chat, host and guard fragments, and binds them through a
 * LiveRoomPagerAdapter on the child fragment manager. Page titles come from the titles array in
 * the same order in which createTabFragments adds the fragments, so the two must stay aligned.
 */
package com.selterel.lzroom.tab.parent;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.calvavel.customtablayout.StripPagerTabLayout;

import com.selterel.livearch.fragment.BaseFragment;
import com.selterel.livecore.live.host.HostTabFragment;
import com.selterel.lzroom.R;
import com.selterel.lzroom.tab.chat.ChatTabFragment;
import com.selterel.lzroom.tab.guard.GuardTabFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ParentTabFragment extends BaseFragment {

    private StripPagerTabLayout tabLayout;
    private ViewPager viewPager;
    private LiveRoomPagerAdapter adapter;

    /**
     * The order must match createTabFragments, because the adapter pairs a title and a fragment by
     * their index.
     */
    private String[] titles = new String[]{"聊天", "主播", "守护"};

    public static ParentTabFragment newInstance() {
        ParentTabFragment tabFragment = new ParentTabFragment();
        return tabFragment;
    }

    public ParentTabFragment() {
    }

    private void setupViewPager() {
        List<android.support.v4.app.Fragment> fragments = createTabFragments();
        List<String> titles = new ArrayList<>();
        Collections.addAll(titles, this.titles);
        // With three pages, any page is at most two away from another, so a limit of 3 keeps all
        // pages alive while swiping.
        viewPager.setOffscreenPageLimit(3);
        // The child fragment manager is used because the pages are nested inside this fragment.
        adapter = new LiveRoomPagerAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // The visible tab count follows the fragment count, so all three tabs show at once.
        tabLayout.setVisibleTabCount(fragments.size());
        tabLayout.setViewPager(viewPager);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        viewPager = (ViewPager) view.findViewById(R.id.vp);
        tabLayout = (StripPagerTabLayout) view.findViewById(R.id.tab_layout);
        // The views must be found first, because setupViewPager uses both of them.
        setupViewPager();
    }

    /**
     * Creates new fragment instances on each call, and the guard tab is built with its constructor
     * rather than a factory method.
     */
    public List<android.support.v4.app.Fragment> createTabFragments() {
        List<android.support.v4.app.Fragment> fragments = new ArrayList<>();
        fragments.add(ChatTabFragment.newInstance());
        fragments.add(HostTabFragment.newInstance());
        fragments.add(new GuardTabFragment());
        return fragments;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_parent_tab;
    }
}
