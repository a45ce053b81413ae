/*
 * Backs an expandable list in which each group is a time key and each child is a channel entry
 * whose videos scroll sideways in a nested RecyclerView. setGroupData and appendGroupData fill a
 * map from key to channel list, then rebuildGroupKeys rebuilds the position-to-key table that
 * every position lookup reads, so the two must change together. getGroupView formats a key as a
 * date header, and configureHeader reuses it to bind the pinned header made by createHeaderView.
 * Tapping a video builds an index string from the channel's format key and opens the player screen
 * with it.
 */
package com.zalnera.androidphone.ui.detail.information.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zalnera.android.base.BaseRecyclerAdapter;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.teninfo.TenInfoIndexFormatter;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.TimeUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.HRecyclerView;
import com.zalnera.androidphone.layout.QQListView;
import com.zalnera.androidphone.ui.detail.information.InfoTenPlayerActivity;
import com.zalnera.androidphone.ui.history.HistoryUtils;
import com.zalnera.androidphone.utils.ImageUrlResizer;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

class InfoTenListAdapter extends BaseExpandableListAdapter implements QQListView.QQHeaderAdapter {
    private LayoutInflater inflater;
    /**
     * Channel lists keyed by the group's time value, as stored by setGroupData or created by
     * appendGroupData, which later adds to them in place.
     */
    private LongSparseArray<List<ChannelDetailInfo>> groupChannels = new LongSparseArray<>();
    /**
     * Maps group positions 0..n-1 to keys of groupChannels in descending key order; rebuilt after
     * every change to groupChannels.
     */
    private SparseArray<Long> groupKeys = new SparseArray<>();

    InfoTenListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses a recycled row when given one; otherwise inflates a row and caches its views in a
        // GroupHolder tag, so later binds skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_info_ten_group, parent, false);
            convertView.setTag(new GroupHolder(convertView));
        }
        GroupHolder holder = (GroupHolder) convertView.getTag();

        // Null for a position outside the groups, in which case the row keeps whatever text it
        // already had.
        Long key = getGroupKey(groupPosition);
        if (holder != null && key != null) {
            holder.dayView.setText(TimeUtil.getTimeShort(key, "dd"));
            // The day of month gets its own view, while the title joins month and year with a
            // label from HistoryUtils for the same time.
            String label = HistoryUtils.getDateGroupLabelForTimeFormat(convertView.getContext(), key, false);
            holder.titleView.setText(TimeUtil.getTimeShort(key, "MM月 yyyy ") + label);
        }
        return convertView;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_info_ten_child, parent, false);
            convertView.setTag(new ChildHolder(convertView));
        }
        ChildHolder holder = (ChildHolder) convertView.getTag();

        ChannelDetailInfo data = getChannelInfo(groupPosition, childPosition);
        if (holder != null && data != null) {
            holder.titleView.setText("# " + data.getTitle());
            // A recycled child row keeps its nested adapter, so one is created only on the row's
            // first bind; its data and format key are replaced on every bind.
            if (!(holder.recyclerView.getAdapter() instanceof VideoListAdapter)) {
                VideoListAdapter adapter = new VideoListAdapter(convertView.getContext());
                holder.recyclerView.setAdapter(adapter);
            }
            ((VideoListAdapter) holder.recyclerView.getAdapter()).setData(data.getVideoList());
            ((VideoListAdapter) holder.recyclerView.getAdapter()).setFormatKey(data.detailIndex);

            // Applies a pending sideways scroll once: setting pendingScrollGroup to -1 stops later
            // binds of the same row from jumping again.
            if (groupPosition == pendingScrollGroup && childPosition == pendingScrollChild && pendingScrollPosition >= 0) {
                holder.recyclerView.scrollToPosition(pendingScrollPosition);
                pendingScrollGroup = -1;
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Gives 0 for an unknown position or a key without a list.
        Long key = groupKeys.get(groupPosition);
        if (key != null) {
            List<ChannelDetailInfo> data = groupChannels.get(key.longValue());
            return data == null ? 0 : data.size();
        }
        return 0;
    }

    @Override
    public int getGroupCount() {
        return groupKeys.size();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChannelInfo(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupKey(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    // 0: outside any group, 2: last child of the group, 1: any other position
    @Override
    public int getHeaderState(int groupPosition, int childPosition) {
        // For a group with 3 children, childPosition 2 gives 2 and 0 or 1 give 1; an empty group
        // gives 2 only for childPosition -1.
        if (groupPosition >= 0 && groupPosition < getGroupCount()) {
            int count = getChildrenCount(groupPosition);
            return childPosition == (count - 1) ? 2 : 1;
        }
        return 0;
    }

    @Override
    public void configureHeader(View header, int groupPosition, int childPosition, int alpha) {
        if (header != null) {
            // The pinned header is bound by getGroupView itself; a header without a GroupHolder
            // tag gets one first, so getGroupView binds it instead of inflating a new row. The
            // null parent is never used because convertView is not null.
            if (header.getTag() instanceof GroupHolder) {
                getGroupView(groupPosition, true, header, null);
            } else {
                header.setTag(new GroupHolder(header));
                getGroupView(groupPosition, true, header, null);
            }
        }
    }

    @Override
    public boolean isGroupLocked(int groupPosition) {
        return true;
    }

    @Override
    public View createHeaderView(ExpandableListView parent) {
        View view = inflater.inflate(R.layout.item_info_ten_group, parent, false);
        // Gives the pinned header a fully opaque fill so rows scrolled beneath it stay hidden.
        view.setBackgroundColor(0xFF0E0F1A);
        return view;
    }

    @Override
    public boolean isGroupClickable(int groupPosition) {
        return true;
    }

    /**
     * Drops all groups and keeps only this key; the list is stored as given, so appendGroupData
     * for the same key adds into the caller's list.
     */
    public void setGroupData(long key, List<ChannelDetailInfo> data) {
        groupChannels.clear();
        groupChannels.put(key, data);
        rebuildGroupKeys();
        notifyDataSetChanged();
    }

    /**
     * Extends an existing group or creates a new LinkedList group; a new key is sorted into place,
     * which can shift the positions of other groups.
     */
    public void appendGroupData(long key, List<ChannelDetailInfo> data) {
        List<ChannelDetailInfo> list = groupChannels.get(key);
        if (list == null) {
            list = new LinkedList<>();
            groupChannels.put(key, list);
        }
        list.addAll(data);
        rebuildGroupKeys();
        notifyDataSetChanged();
    }

    // Groups are ordered by key, largest first
    private void rebuildGroupKeys() {
        groupKeys.clear();
        if (groupChannels.size() == 0) {
            return;
        }
        ArrayList<Long> keys = new ArrayList<>();
        for (int i = 0; i < groupChannels.size(); i++) {
            keys.add(groupChannels.keyAt(i));
        }
        // Sorting then reversing gives descending order: keys 100, 300, 200 become positions 0 to
        // 300, 1 to 200, 2 to 100.
        Collections.sort(keys);
        Collections.reverse(keys);

        int index = 0;
        for (Long key : keys) {
            // Positions are dense from 0, so groupKeys.get(p) works for every p below size() and
            // getGroupCount can return size().
            groupKeys.put(index, key);
            index++;
        }
    }

    public int findGroupIndex(long key) {
        // Linear scan; because positions are stored densely in order, the index i is the group
        // position, and -1 means the key is not a current group.
        for (int i = 0; i < groupKeys.size(); i++) {
            Long gkey = groupKeys.valueAt(i);
            if (gkey != null && gkey == key) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the first child whose vid matches, or -1 for an unknown group or no match.
     */
    public int findChildIndex(int groupPosition, long vid) {
        Long key = groupKeys.get(groupPosition);
        if (key != null) {
            List<ChannelDetailInfo> data = groupChannels.get(key.longValue());
            if (data != null && !data.isEmpty()) {
                for (int i = 0; i < data.size(); i++) {
                    ChannelDetailInfo channel = data.get(i);
                    if (channel.getVid() == vid) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Target of a one-time sideways scroll applied by getChildView when the matching child is
     * bound; pendingScrollGroup of -1 means nothing is pending.
     */
    private int pendingScrollPosition;
    private int pendingScrollGroup;
    private int pendingScrollChild;

    public Long getGroupKey(int groupPosition) {
        return groupKeys.get(groupPosition);
    }

    public ChannelDetailInfo getChannelInfo(int groupPosition, int childPosition) {
        Long key = groupKeys.get(groupPosition);
        if (key != null) {
            List<ChannelDetailInfo> data = groupChannels.get(key.longValue());
            // Null for an unknown group or a childPosition past the end of its list.
            if (data != null && childPosition < data.size()) {
                return data.get(childPosition);
            }
        }
        return null;
    }

    /**
     * Caches the day and title views of a group row, stored as the row's tag.
     */
    private static class GroupHolder {
        private TextView dayView;
        private TextView titleView;

        GroupHolder(View convertView) {
            dayView = (TextView) convertView.findViewById(R.id.info_group_title_day_tv);
            titleView = (TextView) convertView.findViewById(R.id.info_group_title_tv);
        }
    }

    /**
     * Caches the title and nested video list of a child row, stored as the row's tag.
     */
    private static class ChildHolder {
        private TextView titleView;
        private HRecyclerView recyclerView;

        ChildHolder(View convertView) {
            titleView = (TextView) convertView.findViewById(R.id.info_child_title_tv);
            recyclerView = (HRecyclerView) convertView.findViewById(R.id.info_child_recycler_view);
        }
    }

    /**
     * Sideways list of one channel's videos; formatKey holds the channel's detailIndex and is read
     * at click time, so the latest setFormatKey value is used.
     */
    private static class VideoListAdapter extends BaseRecyclerAdapter<Video> {
        private String formatKey;

        VideoListAdapter(Context context) {
            super(context);
        }

        void setFormatKey(String key) {
            formatKey = key;
        }

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_info_ten_sub_child, parent, false);
            return new VideoItemHolder(view);
        }

        @Override
        public void bindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (!(holder instanceof VideoItemHolder)) {
                return;
            }
            final Video video = getItem(position);
            if (video == null) {
                return;
            }

            VideoItemHolder videoHolder = (VideoItemHolder) holder;
            // The thumbnail URL goes through ImageUrlResizer before loading, and both drawable
            // arguments are the same default background.
            String thumb = ImageUrlResizer.stripCp120Prefix(video.sloturl);
            videoHolder.thumbnail.setImageUrl(thumb, R.drawable.info_ten_default_bg, R.drawable.info_ten_default_bg);

            // Builds a 1-based "index/total  title" label with the index enlarged to 20dp and red:
            // position 2 of 5 gives "3/5  " plus the title, with both spans over "3".
            String key = String.valueOf(position + 1);
            SpannableString ssb = new SpannableString(key + "/" + getItemCount() + "  " + video.getTitle());
            ssb.setSpan(new AbsoluteSizeSpan(20, true), 0, key.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(0xFFFF0000), 0, key.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            videoHolder.title.setText(ssb);

            // vid and position are fixed per bind, while getItemCount and formatKey are read only
            // when the item is clicked.
            final long vid = video.vid;
            videoHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index string combines format key, item count, vid and position, and it
                    // is the only extra passed to the player.
                    String fomatVid = TenInfoIndexFormatter.format(formatKey, getItemCount(), vid + "", position);
                    LogUtils.info("jdoe fomatVid  is => " + fomatVid);
                    Intent intentPlayer = new Intent(context, InfoTenPlayerActivity.class);
                    intentPlayer.putExtra("play_info_index_key", fomatVid);
                    // CLEAR_TOP with SINGLE_TOP reuses a running player instance, closing
                    // activities above it and delivering this intent to it instead of stacking
                    // another.
                    intentPlayer.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intentPlayer.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(intentPlayer);
                }

            });
        }

        private static class VideoItemHolder extends RecyclerView.ViewHolder {
            private AsyncImageView thumbnail;
            private TextView title;

            VideoItemHolder(View itemView) {
                super(itemView);
                thumbnail = (AsyncImageView) itemView.findViewById(R.id.info_sub_child_img);
                title = (TextView) itemView.findViewById(R.id.info_sub_child_title);
            }

        }
    }

}
