/*
 * Shows four ranking tabs in a ViewPager: day and week contribution lists, a loyal fans list and a
 * weekly star list. Pages are built lazily by initPages, which runs only once the fragment is
 * visible and onActivityCreated has set pageReady, and only after setRoomInfo supplied a nonzero
 * roomId. Page selection drives loading. The day list reloads on every selection, the week list
 * loads once, and the loyal list reloads each time. Selecting weekly star hides the new badge and
 * posts a HideRedIcon event. A tip icon opens the info dialog for the current tab.
 */
package com.selterel.liveroom.rank;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.calvavel.customtablayout.SimplePagerTabLayout;

import com.selterel.liveroom.loyal.LoyalFragment;
import com.selterel.liveroom.weekstar.WeekStarFragment;
import com.selterel.liveroom.weekstar.WeekStarInfoDialog;
import com.selterel.tga.R;
import com.selterel.tga.clean.contributelist.HideRedIcon;
import com.selterel.tga.clean.userspace.contribute.LoyalInfoDialog;
import com.selterel.tga.data.cache.SPStorageUtil;
import com.selterel.tga.util.ClickUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RankFragment extends Fragment {
    private View rootView;
    private SimplePagerTabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView tipIcon;
    private ImageView newIcon;
    /**
     * Written by the page-change listener and read by the tip icon's click handler to choose which
     * dialog to open.
     */
    private int currentPage;
    private String[] tabTitles;
    /**
     * The insertion order in initPages fixes the positions 0 to 3 that the listener and tip
     * handler test for.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private RankPagerAdapter pagerAdapter;
    private TabContributeListFragment dayFragment;
    private TabContributeListFragment weekFragment;
    private LoyalFragment loyalFragment;
    private WeekStarFragment weekStarFragment;
    private int roomId;
    private int loyalType;
    /**
     * Keeps the week list from reloading after its first selection within this fragment instance.
     */
    private boolean weekLoaded = false;
    /**
     * setUserVisibleHint can arrive before the views exist, so it does nothing until
     * onActivityCreated sets this.
     */
    private boolean pageReady;
    private LoyalInfoDialog loyalInfoDialog;
    private WeekStarInfoDialog weekStarInfoDialog;

    public RankFragment() {
    }

    private void initPages() {
        // With roomId still 0 nothing is built, so setRoomInfo must be called before the fragment
        // becomes visible.
        if (roomId != 0) {
            // The child fragments are created only once; later visibility changes reuse them.
            if (fragments.size() == 0) {
                dayFragment = new TabContributeListFragment();
                dayFragment.setRoomId(roomId);
                dayFragment.setContributeType(0);
                loyalFragment = new LoyalFragment();
                loyalFragment.setRoomId(loyalType);
                weekFragment = new TabContributeListFragment();
                weekFragment.setRoomId(roomId);
                weekFragment.setContributeType(1);
                weekStarFragment = new WeekStarFragment();
                weekStarFragment.setRoomId(roomId);
                fragments.add(dayFragment);
                fragments.add(weekFragment);
                fragments.add(loyalFragment);
                fragments.add(weekStarFragment);
            }
            // Also rebuilds the adapter when a newly inflated ViewPager has no adapter, even
            // though the pagerAdapter field survives.
            if (pagerAdapter == null || viewPager.getAdapter() == null) {
                pagerAdapter = new RankPagerAdapter(getChildFragmentManager(), fragments);
                // Titles must be loaded before setViewPager because getPageTitle indexes this
                // array; it needs at least four entries.
                tabTitles = getResources().getStringArray(R.array.rank_tab_titles);
                // A limit of 4 keeps every one of the four pages attached, so loaded lists are not
                // torn down while swiping.
                viewPager.setOffscreenPageLimit(4);
                viewPager.setAdapter(pagerAdapter);
                tabLayout.setViewPager(viewPager);
                tabLayout.setOnPageChangedListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        currentPage = position;
                        if (tipIcon != null) {
                            // The tip icon only applies to the loyal (2) and weekly star (3) tabs.
                            tipIcon.setVisibility(position == 2 || position == 3 ? View.VISIBLE : View.INVISIBLE);
                        }
                        if (position == 0 && dayFragment != null) {
                            dayFragment.loadContributes(roomId, 0);
                        } else if (position == 1 && weekFragment != null && !weekLoaded) {
                            weekFragment.loadContributes(roomId, 1);
                            weekLoaded = true;
                        } else if (position == 2 && loyalFragment != null) {
                            loyalFragment.loadLoyalFans(loyalType);
                        } else if (position == 3 && newIcon != null) {
                            newIcon.setVisibility(View.INVISIBLE);
                            EventBus.getDefault().post(new HideRedIcon(true, 2));
                        }
                    }
                });
            }
            // Loads the day list on every call, because the setCurrentItem(0) below may not report
            // a selection when the pager is already on page 0.
            if (dayFragment != null) {
                //默认加载当前天榜单
                dayFragment.loadContributes(roomId, 0);
            }
            viewPager.setCurrentItem(0);
        }
    }

    private void bindViews(View itemView) {
        tabLayout = (SimplePagerTabLayout) itemView.findViewById(R.id.tab_layout);
        viewPager = (ViewPager) itemView.findViewById(R.id.vp);
        tipIcon = (ImageView) itemView.findViewById(R.id.iv_tishi);
        newIcon = (ImageView) itemView.findViewById(R.id.img_new);
        tipIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops rapid repeated taps.
                if (ClickUtils.isFastClick()) return;
                if (currentPage == 2) {
                    if (loyalInfoDialog == null) {
                        loyalInfoDialog = new LoyalInfoDialog();
                    }
                    FragmentManager manager = getFragmentManager();
                    // The isAdded check keeps a second tap from showing the same dialog instance
                    // while it is still added.
                    if (!loyalInfoDialog.isAdded()) {
                        loyalInfoDialog.show(manager, "LoyalTips");
                    }
                } else if (currentPage == 3) {
                    if (weekStarInfoDialog == null) {
                        weekStarInfoDialog = new WeekStarInfoDialog();
                    }
                    FragmentManager manager = getFragmentManager();
                    if (!weekStarInfoDialog.isAdded()) {
                        weekStarInfoDialog.show(manager, "WeekStarTips");
                    }
                }

            }
        });
    }

    public void setRoomInfo(int roomId, int loyalType) {
        this.roomId = roomId;
        this.loyalType = loyalType;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        pageReady = true;
        // Replays the visible hint that may have arrived before pageReady was true, now that the
        // views exist.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_rank_fragment_lz, container, false);
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && pageReady) {
            // On the first visible pass the stored flag is false, so the badge shows; the flag is
            // then saved as true, and later passes hide the badge.
            boolean hasNew = SPStorageUtil.getBoolean(getContext(), "key_new_week_star", false);
            if (hasNew && newIcon != null) {
                newIcon.setVisibility(View.INVISIBLE);
            } else if (newIcon != null) {
                newIcon.setVisibility(View.VISIBLE);
            }
            SPStorageUtil.saveBoolean(getContext(), "key_new_week_star", true);
            initPages();
        }
    }

    public class RankPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragmentList;

        public RankPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public int getCount() {
            // Returns 0 for a null list instead of throwing.
            return fragmentList == null ? 0 : fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}
