/*
 * Splits a gift list into pages of eight, each page a four-column RecyclerView grid, and shows
 * them in a ViewPager with an indicator that follows the selected page. setData replaces the list
 * and rebuilds every page. Selection lives in the isChecked flag of the PropInfoList items, which
 * the selection methods here read and write. The grid adapters are handed the same list.
 */
package com.mivaro.sports.chat.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.mivaro.sports.chat.R;
import com.mivaro.sports.chat.adapter.PorpAdapter;
import com.mivaro.sports.chat.adapter.PropGridAdapter;
import com.mivaro.sports.chat.entity.result.PropInfoList;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物按页显示
 */
public class PropViewPager extends LinearLayout {
    private ViewPager viewPager;
    private PorpAdapter pagerAdapter;
    private IndicatorView indicator;
    private List<PropInfoList> propList;
    private List<View> pageViews;
    private List<PropGridAdapter> adapters;
    private Context context;
    /**
     * Passed to every PropGridAdapter; only the two-argument constructor sets it, so otherwise it
     * stays 0.
     */
    private int type;

    /**
     * type is assigned after the chained constructors have already run initView. That is early
     * enough, because pages are only built later, in setData.
     */
    public PropViewPager(Context context,int type) {
        this(context, null);
        this.type=type;
    }

    public PropViewPager(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PropViewPager(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Does nothing when no list has been set. Old pages and adapters are discarded and a new pager
     * adapter is installed. Example: 17 props give ceil(17 / 8.0) = 3 pages, while an empty list
     * gives 0 pages.
     */
    private void buildPages() {
        if (propList != null) {
            pageViews.clear();
            adapters.clear();
            int pageCount = (int) Math.ceil(propList.size() / 8.0);
            indicator.setCount(pageCount);
            for (int i = 0; i < pageCount; i++) {
                View page = LayoutInflater.from(context).inflate(R.layout.new_prop_list_layout, null);
                RecyclerView recyclerView = (RecyclerView) page.findViewById(R.id.prop_recycle_view);
                // Padding values are raw pixels.
                recyclerView.setPadding(10, 0, 10, 0);
                recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
                // Each adapter gets the full list together with the page count and its own page
                // index, so the adapter picks out that page's items.
                PropGridAdapter propGridAdapter = new PropGridAdapter(getContext(), propList, pageCount,i,type);
                recyclerView.setAdapter(propGridAdapter);
                pageViews.add(page);
                adapters.add(propGridAdapter);
            }
            pagerAdapter = new PorpAdapter(pageViews);
            viewPager.setAdapter(pagerAdapter);
            // Keeps the indicator on the page the user lands on.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    indicator.setPosition(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }
            });
        }
    }

    /**
     * Marks the item at that index without clearing any others, so callers clear first to keep a
     * single selection. An index at or past the end returns null and changes nothing.
     */
    public PropInfoList selectProp(int index) {
        if (propList != null && propList.size() > index) {
            propList.get(index).isChecked = true;
            return propList.get(index);
        }
        return null;
    }

    protected void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.new_prop_view_pager, this, true);
        indicator = (IndicatorView) contentView.findViewById(R.id.view_indicator);
        viewPager = (ViewPager) contentView.findViewById(R.id.prop_view_pager);
        pageViews = new ArrayList<>();
        adapters = new ArrayList<>();
    }

    public void clearChecked() {
        if (propList != null && propList.size() > 0) {
            for (int i = 0; i < propList.size(); i++) {
                propList.get(i).isChecked = false;
            }
        }
    }

    /**
     * Unlike clearChecked, this clears only the earliest checked item.
     */
    public void clearFirstChecked() {
        if (propList != null) {
            for (int i = 0; i < propList.size(); i++) {
                if (propList.get(i).isChecked) {
                    propList.get(i).isChecked = false;
                    break;
                }
            }
        }
    }

    /**
     * Never returns null; after setData it holds one adapter per page, in page order.
     */
    public List<PropGridAdapter> getAdapters() {
        if (adapters == null) {
            adapters = new ArrayList<>();
        }
        return adapters;
    }

    /**
     * Returns the first checked item in list order, or null when nothing is checked or no list is
     * set.
     */
    public PropInfoList getSelectProp() {
        if (propList != null) {
            for (int i = 0; i < propList.size(); i++) {
                if (propList.get(i).isChecked) {
                    return propList.get(i);
                }
            }
        }
        return null;
    }

    /**
     * The list reference itself is kept, so flags set here show up in the caller's items.
     */
    public void setData(List<PropInfoList> propList) {
        this.propList = propList;
        buildPages();
    }
}
