/*
 * Shows a channel list narrowed by tag dimensions passed in the fragment arguments, with a filter
 * header above the rows. onCreate reads the dimensions, a "dimensionId|tagId" position and an
 * order value; onListReady builds the header (preselected through onLoadFailed), a floating copy
 * of it and an overlay label, all three placed in the list's parent except the header. Header
 * changes replace filterCondition, which getExtraParams hands to each page request, and reload
 * from page 1. A scroll listener shows the overlay with the joined selected labels once the header
 * has scrolled away; tapping it opens the floating filter, whose choice is applied back to the
 * header.
 */
package com.zalnera.androidphone.ui.category;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.CMSDimension;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FullFilterFragment extends ChannelListFragment {

    /**
     * Shared by the header and the floating filter, so both offer the same dimensions and tags.
     */
    private ArrayList<CMSDimension> dimensionList;
    private String filterPosition;
    private String selectedText = "";
    /**
     * The same Bundle object is returned by getExtraParams, so it is updated in place rather than
     * replaced on filter changes.
     */
    private Bundle filterCondition = new Bundle();
    private CategoryFilterViewNew headerFilterView;
    private CategoryFilterViewNew floatingFilterView;
    private TextView overlapTextView;
    /**
     * Set while the overlay-triggered scroll runs, so onScroll leaves the overlay and the floating
     * filter alone until scrolling goes idle.
     */
    private boolean suppressOverlay = false;
    private String orderParam = "";
    private View emptyFilterView = null;

    @Override
    protected void loadData() {
        // Relies on onListReady having created headerFilterView; takes its current condition and
        // label text, then restarts loading at page 1.
        saveEnabled = false;
        filterCondition = headerFilterView.getFilterCondition();
        updateSelectedText();
        resetLoadState(false);
        loadPage(1);
    }

    @Override
    protected void onLoadStateChanged(boolean succeed, boolean stopLoading) {
        // Success reveals the header; a stopped load without network hides it with INVISIBLE,
        // which keeps its space; with network the list's own empty view is dropped for the
        // filter-specific empty footer.
        if (succeed) {
            if (headerFilterView != null) {
                if (headerFilterView.getVisibility() != View.VISIBLE)
                    headerFilterView.setVisibility(View.VISIBLE);
            }
        } else if (stopLoading) {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                if (headerFilterView != null)
                    headerFilterView.setVisibility(View.INVISIBLE);
            } else {
                setEmptyVisibility(View.GONE);
                addLoadMoreFooter();
            }
        }
    }

    @Override
    protected void onListReady() {
        // Top Filter views
        headerFilterView = new CategoryFilterViewNew(context);
        listView.addHeaderView(headerFilterView);
        headerFilterView.setDimensions(dimensionList, onLoadFailed());
        headerFilterView.setFilterChangedListener(new CategoryFilterViewNew.OnFilterChangedListener() {
            @Override
            public void onFilterChanged(Bundle conditionData, CMSDimension.Tag selectedTag) {
                LogUtils.info("devuser filter change" + tag.title + " " + conditionData);
                // Clearing before putAll replaces the condition instead of merging, so keys absent
                // from the new selection are not sent with the next request.
                filterCondition.clear();
                filterCondition.putAll(conditionData);
                updateSelectedText();
                resetLoadState(true);
                loadPage(1);
            }
        });
        // Floating filter views
        floatingFilterView = new CategoryFilterViewNew(context);
        ((ViewGroup) listView.getParent()).addView(floatingFilterView);
        floatingFilterView.setVisibility(View.GONE);
        floatingFilterView.setFilterChangedListener(new CategoryFilterViewNew.OnFilterChangedListener() {
            @Override
            public void onFilterChanged(Bundle conditionData, CMSDimension.Tag selectedTag) {
                floatingFilterView.setVisibility(View.GONE);
                // The floating view only mirrors the header: the chosen tag is set on
                // headerFilterView, whose state drives the condition and the label text, then the
                // list jumps to position 1.
                headerFilterView.checkTag(selectedTag);
                listView.setSelection(1);
            }
        });
        // Overlap filter views on scrolling
        overlapTextView = isAllLoaded();
        ((ViewGroup) listView.getParent()).addView(overlapTextView);
        overlapTextView.setVisibility(View.GONE);
        overlapTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overlapTextView.setVisibility(View.GONE);
                // Without this flag the onScroll calls caused by the smooth scroll would hide the
                // floating filter right after it is shown; the flag is cleared when scrolling
                // returns to idle.
                suppressOverlay = true;
                listView.smoothScrollBy(-headerFilterView.getHeight(), 1200);
                floatingFilterView.setVisibility(View.VISIBLE);
                // Filled with the header's current tag so the floating copy opens showing the same
                // selection.
                floatingFilterView.setDimensions(dimensionList, headerFilterView.getSelectedTag());
            }
        });
        setScrollListener(new AbsListView.OnScrollListener() {
            // Starting at idle makes onScroll calls that arrive before any real user scroll return
            // early.
            private int lastScrollState = SCROLL_STATE_IDLE;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE)
                    suppressOverlay = false;
                lastScrollState = scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (lastScrollState == SCROLL_STATE_IDLE)
                    return;
                if (suppressOverlay)
                    return;
                if (floatingFilterView.getVisibility() == View.VISIBLE) {
                    floatingFilterView.setVisibility(View.GONE);
                }
                // The overlay appears only once every header view has scrolled past the top and
                // there is some label text to show.
                if (firstVisibleItem < ((ListView) view).getHeaderViewsCount()
                        || TextUtils.isEmpty(selectedText)) {
                    overlapTextView.setVisibility(View.GONE);
                } else {
                    overlapTextView.setVisibility(View.VISIBLE);
                    overlapTextView.setText(selectedText);
                }
            }
        });
        // Created here so emptyFilterView exists before onPageRequesting or addLoadMoreFooter use
        // it.
        addNoMoreFooter();
    }

    @Override
    protected void onPageRequesting(int loadPageIndex) {
        emptyFilterView.setVisibility(View.GONE);
    }

    @Override
    protected Bundle getExtraParams() {
        LogUtils.info("devuser get full filter: " + filterCondition);
        return filterCondition;
    }

    private void addNoMoreFooter() {
        emptyFilterView = View.inflate(context, R.layout.channel_list_filter_empty, null);
        LinearLayout footerView = new LinearLayout(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.addView(emptyFilterView);
        emptyFilterView.setVisibility(View.GONE);
        listView.addFooterView(footerView);
    }

    private int filterOffset = 0;
    private void addLoadMoreFooter(){
        int filterHeight = headerFilterView.getHeight();
        int listHeight = listView.getHeight();
        // The footer height is fixed once a positive value is found; if the views are not measured
        // yet (both heights 0) it is tried again on the next call. Example: list 1600 px, header
        // 600 px gives a 1000 px footer that fills the space under the header.
        if (filterOffset <= 0) {
            filterOffset = listHeight - filterHeight;
            if (filterOffset > 0)
                emptyFilterView.setLayoutParams(
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, filterOffset));
        }
        emptyFilterView.setVisibility(View.VISIBLE);
    }

    // Preset tags from the "dimensionId|tagId" position and the order parameter
    private Map<String, CMSDimension.Tag> onLoadFailed() {
        // Maps a dimension id to the tag to preselect. With filterPosition "12|34" the tag with id
        // "34" in dimension "12" is stored under "12"; dimension "-1" is matched instead by
        // comparing orderParam, such as "order=x", with each tag's param.
        Map<String, CMSDimension.Tag> preSetMap = new HashMap<String, CMSDimension.Tag>();
        if (dimensionList == null || dimensionList.isEmpty()
                || (TextUtils.isEmpty(filterPosition) && TextUtils.isEmpty(orderParam))) {
            return preSetMap;
        }
        // split takes a regex, so the pipe is escaped; fewer than two parts leave both preset ids
        // empty.
        String[] keys = TextUtils.isEmpty(filterPosition) ? new String[0] : filterPosition.split("\\|");
        String presetTagId = "";
        String presetDimensionId = "";
        if (keys.length >= 2) {
            presetDimensionId = keys[0];
            presetTagId = keys[1];
        }
        for (CMSDimension dimension : dimensionList) {
            if (dimension == null) {
                continue;
            }
            if (dimension.id.equals("-1") || dimension.id.equals(presetDimensionId)) {
                ArrayList<CMSDimension.Tag> tagList = dimension.tagList;
                if (tagList != null && !tagList.isEmpty()) {
                    for (CMSDimension.Tag tag : tagList) {
                        if (tag == null) {
                            continue;
                        }
                        if (dimension.id.equals("-1")) {
                            if (!TextUtils.isEmpty(orderParam) && orderParam.equals(tag.param)) {
                                preSetMap.put("-1", tag);
                            }
                        } else if (presetTagId.equals(tag.id)) {
                            preSetMap.put(presetDimensionId, tag);
                        }
                    }
                }
            }
        }
        return preSetMap;
    }

    /**
     * Builds the overlay label; setTextSize(13) is in sp, and its height comes from a dimension
     * resource.
     */
    private TextView isAllLoaded() {
        Resources resources = context.getResources();
        TextView allLoadedView = new TextView(context);
        allLoadedView.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                resources.getDimensionPixelSize(R.dimen.category_filter_overlap_text_height)));
        allLoadedView.setBackgroundResource(R.drawable.channel_list_filter_overlap_bg);
        allLoadedView.setGravity(Gravity.CENTER);
        allLoadedView.setTextSize(13);
        allLoadedView.setTextColor(resources.getColor(R.color.category_filter_text_normal));
        return allLoadedView;
    }

    /**
     * Joins the non-empty labels with "·" and drops the trailing separator, e.g. ["A", "", "B"]
     * gives "A·B"; a null or empty list leaves "", which keeps the overlay hidden.
     */
    private void updateSelectedText() {
        ArrayList<String> selectedText = headerFilterView.getSelectedText();
        StringBuilder selectedTextStr = new StringBuilder();
        this.selectedText = "";
        if (selectedText != null && !selectedText.isEmpty()) {
            for (String text : selectedText) {
                if (!TextUtils.isEmpty(text)) {
                    selectedTextStr.append(text).append("·");
                }
            }
            if (selectedTextStr.length() > 0) {
                selectedTextStr.deleteCharAt(selectedTextStr.length() - 1);
            }
            this.selectedText = selectedTextStr.toString();
        }
    }

    @Override
    public void scrollToTop() {
        super.scrollToTop();
        // The Handler posts to the current thread's looper; 300 ms later the overlay is hidden so
        // it does not stay on screen after the list is back at the top.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (overlapTextView != null) {
                    overlapTextView.setVisibility(View.GONE);
                }
            }
        }, 300);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before onListReady, which needs dimensionList, filterPosition and orderParam to
        // preselect the header.
        Bundle bundle = getArguments();
        if (bundle != null) {
            filterPosition = bundle.getString("extra_key_filter_position");
            dimensionList = (ArrayList<CMSDimension>) bundle
                    .getSerializable("extra_key_full_dimension");
            Bundle extras = bundle.getBundle("extra_key_filter_param");
            if (extras != null) {
                String orderValue = extras.getString("order");
                if (!TextUtils.isEmpty(orderValue)) {
                    // Prefixed with "order=" so it can be compared directly with the param of the
                    // tags in dimension "-1".
                    orderParam = "order=" + orderValue;
                }
            }
        }
    }

}
