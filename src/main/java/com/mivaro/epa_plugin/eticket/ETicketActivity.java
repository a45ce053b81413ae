/*
 * Shows three coupon lists in a ViewPager, one ETicketListFragment per status code ("2", "4",
 * "5"), and keeps three tab labels in step with the visible page. A tab click maps the view id to
 * a page index and moves the pager. Each page change then switches which tab is selected. onCreate
 * must find the views before calling setupViewPager, because setupViewPager uses viewPager and the
 * fragment list.
 */
package com.mivaro.epa_plugin.eticket;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.adapter.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ETicketActivity extends EPAPluginBaseActivity  implements ViewPager.OnPageChangeListener {

    private TextView tabUnused;
    private TextView tabUsed;
    private TextView tabOverdue;
    private ViewPager viewPager;
    /**
     * Page order: index 0, 1 and 2 here are the same indices that onPageSelected and
     * tabClickListener use for the three tabs.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private void setupViewPager() {
        // A limit of 3 pages on each side keeps all three list fragments alive, so swiping between
        // tabs does not rebuild a list that has already loaded.
        viewPager.setOffscreenPageLimit(3);
        fragments.add(createListFragment(0));
        fragments.add(createListFragment(1));
        fragments.add(createListFragment(2));
        // The adapter gets this same list instance, so the order in which the fragments were added
        // is the page order.
        viewPager.setAdapter(new FragmentListPagerAdapter(this.getFragmentManager(), fragments));
        viewPager.setCurrentItem(0);
        // The listener is registered after the first page is chosen; the starting highlight on the
        // first tab is set in onCreate instead.
        viewPager.setOnPageChangeListener(this);
    }

    /**
     * Turns a page position into the status code sent to the fragment under "couponStatus": 0
     * gives "2", 1 gives "4", 2 gives "5". Any other position leaves the empty string, which the
     * fragment passes on as is; it uses "2" only when it has no arguments at all.
     */
    public ETicketListFragment createListFragment(int position) {

        String couponStatus = "";
        switch(position) {
            case 0:
                couponStatus = "2";
                break;
            case 1:
                couponStatus = "4";
                break;
            case 2:
                couponStatus = "5";
                break;
        }

        ETicketListFragment fragment = new ETicketListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("couponStatus", couponStatus);
        fragment.setArguments(bundle);
        return fragment;
    }

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below.
        setContentView(R.layout.activity_electronic_ticket);
        showTitle(getString(R.string.electronic_ticket));
        setPageName(getString(R.string.statisticsdata0010));
        sendStatistics(getString(R.string.statisticsdata0010));

        tabUnused = (TextView) findViewById(R.id.tab_unused);
        tabUsed = (TextView) findViewById(R.id.tab_used);
        tabOverdue = (TextView) findViewById(R.id.tab_overdue);
        viewPager = (ViewPager) findViewById(R.id.list_pager);
        // Matches the tab highlight to page 0, which setupViewPager selects.
        tabUnused.setSelected(true);

        tabUnused.setOnClickListener(tabClickListener);
        tabUsed.setOnClickListener(tabClickListener);
        tabOverdue.setOnClickListener(tabClickListener);
        // Runs last because it needs viewPager, found above.
        setupViewPager();
    }

    /**
     * Serves pages from the activity's fragment list; with a null list it reports 0 pages and
     * returns no fragment.
     */
    class FragmentListPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public FragmentListPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments == null ? null : fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }
    }

    @Override
    public void onPageSelected(int selected) {
        // Exactly one tab is selected for indices 0 to 2; any other index leaves the tab states as
        // they were.
        switch(selected) {
            case 0:
                tabUnused.setSelected(true);
                tabUsed.setSelected(false);
                tabOverdue.setSelected(false);
                break;
            case 1:
                tabUnused.setSelected(false);
                tabUsed.setSelected(true);
                tabOverdue.setSelected(false);
                break;
            case 2:
                tabUnused.setSelected(false);
                tabUsed.setSelected(false);
                tabOverdue.setSelected(true);
                break;
        }
    }

    /**
     * Scroll callbacks are needed by the listener interface but are not used.
     */
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    /**
     * Maps the clicked tab's id to its page index. An id that matches no tab falls back to index
     * 0, which is the first tab.
     */
    View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int vid = v.getId();
            int index = 0;
            if(vid == R.id.tab_unused) {
                index = 0;
            } else if(vid == R.id.tab_used) {
                index = 1;
            } else if(vid == R.id.tab_overdue) {
                index = 2;
            }
            viewPager.setCurrentItem(index);
        }
    };
}
