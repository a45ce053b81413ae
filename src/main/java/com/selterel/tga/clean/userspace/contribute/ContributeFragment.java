/*
 * Hosts a two-tab pager in the user space: tab 0 shows week contribution and tab 1 shows loyal
 * fans. Both tabs are built for roomId, and the loyal fans tab also for userId.
 * QtContributeFragment.injectFields fills roomId and userId from the fragment's arguments during
 * initInject. A tips icon appears only while the loyal fans tab is the current scroll position,
 * and tapping it opens a LoyalInfoDialog.
 */
package com.selterel.tga.clean.userspace.contribute;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.calvavel.customtablayout.SimplePagerTabLayout;

import com.selterel.tga.clean.base.fragment.BaseFragment;
import com.selterel.tga.clean.base.fragment.DaggerFragment;
import com.selterel.tga.clean.component.FragmentInjector;
import com.selterel.tga.util.ClickUtils;
import com.zalnera.androidphone.R;
import com.prinerex.andjump.api.PrineRex;

import java.util.ArrayList;
import java.util.List;

public class ContributeFragment extends DaggerFragment<FragmentInjector> {
    @BindView(R.id.vp_contribute)
    ViewPager viewPager;
    @BindView(R.id.tab_layout)
    SimplePagerTabLayout tabLayout;
    @BindView(R.id.iv_tishi)
    ImageView ivTips;
    /**
     * Filled by injectFields only when the arguments flag it as set; otherwise it keeps its
     * current value, 0 by default.
     */
    @PrineRex
    int roomId;
    @PrineRex
    int userId;

    private TabContributeFragment weekContributeFragment;
    private TabLoyalFansSubFragment loyalFansFragment;
    /**
     * Created on the first tap of the tips icon and reused afterwards.
     */
    private LoyalInfoDialog loyalInfoDialog;

    /**
     * Titles must stay in the same order as the fragments added in initData, since the adapter
     * pairs them by index.
     */
    private List<String> getTabTitles() {
        List<String> titles = new ArrayList<>();
        titles.add(getString(com.selterel.tga.R.string.tab_fans_week_contribute));
        titles.add(getString(com.selterel.tga.R.string.tab_fans_loyal));
        return titles;
    }

    @Override
    protected int getLayout() {
        return com.selterel.tga.R.layout.fragment_space_contribute;
    }

    @Override
    protected void initData() {
        // Index 0 is week contribution and index 1 is loyal fans; the tips visibility check below
        // relies on this order.
        List<BaseFragment> fragments = new ArrayList<>();
        weekContributeFragment = QtTabContributeFragment.getInstance()
                .setRoomId(roomId)
                .setFromUserSpace(true)
                .createFragment();
        loyalFansFragment = QtTabLoyalFansSubFragment.getInstance()
                .setUserId(userId)
                .setRoomId(roomId)
                .setIsFullScreen(false)
                .setFromUserSpace(true)
                .createFragment();
        fragments.add(weekContributeFragment);
        fragments.add(loyalFansFragment);

        // The adapter gets the child fragment manager so the tab fragments are nested in this one.
        ContributePagerAdapter adapter = new ContributePagerAdapter(getChildFragmentManager(), fragments, getTabTitles());
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnPageChangedListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // the tips icon belongs to the loyal fans tab only
                if (ivTips != null) {
                    // position is the page at the left edge. While dragging from tab 0 toward tab
                    // 1, the icon stays hidden until tab 1 settles; dragging back from tab 1 hides
                    // it at once.
                    ivTips.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initInject() {
        super.initInject();
        // Copies roomId and userId from the arguments into the annotated fields before component
        // injection runs.
        QtContributeFragment.injectFields(this);

        initCommon().inject(this);
    }

    @Override
    protected void initListener() {
        super.initListener();
        if (ivTips != null) {
            ivTips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap that isFastClick reports as too quick is ignored.
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    if (loyalInfoDialog == null) {
                        loyalInfoDialog = new LoyalInfoDialog();
                    }
                    // The dialog needs a support FragmentManager, so nothing is shown when
                    // activity is not a FragmentActivity.
                    if (activity instanceof FragmentActivity) {
                        FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
                        // isAdded stops a second show while the same dialog is already attached.
                        if (!loyalInfoDialog.isAdded()) {
                            loyalInfoDialog.show(fragmentManager, "LoyalTips");
                        }
                    }
                }
            });
        }
    }

    public class ContributePagerAdapter extends FragmentPagerAdapter {

        private List<BaseFragment> fragments;
        private List<String> titles;

        public ContributePagerAdapter(FragmentManager fm, List<BaseFragment> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            // A null list yields zero pages instead of an exception.
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Uses the same index as getItem, so titles needs at least as many entries as
            // fragments.
            return titles.get(position);
        }
    }
}
