/*
 * Builds a tabbed data page. setupViews reads sport, competition, position and title styling from
 * the arguments, then wires the back button, the retry button and the ViewPager. initViews checks
 * the network and either sends a MatchTabInfoListParam request or shows the net-error view. When a
 * MatchTabInfoListResult reaches resolveResultData, handleTabListResult creates one
 * DataSubFragment per tab entry and installs them in a FocusFragmentAdapter. It selects the tab
 * whose tabMatchId equals competitionId, or the first tab, and gives every tab a custom view. The
 * tab listener then restyles tabs and reports an event. titleBackground and the two colour strings
 * are static, so all instances share them.
 */
package com.mivaro.data.logic.fragment;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.hwangjr.rxbus.RxBus;
import com.mivaro.data.R;
import com.mivaro.data.common.ImageLoader2;
import com.mivaro.data.entity.MatchTabInfoListEntity;
import com.mivaro.data.entity.param.MatchTabInfoListParam;
import com.mivaro.data.entity.result.MatchTabInfoListResult;
import com.mivaro.sports.modulepublic.base.FocusFragmentAdapter;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.utils.BusinessStatistic;
import com.mivaro.sports.modulepublic.utils.ToastUtils2;
import com.mivaro.sports.modulepublic.utils.ViewPagerUtils;
import com.mivaro.sports.modulepublic.utils.ListUtils;
import com.mivaro.sports.modulepublic.utils.LogUtil2;
import com.mivaro.sports.modulepublic.utils.NetworkTypeUtil;
import com.mivaro.sports.modulepublic.widget.NoDataView;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播流数据Fragment
 */

public class DataFragment extends com.mivaro.sports.modulepublic.base.BaseFragment {

    /**
     * fragments, tabNames and tabMarks are parallel: index i holds the page, title and mark for
     * tabInfoList entry i. handleTabListResult clears and refills them together.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tabNames = new ArrayList<>();
    private List<String> tabMarks = new ArrayList<>();
    private FragmentPagerAdapter pagerAdapter;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * The -1 defaults remain when there is no bundle or a key is absent. competitionId is compared
     * with tabMatchId to pick the starting tab.
     */
    private int sportId = -1;
    private int competitionId = -1;
    private int position = -1;
    private NoDataView noDataView;
    private List<MatchTabInfoListEntity> tabInfoList;
    /**
     * Static and public. It is re-decoded from the titleBg path whenever setupViews runs with a
     * bundle, and applied to the tab bar only when not null.
     */
    public static BitmapDrawable titleBackground;

    private RelativeLayout backLayout;
    private View rootView;
    /**
     * Cached on first use, so every later initView call reuses the same Bundle.
     */
    private Bundle arguments;
    /**
     * A null or empty value makes setupTabs and updateTabStyle fall back to their built-in
     * colours.
     */
    private static String titleSelectColor;
    private static String titleUnselectColor;

    /**
     * 读取参数并初始化控件
     *
     * @param bundle 参数
     * @param view   根布局
     */
    private void setupViews(Bundle bundle, View view) {
        if (bundle != null) {
            sportId = bundle.getInt("sport_id", -1);
            competitionId = bundle.getInt("competition_id", -1);
            position = bundle.getInt("position", -1);
            String titleBg = bundle.getString("titleBg");
            titleBackground = ImageLoader2.decodeFileToDrawable(_mActivity, titleBg);
            titleSelectColor = bundle.getString("titleSelectColor");
            titleUnselectColor = bundle.getString("titleUnselectColor");
        }
        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.view_pager);
        noDataView = view.findViewById(R.id.view_no_data);
        backLayout = view.findViewById(R.id.rl_back);
        // The back area finishes the hosting activity rather than popping this fragment.
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        if (titleBackground != null) {
            tabLayout.setBackgroundDrawable(titleBackground);
        }
        // Retry hides the empty view and reruns initViews, which repeats the network check and the
        // request.
        noDataView.getRefrushBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noDataView.setVisibility(View.GONE);
                initViews();
            }
        });
        ViewPagerUtils.init(viewPager);
    }

    /**
     * 请求tab数据的接口，并在成功后执行相关操作
     *
     * @param result 请求到的结果
     */
    private void handleTabListResult(MatchTabInfoListResult result) {
        // Only retCode "0" rebuilds the tabs. Any other code reports a business error and toasts
        // the server message, leaving the current pages in place.
        if ("0".equals(result.retCode)) {
            // The lists are emptied before the new entries are checked, because the adapter is
            // rebuilt from them below.
            fragments.clear();
            tabNames.clear();
            tabMarks.clear();
            // Stays -1 when no entry matches. Example: competitionId 12 with tabMatchIds 5, 12, 30
            // gives index 1. If several entries match, the last one wins, because the loop keeps
            // overwriting.
            int index = -1;
            if (result != null && result.data != null && !ListUtils.isEmpty(result.data.list)) {
                tabInfoList = result.data.list;
                DataSubFragment fragment;
                if (tabInfoList != null && tabInfoList.size() > 0) {
                    MatchTabInfoListEntity entity;
                    for (int i = 0; i < tabInfoList.size(); i++) {
                        entity = tabInfoList.get(i);

                        // Every sub-page receives its own entry, the shared sport id and position,
                        // the whole result, and this ViewPager.
                        fragment = DataSubFragment.newInstanceWithResult(entity, false, sportId, position, result);
                        fragment.setViewPager(viewPager);
                        if (entity.tabMatchId == competitionId) {
                            index = i;
                        }
                        fragments.add(fragment);
                        tabNames.add(entity.tabName);
                        tabMarks.add(entity.tabMatchMark);

                    }
                }

                // A new adapter is created on every successful result, over the just-refilled
                // lists.
                pagerAdapter = new FocusFragmentAdapter(getChildFragmentManager(), fragments, tabNames);
                viewPager.setAdapter(pagerAdapter);
                if (index >= 0) {
                    viewPager.setCurrentItem(index);
                } else {
                    viewPager.setCurrentItem(0);
                }

                // Must come before setupTabs, which fetches the tabs via getTabAt(i). Those tabs
                // only exist once TabLayout has built them from the adapter's titles.
                tabLayout.setupWithViewPager(viewPager);
                setupTabs();
                tabLayout.addOnTabSelectedListener(tabSelectedListener);
            }
        } else {
            BusinessStatistic.reportBusinessStatistic(BusinessStatistic.ProductLine.NEWS, BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1007, BusinessStatistic.ModuleErrCode.MODULE_ERR_CODE_1001, result.Message);
            ToastUtils2.showToast(result.Message);
        }
    }

    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(final TabLayout.Tab tab) {

            // The tab position is used as an index into tabInfoList. This holds because the tabs
            // were created from the same list in the same order.
            StatisticsUtils.onEvent("20000252",
                    "直播模块-直播列表页-体育SDK数据",
                    tabInfoList.get(tab.getPosition()).tabMatchId + "",
                    getActivity());
            updateTabStyle(tab, true);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            updateTabStyle(tab, false);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * 强制刷新标题 ，选中变大变深，未选中还原
     *
     * @param tab        tab
     * @param isSelected 是否选中
     */
    private void updateTabStyle(TabLayout.Tab tab, boolean isSelected) {
        // Selected tabs get 18sp, full alpha and fake bold; unselected tabs get 15sp and 0.8
        // alpha. These are the same values setupTabs uses for the first tab and the rest.
        if (tab != null) {
            View view = tab.getCustomView();
            if (view != null) {

                TextView tv = view.findViewById(R.id.tab_text);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, isSelected ? 18 : 15);
                tv.setAlpha(isSelected ? 1 : 0.8f);
                tv.getPaint().setFakeBoldText(isSelected);
                // Color.parseColor throws IllegalArgumentException for a malformed colour string.
                // It is caught, so the text simply keeps its previous colour.
                try {
                    if (isSelected) {
                        if (TextUtils.isEmpty(titleSelectColor)) {
                            tv.setTextColor(Color.parseColor("#FF009BFF"));
                        } else {
                            tv.setTextColor(Color.parseColor(titleSelectColor));
                        }
                    } else {
                        if (TextUtils.isEmpty(titleUnselectColor)) {
                            tv.setTextColor(Color.parseColor("#FF323232"));
                        } else {
                            tv.setTextColor(Color.parseColor(titleUnselectColor));
                        }
                    }
                } catch (IllegalArgumentException iae) {
                    iae.printStackTrace();
                }
            }
        }
    }

    /**
     * Requests the tab list when the network is reachable. Otherwise it switches the empty view to
     * its network-error form and shows it.
     */
    private void isResumedState() {
        MatchTabInfoListParam tabInfoListParam = new MatchTabInfoListParam();
        if (NetworkTypeUtil.isNetworkAvailable(getActivity())) {
            request(tabInfoListParam);
        } else {
            noDataView.setNoDataType(NoDataView.NoDataType.TYPE_NET_ERROR);
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置tab内-
     */
    private void setupTabs() {
        for (int i = 0; i < tabNames.size(); i++) {
            // 获取tab的Custom view
            View indicator = LayoutInflater.from(_mActivity).inflate(R.layout.tab_item_data, null);
            TextView textView = indicator.findViewById(R.id.tab_text);
            TextView newFlag = indicator.findViewById(R.id.newFlag);
            // Only the last tab, and only when it has no mark, gets three trailing spaces.
            // Example: names A, B with empty marks give "A" and "B   ".
            if (i == tabNames.size() - 1) {
                if (!TextUtils.isEmpty(tabMarks.get(i))) {
                    textView.setText(tabNames.get(i));
                } else {
                    textView.setText(tabNames.get(i) + "   ");
                }
            } else {
                textView.setText(tabNames.get(i));
            }

            // A non-empty mark is shown in newFlag. Otherwise newFlag is made INVISIBLE, which
            // keeps its space, and its text is cleared.
            if (!TextUtils.isEmpty(tabMarks.get(i))) {
                newFlag.setVisibility(View.VISIBLE);
                newFlag.setText(tabMarks.get(i));
            } else {
                newFlag.setVisibility(View.INVISIBLE);
                newFlag.setText("");
            }
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setTag(tabNames.get(i));
                tab.setCustomView(indicator);
                // Tab 0 is given the selected style and every other tab the unselected style.
                if (i == 0) {
                    textView.setAlpha(1f);
                    textView.getPaint().setFakeBoldText(true);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    try {

                        if (TextUtils.isEmpty(titleSelectColor)) {
                            textView.setTextColor(Color.parseColor("#FF009BFF"));
                        } else {
                            textView.setTextColor(Color.parseColor(titleSelectColor));
                        }
                    } catch (IllegalArgumentException iae) {
                        iae.printStackTrace();
                    }
                } else {
                    textView.setAlpha(0.8f);
                    textView.getPaint().setFakeBoldText(false);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    try {

                        if (TextUtils.isEmpty(titleUnselectColor)) {
                            textView.setTextColor(Color.parseColor("#FF323232"));
                        } else {
                            textView.setTextColor(Color.parseColor(titleUnselectColor));
                        }
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_data;
    }


    @Override
    protected void initView(View rootView) {
        // Registered here and unregistered in onDestroyView, so each created view has one matching
        // registration.
        RxBus.get().register(this);
        this.rootView = rootView;
        if (arguments == null) {
            arguments = getArguments();
        }
        setupViews(arguments, this.rootView);
    }

    @Override
    protected void initViews() {
       isResumedState();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.get().unregister(this);
    }

    @Override
    public void onRequestError(VolleyError e) {
        super.onRequestError(e);
        // A failed request shows the network-error view, whose retry button reruns initViews.
        noDataView.setNoDataType(NoDataView.NoDataType.TYPE_NET_ERROR);
        noDataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void resolveResultData(IResult iResult) {
        // Only a MatchTabInfoListResult is handled; any other result type is ignored.
        if (iResult instanceof MatchTabInfoListResult) {
            handleTabListResult((MatchTabInfoListResult) iResult);
        }
    }

    @Override
    protected void onLoadStateChanged(boolean isLoad, boolean isFirst) {
        super.onLoadStateChanged(isLoad, isFirst);
        // Page timing for this screen starts here and ends in onLazyLoad.
        StatisticsUtils.onPageStart("直播模块-直播列表页-数据", getActivity());
        LogUtil2.logInfo("MaiDian", "DataFragment OnResume");
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        StatisticsUtils.onPageEnd("直播模块-直播列表页-数据", getActivity());
        LogUtil2.logInfo("MaiDian", "DataFragment OnResume");
    }
}
