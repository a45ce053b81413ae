/*
 * Binds a list of previously visited rooms into a RecyclerView, one cell per item, each with a
 * square image and a title. onCreateViewHolder and onBindViewHolder hand off to the public
 * createHolder and bindHolder, and setItems swaps the list and refreshes. Tapping a cell opens the
 * room only while it is live.
 */
package com.zalnera.androidphone.ui.selterel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.selterel.model.SelteRelRoomModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.category.CategoryNavigator;
import com.zalnera.imageloader.AsyncImageView;

import java.util.List;

public class LiveHistoryAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<SelteRelRoomModel.RoomItemModel> items;

    public LiveHistoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((LiveHistoryViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public LiveHistoryViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.live_history_item, null);
        return new LiveHistoryViewHolder(view);
    }

    public void bindHolder(LiveHistoryViewHolder holder, int position) {
        // The image is sized as a square of half the screen width minus a 2 dp gap: with 1080 px
        // and a 6 px gap, (1080 - 6) / 2 = 537 px per side.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int space = DisplayUtil.dip2px(context, 2.0);
        int wh = (width - space) / 2;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(wh, wh);
        holder.image.setLayoutParams(lp);
        final SelteRelRoomModel.RoomItemModel item = items.get(position);
        if (item != null) {
            holder.image.setImageUrl(item.image);
            holder.title.setText(item.title);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The live flag is read at click time from the captured item; tapping a room
                    // that is not live does nothing.
                    if (item.isLive) {
                        // 正在直播时才跳转
                        Module.DlistItem dlistItem = new Module.DlistItem();
                        dlistItem.title = item.title;
                        dlistItem.target = "native";
                        // The link carries the room id and game id as query parameters; 76 is
                        // passed to the navigator unchanged.
                        dlistItem.link = "pptv://page/cate/yoyo/detail?id=" + item.roomId + "&type=" + item.gameId;
                        CategoryNavigator.openItem(context, dlistItem, 76);
                    }
                }
            });
        }
    }

    public void setItems(List<SelteRelRoomModel.RoomItemModel> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The list is null until setItems is called, and null counts as zero rows.
        return items == null ? 0 : items.size();
    }

    static class LiveHistoryViewHolder extends RecyclerView.ViewHolder {
        private AsyncImageView image;
        private TextView title;

        public LiveHistoryViewHolder(View itemView) {
            super(itemView);
            image = (AsyncImageView) itemView.findViewById(R.id.img);
            title = (TextView) itemView.findViewById(R.id.title);
        }
    }

}
