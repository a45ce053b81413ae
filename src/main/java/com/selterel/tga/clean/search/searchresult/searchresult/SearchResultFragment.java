/*
 * Shows search results in two pager tabs, hosts at position 0 and live rooms at position 1, with a
 * label giving the current tab's total. The host list, room list and keyword are injected from the
 * fragment arguments. initData builds one child fragment per list and wires the tabs to the pager,
 * and page changes refresh the count label. search() swaps in new results in place: it resets the
 * pager, pushes the new lists into the existing children, then updates the stored data and the
 * label.
 */
package com.selterel.tga.clean.search.searchresult.searchresult;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.selterel.basedomain.entity.clean.BaseListItem;
import com.selterel.basedomain.entity.clean.search.SearchBean;
import com.selterel.tga.clean.base.fragment.DaggerFragment;
import com.selterel.tga.clean.component.FragmentInjector;
import com.selterel.tga.clean.search.searchresult.SearchResultPagerAdapter;
import com.selterel.tga.clean.search.searchresult.searchhost.QtSearchHostFragment;
import com.selterel.tga.clean.search.searchresult.searchhost.SearchHostFragment;
import com.selterel.tga.clean.search.searchresult.searchroom.QtSearchRoomFragment;
import com.selterel.tga.clean.search.searchresult.searchroom.SearchRoomFragment;
import com.zalnera.androidphone.R;
import com.prinerex.andjump.InjectRegistry;
import com.prinerex.andjump.api.PrineRex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchResultFragment extends DaggerFragment<FragmentInjector> {

    /**
     * Also read by SearchRoomFragment.getPageSize, so changing it changes the room list's page
     * size too.
     */
    public static int PAGE_SIZE = 30;

    /**
     * Order must match createFragments, host first and room second, because updateCount treats
     * position 0 as the host page.
     */
    private
    String[] tabTitles = new String[]{"主播", "直播"};

    @BindView(com.selterel.tga.R.id.search_view_pager)
    ViewPager mViewPager;
    @BindView(com.selterel.tga.R.id.tv_count)
    TextView tvCount;
    @BindView(com.selterel.tga.R.id.search_tab)
    TabLayout mScrollTab;
    private SearchHostFragment hostFragment;
    private SearchRoomFragment roomFragment;

    /**
     * These three fields are filled by InjectRegistry.inject in initInject from the arguments
     * QtSearchResultFragment wrote; they are package-visible so that class can assign them.
     */
    @PrineRex
    BaseListItem<SearchBean> room;
    @PrineRex
    BaseListItem<SearchBean> host;

    @PrineRex
    String keyword;

    private SearchResultPagerAdapter pagerAdapter;

    private void setupViewPager() {
        List<Fragment> fragments = createFragments();
        List<String> titles = createTitles();

        if (mViewPager != null) {
            // With only two pages, a limit of 2 keeps both child fragments alive when the other
            // tab is shown.
            mViewPager.setOffscreenPageLimit(2);
            pagerAdapter = new SearchResultPagerAdapter(
                    getChildFragmentManager(), fragments, titles);
            mViewPager.setAdapter(pagerAdapter);
            mScrollTab.setupWithViewPager(mViewPager);
            // Sets the label once for the initial page; the listener below repeats this whenever
            // the selected page changes.
            updateCount();
            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    updateCount();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    /**
     * Calls getItems on host and room without null checks, so both must have been injected
     * non-null before initData runs. Each child receives the keyword plus the items of its own
     * list.
     */
    private List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();

        hostFragment = QtSearchHostFragment.getInstance()
                .withMKeyWord(keyword)
                .withSearchBeanList(host.getItems())
                .newFragment();
        roomFragment = QtSearchRoomFragment.getInstance()
                .withMKeyWord(keyword)
                .withSearchBeanList(room.getItems())
                .toFragment();

        fragments.add(hostFragment);
        fragments.add(roomFragment);
        return fragments;
    }

    private List<String> createTitles() {
        List<String> titles = new ArrayList<>();
        Collections.addAll(titles, tabTitles);
        return titles;
    }

    /**
     * Picks the total for the visible tab: on page 0 with host.getTotalItems() == 12, the label is
     * formatted from txt_search_host with 12 and shown; a total of 0 hides the label but still
     * sets its text. Does nothing until the views and both lists exist.
     */
    public void updateCount() {
        if (tvCount != null && host != null && room != null) {
            String countStr;
            if (mViewPager.getCurrentItem() == 0) {
                if (host.getTotalItems() == 0) {
                    tvCount.setVisibility(View.GONE);
                } else {
                    tvCount.setVisibility(View.VISIBLE);
                }
                countStr = getResources().getString(com.selterel.tga.R.string.txt_search_host, host.getTotalItems());
            } else {
                if (room.getTotalItems() == 0) {
                    tvCount.setVisibility(View.GONE);
                } else {
                    tvCount.setVisibility(View.VISIBLE);
                }
                countStr = getResources().getString(com.selterel.tga.R.string.txt_search_room, room.getTotalItems());
            }
            tvCount.setText(countStr);
        }
    }

    /**
     * Jumps back to the host tab, then hands the new items to children that already exist. The
     * fields are stored last, just before updateCount, so the label reads the new totals; a later
     * setupViewPager would also build from them.
     */
    public void search(String key, BaseListItem<SearchBean> host, BaseListItem<SearchBean> room) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(0);
        }
        if (hostFragment != null) {
            hostFragment.refreshSearch(key, host.getItems(), true);
        }
        if (roomFragment != null) {
            roomFragment.updateSearch(key, room.getItems(), true);
        }
        this.host = host;
        this.room = room;
        this.keyword = key;
        updateCount();
    }

    /**
     * Any lrTag other than "search" is overwritten with "search_res"; the method returns
     * "search_res" either way.
     */
    @Override
    public String getLRTag() {
        if (!"search".equals(lrTag)) {
            lrTag = "search_res";
        }
        return "search_res";
    }

    @Override
    protected int getLayout() {
        return com.selterel.tga.R.layout.fragment_search_result;
    }

    @Override
    public void initInject() {
        // Dependency injection runs first, then the registry fills the @PrineRex fields from the
        // arguments.
        initCommon().inject(this);
        InjectRegistry.inject(this);
    }

    @Override
    protected void initData() {
        setupViewPager();
    }
}
