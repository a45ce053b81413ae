/*
 * Shows three child pages in a ViewPager (all matches, hot, match review) beneath a row of text
 * tabs and a data button. Tab clicks and page swipes both go through selectTab, which enlarges and
 * bolds the chosen label and recolours the rest. Colours come from the selectedColor and
 * unselectedColor strings, with resource colours as the fallback. Each page selection also nudges
 * the newly shown child to refresh its data. When saved state exists, children are looked up in
 * the child fragment manager and created only if absent. RxBus registration in onCreate is paired
 * with unregistration in onDestroy.
 */
package com.mivaro.live.logic.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.zalnera.androidphone.sport.R;
import com.zalnera.androidphone.sport.ui.home.ui.fragment.BetterLifecycleFragment;
import com.mivaro.data.logic.activity.MainDataActivity;
import com.mivaro.live2.logic.fragment.LiveMatchReviewFragment;
import com.mivaro.sports.modulepublic.base.ViewPagerAdapter;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.utils.ListUtils;
import com.mivaro.sports.modulepublic.utils.StatusBarCompat;

import java.util.ArrayList;
import java.util.List;

public class LiveFragment2 extends BetterLifecycleFragment implements View.OnClickListener {
    /**
     * Tab indexes equal page indexes in fragments, so a tab constant can be passed straight to
     * viewPager.setCurrentItem and a page position straight to selectTab.
     */
    private static final int TAB_ALL = 0;
    private static final int TAB_HOT = 1;
    private static final int TAB_FAVOR = 2;
    private TextView tabAll, tabHot, tabFavor, tabRotation;
    private ImageView dataButton;

    private ViewPager viewPager;
    /**
     * Kept as a field across view recreations; initViews clears it before refilling, and its order
     * (all, hot, review) fixes the page indexes 0, 1 and 2.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private AllMatchFragment allMatchFragment;
    private LiveHotFragment hotFragment;
    private LiveMatchReviewFragment matchReviewFragment;

    private int selectedTab = 0;

    // 用于设置tab选中与未选中的颜色
    private String selectedColor;
    private String unselectedColor;

    private View statusBar;

    /**
     * Read only in initViews, so it and mode must be set before the view is created; it is applied
     * only when mode is 1.
     */
    private BitmapDrawable background; // 背景图
    private int mode; // 样式
    // 自定义背景
    private LinearLayout titleLayout; // 标题的容器

    /**
     * A pending refresh request, consumed once at the end of initViews if a listener is present,
     * then cleared.
     */
    private boolean needsRefresh = false;
    private RefreshCallback listener;

    /**
     * Callback used to run a deferred data refresh once the views and child pages exist.
     */
    public interface RefreshCallback {
        void refresh();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this fragment's RxBus subscribers; the matching unregister is in onDestroy.
        RxBus.get().register(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_layout2, null);
        // savedInstanceState is passed on so initViews can reuse restored child fragments instead
        // of creating duplicates.
        initViews(view, savedInstanceState);
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-applied on every start so the status bar keeps light mode after returning from
        // another screen.
        StatusBarCompat.setLightStatusBarMode(statusBar,true);
    }

    @Override
    protected void onLazyInitView(boolean isVisible, boolean isVisibleToUser) {
        // Acts only when both visibility flags are false and the pager exists; the size check
        // keeps currPos a valid index into fragments.
        if (!isVisible && !isVisibleToUser && viewPager != null) {
            int currPos = viewPager.getCurrentItem();
            if (!ListUtils.isEmpty(fragments) && currPos < fragments.size()) {
                Fragment currFragment = fragments.get(currPos);
                // Only the review page gets this catch-up refresh, and only once its category data
                // has been refreshed.
                if (currFragment instanceof LiveMatchReviewFragment) {
                    LiveMatchReviewFragment fragment = (LiveMatchReviewFragment) currFragment;
                    if (fragment.isCategoryRefreshed()) {
                        fragment.refreshIfNeeded();
                    }
                }
            }
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Suppresses warnings for the deprecated setOnPageChangeListener, setBackgroundDrawable and
     * Resources.getColor calls below.
     */
    @SuppressWarnings("deprecation")
    private void initViews(View view, Bundle savedInstanceState) {
        statusBar = view.findViewById(R.id.statusbar_bg);
        viewPager = (ViewPager) view.findViewById(R.id.vp_live_fragment);
        tabAll = (TextView) view.findViewById(R.id.tv_all);
        tabHot = (TextView) view.findViewById(R.id.tv_hot);
        tabFavor = (TextView) view.findViewById(R.id.tv_favor);
        tabRotation = (TextView) view.findViewById(R.id.tv_rotation);
        dataButton = (ImageView) view.findViewById(R.id.iv_data);
        dataButton.setOnClickListener(this);

        //设置背景图
        if (background != null && mode == 1) {
            titleLayout = (LinearLayout) view.findViewById(R.id.ll_live_title);
            titleLayout.setBackgroundDrawable(background);
        }

        tabAll.setOnClickListener(this);
        tabHot.setOnClickListener(this);
        tabFavor.setOnClickListener(this);
        tabRotation.setOnClickListener(this);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page position and tab index share numbering, so swiping keeps the tab styling in
                // step with the pager.
                selectTab(position);
                Fragment fragment = fragments.get(position);
                if (fragment instanceof LiveListBaseFragment) {
                    // Recommendations are turned on for the hot list only, and the flag is set
                    // before autoRefresh so the refresh uses it.
                    if (!(fragment instanceof LiveHotFragment)) {
                        ((LiveListBaseFragment) fragment).recommendEnabled = false;
                    } else {
                        ((LiveListBaseFragment) fragment).recommendEnabled = true;
                    }
                    ((LiveListBaseFragment) fragment).autoRefresh();
                } else if (fragment instanceof LiveMatchReviewFragment) {
                    LiveMatchReviewFragment reviewFragment = (LiveMatchReviewFragment) fragment;
                    if (reviewFragment.isCategoryRefreshed()) {
                        reviewFragment.refreshIfNeeded();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A fresh start builds new children; after a restore, the fragment manager may already
        // hold them, so each is looked up by class and created only if missing.
        if (savedInstanceState == null) {
            allMatchFragment = new AllMatchFragment();
            hotFragment = new LiveHotFragment();
            matchReviewFragment = LiveMatchReviewFragment.newInstance();
        } else {
            allMatchFragment = findChildFragment(AllMatchFragment.class);
            if (allMatchFragment == null) {
                allMatchFragment = new AllMatchFragment();
            }

            hotFragment = findChildFragment(LiveHotFragment.class);
            if (hotFragment == null) {
                hotFragment = new LiveHotFragment();
            }

            matchReviewFragment = findChildFragment(LiveMatchReviewFragment.class);
            if (matchReviewFragment == null) {
                matchReviewFragment = LiveMatchReviewFragment.newInstance();
            }
        }

        // Clearing first stops a second onCreateView from appending another three pages to the
        // retained list.
        fragments.clear();
        fragments.add(allMatchFragment);
        fragments.add(hotFragment);
        fragments.add(matchReviewFragment);

        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager(), fragments);
        // Starts with a limit of 1, adapts, jumps to page 1 (hot), then raises the limit to 3 so
        // no page is destroyed when the user moves between them.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(1);
        viewPager.setOffscreenPageLimit(fragments.size());

        // 更新数据
        if (needsRefresh && listener != null) {
            listener.refresh();
            needsRefresh = false;
        }
    }

    /**
     * Example: position 1 sets hot to 24sp bold and all and favor to 16sp regular; positions
     * outside 0 to 2 only update selectedTab, and tabRotation is never restyled.
     */
    private void selectTab(int position) {
        selectedTab = position;
        switch (position) {
            case TAB_ALL:
                tabAll.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                tabHot.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tabFavor.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

                tabAll.getPaint().setFakeBoldText(true);
                tabHot.getPaint().setFakeBoldText(false);
                tabFavor.getPaint().setFakeBoldText(false);

                // Custom colours are used only when both strings are non-empty; a string that
                // Color.parseColor cannot read (for example "not-a-color") throws
                // IllegalArgumentException, and the catch falls back to the resource colours.
                if (!TextUtils.isEmpty(selectedColor) && !TextUtils.isEmpty(unselectedColor)) {
                    try {
                        tabAll.setTextColor(Color.parseColor(selectedColor));
                        tabHot.setTextColor(Color.parseColor(unselectedColor));
                        tabFavor.setTextColor(Color.parseColor(unselectedColor));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                        tabAll.setTextColor(getActivity().getResources().getColor(R.color.color_titlebar_list_select));
                        tabHot.setTextColor(getActivity().getResources().getColor(R.color.color_tabbar_list_unselect));
                        tabFavor.setTextColor(getActivity().getResources().getColor(R.color.color_tabbar_list_unselect));
                    }
                } else {
                    tabAll.setTextColor(getActivity().getResources().getColor(R.color.color_titlebar_list_select));
                    tabHot.setTextColor(getActivity().getResources().getColor(R.color.color_tabbar_list_unselect));
                    tabFavor.setTextColor(getActivity().getResources().getColor(R.color.color_tabbar_list_unselect));
                }
                break;
            case TAB_HOT:
                tabAll.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tabHot.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                tabFavor.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

                tabAll.getPaint().setFakeBoldText(false);
                tabHot.getPaint().setFakeBoldText(true);
                tabFavor.getPaint().setFakeBoldText(false);

                if (!TextUtils.isEmpty(selectedColor) && !TextUtils.isEmpty(unselectedColor)) {
                    try {
                        tabAll.setTextColor(Color.parseColor(unselectedColor));
                        tabHot.setTextColor(Color.parseColor(selectedColor));
                        tabFavor.setTextColor(Color.parseColor(unselectedColor));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                        tabAll.setTextColor(getActivity().getResources().getColor(R.color.color_tabbar_list_unselect));
                        tabHot.setTextColor(getActivity().getResources().getColor(R.color.color_titlebar_list_select));
                        tabFavor.setTextColor(getActivity().getResources().getColor(R.color.color_tabbar_list_unselect));
                    }
                } else {
                    tabAll.setTextColor(getActivity().getResources().getColor(R.color.color_tabbar_list_unselect));
                    tabHot.setTextColor(getActivity().getResources().getColor(R.color.color_titlebar_list_select));
                    tabFavor.setTextColor(getActivity().getResources().getColor(R.color.color_tabbar_list_unselect));
                }
                break;
            case TAB_FAVOR:
                tabAll.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tabHot.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tabFavor.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);

                tabAll.getPaint().setFakeBoldText(false);
                tabHot.getPaint().setFakeBoldText(false);
                tabFavor.getPaint().setFakeBoldText(true);

                if (!TextUtils.isEmpty(selectedColor) && !TextUtils.isEmpty(unselectedColor)) {
                    try {
                        tabAll.setTextColor(Color.parseColor(unselectedColor));
                        tabHot.setTextColor(Color.parseColor(unselectedColor));
                        tabFavor.setTextColor(Color.parseColor(selectedColor));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                        tabAll.setTextColor(getActivity().getResources().getColor(R.color.color_tabbar_list_unselect));
                        tabHot.setTextColor(getActivity().getResources().getColor(R.color.color_tabbar_list_unselect));
                        tabFavor.setTextColor(getActivity().getResources().getColor(R.color.color_titlebar_list_select));
                    }
                } else {
                    tabAll.setTextColor(getActivity().getResources().getColor(R.color.color_tabbar_list_unselect));
                    tabHot.setTextColor(getActivity().getResources().getColor(R.color.color_tabbar_list_unselect));
                    tabFavor.setTextColor(getActivity().getResources().getColor(R.color.color_titlebar_list_select));
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Tab clicks style the tab at once; setCurrentItem also fires onPageSelected, which
        // repeats selectTab and triggers the refresh logic when the page actually changes.
        switch (v.getId()) {
            case R.id.tv_all:
                selectTab(TAB_ALL);
                viewPager.setCurrentItem(0);
                // Each tap logs a statistics event id with a descriptive label for the module and
                // tab.
                StatisticsUtils.onEvent("20000242", "直播模块-直播列表页-体育SDK全部", getContext());
                break;
            case R.id.tv_hot:
                selectTab(TAB_HOT);
                viewPager.setCurrentItem(1);
                StatisticsUtils.onEvent("20000229", "直播模块-直播列表页-体育SDK推荐", getContext());
                break;
            case R.id.tv_favor:
                selectTab(TAB_FAVOR);
                viewPager.setCurrentItem(2);
                StatisticsUtils.onEvent("20000249", "直播模块-直播列表页-体育SDK集锦", getContext());
                break;
            case R.id.tv_rotation:

                break;
            case R.id.iv_data:
                // The data button opens MainDataActivity and then logs its own statistics event.
                startActivity(new Intent(getActivity(), MainDataActivity.class));
                StatisticsUtils.onEvent("20000251", "直播模块-直播列表页-体育SDK数据", getContext());
                break;
            default:
                break;
        }
    }

}
