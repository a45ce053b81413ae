/*
 * A vertical filter bar for the live list page: a horizontal row of category radio buttons and,
 * for some categories, a second row with two sort options (views = 1, newest = 2). setCategories
 * builds the category row once and adds the sort row only when the preselected category has type
 * 2. Every button shares this class as its checked listener, and a FilterItem in its tag tells
 * category buttons (type 1) from sort buttons (type 2). onCheckedChanged updates categoryId or
 * sortValue, shows or hides the sort row, centers the chosen category and passes both values to
 * the listener. A one-shot layout listener centers the preselected category once widths are known.
 */
package com.zalnera.androidphone.ui.selterel.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalnera.android.data.selterel.model.SelteRelCategoryModel;
import com.zalnera.androidphone.R;

import java.util.List;

/**
 *
 * 列表页分类菜单
 */
public class LiveListFilterView extends LinearLayout implements
        CompoundButton.OnCheckedChangeListener {
    public interface OnFilterChangeListener {
        public void onFilterChanged(String categoryId, int sortBy);
    }

    /**
     * Starts at 1 to match the views button, which initSortBar checks by default.
     */
    private int sortValue = 1;
    private String categoryId;
    private HorizontalScrollView sortScrollView;
    private HorizontalScrollView categoryScrollView;
    private RadioButton selectedCategoryButton;
    /**
     * Ensures the initial centering happens on only one layout pass.
     */
    private boolean initialPositionSet;

    private OnFilterChangeListener listener;

    public LiveListFilterView(Context context) {
        this(context, null);
    }

    public LiveListFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private RadioButton createFilterButton(FilterItem item,
            boolean includeRightMargin) {
        Resources resources = getResources();
        RadioButton categoryButton = new RadioButton(getContext());
        categoryButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        categoryButton.setGravity(Gravity.CENTER);
        categoryButton.setText(item.label);
        // The id is the button's index within its own group, which the RadioGroup uses to keep one
        // button checked per row.
        categoryButton.setId(item.id);
        int h_padding = resources
                .getDimensionPixelSize(R.dimen.category_filter_padding_l);
        int v_padding = resources
                .getDimensionPixelSize(R.dimen.category_filter_padding_t);
        categoryButton.setPadding(h_padding, v_padding, h_padding, v_padding);

        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = resources
                .getDimensionPixelSize(R.dimen.category_filter_margin_l);
        // Only the last visible button gets a right margin, so the row ends with the same spacing
        // it starts with.
        if (includeRightMargin)
            params.rightMargin = resources
                    .getDimensionPixelSize(R.dimen.category_filter_margin_l);

        categoryButton.setLayoutParams(params);
        // A transparent drawable removes the radio circle, so only the text and the background
        // selector show.
        categoryButton.setButtonDrawable(new ColorDrawable(0));
        categoryButton.setSingleLine();
        categoryButton.setTextColor(resources
                .getColorStateList(R.color.category_filter_color));
        categoryButton.setBackgroundDrawable(resources
                .getDrawable(R.drawable.category_filter_text_bg));
        // The tag carries the FilterItem that onCheckedChanged reads to tell category buttons from
        // sort buttons.
        categoryButton.setTag(item);
        return categoryButton;
    }

    private class FilterItem {
        int id;
        int type;
        int sortValue;
        String label;
        SelteRelCategoryModel category;
    }

    private void initSortBar() {
        Resources resources = getResources();
        RadioButton sortButton = null;
        sortScrollView = new HorizontalScrollView(getContext());
        sortScrollView.setHorizontalScrollBarEnabled(false);
        sortScrollView.setHorizontalFadingEdgeEnabled(false);
        RadioGroup filter = new RadioGroup(getContext());
        filter.setMinimumHeight(resources
                .getDimensionPixelSize(R.dimen.category_list_filter_v_padding));
        filter.setOrientation(LinearLayout.HORIZONTAL);
        filter.setGravity(Gravity.CENTER_VERTICAL);

        FilterItem sortItem = new FilterItem();
        sortItem.id = 0;
        sortItem.label = resources.getString(R.string.live_list_sort_by_views);
        sortItem.type = 2;
        sortItem.sortValue = 1;
        sortButton = createFilterButton(sortItem, false);
        // Checked before the listener is attached, so the default sort selection sends no
        // callback.
        sortButton.setChecked(true);
        sortButton.setOnCheckedChangeListener(this);
        filter.addView(sortButton);

        sortItem = new FilterItem();
        sortItem.id = 1;
        sortItem.label = resources.getString(R.string.live_list_sort_by_newest);
        sortItem.type = 2;
        sortItem.sortValue = 2;
        sortButton = createFilterButton(sortItem, true);
        sortButton.setOnCheckedChangeListener(this);
        filter.addView(sortButton);

        sortScrollView.addView(filter);
        addView(sortScrollView);
    }

    private void buildCategoryBar(List<SelteRelCategoryModel> categories,
            String categoryId) {
        Resources resources = getResources();
        categoryScrollView = new HorizontalScrollView(getContext());
        categoryScrollView.setHorizontalScrollBarEnabled(false);
        categoryScrollView.setHorizontalFadingEdgeEnabled(false);
        // Centering needs measured positions, so it waits for the first global layout and then
        // removes the listener; the removal method was renamed in API 16, hence the version check.
        categoryScrollView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (!initialPositionSet) {
                            initialPositionSet = true;
                            if (selectedCategoryButton != null) {
                                setCategoryButtonPosition(selectedCategoryButton);
                            }
                        }
                        if (Build.VERSION.SDK_INT >= 16) {
                            categoryScrollView.getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);
                        } else {
                            categoryScrollView.getViewTreeObserver()
                                    .removeGlobalOnLayoutListener(this);
                        }
                    }
                });
        RadioGroup filter = new RadioGroup(getContext());
        filter.setMinimumHeight(resources
                .getDimensionPixelSize(R.dimen.category_list_filter_v_padding));
        filter.setOrientation(LinearLayout.HORIZONTAL);
        filter.setGravity(Gravity.CENTER_VERTICAL);
        int length = categories.size();
        for (int i = 0; i < length; ++i) {
            SelteRelCategoryModel category = categories.get(i);
            if (category != null) {
                FilterItem item = new FilterItem();
                // The id is the index in the source list, so null entries leave gaps in the
                // numbering.
                item.id = i;
                item.label = category.name;
                item.type = 1;
                item.category = category;

                // Looks ahead for any later non-null category; for [A, B, null], A gets no right
                // margin and B gets one because only nulls follow it.
                boolean includeRightMargin = true;
                int nextPos = i + 1;
                while (nextPos < length) {
                    SelteRelCategoryModel nextCategory = categories
                            .get(nextPos);
                    if (nextCategory != null) {
                        includeRightMargin = false;
                        break;
                    } else
                        includeRightMargin = true;

                    ++nextPos;
                }

                RadioButton categoryButton = createFilterButton(item,
                        includeRightMargin);
                // A null categoryId selects nothing. The match is checked before the
                // listener is attached, so the first selection fires no callback.
                if (categoryId != null && categoryId.equals(category.id)) {
                    categoryButton.setChecked(true);
                    selectedCategoryButton = categoryButton;
                }
                categoryButton.setOnCheckedChangeListener(this);
                filter.addView(categoryButton);
            }
        }
        categoryScrollView.addView(filter);
        addView(categoryScrollView);
    }

    private void setCategoryButtonPosition(View view) {
        // 将当前分类按钮滚动到屏幕中央
        Resources resources = getResources();
        // Centers against the display width. Example: width 1080, button x 1500, button width 200,
        // scrollX 300 gives centerX 1500 - 300 + 100 = 1300, offset 1300 - 540 = 760, and a target
        // scroll of 300 + 760 = 1060; HorizontalScrollView clamps targets that fall out of range,
        // such as the negative ones near the first buttons.
        DisplayMetrics dm = resources.getDisplayMetrics();
        int extraWidth = dm.widthPixels;
        int x = (int) view.getX();
        int viewX = categoryScrollView.getScrollX();
        int centerX = x - viewX + view.getWidth() / 2;
        int offset = centerX - extraWidth / 2;
        extraWidth = categoryScrollView.getScrollX() + offset;
        categoryScrollView.scrollTo(extraWidth, 0);
    }

    public void setCategories(List<SelteRelCategoryModel> categories,
            String categoryId) {
        // A null or empty list changes nothing, not even the stored categoryId.
        if (categories == null || categories.isEmpty())
            return;

        this.categoryId = categoryId;
        setOrientation(LinearLayout.VERTICAL);
        // The category row is built only on the first call; later calls update categoryId but do
        // not rebuild the buttons or change the checked one.
        if (categoryScrollView == null)
            buildCategoryBar(categories, categoryId);

        if (sortScrollView == null) {
            // Defaults to type 1, so the sort row is skipped when categoryId is empty or matches
            // no category.
            int type = 1;
            for (SelteRelCategoryModel category : categories) {
                if (category != null && !TextUtils.isEmpty(categoryId)
                        && categoryId.equals(category.id)) {
                    type = category.type;
                    break;
                }
            }

            if (type == 2)
                initSortBar();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking the previous button in a RadioGroup fires this too, with false; only the
        // newly checked button is handled.
        if (isChecked) {
            FilterItem item = (FilterItem) buttonView.getTag();
            if (item != null) {
                if (item.type == 1) {
                    setCategoryButtonPosition(buttonView);
                    if (item.category != null) {
                        categoryId = item.category.id;
                        // A type 1 category hides the sort row; any other type shows it and
                        // creates it on first use, appending it below the category row.
                        if (item.category.type == 1) {
                            if (sortScrollView != null)
                                sortScrollView.setVisibility(View.GONE);
                        } else {
                            if (sortScrollView == null)
                                initSortBar();
                            else
                                sortScrollView.setVisibility(View.VISIBLE);
                        }
                    }
                } else
                    sortValue = item.sortValue;

                // No callback is sent until setOnCheckedListener has been called.
                if (listener != null)
                    listener.onFilterChanged(categoryId, sortValue);
            }
        }
    }

    public void setOnCheckedListener(OnFilterChangeListener listener) {
        this.listener = listener;
    }

}
