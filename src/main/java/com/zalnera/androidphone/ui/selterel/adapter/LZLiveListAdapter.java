/*
 * Shows a flat list of rooms as a grid with two cells per row. getCount reports the number of
 * rows, and getView builds or reuses a horizontal row of two inflated cell views, then fills cell
 * i of row p from list index p * 2 + i. The layout type given at construction picks the cell
 * layout, the image aspect ratio and which image fields are shown. setItems and addItems change
 * the backing list and trigger a redraw.
 */
package com.zalnera.androidphone.ui.selterel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.selterel.model.SelteRelRoomModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.category.CategoryNavigator;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;
import java.util.List;

public class LZLiveListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts empty so addItems works before any setItems call; setItems stores the caller's list
     * itself, so later addItems calls append into that list.
     */
    private List<SelteRelRoomModel.RoomInfo2> items = new ArrayList<SelteRelRoomModel.RoomInfo2>();
    private int layoutType; // 布局类型：3 显示头像，4 使用正方形图片

    public LZLiveListAdapter(Context context, int layoutType) {
        this.context = context;
        this.layoutType = layoutType;
    }

    public void setItems(List<SelteRelRoomModel.RoomInfo2> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    public void addItems(List<SelteRelRoomModel.RoomInfo2> items) {
        if(items == null || items.isEmpty())
            return;
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Rows are the room count divided by two, rounded up: for 5 rooms, 5 / 2 + 5 % 2 = 2 + 1 =
        // 3 rows, and the last row shows one cell.
        return items != null && !items.isEmpty() ? items.size() / 2 + items.size() % 2 : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout ll = null;
        if(convertView == null){
            ll = new LinearLayout(context);
            ll.setOrientation(LinearLayout.HORIZONTAL);

            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            int margin = DisplayUtil.dip2px(context, 3.0);
            // Image height is half the row width times this ratio, which is 9:16 for wide cells
            // and 1 for layout type 4.
            float scale = 9.0f / 16.0f;
            if(layoutType == 4){
                scale = 1.0f; // 正方形
            }
            for(int i = 0; i < 2; i++){
                LiveListViewHolder holder = new LiveListViewHolder();
                View view = null;
                // Type 3 inflates the layout that has an avatar view; its image sits in a
                // LinearLayout, so its params cast differs from the other branch, which expects
                // RelativeLayout params.
                if(layoutType == 3){
                    view = View.inflate(context, R.layout.selterel_room_item_view_1, null);
                    holder.image = (AsyncImageView)view.findViewById(R.id.img);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)holder.image.getLayoutParams();
                    // The half width is computed in integers before scaling: with a 1080 px screen
                    // and a 9 px margin, (1080 - 9) / 2 = 535, and 535 * 0.5625 truncates to 300
                    // px.
                    params.height = (int)((screenWidth - margin * 1) / 2 * scale);
                    holder.avatar = (AsyncImageView)view.findViewById(R.id.avatar);
                }else{
                    view = View.inflate(context, R.layout.selterel_room_item_view_2, null);
                    holder.image = (AsyncImageView)view.findViewById(R.id.img);
                    android.widget.RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams)holder.image.getLayoutParams();
                    params.height = (int)((screenWidth - margin * 1) / 2 * scale);
                }
                holder.nickname = (TextView )view.findViewById(R.id.nickname);
                holder.onlineCount = (TextView)view.findViewById(R.id.onlineCount);
                holder.title = (TextView)view.findViewById(R.id.title);
                view.setTag(holder);
                // A zero width with weight 1 splits the row evenly; only the left cell gets a
                // right margin, so the gap between the two cells is one margin wide.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                if(i == 1){
                    params.rightMargin = 0;
                }else{
                    params.rightMargin = margin;
                }
                ll.addView(view, params);
            }
        }else{
            ll = (LinearLayout) convertView;
        }

        for(int i = 0; i < 2; i++){
            View childView = ll.getChildAt(i);
            if(childView == null)
                continue;

            LiveListViewHolder viewHolder = (LiveListViewHolder)childView.getTag();
            if(viewHolder == null){
                childView.setVisibility(View.INVISIBLE);
                continue;
            }

            // The right cell in the last row of an odd-length list has no room to show, so it is
            // hidden but keeps its space: with 5 rooms, row 2 cell 1 asks for index 5, which is
            // past the last index, 4.
            if(position * 2 + i > items.size() - 1){
                childView.setVisibility(View.INVISIBLE);
                continue;
            }

            final SelteRelRoomModel.RoomInfo2 item = items.get(position * 2 + i);
            if(item == null) {
                childView.setVisibility(View.INVISIBLE);
                continue;
            }else{
                // Visibility is restored explicitly because a recycled cell may have been hidden
                // for an earlier row.
                childView.setVisibility(View.VISIBLE);
            }
            // Layout type 4 uses the target field as its square image; other types use url.
            if(layoutType == 4){
                viewHolder.image.setImageUrl(item.target);
            }else{
                viewHolder.image.setImageUrl(item.url);
            }
            if(layoutType == 3){
                viewHolder.avatar.setCircleImageUrl(item.image);
            }
            viewHolder.nickname.setText(item.title);
            viewHolder.onlineCount.setText(AppUtils.formatCount(item.status, 1));
            viewHolder.title.setText(item.subtitle);
            // The listener is replaced on every bind, so a recycled cell opens the room it now
            // shows through a native detail link built from the room's id and link fields.
            childView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Module.DlistItem dlistItem = new Module.DlistItem();
                    dlistItem.title = item.subtitle;
                    dlistItem.target = "native";
                    dlistItem.link = "pptv://page/cate/yoyo/detail?id=" + item.id + "&type=" + item.link;
                    CategoryNavigator.openItem(context, dlistItem, 77);
                }
            });
        }

        return ll;
    }

    static class LiveListViewHolder{
        public AsyncImageView image;
        public AsyncImageView avatar;
        public TextView nickname;
        public TextView onlineCount;
        public TextView title;
    }
}
