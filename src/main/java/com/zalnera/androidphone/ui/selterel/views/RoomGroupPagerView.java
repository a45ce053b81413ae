/*
 * Shows room entries as square tiles in a grid inside a selterel live view. initView inflates the
 * layout and attaches an inner adapter that reads this view's roomItems list, and setData with a
 * list swaps that list in and refreshes the grid. Each tile is drawn either as a room group, with
 * a title and room count, or as a single room, with a cover, title, online count and colored tag.
 * A tap hands the item to onItemClick.
 */
package com.zalnera.androidphone.ui.selterel.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.zalnera.android.data.selterel.model.BaseSelteRelLiveModel;
import com.zalnera.android.data.selterel.model.SelteRelRoomModel;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.selterel.holder.RoomGroupHolder;
import com.zalnera.androidphone.utils.AppUtils;

import java.util.List;

public class RoomGroupPagerView extends BaseSelteRelLiveView{
    private List<SelteRelRoomModel.RoomItemModel> roomItems;
    private GridView gridView;
    private RoomGroupAdapter adapter;
    private int itemSize;

    public RoomGroupPagerView(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        addView(View.inflate(context, R.layout.room_group_pager_view, null),
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        gridView = (GridView)findViewById(R.id.room_group_gridview);
        adapter = new RoomGroupAdapter();
        gridView.setAdapter(adapter);
        // Tile edge length: 120 dp in pixels, used as both the width and the height of every new
        // cell.
        itemSize = DisplayUtil.dip2px(context,120.0);
    }

    @Override
    public void setData(BaseSelteRelLiveModel baseSelteRelLiveModel) {
        // 无用实现
    }

    public void setData(List<SelteRelRoomModel.RoomItemModel> roomItems) {
        // A null or empty list is ignored, so the grid keeps showing the previous items.
        if (roomItems==null||roomItems.size()==0){
            return;
        }
        this.roomItems = roomItems;
        // Guards against setData running before initView has created the adapter; the list is
        // stored either way.
        if (adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }

    class RoomGroupAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return roomItems == null ? 0 : roomItems.size();
        }

        @Override
        public Object getItem(int position) {
            // No item object is exposed, because getView reads roomItems directly; ids are simply
            // positions.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RoomGroupHolder holder;
            // A new cell gets a holder stored as its tag and is sized square to itemSize; a
            // recycled cell reuses both.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.selterel_room_item_view, null);
                holder = new RoomGroupHolder();
                holder.bindView(holder, convertView);
                convertView.setTag(holder);
                AbsListView.LayoutParams params = (AbsListView.LayoutParams) convertView.getLayoutParams();
                // A view inflated without a parent has no layout params, so the square size is set
                // with fresh AbsListView params.
                if (params==null){
                    convertView.setLayoutParams(new AbsListView.LayoutParams(itemSize,itemSize));
                }else {
                    params.height = itemSize;
                    params.width = itemSize;
                }
            } else {
                holder = (RoomGroupHolder) convertView.getTag();
            }
            final SelteRelRoomModel.RoomItemModel item = roomItems.get(position);
            // The listener is set on every bind, so a recycled cell opens the item now at its
            // position, not the one it first showed.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(item);
                }
            });
            bindItem(holder, item);
            return convertView;
        }

        private void bindItem(RoomGroupHolder holder, SelteRelRoomModel.RoomItemModel item) {
            if (holder == null || item == null) {
                return;
            }
            holder.image.setImageUrl(item.squareImage);

            // Room groups show the group overlay with a title and count and hide the cover; single
            // rooms do the reverse and add an online count and tag.
            if (item.isRoomGroup) {
                holder.coverLayout.setVisibility(View.GONE);
                holder.roomGroupView.setVisibility(View.VISIBLE);
                holder.roomGroupTitle.setText(item.title);

                // The badge is hidden when the formatted count is empty or "0".
                String roomCount = AppUtils.formatCount(item.roomcount, 1);
                if (!TextUtils.isEmpty(roomCount) && !"0".equals(roomCount)) {
                    holder.roomCount.setText(roomCount);
                    holder.roomCount.setVisibility(View.VISIBLE);
                } else {
                    holder.roomCount.setVisibility(View.GONE);
                }
            } else {
                holder.coverLayout.setVisibility(View.VISIBLE);
                holder.roomGroupView.setVisibility(View.GONE);
                holder.title.setText(item.title);
                // A count of exactly 0 hides the badge; any other value is formatted the same way
                // as room counts.
                if (item.onlinecount == 0) {
                    holder.onlineCount.setVisibility(View.GONE);
                } else {
                    holder.onlineCount.setText(AppUtils.formatCount(item.onlinecount, 1));
                    holder.onlineCount.setVisibility(View.VISIBLE);
                }
                if (item.tag != null && !TextUtils.isEmpty(item.tag.name)) {
                    // Tag text and background colors arrive as strings. If either fails to parse,
                    // or the background is not a GradientDrawable, the error is logged and the tag
                    // stays visible with whatever was already applied.
                    try {
                        holder.tag.setVisibility(View.VISIBLE);
                        holder.tag.setText(item.tag.name);
                        holder.tag.setTextColor(Color.parseColor(item.tag.charcolor));
                        // 设置标签背景色
                        GradientDrawable drawable = (GradientDrawable) holder.tag.getBackground();
                        drawable.setColor(Color.parseColor(item.tag.bgcolor));
                    } catch (Exception e) {
                        LogUtils.error(e + "");
                    }
                } else {
                    holder.tag.setVisibility(View.GONE);
                }
            }
        }
    }
}
