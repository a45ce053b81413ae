/*
 * Full-screen dialog that shows four ranking pages for a room in a tabbed pager: the session or
 * sport contribution list, weekly contribution, loyal fans, and week star. The builder injects the
 * arguments and the component injects the presenter. initData builds the pages, and initView wires
 * the close, tips and tab listeners. Selecting a page refreshes or lazily loads its data. The
 * week-star page also clears the new badge and posts a red-dot hide event, and rank events from
 * the bus update the first page. Any configuration change dismisses the dialog.
 */
package com.selterel.tga.clean.contributelist.fullscreencontribute;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;

import cn.calvavel.customtablayout.SimplePagerTabLayout;

import com.selterel.basedomain.entity.clean.RankItem;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.fragment.MvpDialogFragment;
import com.selterel.tga.clean.base.presenter.BaseView2;
import com.selterel.tga.clean.base.presenter.PresenterLifecycle;
import com.selterel.tga.clean.contributelist.HideRedIcon;
import com.selterel.tga.clean.contributelist.tabcontribute.QtTabContributeListFragment;
import com.selterel.tga.clean.contributelist.tabcontribute.TabContributeListFragment;
import com.selterel.tga.clean.contributelist.weekstar.QtWeekStarTabFragment;
import com.selterel.tga.clean.contributelist.weekstar.WeekStarInfoDialog;
import com.selterel.tga.clean.contributelist.weekstar.WeekStarTabFragment;
import com.selterel.tga.clean.event.RankListEvent;
import com.selterel.tga.clean.userspace.contribute.QtTabLoyalFansSubFragment;
import com.selterel.tga.clean.userspace.contribute.TabLoyalFansSubFragment;
import com.selterel.tga.data.cache.SPStorageUtil;
import com.selterel.tga.util.ClickUtils;
import com.prinerex.andjump.api.PrineRex;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ContributeListFragment extends MvpDialogFragment implements BaseView2{

    /** The activity the list is shown over; set when the dialog attaches. */
    private Activity mContext;

    /**
     * Contribution type of the first page: 3 gives it the sport title, and any other value gives
     * it the session title.
     */
    @PrineRex
    int tabType = 0;
    @Nullable
    @BindView(R.id.sptTitle)
    SimplePagerTabLayout sptTitle;
    @Nullable
    @BindView(R.id.vpContent)
    ViewPager vpContent;
    @Nullable
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @Nullable
    @BindView(R.id.iv_tishi)
    ImageView ivTips;
    @Nullable
    @BindView(R.id.img_new)
    ImageView ivNew;
    /**
     * Zero means there is no room, and setupPages then builds nothing.
     */
    @PrineRex
    int roomId;
    /**
     * Parsed with Integer.valueOf for the loyal-fans page, so it must hold a number.
     */
    @PrineRex
    String loyalUserId;

    /**
     * Pages in tab order; built once and passed by reference to the pager adapter, which reads
     * this list directly.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private ContributeListPageAdapter pageAdapter;
    private TabContributeListFragment contributeTab;
    private TabContributeListFragment weekContributeTab;
    private TabLoyalFansSubFragment loyalFansTab;
    private WeekStarTabFragment weekStarTab;
    private WeekStarInfoDialog weekStarInfoDialog;
    @Inject
    ContributeListPresenter presenter;

    /**
     * Makes the weekly page load only the first time it is selected.
     */
    private boolean weekTabLoaded = false;

    /**
     * Titles are returned in the same order the pages are added in setupPages; the pager reads
     * both lists by index, so they must stay aligned.
     */
    private List<String> buildTabTitles() {
        List<String> titles = new ArrayList<>();
        String contributeTabTitle = tabType == 3
                ? getResources().getString(R.string.tab_fans_sport_contribute)
                : getResources().getString(R.string.tab_fans_session_contribute);
        titles.add(contributeTabTitle);
        titles.add(getResources().getString(R.string.tab_fans_week_contribute));
        titles.add(getResources().getString(R.string.tab_loyal));
        titles.add(getResources().getString(R.string.tab_fans_week_star));
        return titles;
    }

    private void setupPages() {
        // Without a room, neither the pages nor the adapter are created, and the pager stays
        // empty.
        if (roomId == 0) {
            return;
        }
        // Pages are created only once, so a second call reuses them.
        if (fragments.size() == 0) {
            contributeTab = QtTabContributeListFragment
                    .getInstance()
                    .withRoomId(roomId)
                    .withContributeType(tabType)
                    .withFullScreen(true)
                    .createFragment();
            // The weekly page is fixed to type 1, while the first page takes the injected tabType.
            weekContributeTab = QtTabContributeListFragment
                    .getInstance()
                    .withRoomId(roomId)
                    .withContributeType(1)
                    .withFullScreen(true)
                    .createFragment();
            weekStarTab = QtWeekStarTabFragment
                    .getBuilder()
                    .withRoomId(roomId)
                    .withFullScreen(true)
                    .buildFragment();
            loyalFansTab = QtTabLoyalFansSubFragment.getInstance()
                    .setRoomId(roomId)
                    .setUserId(Integer.valueOf(loyalUserId))
                    .setIsFullScreen(true)
                    .createFragment();

            fragments.add(contributeTab);
            fragments.add(weekContributeTab);
            fragments.add(loyalFansTab);
            fragments.add(weekStarTab);
            contributeTab .setSelectedType(tabType);
        }
        // The adapter is created once and is only attached when the pager view is bound.
        if (pageAdapter == null) {
            pageAdapter = new ContributeListPageAdapter(getChildFragmentManager(), fragments, buildTabTitles());
            if (vpContent != null) {
                vpContent.setAdapter(pageAdapter);
                // A limit of 4 keeps every other page alive around the current one, so none of the
                // four pages is destroyed while switching.
                vpContent.setOffscreenPageLimit(4);
                // Posted so the selection happens after the pager has been set up; the null check
                // covers views that were unbound before the post runs.
                vpContent.post(new Runnable() {
                    @Override
                    public void run() {
                        if (vpContent != null) {
                            vpContent.setCurrentItem(0);
                        }
                    }
                });
            }
            if (sptTitle != null) {
                // The tab strip follows the pager's pages and titles.
                sptTitle.setViewPager(vpContent);
            }
        }

    }

    private void refreshContributeTab() {
        if (pageAdapter == null || vpContent == null) {
            return;
        }
        // instantiateItem returns the fragment the pager holds for page 0, so the reload reaches
        // the live first page.
        TabContributeListFragment tab = (TabContributeListFragment) pageAdapter.instantiateItem(vpContent, 0);
        // Reloads with type 0 each time page 0 is selected.
        tab.loadRank(roomId, 0);
    }


    protected ContributeListPresenter getPresenter() {
        return presenter;
    }

    /**
     * Does nothing until the first page exists, and drops null items.
     */
    public void updateRankList(int type, List<RankItem> items) {
        if (contributeTab == null || items == null) {
            return;
        }
        contributeTab.showRankList(items);
    }

    @Override
    protected PresenterLifecycle createPresenter() {
        return getPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_room_fans_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setupPages();
    }



    @Override
    public void initInject() {
        QtContributeListFragment.injectArgs(this);
        initCommon()
                .inject(this);
    }

    /**
     * Wires the close, tips and tab clicks; runs at the end of initView, once the views are bound.
     */
    private void initListener() {
        if (ivClose != null) {
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissAllowingStateLoss();
                }
            });
        }

        if (ivTips != null) {
            ivTips.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Fast repeat taps are dropped, so the tips dialog is not opened twice in a
                    // row.
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    // One tips dialog instance is kept and reused; the isAdded check stops a
                    // second show while it is already up.
                    if (weekStarInfoDialog == null) {
                        weekStarInfoDialog = new WeekStarInfoDialog();
                    }
                    // Uses the host activity's fragment manager; mContext is the activity captured
                    // in onAttach.
                    FragmentManager fragmentManager = ((FragmentActivity) mContext).getSupportFragmentManager();
                    if (!weekStarInfoDialog.isAdded()) {
                        weekStarInfoDialog.show(fragmentManager, "WeekStarTips");
                    }
                }
            });

        }

        if (sptTitle != null) {
            sptTitle.setOnPageChangedListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    if (ivTips != null) {
                        // The tips icon is only visible on page 2, the loyal-fans page.
                        ivTips.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
                    }
                    // Page 0 reloads on every selection, page 1 only on its first, and page 3 on
                    // every selection; page 2 loads nothing here.
                    if (position == 0) {
                        refreshContributeTab();
                    } else if (position == 1) {
                        if (weekContributeTab != null && !weekTabLoaded) {
                            weekContributeTab.loadRank(roomId, 1);
                            weekTabLoaded = true;
                        }
                    } else if (position == 3) {
                        if (weekStarTab != null) {
                            // Records that the week-star page was seen, so later openings start
                            // with the new badge hidden; the HideRedIcon event tells other
                            // listeners to hide the dot on tab 3.
                            SPStorageUtil.saveBoolean(mContext, "key_new_week_star", true);
                            if (ivNew != null) {
                                ivNew.setVisibility(View.INVISIBLE);
                            }
                            EventBus.getDefault().post(new HideRedIcon(true, 3));
                            weekStarTab.loadRank(roomId);
                        }
                    }
                }
            });
        }

    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The badge shows until the week-star page has been opened once, as recorded in the
        // preference written when page 3 is selected.
        boolean hasSeen = SPStorageUtil.getBoolean(mContext, "key_new_week_star", false);
        if (hasSeen) {
            ivNew.setVisibility(View.INVISIBLE);
        } else {
            ivNew.setVisibility(View.VISIBLE);
        }
        initListener();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stores the host activity rather than the given context; the tips click casts it to
        // FragmentActivity.
        mContext = getActivity();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a dialog or window, there is nothing to size, for example when the fragment is
        // not shown as a dialog.
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
        // Stretches the dialog window to the full screen in both directions.
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(attributes);
    }

    public void onClickLeft() {
        dismissAllowingStateLoss();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A rotation or any other configuration change delivered here closes the dialog instead of
        // laying it out again.
        dismissAllowingStateLoss();
    }
    @Subscribe
    public void onGetRankData(RankListEvent event) {
        // Incoming rank lists go to the first page; events without items are ignored.
        if (event == null || event.getRankItems() == null) {
            return;
        }
        updateRankList(0, event.getRankItems());
    }

}
