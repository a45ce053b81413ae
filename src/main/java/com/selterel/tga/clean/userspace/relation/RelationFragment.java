/*
 * Shows two tabs, following and fans, for the user whose userId is injected into this fragment.
 * createFragments builds one TabRelationListFragment per tab through the shared
 * QtTabRelationListFragment builder. initData puts them in a RelationPagerAdapter that drives the
 * ViewPager and its tab strip.
 */
package com.selterel.tga.clean.userspace.relation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import cn.calvavel.customtablayout.SimplePagerTabLayout;

import com.selterel.tga.clean.base.fragment.DaggerFragment;
import com.selterel.tga.clean.component.FragmentInjector;
import com.prinerex.andjump.api.PrineRex;
import com.mivaro.data.R;

import java.util.Arrays;
import java.util.List;

public class RelationFragment extends DaggerFragment<FragmentInjector> {

    @BindView(com.selterel.tga.R.id.tab_layout)
    SimplePagerTabLayout tabLayout;
    @BindView(com.selterel.tga.R.id.vp)
    ViewPager viewPager;
    private RelationPagerAdapter pagerAdapter;
    private TabRelationListFragment followingFragment;
    private TabRelationListFragment fansFragment;
    @PrineRex
    String userId;

    /**
     * Tab order here, following (pageType 1) then fans (pageType 0), must match the order of the
     * relation_titles array. userId is the value QtRelationFragment.inject set in initInject, or
     * null if that has not run.
     */
    private List<TabRelationListFragment> createFragments() {
        followingFragment = QtTabRelationListFragment.getInstance()
                .setPageType(1)
                .setUserId(userId)
                .build();
        // The second getInstance call replaces the builder's ArgsData, so the following tab keeps
        // its own arguments.
        fansFragment = QtTabRelationListFragment.getInstance()
                .setPageType(0)
                .setUserId(userId)
                .build();
        List<TabRelationListFragment> fragments = Arrays.asList(followingFragment, fansFragment);
        return fragments;
    }

    @Override
    protected int getLayout() {
        return com.selterel.tga.R.layout.fragment_relation;
    }

    @Override
    protected void initData() {
        pagerAdapter = new RelationPagerAdapter(getChildFragmentManager(), createFragments(),
                activity.getResources().getStringArray(com.selterel.tga.R.array.relation_titles));
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
    }

    @Override
    public void initInject() {
        super.initInject();
        // Component injection comes first, then the arguments Bundle supplies userId.
        initCommon().inject(this);
        QtRelationFragment.inject(this);
    }

    public class RelationPagerAdapter extends FragmentPagerAdapter {

        private List<TabRelationListFragment> fragments;
        private String[] titles;

        public RelationPagerAdapter(FragmentManager fm, List<TabRelationListFragment> fragments, String[] titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // titles must have an entry for every position getCount reports, or this throws
            // ArrayIndexOutOfBoundsException.
            return titles[position];
        }
    }

    @Override
    public void onUiVisible(boolean visible) {
        super.onUiVisible(visible);
        if (!hasAttachView()) return;
        if (followingFragment != null && fansFragment == null) {
        }
    }
}
