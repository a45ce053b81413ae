package com.zalnera.androidphone.ui.selterel.holder;

import android.view.View;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.zalnera.imageloader.AsyncImageView;

/**
 * The views of a room cell, which shows either one room (cover, online count) or a room group
 * (its title and number of rooms).
 */
public class RoomGroupHolder extends BaseCategoryHolder {
    public AsyncImageView image;
    public View coverLayout;
    public View roomGroupView;
    public TextView roomGroupTitle;
    public TextView roomCount;
    public TextView onlineCount;
    public TextView title;

    /**
     * This fills the given holder. The layout holds both the single-room parts and the group
     * parts, and the caller shows one set and hides the other.
     */
    public void bindView(RoomGroupHolder holder, View view) {
        holder.image = (AsyncImageView) view.findViewById(R.id.selterel_room_image);
        holder.coverLayout = view.findViewById(R.id.selterel_room_cover_layout);
        holder.roomGroupView = view.findViewById(R.id.selterel_room_group_layout);
        holder.roomGroupTitle = (TextView) view.findViewById(R.id.selterel_room_group_title);
        holder.roomCount = (TextView) view.findViewById(R.id.selterel_room_count);
        holder.onlineCount = (TextView) view.findViewById(R.id.selterel_room_online);
        holder.title = (TextView) view.findViewById(R.id.selterel_room_title);
        holder.tag = (TextView) view.findViewById(R.id.selterel_item_tag);
    }
}
