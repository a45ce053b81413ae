/*
 * Feeds a looping cover carousel. Items are copied into an internal list, and the adapter reports
 * Integer.MAX_VALUE pages whenever that list is non-empty; each page maps to an item by its
 * position modulo the item count. Pages are drawn on three inflated views reused in turn by
 * position modulo 3. The exception is an item at adPosition that is a DlistItem, which shows the
 * ad wrapper when one is set. Each page binds its image and titles from a Cover or a DlistItem and
 * reports clicks with the item and its index. getItemPosition returns POSITION_NONE, so
 * notifyDataSetChanged makes the pager rebuild every page it holds.
 */
package com.zalnera.androidphone.ui.recommend;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.Cover;
import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ad.layout.CommonAdWrapper;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;
import java.util.List;

public class CoverPagerAdapter extends PagerAdapter {

    /**
     * An internal copy of the caller's list; later changes to the caller's list appear only after
     * setItems.
     */
    private List<BaseModel> items = new ArrayList<BaseModel>();

    /**
     * Only three page views exist; positions 2, 5 and 8 all share view 2.
     */
    private ArrayList<View> pageViews = new ArrayList<View>();

    private OnCoverClickListener listener;

    private Context context;

    private CommonAdWrapper adWrapper;
    /**
     * An item index in the list, not a pager position; -1 means no ad.
     */
    private int adPosition = -1;

    private String slotType;

    private final boolean showTitles;

    public interface OnCoverClickListener {
        void onItemClick(View v, BaseModel model, int position);
    }

    public CoverPagerAdapter(Context context, List<? extends BaseModel> items) {
        this(context, items, true);
    }

    public CoverPagerAdapter(Context context, List<? extends BaseModel> items, boolean showTitles) {
        super();
        this.context = context;
        this.items.clear();
        this.items.addAll(items);
        this.showTitles = showTitles;
        createPageViews();
    }

    private void createPageViews() {
        for (int i = 0; i < 3; i++) {
            View view = View.inflate(context, R.layout.recommend_cover_item, null);
            ViewHolder holder = new ViewHolder();
            holder.image = (AsyncImageView) view.findViewById(R.id.recommend_image);
            holder.container = view.findViewById(R.id.layout_title);
            holder.titleView = (TextView) view.findViewById(R.id.tv_title);
            holder.subTitleView = (TextView) view.findViewById(R.id.tv_sub_title);
            view.setTag(holder);
            pageViews.add(view);
        }
    }

    public void setAdView(CommonAdWrapper adView, int position) {
        this.adWrapper = adView;
        this.adPosition = position;
    }

    public void setOnCoverClickListener(OnCoverClickListener listener) {
        this.listener = listener;
    }

    public void setSlotType(String slotType) {
        this.slotType = slotType;
    }

    public void setItems(List<? extends BaseModel> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * The view is not removed here; instantiateItem detaches and reattaches the view it returns.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        int vpPosition = items.isEmpty() ? 0 : position % items.size();
    }

    @Override
    public int getCount() {
        if (items != null && !items.isEmpty()) {
            // The very large count lets the carousel be swiped without an end; an empty list gives
            // no pages at all.
            return Integer.MAX_VALUE;
        }
        return 0;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final View curr;
        final int realPosition;
        final int adapterPosition = position;
        // Example: with 5 items, pager position 12 shows item 2, drawn on view 12 % 3 = 0.
        realPosition = position % items.size();
        final BaseModel model = items.get(realPosition);
        if (model != null && model instanceof DlistItem && realPosition == adPosition && adWrapper != null) {
            curr = adWrapper;
            // A view can have only one parent, so the shared view is removed before it is added
            // again.
            container.removeView(adWrapper);
            container.addView(adWrapper);

        } else {
            curr = pageViews.get(adapterPosition % 3);
            ViewHolder holder = (ViewHolder) curr.getTag();
            // Empty defaults mean an item that is neither Cover nor DlistItem shows no titles and
            // keeps the previous image.
            String titleString = "";
            String subTitleString = "";
            Object item = model;
            if (item != null && item instanceof Cover) {
                Cover cover = (Cover) item;
                holder.image.setImageUrl(cover.getCover_imgurl());
                titleString = cover.getTitle();
                subTitleString = "";
            } else if (item != null && item instanceof DlistItem) {
                DlistItem recommendRelation = (DlistItem) item;
                holder.image.setImageUrl(recommendRelation.img);
                titleString = recommendRelation.title;
                subTitleString = recommendRelation.subTitle;
            }


            // INVISIBLE keeps the title block's space in the layout while hiding it.
            if ((TextUtils.isEmpty(titleString) && TextUtils.isEmpty(subTitleString)) || !showTitles) {
                holder.container.setVisibility(View.INVISIBLE);
            } else {
                holder.container.setVisibility(View.VISIBLE);
                // For the home_slide slot the title is always hidden and only a non-empty subtitle
                // is shown, in the middle font size.
                if ("home_slide".equals(slotType)) { // 只显示副标题
                    holder.subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.font_middle));
                    holder.titleView.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(subTitleString)) {
                        holder.subTitleView.setVisibility(View.GONE);
                    } else {
                        holder.subTitleView.setVisibility(View.VISIBLE);
                        holder.subTitleView.setText(subTitleString);
                    }
                } else {
                    // Each line is shown only when its text is non-empty, and the font size is
                    // reset because the view may last have been bound for home_slide.
                    holder.subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.font_small));
                    if (TextUtils.isEmpty(titleString)) {
                        holder.titleView.setVisibility(View.GONE);
                    } else {
                        holder.titleView.setVisibility(View.VISIBLE);
                        holder.titleView.setText(titleString);
                    }
                    if (TextUtils.isEmpty(subTitleString)) {
                        holder.subTitleView.setVisibility(View.GONE);
                    } else {
                        holder.subTitleView.setVisibility(View.VISIBLE);
                        holder.subTitleView.setText(subTitleString);
                    }
                }
            }

            // A new listener is set on each bind and captures this page's model and item index;
            // the outer listener is read at click time, so it can be set after binding.
            curr.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(curr, model, realPosition);
                    }
                }
            });

            container.removeView(curr);
            container.addView(curr);
        }
        return curr;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    private static class ViewHolder {
        public AsyncImageView image;
        public TextView titleView;
        public TextView subTitleView;
        public View container;
    }
}
