/*
 * A grid page that shows every live category as a tile and opens the live list for the tapped one.
 * The base constructor calls initView, which inflates the grid, attaches a CateGridAdapter and
 * fixes the tile size, so all of that exists before any data arrives. The list overload of setData
 * replaces the categories field and refreshes the adapter. The adapter reads that field on each
 * bind to fill in the name, the rounded icon and an optional room-count badge. A tap starts
 * LiveListActivity with the category id and, for type 1 items, reports the click.
 */
package com.zalnera.androidphone.ui.selterel.views;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.zalnera.android.data.selterel.model.BaseSelteRelLiveModel;
import com.zalnera.android.data.selterel.model.SelteRelCategoryModel;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.selterel.LiveListActivity;
import com.zalnera.androidphone.ui.selterel.holder.CategoryHolder;
import com.zalnera.androidphone.ui.selterel.SelteRelReporter;
import com.zalnera.androidphone.utils.AppUtils;

import java.util.List;

/**
 * 直播全部分类
 */
public class AllCatePagerView extends BaseSelteRelLiveView {
    /**
     * Stays null until the list overload of setData gets a non-empty list, and the adapter reports
     * zero items until then.
     */
    private List<SelteRelCategoryModel.CategoryItem> categories;
    /**
     * Assigned inside initView, which runs from the superclass constructor; giving this field an
     * initializer would reset it to that value after initView returns.
     */
    private CateGridAdapter adapter;
    private int itemWidth, itemHeight;

    private GridView gridView;

    public AllCatePagerView(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        inflate(context, R.layout.live_cate_pager_view, this);
        gridView = (GridView) findViewById(R.id.live_cate_gridview);
        adapter = new CateGridAdapter();
        gridView.setAdapter(adapter);
        // Tiles are 50dp wide and 74dp tall; the icon uses the width for both sides, so it is
        // square.
        itemWidth = DisplayUtil.dip2px(context, 50);
        itemHeight = DisplayUtil.dip2px(context, 74);
    }

    @Override
    public void setData(BaseSelteRelLiveModel data) {

    }

    /**
     * A null or empty list is ignored and the grid keeps showing the previous categories.
     */
    public void setData(List<SelteRelCategoryModel.CategoryItem> data) {
        if (data == null || data.size() == 0) return;
        this.categories = data;
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    class CateGridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return categories == null ? 0 : categories.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CategoryHolder holder = null;
            if (convertView == null) {
                // With a null parent the inflated view has no layout params, so the branch below
                // normally creates fresh AbsListView params; the else branch resizes any params
                // that are already there.
                convertView = View.inflate(context, R.layout.selterel_home_cate_all_item, null);
                holder = new CategoryHolder();
                holder.bindView(holder, convertView);
                convertView.setTag(holder);
                AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) convertView.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new AbsListView.LayoutParams(itemWidth, itemHeight);
                    convertView.setLayoutParams(layoutParams);
                } else {
                    layoutParams.height = itemHeight;
                    layoutParams.width = itemWidth;
                }
            } else {
                // A recycled view reuses the holder stored in its tag on first inflation.
                holder = (CategoryHolder) convertView.getTag();
            }
            final SelteRelCategoryModel.CategoryItem item = categories.get(position);
            holder.title.setText(item.name);
            // The icon's parent in the item layout must be a RelativeLayout, or this cast fails.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemWidth;
            // Rounds the icon corners by 13dp and shows the default category drawable as a
            // fallback.
            holder.image.setRoundCornerImageUrl(item.icon, R.drawable.selterel_cate_default, DisplayUtil.dip2px(context, 13));

            // The badge appears only when the config flag is on and the formatted room count is
            // neither empty nor "0"; in every other case it is hidden, so a recycled tile never
            // keeps an old badge.
            if (ConfigUtil.showSelteRelCateTag(context)) {
                String roomCount = AppUtils.formatCount(item.roomcount, 1);
                if (TextUtils.isEmpty(roomCount) || "0".equals(roomCount)) {
                    holder.tag.setVisibility(GONE);
                } else {
                    holder.tag.setText(roomCount);
                    holder.tag.setVisibility(VISIBLE);
                }
            } else {
                holder.tag.setVisibility(GONE);
            }
            // A new listener is set on every bind so the click uses this position's item, not the
            // one the recycled view showed before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLiveList(item.cateid);
                    if (item.type == 1) {
                        // The partner id is turned into a string by concatenation before it is
                        // reported.
                        SelteRelReporter.reportListCategoryClick(item.index, item.partnerlzid + "");
                    }
                }
            });

            return convertView;
        }

        /**
         * Starts the list activity from this view's context and passes the category id under the
         * CURR_CATEGORY_ID extra.
         */
        private void startLiveList(String categoryId) {
            Intent intent = new Intent(context, LiveListActivity.class);
            intent.putExtra("CURR_CATEGORY_ID", categoryId);
            context.startActivity(intent);
        }

    }
}
