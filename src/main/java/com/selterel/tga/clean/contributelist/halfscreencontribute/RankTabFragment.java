/*
 * Hosts four child pages in a ViewPager under a tab strip: two contribution lists (types 0 and 1),
 * a loyal-fans list and a week-star list. Room and user ids arrive through setters or a
 * LiveRoomInfo event. setupTabs is retried from onUiVisible and updateLiveRoom until its checks
 * pass. Selecting a page drives loading: page 0 reloads on every selection, page 1 loads once per
 * tabsLoaded cycle, and page 3 loads and clears the new badge. RankListEvent data goes to the
 * first page, and a RefreshEvent returns the pager to page 0.
 */
package com.selterel.tga.clean.contributelist.halfscreencontribute;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.calvavel.customtablayout.SimplePagerTabLayout;

import com.selterel.basedomain.entity.BaseRoomInfo;
import com.selterel.basedomain.entity.Broadcast;
import com.selterel.basedomain.entity.clean.LiveRoomInfo;
import com.selterel.basedomain.entity.clean.RankItem;
import com.selterel.tga.clean.base.fragment.StatusFragment;
import com.selterel.tga.clean.contributelist.HideRedIcon;
import com.selterel.tga.clean.contributelist.tabcontribute.QtTabContributeListFragment;
import com.selterel.tga.clean.contributelist.tabcontribute.TabContributeListFragment;
import com.selterel.tga.clean.contributelist.weekstar.QtWeekStarTabFragment;
import com.selterel.tga.clean.contributelist.weekstar.WeekStarInfoDialog;
import com.selterel.tga.clean.contributelist.weekstar.WeekStarTabFragment;
import com.selterel.tga.clean.event.RankListEvent;
import com.selterel.tga.clean.event.RefreshEvent;
import com.selterel.tga.clean.userspace.contribute.LoyalInfoDialog;
import com.selterel.tga.clean.userspace.contribute.QtTabLoyalFansSubFragment;
import com.selterel.tga.clean.userspace.contribute.TabLoyalFansSubFragment;
import com.selterel.tga.data.cache.SPStorageUtil;
import com.selterel.tga.util.ClickUtils;
import com.zalnera.androidphone.R;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Half-screen rank panel with four tabs; built lazily once a view is attached, a non-zero
 * roomId is known and a userId is set.
 */
public class RankTabFragment extends StatusFragment {

    @Nullable
    @BindView(com.selterel.tga.R.id.tab_layout)
    SimplePagerTabLayout tabLayout;
    @Nullable
    @BindView(com.selterel.tga.R.id.iv_tishi)
    ImageView ivTips;

    @Nullable
    @BindView(com.selterel.tga.R.id.vp)
    ViewPager viewPager;

    @Nullable
    @BindView(com.selterel.tga.R.id.img_new)
    ImageView ivNew;

    private RankPagerAdapter pagerAdapter;
    private int roomId;
    /**
     * Serves both as the setupTabs guard and as the record that page 1 has loaded. It turns true
     * on the first visit to page 1 and is cleared by switchLiveRoomEvent.
     */
    private boolean tabsLoaded;
    private TabContributeListFragment firstTabFragment;
    private TabContributeListFragment secondTabFragment;
    private WeekStarTabFragment weekStarFragment;
    private TabLoyalFansSubFragment loyalFansFragment;
    private String[] tabTitles;

    /**
     * setupTabs fixes the page order: 0 and 1 are contribution lists, 2 is loyal fans, and 3 is
     * week star. The tips icon and the currentPage checks rely on this order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Index of the last selected page. The tips click listener reads it to choose which info
     * dialog to show.
     */
    private int currentPage;
    private String userId;
    private WeekStarInfoDialog weekStarInfoDialog;
    private LoyalInfoDialog loyalInfoDialog;
    private boolean visible;

    public RankTabFragment() {
        tabsLoaded = false;
    }

    private void setupTabs() {
        // A failed check just returns; the next onUiVisible or updateLiveRoom call tries again.
        if (tabsLoaded || !hasAttachView() || roomId == 0 || userId == null) {
            return;
        }

        // The children are created once and kept across retries, so a later pass only builds the
        // adapter if it is still missing.
        if (fragments.size() == 0) {
            firstTabFragment = QtTabContributeListFragment
                    .getInstance()
                    .withRoomId(roomId)
                    .withContributeType(0)
                    .withFullScreen(false)
                    .createFragment();

            secondTabFragment = QtTabContributeListFragment
                    .getInstance()
                    .withRoomId(roomId)
                    .withContributeType(1)
                    .withFullScreen(false)
                    .createFragment();

            weekStarFragment = QtWeekStarTabFragment.getBuilder()
                    .withRoomId(roomId)
                    .withFullScreen(false)
                    .buildFragment();

            // userId must be a decimal number string here; otherwise Integer.valueOf throws
            // NumberFormatException.
            loyalFansFragment = QtTabLoyalFansSubFragment.getInstance()
                    .setRoomId(roomId)
                    .setUserId(Integer.valueOf(userId))
                    .setIsFullScreen(false)
                    .createFragment();


            fragments.add(firstTabFragment);
            fragments.add(secondTabFragment);
            fragments.add(loyalFansFragment);
            fragments.add(weekStarFragment);

            firstTabFragment.setSelectedType(0);
        }

        if (pagerAdapter == null) {
            pagerAdapter = new RankPagerAdapter(getChildFragmentManager(), fragments);
            // Titles are loaded before the adapter is attached, because getPageTitle indexes
            // tabTitles by position. The array needs at least four entries.
            tabTitles = getResources().getStringArray(com.selterel.tga.R.array.rank_tab_titles);
            // A limit of 4 exceeds the three other pages, so all four pages stay alive.
            viewPager.setOffscreenPageLimit(4);
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setViewPager(viewPager);
            tabLayout.setOnPageChangedListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    currentPage = position;
                    if (ivTips != null) {
                        // Only the loyal-fans and week-star pages have info dialogs, so the tips
                        // icon shows only there.
                        ivTips.setVisibility(position == 2 || position == 3 ? View.VISIBLE : View.INVISIBLE);
                    }
                    if (position == 0) {
                        refreshFirstTab();
                    } else if (position == 1) {
                        // Page 1 loads only while tabsLoaded is false, so returning to it does not
                        // reload until a RefreshEvent clears the flag.
                        if (secondTabFragment != null && !tabsLoaded) {
                            secondTabFragment.loadRank(roomId, 1);
                            tabsLoaded = true;
                        }
                    } else if (position == 3) {
                        if (weekStarFragment != null) {
                            // Records that the week-star badge was seen, so initView keeps the
                            // badge hidden later. It also posts HideRedIcon to EventBus
                            // subscribers.
                            SPStorageUtil.saveBoolean(RankTabFragment.this.activity, "key_new_week_star", true);
                            if (null != ivNew) {
                                ivNew.setVisibility(View.INVISIBLE);
                            }
                            EventBus.getDefault().post(new HideRedIcon(true, 2));
                            weekStarFragment.loadRank(roomId);
                        }
                    }

                }
            });
        }
        viewPager.setCurrentItem(0);
    }

    private void refreshFirstTab() {
        if (pagerAdapter != null && viewPager != null) {
            // instantiateItem returns the fragment already attached for position 0. After the
            // FragmentManager restores child fragments, this can differ from firstTabFragment.
            TabContributeListFragment item = (TabContributeListFragment) pagerAdapter.instantiateItem(viewPager, 0);
            item.loadRank(roomId, 0);
        }
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    /**
     * rankType is ignored. Items go only to the first contribution page, and only once that page
     * exists.
     */
    public void showRankList(int rankType, List<RankItem> rankItems) {
        if (firstTabFragment != null && rankItems != null) {
            firstTabFragment.showRankList(rankItems);
        }
    }

    @Override
    public String getLRTag() {
        return "";
    }

    @Override
    protected int getLayout() {
        return com.selterel.tga.R.layout.fragment_rank_tab;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideRedIcon(HideRedIcon hideRedIcon){
        if (ivNew != null && hideRedIcon != null && hideRedIcon.isNeedHide()){
            ivNew.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        super.initListener();
        if (ivTips != null) {
            ivTips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Quick repeat taps are dropped. Each dialog is created once and shown only if
                    // it is not already added, so taps cannot stack copies.
                    if (!ClickUtils.isFastClick()) {
                        if (currentPage == 2) {
                            if (loyalInfoDialog == null) {
                                loyalInfoDialog = new LoyalInfoDialog();
                            }
                            FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
                            if (!loyalInfoDialog.isAdded()) {
                                loyalInfoDialog.show(fm, "LoyalTips");
                            }
                        } else if (currentPage == 3) {
                            if (weekStarInfoDialog == null) {
                                weekStarInfoDialog = new WeekStarInfoDialog();
                            }
                            FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
                            if (!weekStarInfoDialog.isAdded()) {
                                weekStarInfoDialog.show(fm, "WeekStarTips");
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The badge stays hidden once the week-star page has been visited, as stored by the page
        // listener in setupTabs.
        if (SPStorageUtil.getBoolean(activity, "key_new_week_star", false)) {

            ivNew.setVisibility(View.INVISIBLE);
        } else {
            ivNew.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void onGetRankData(RankListEvent event) {
        if (event != null && event.getRankItems() != null) {
            showRankList(0, event.getRankItems());
        }
    }

    @Override
    public void onUiVisible(boolean visible) {
        super.onUiVisible(visible);
        // Each visibility change retries setupTabs, so the tabs get built even if the ids arrived
        // before the view was attached.
        setupTabs();
    }

    public class RankPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        public RankPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    @Subscribe
    public void switchLiveRoomEvent(RefreshEvent event) {
        if (hasAttachView() && viewPager != null) {
            // Clearing tabsLoaded lets setupTabs run again and lets page 1 load anew for the new
            // room.
            tabsLoaded = false;
            viewPager.setCurrentItem(0);
        }
    }


    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Subscribe
    public void updateLiveRoom(LiveRoomInfo liveRoomInfo) {
        if (liveRoomInfo != null) {
            Broadcast broadcast = liveRoomInfo.getBroadcast();
            //BroadCast存在时取BroadCast的ID 否则去BaseInfo的ID
            if (broadcast != null) {
                // If there is neither a broadcast nor base room info, the previous roomId stays.
                roomId = broadcast.getRoomId();
            } else {
                BaseRoomInfo baseRoomInfo = liveRoomInfo.getBaseRoomInfo();
                if (baseRoomInfo != null) {
                    roomId = baseRoomInfo.getId();
                }
            }
            if (liveRoomInfo.getBaseRoomInfo() != null) {
                // userId comes only from the base room info and stays unchanged without it.
                userId = liveRoomInfo.getBaseRoomInfo().getUserId();
            }
            // The tabs get built as soon as both ids are known, provided the view is attached.
            setupTabs();
        }
    }
}
