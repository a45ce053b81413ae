/*
 * Renders a channel page header with two parts: a ViewFlipper that cycles search keywords, and a
 * row of three category buttons. setData rebuilds the layout with initViews, which inflates it,
 * binds the two fields through ButterKnife and creates the buttons. fillData then splits the
 * model's sublist into the "search" entry and the category entries. The search entry's
 * comma-separated subtitle drives updateSearchFlipper, and the other entries go to
 * updateCategoryButtons; both send clicks out through reportClick. initViews has to run before
 * fillData, because the bound fields and buttons do not exist until then.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.android.data.model.category.Module.DsublistItem;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.R;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;
import java.util.List;

public class ChannelHeaderView extends BaseView {

    private DlistItem moduleItem;
    private DsublistItem searchItem;

    @BindView(R.id.viewflipper)
    ViewFlipper mViewFlipper;

    @BindView(R.id.layout_category)
    LinearLayout mLayoutCategory;

    public ChannelHeaderView(Context context) {
        this(context,null);
    }

    public ChannelHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lays children out horizontally with 8dp padding on the sides and 7.5dp on top and
        // bottom; the header layout itself is inflated later, in initViews.
        setOrientation(LinearLayout.HORIZONTAL);

        int padding8dp = DisplayUtil.dip2px(context, 8);
        int padding7half = DisplayUtil.dip2px(context,7.5f);
        setPadding(padding8dp, padding7half, padding8dp, padding7half);
    }


    private void setFlipperText(View view, String text) {
        // Each flipper item carries its keyword TextView as its tag (see createFlipperItem), so
        // the text is set without a view lookup.
        TextView textView = (TextView) view.getTag();
        textView.setText(text);
    }

    private void updateSearchFlipper(@Nullable DsublistItem searchItem) {
        // The default query text is the only keyword when the search item is missing or has an
        // empty subtitle. The click handler in initViews compares against the same text to decide
        // whether to pass a keyword.
        String defaultQuery = "全网搜索";
        String[] keys = defaultQuery.split(",");
        if (searchItem != null && !TextUtils.isEmpty(searchItem.subTitle)) {
            keys = searchItem.subTitle.split(",");
        }

        // Existing children are reused and their count is made to match the keys. Example: 3
        // children and subtitle "a,b" removes one child from the front; 1 child and "a,b,c" adds
        // two. Then each child gets one key, in order.
        int childCount = mViewFlipper.getChildCount();
        if (childCount > keys.length) {
            for (int i = 0; i < childCount - keys.length; i++) {
                mViewFlipper.removeViewAt(0);
            }
        } else if (childCount < keys.length) {
            for (int i = 0; i < keys.length - childCount; i++) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                mViewFlipper.addView(createFlipperItem(), layoutParams);
            }
        }

        for (int i = 0; i < keys.length; i++) {
            setFlipperText(mViewFlipper.getChildAt(i), keys[i]);
        }
        // Flipping starts only when there is more than one keyword; see startFlipping.
        startFlipping();

    }

    private void updateCategoryButtons(@Nullable final List<DsublistItem> items) {
        // When there are no category entries, the whole button row is hidden.
        if (items == null || items.isEmpty()) {
            mLayoutCategory.setVisibility(GONE);
            return;
        }
        mLayoutCategory.setVisibility(VISIBLE);
        int childCount = mLayoutCategory.getChildCount();
        int position = items != null ? items.size()-1 : -1;
        // Buttons are filled from the last one backwards with items taken from the end of the
        // list, so the items line up against the right end. Example: 3 buttons and 2 items puts
        // item 1 on button 2 (the one with the all-category icon) and item 0 on button 1, and
        // hides button 0. With more items than buttons, only the last items are shown.
        for (int i = childCount - 1; i >= 0; i--) {
            TextView child = (TextView) mLayoutCategory.getChildAt(i);
            if (position < 0) {
                child.setVisibility(GONE);
            } else {
                final DsublistItem sublistItem = items.get(position);
                // A null entry leaves that button as it was, with its earlier text, visibility and
                // listener.
                if (sublistItem != null) {
                    child.setVisibility(VISIBLE);
                    child.setText(sublistItem.title);
                    child.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reportClick(sublistItem);
                        }
                    });
                }
            }
            position--;
        }
    }

    /**
     * Builds one category TextView with 10dp horizontal and 2dp vertical padding and 13dp text.
     * The all-category button also gets a left icon with 2dp spacing.
     */
    private View createCategoryButton(boolean isAllCategory) {
        TextView tv = new TextView(context);
        tv.setTextColor(context.getResources().getColor(R.color.search_box_text_color));
        int right_padding = DisplayUtil.dip2px(context, 10);
        int vertical_padding = DisplayUtil.dip2px(context, 2);
        tv.setPadding(right_padding, vertical_padding, right_padding, vertical_padding);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13);
        if (isAllCategory) {
            tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.channel_category_all_icon, 0, 0, 0);
            tv.setCompoundDrawablePadding(DisplayUtil.dip2px(context, 2));
        }

        return tv;
    }

    private void startFlipping() {
        // A flipper with one child or none is not started, and one that is already flipping is
        // left alone. Any exception thrown while starting is caught and ignored.
        if (mViewFlipper != null && mViewFlipper.getChildCount() > 1) {
            try {
                if (!mViewFlipper.isFlipping()) {
                    mViewFlipper.startFlipping();
                }
            } catch (Exception e) {
            }
        }
    }

    private View createFlipperItem() {
        // Inflates one keyword item, centers its content and gives the search icon a gray
        // background. The keyword TextView is stored as the view's tag for setFlipperText and the
        // click handler.
        View view = View.inflate(context, R.layout.template_search_item, null);
        ((LinearLayout) view).setGravity(Gravity.CENTER);
        TextView tv = (TextView) view.findViewById(R.id.search_kw);
        AsyncImageView search_icon = (AsyncImageView) view.findViewById(R.id.search_icon);
        search_icon.setBackgroundResource(R.drawable.search_icon_gray);

        tv.setTextColor(context.getResources().getColor(R.color.search_box_text_color));
        view.setTag(tv);
        return view;
    }

    @Override
    public void initViews() {
        // Clears earlier children first, because setData calls this on every bind. The inflate
        // attaches the header layout to this view, and ButterKnife then fills the two bound
        // fields.
        removeAllViews();
        View.inflate(context, R.layout.layout_channel_header, this);
        ButterKnife.bind(this);

        mViewFlipper.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The click acts on whichever keyword is on screen. It builds a native DlistItem
                // that points at the search page and, unless the text is the default query,
                // appends an extra_key_words parameter. Example: showing "abc" gives the search
                // link followed by ?extra_key_words=abc.
                View view = ((ViewFlipper) v).getCurrentView();
                if (view != null) {
                    TextView textView = (TextView) view.getTag();
                    DlistItem item = new DlistItem();
                    item.target = "native";
                    item.link = "pptv://page/search";
                    if (!"全网搜索".equals(textView.getText())) {
                        item.link += "?extra_key_words=" + textView.getText();
                    }
                    reportClick(item);
                }
            }
        });

        // Creates three buttons. Only the last one (i == 2) gets the all-category icon, and
        // updateCategoryButtons fills the buttons starting from that end.
        for (int i=0; i<3; i++) {
            mLayoutCategory.addView(createCategoryButton(i == 2));
        }
    }

    /**
     * The first sublist entry whose id is "search" is left out of a copy of the model's list, so it
     * is not shown as a category button. The model's own list is not changed, so binding the same
     * model again finds the search item again.
     */
    @Override
    public void fillData(BaseModel moduleData) {
        if (moduleData != null && moduleData instanceof DlistItem) {
            moduleItem = (DlistItem) moduleData;
            // Reset so that a search entry from an earlier model does not carry over when the new
            // list has none.
            searchItem = null;
            List<DsublistItem> categoryItems = moduleItem.sublist;
            if (moduleItem.sublist != null && !moduleItem.sublist.isEmpty()) {
                for (int i = 0; i < moduleItem.sublist.size(); i++) {
                    DsublistItem subItem = moduleItem.sublist.get(i);
                    if (subItem != null && !TextUtils.isEmpty(subItem.id) && "search".equals(subItem.id)) {
                        searchItem = subItem;
                        categoryItems = new ArrayList<DsublistItem>(moduleItem.sublist);
                        categoryItems.remove(i);
                        break;
                    }
                }
            }

            // With no search entry, searchItem is null and the flipper shows the default query.
            updateSearchFlipper(searchItem);
            updateCategoryButtons(categoryItems);

        }
    }

    @Override
    public BaseModel getData() {
        return null;
    }

    @Override
    public void setData(BaseModel moduleData) {
        // Each bind rebuilds the views from scratch before filling them.
        initViews();
        fillData(moduleData);
    }
}
