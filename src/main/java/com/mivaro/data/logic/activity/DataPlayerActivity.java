/*
 * Shows player rankings as tabs over a ViewPager, with one DataPlayerFragment per rank item of a
 * competition. initData either reads a RankListEntity from the Intent, which gives the
 * competition, the tabs and the rank to open, or, without one, requests the items and builds tabs
 * in resolveResultData. Both paths end in loadRankTabs, which fills tabTitles and tabFragments in
 * matching order, binds them to the pager and tab strip, attaches custom tab views and opens the
 * tab matching selectedRankId. updateTabStyle, driven by the tab listener and selectTab, paints
 * the selected tab red with its indicator shown and the others grey.
 */
package com.mivaro.data.logic.activity;

import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.mivaro.data.R;
import com.mivaro.data.entity.RankListEntity;
import com.mivaro.data.entity.TeamPlayerItemBean;
import com.mivaro.data.entity.param.TeamPlayerItemParam;
import com.mivaro.data.entity.result.TeamPlayeItemrResult;
import com.mivaro.data.logic.fragment.DataPlayerFragment;
import com.mivaro.sports.modulepublic.base.BaseNmActivity;
import com.mivaro.sports.modulepublic.base.BaseRvActivity;
import com.mivaro.sports.modulepublic.base.FocusFragmentAdapter;
import com.mivaro.sports.modulepublic.utils.ListUtils;
import com.mivaro.sports.modulepublic.utils.ViewPagerUtils;

import java.util.ArrayList;
import java.util.List;

public class DataPlayerActivity extends BaseRvActivity {

    private Toolbar toolbar;
    private TextView toolbarTitle;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private FragmentPagerAdapter pagerAdapter;

    private List<String> tabTitles = new ArrayList<>();
    private List<Fragment> tabFragments = new ArrayList<>();
    private String competitionId;
    /**
     * The rank to open once tabs are built. Only the Intent data replaces it, so after a server
     * load the tab whose rankId is "1" opens, if there is one.
     */
    private String selectedRankId = "1";
    String competitionLabel;

    /**
     * Handed to TeamPlayerItemParam when the item list is requested; the team screen uses 8.
     */
    public static int requestType = 9;
    List<TeamPlayerItemBean> playerItems;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_data_team;
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_back_black);
        setSupportActionBar(toolbar);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        ViewPagerUtils.setup(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
    }

    @Override
    protected void initData() {
        super.initData();

        RankListEntity rankListEntity = (RankListEntity) getIntent().getParcelableExtra("KEY_RANK_DATA");
        if (rankListEntity != null) {
            selectedRankId = rankListEntity.selectRankId;
            ArrayList<RankListEntity.Rank> list = rankListEntity.list;
            competitionLabel = rankListEntity.competitionLabel;
            competitionId = rankListEntity.competitionId;
            // Expects a non-null label. An empty one leaves just the fixed title text; otherwise
            // the label is put in front of it.
            toolbarTitle.setText((competitionLabel.isEmpty() ? "球员榜" : competitionLabel + "球员榜"));
            loadRankTabs(list);
        }else {
            // no rank data passed in: load the rank items from the server
            requestPlayerList();
        }
    }

    /**
     * index comes from the matching loop in loadRankTabs, so it is a valid position in both the
     * pager and the tab strip.
     */
    private void selectTab(int index) {
        int deIndex = index;
        viewPager.setCurrentItem(deIndex);
        TabLayout.Tab tab = tabLayout.getTabAt(deIndex);
        updateTabStyle(tab, true);

        // setOnPageChangeListener holds one listener, so each call replaces the one set by an
        // earlier call.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Does nothing for a null tab or a tab without a custom view, so it only has an effect once
     * initTabViews has run. Both states keep 14sp text on white and differ only in text colour and
     * indicator visibility.
     */
    private void updateTabStyle(TabLayout.Tab tab, boolean selected) {
        if (tab != null) {
            View tabView = tab.getCustomView();
            if (tabView != null) {
                TextView tabTextView = (TextView) tabView.findViewById(R.id.tab_text);
                View view = tabView.findViewById(R.id.view);
                if (selected) {
                    view.setVisibility(View.VISIBLE);
                    tabTextView.setTextColor(getResources().getColor(R.color.color_fa4c4c));
                    tabTextView.setBackgroundColor(getResources().getColor(R.color.white));
                    tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else {
                    tabTextView.setTextColor(getResources().getColor(R.color.common_80));
                    tabTextView.setBackgroundColor(getResources().getColor(R.color.white));
                    view.setVisibility(View.GONE);
                    tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
            }
        }
    }

    private void loadRankTabs(List<RankListEntity.Rank> list) {
        // Clearing lets a second call start fresh. Titles and fragments are added in the same
        // loop, so tab i, page i and list entry i always refer to the same rank.
        if (tabFragments.size() != 0)
            tabFragments.clear();

        if (tabTitles.size() != 0)
            tabTitles.clear();

        DataPlayerFragment fragment;
        for (int i = 0; i < list.size(); i++) {
            fragment = DataPlayerFragment.newInstance(competitionId, list.get(i).rankId);
            tabFragments.add(i, fragment);
            tabTitles.add(list.get(i).rankLabel);
        }

        for (int j = 0; j < tabTitles.size(); j++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(j)));
        }

        pagerAdapter = new FocusFragmentAdapter(getSupportFragmentManager(), tabFragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // setupWithViewPager rebuilds the tab strip from the pager's adapter, so initTabViews must
        // come after it for its custom views to land on the tabs that remain.
        tabLayout.setupWithViewPager(viewPager);
        initTabViews();
        setTabSelectedListener();
        // For example, rankIds "1", "2", "3" with "2" selected lead to selectTab(1). With no match
        // the pager stays on page 0, which initTabViews already styled as selected.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).rankId.equals(selectedRankId)) {
                selectTab(i);
            }
        }
    }

    private void setTabSelectedListener() {
        // On each switch TabLayout reports the old tab as unselected and the new one as selected,
        // so both are restyled; a reselect changes nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                  @Override
                  public void onTabSelected(TabLayout.Tab tab) {
                      updateTabStyle(tab, true);
                  }

                  @Override
                  public void onTabUnselected(TabLayout.Tab tab) {
                      updateTabStyle(tab, false);
                  }

                  @Override
                  public void onTabReselected(TabLayout.Tab tab) {

                  }
              }

        );
    }

    private void initTabViews() {
        // Each tab gets its own inflated view showing its title and is tagged with that title. Tab
        // 0 is styled as selected to match the pager starting on page 0, and the rest are grey
        // with the indicator gone.
        for (int i = 0; i < tabTitles.size(); i++) {
            View rootView = LayoutInflater.from(getContext()).inflate(R.layout.tab_item_data_team, null);
            TextView textView = (TextView) rootView.findViewById(R.id.tab_text);
            View view = rootView.findViewById(R.id.view);
            textView.setText(tabTitles.get(i));
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setTag(tabTitles.get(i));
                tab.setCustomView(rootView);
                textView.setTextColor(ContextCompat.getColor(this, R.color.common_80));
                rootView.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                if (i == 0) {
                    view.setVisibility(View.VISIBLE);
                    textView.setTextColor(ContextCompat.getColor(this, R.color.color_fa4c4c));
                    textView.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                } else {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    private void requestPlayerList() {
        // Only a TeamPlayeItemrResult reaching resolveResultData turns this request into tabs.
        request(new TeamPlayerItemParam(requestType));
    }

    @Override
    public void resolveResultData(IResult response) {
        // Any other reply is ignored, as is a retCode other than "0" or an item list that
        // ListUtils reports empty, which leaves no tabs when this was the first load. Each item's
        // code and name become one Rank, kept in the server's order.
        if (response instanceof TeamPlayeItemrResult) {
            TeamPlayeItemrResult result = (TeamPlayeItemrResult) response;
            if ("0".equals(result.retCode) && !ListUtils.isEmpty(result.data.list)) {
                playerItems = result.data.list;
                List<RankListEntity.Rank> list = new ArrayList<>();
                for (int i = 0; i < playerItems.size(); i++) {
                    list.add(new RankListEntity.Rank(playerItems.get(i).itemCode, playerItems.get(i).itemName));
                }
                loadRankTabs(list);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            // The navigation icon set in initView sends the home id, so it acts as back.
            case android.R.id.home:
                onBackPressed();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Left empty: this screen handles no messages, refreshes or load-more events.
     */
    @Override
    public void handleMessage(BaseNmActivity baseActivity, Message msg) {

    }

    @Override
    public void onRefresh(PtrClassicFrameLayout frame) {

    }

    @Override
    public void onLoadMore(PtrClassicFrameLayout frame) {

    }

}
