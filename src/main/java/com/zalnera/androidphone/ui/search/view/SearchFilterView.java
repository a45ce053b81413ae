/*
 * Horizontal filter rows for search results, one per dimension, each with one selected item, in a
 * container whose height toggles between one row and all rows. setFilterDatas builds a row for
 * each dimension, tags it with the dimension name and collapses the container. Item clicks and
 * setFilterSelectedMap record choices in selectedFilters under that name, and getFilterMap turns
 * them into name-to-value pairs for FilterChangedListener. The expand icon on the first row drives
 * animateHeight, which tweens the container's layout height through ContainerWrapper.
 */
package com.zalnera.androidphone.ui.search.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.base.BaseRecyclerAdapter;
import com.zalnera.android.data.search.model.FilterItem;
import com.zalnera.android.data.search.model.SearchDimension;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SearchFilterView extends FrameLayout {

    private LinearLayout filterContainer;
    private View expandIcon;
    /**
     * True while the container sits at the one-row height: collapse() and the end of a collapse
     * animation set it, and the end of an expand animation clears it.
     */
    private boolean expanded;
    /**
     * Set when an animation starts and cleared when it ends; while it is set, animateHeight and
     * the icon click do nothing.
     */
    private boolean animating;
    /**
     * Expanding only applies with two or more dimensions; while this is false, collapse and
     * animateHeight return at once.
     */
    private boolean hasMultipleFilters;
    /**
     * Maps dimension name to the chosen item; a row gets an entry only after a click or
     * setFilterSelectedMap picks an item for it.
     */
    private Map<String, FilterItem> selectedFilters = new HashMap<>();

    private FilterChangedListener filterChangedListener;

    public SearchFilterView(@NonNull Context context) {
        this(context, null);
    }

    public SearchFilterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchFilterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundResource(R.color.white);
        inflate(context, R.layout.search_filter_layout, this);
        initViews();
    }

    private void initViews() {
        filterContainer = (LinearLayout) findViewById(R.id.search_filter_container);
    }

    /**
     * One 35 dp row plus the container's vertical padding: if 35 dp converts to 70 px and the
     * padding is 8 px top and bottom, the height is 86.
     */
    private int getCollapseHeight() {
        return filterContainer.getPaddingTop() + filterContainer.getPaddingBottom()
                + DisplayUtil.dip2px(getContext(), 35);
    }

    /**
     * The same formula for every child row: three rows with those numbers give 16 + 70 * 3 = 226.
     */
    private int getExpandHeight() {
        return filterContainer.getPaddingTop() + filterContainer.getPaddingBottom()
                + DisplayUtil.dip2px(getContext(), 35) * filterContainer.getChildCount();
    }

    public FilterItem getSelectedFilter(String type) {
        return selectedFilters.get(type);
    }

    public void clearFilters() {
        // An empty map matches nothing, so each row falls back to its first item; the change
        // listener is not called.
        setFilterSelectedMap(new HashMap<String, Object>());
    }

    /** The flag that collapse() sets: true once the filters are down to one row. */
    public boolean isCollapsed() {
        return expanded;
    }

    /**
     * Passing !expanded makes a collapsed container animate open and an open one animate closed.
     */
    public void toggleExpanded() {
        animateHeight(!expanded);
    }

    public void collapse() {
        // Does nothing when the container is already flagged collapsed. Otherwise it sets the
        // height directly with no animation, so the icon angle is reset by hand.
        if (expanded || !hasMultipleFilters || filterContainer == null) return;
        ViewGroup.LayoutParams layoutParams = filterContainer.getLayoutParams();
        layoutParams.height = getCollapseHeight();
        filterContainer.setLayoutParams(layoutParams);
        expanded = true;
        if (expandIcon != null) {
            expandIcon.setRotation(0);
        }
    }

    private void animateHeight(final boolean collapse) {
        if (!hasMultipleFilters || animating || filterContainer == null) return;
        // Starts from the current layout-params height, the same value ContainerWrapper reads and
        // writes.
        int originalHeight = filterContainer.getLayoutParams().height;
        final int targetHeight = collapse ? getCollapseHeight() : getExpandHeight();
        final ContainerWrapper wrapper = new ContainerWrapper(filterContainer);
        ObjectAnimator animator = ObjectAnimator.ofInt(
                wrapper, "height", originalHeight, targetHeight);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The flag flips only when the tween ends, so it still holds the old state while
                // the animation runs.
                expanded = !expanded;
                animating = false;
                // Snaps to the exact target in case the last animated frame fell short of it.
                if (wrapper.getHeight() != targetHeight) {
                    wrapper.setHeight(targetHeight);
                }
                if (expandIcon != null) {
                    expandIcon.setRotation(expanded ? 0 : 180);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();

        if (expandIcon != null) {
            // The icon turns alongside the height tween, and onAnimationEnd sets the same final
            // angle again.
            expandIcon.animate().rotation(collapse ? 0 : 180);
        }
    }

    /**
     * Builds a new map on each call, so callers can change it freely; rows with no recorded item
     * are left out.
     */
    public Map<String, Object> getFilterMap() {
        Map<String, Object> filterMap = new HashMap<>();
        if (selectedFilters != null) {
            Iterator<String> iterator = selectedFilters.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                FilterItem filterItem = selectedFilters.get(key);
                if (filterItem != null) {
                    filterMap.put(key, filterItem.value);
                }
            }
        }
        return filterMap;
    }

    public void setFilterDatas(List<SearchDimension> filters) {
        filterContainer.removeAllViews();
        if (filters == null || filters.isEmpty()) {
            hasMultipleFilters = false;
            return;
        }
        // Counted before dimensions with null items are skipped, so two dimensions still count as
        // multiple even if one of them has no items.
        hasMultipleFilters = filters.size() > 1;
        int index = 0;
        for (SearchDimension filter : filters) {
            // Skipped dimensions do not advance index, so the expand icon goes to the first row
            // actually added.
            if (filter.items == null) continue;
            View itemView = createFilterItemView(filter.name, filter.items, index == 0 && hasMultipleFilters);
            // The tag is the key that setFilterSelectedMap and selectedFilters use for this row.
            itemView.setTag(filter.name);
            filterContainer.addView(itemView);
            index++;
        }
        // Snaps the new rows to the one-row height, unless the flag already marks the container as
        // collapsed.
        collapse();
    }

    public void setFilterSelectedMap(@NonNull Map<String, Object> filterMap) {
        // There is nothing to select before setFilterDatas has added rows.
        if (filterContainer == null || filterContainer.getChildCount() == 0) return;
        int count = filterContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View childAt = filterContainer.getChildAt(i);
            if (childAt.getTag() == null) {
                continue;
            }
            RecyclerView recyclerView = (RecyclerView) childAt.findViewById(R.id.recycler_view);
            if (recyclerView == null) {
                continue;
            }
            String key = childAt.getTag().toString();
            Object value = filterMap.get(key);
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter instanceof FilterAdapter) {
                List<FilterItem> filterItems = ((FilterAdapter) adapter).getData();
                int targetIndex = -1;
                for (int itemIndex = 0; itemIndex < filterItems.size(); itemIndex++) {
                    FilterItem item = filterItems.get(itemIndex);
                    // The first item whose value equals the requested value wins; a missing key
                    // gives null, which matches no item.
                    if (item.value.equals(value)) {
                        targetIndex = itemIndex;
                        selectedFilters.put(key, item);
                        break;
                    }
                }
                // With no match the row falls back to its first item; an empty row keeps index -1
                // and gets no entry.
                if (targetIndex < 0 && !filterItems.isEmpty()) {
                    selectedFilters.put(key, filterItems.get(0));
                    targetIndex = 0;
                }
                ((FilterAdapter) adapter).setSelectedIndex(targetIndex);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private View createFilterItemView(final String filterKey, final List<FilterItem> filters, boolean showExpandIcon) {
        // Inflated with the container as parent only to get its layout params; addView in
        // setFilterDatas attaches it.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.search_filter_layout_item, filterContainer, false);
        View showIcon = itemView.findViewById(R.id.search_filter_show_icon);
        showIcon.setVisibility(showExpandIcon ? VISIBLE : GONE);
        if (showExpandIcon) {
            expandIcon = showIcon;
        }
        showIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!animating) {
                    toggleExpanded();
                }
            }
        });
        RecyclerView recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
        // At this point the child count equals this row's position. So only the first row gets the
        // plain bold style, and later rows get the rounded background. The initializer block loads
        // the items into the adapter.
        final FilterAdapter adapter = new FilterAdapter(getContext(), filterContainer.getChildCount() != 0) {
            {
                setData(filters);
            }
        };
        adapter.setItemListener(new BaseRecyclerAdapter.ItemListener<FilterItem>() {
            @Override
            public void onItemClick(int position, FilterItem item) {
                // Tapping the item that is already selected changes nothing and fires no callback.
                if (adapter.getSelectedIndex() == position) {
                    return;
                }
                adapter.setSelectedIndex(position);
                adapter.notifyDataSetChanged();
                if (item != null) {
                    selectedFilters.put(filterKey, item);
                }
                if (filterChangedListener != null) {
                    // The listener receives a fresh map of every recorded row, not only the row
                    // that changed.
                    filterChangedListener.onFilterChanged(getFilterMap());
                }
                LogUtils.info("zhangsan searche  filter map is => " + selectedFilters);
            }
        });
        recyclerView.setAdapter(adapter);
        return itemView;
    }

    public void setOnFilterChangedListener(FilterChangedListener filterChangedListener) {
        this.filterChangedListener = filterChangedListener;
    }

    // Property target for the "height" animation; accessors are looked up by name.
    private static class ContainerWrapper {
        View target;

        ContainerWrapper(View target) {
            this.target = target;
        }

        @Keep
        int getHeight() {
            // Reads and writes the layout-params height rather than the measured height, so the
            // tween sets the size the next layout will use.
            return target.getLayoutParams().height;
        }

        @Keep
        void setHeight(int height) {
            target.getLayoutParams().height = height;
            // Changing the params field alone does not trigger a new layout pass.
            target.requestLayout();
        }
    }

    private static class FilterAdapter extends BaseRecyclerAdapter<FilterItem> {

        /**
         * False for the first row, which shows its selection with bold type on a transparent
         * background instead of the rounded one.
         */
        private boolean roundBackground = true;
        /**
         * Starts at 0, so the first item is highlighted before any selection is recorded.
         */
        private int selectedIndex = 0;

        FilterAdapter(Context context, boolean roundBackground) {
            super(context);
            this.roundBackground = roundBackground;
        }

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.horizontal_text_item, parent, false);
            return new FilterViewHolder(view);
        }

        @Override
        public void bindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final FilterItem item = getItem(position);
            if (item == null || holder == null) {
                return;
            }

            FilterViewHolder viewHolder = (FilterViewHolder) holder;
            viewHolder.label.setText(item.name);
            // The selected state is set on every row; only rows without the rounded background
            // also change typeface.
            viewHolder.label.setSelected(position == selectedIndex);
            if (!roundBackground) {
                if (viewHolder.label.isSelected()) {
                    viewHolder.label.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    viewHolder.label.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }
            if (roundBackground) {
                viewHolder.label.setBackgroundResource(R.drawable.search_round_gray_bg);
            } else {
                viewHolder.label.setBackgroundResource(R.drawable.transparent);
            }
            // The listener captures the position at bind time, so a rebind after
            // notifyDataSetChanged refreshes it.
            viewHolder.label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null) {
                        itemListener.onItemClick(position, item);
                    }
                }
            });
        }

        int getSelectedIndex() {
            return selectedIndex;
        }

        void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
        }
    }

    static class FilterViewHolder extends RecyclerView.ViewHolder {
        TextView label;

        public FilterViewHolder(View itemView) {
            super(itemView);
            // The root view of the item layout must itself be the TextView, or this cast fails.
            label = (TextView) itemView;
        }
    }


    public interface FilterChangedListener {
        /**
         * Receives dimension name to item value for every row that has a recorded choice.
         */
        void onFilterChanged(Map<String, Object> filterValuesMap);
    }

}
