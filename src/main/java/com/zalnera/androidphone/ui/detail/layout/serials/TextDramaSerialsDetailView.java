/*
 * Lists a series' episodes as text cells in a three-column grid for choosing what to play. The
 * constructor stores the two listeners, inflates the layout and wires the grid to a new adapter;
 * setData then replaces the channel, the list, the current video and the selection indexes, and
 * scrolls and builds the name tabs. Tapping a title clears the selection to -1/-1, notifies
 * dataProvider and forwards the video to selectListener. Each cell's badge comes from the code
 * returned by DetailUtils.getPlayStatus.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.VideoEx;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.detail.DetailSelectFragment;
import com.zalnera.androidphone.ui.detail.callback.DetailView;
import com.zalnera.androidphone.ui.detail.logic.DetailUtils;

import java.util.ArrayList;

public class TextDramaSerialsDetailView extends BaseSerialsDetailView {


    class ViewHolder2 {

        TextView titleView;
        ImageView iconView;
    }
    
    protected class GridVideoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return videoList == null ? 0 : videoList.size();
        }

        @Override
        public Object getItem(int position) {
            return videoList == null ? null : videoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder2 holder;
            if (null == convertView) {
                convertView = LayoutInflater.from(context).inflate(R.layout.serials_item_big, null);
                holder = new ViewHolder2();
                holder.titleView = (TextView) convertView.findViewById(R.id.text);
                holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder2) convertView.getTag();
            }

            final VideoEx video = videoList.get(position);
            holder.titleView.setText(video.getTitle());
            // The listener is set again on every bind, so a recycled cell captures the video for
            // its current position and not the one it showed before.
            holder.titleView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The selection is cleared locally and in dataProvider; the highlighted cell
                    // moves only after setData supplies a new currentVideo.
                    selectedPosition = -1;
                    selectedPage = -1;
                    if (dataProvider != null) {
                        dataProvider.onTabSelected(-1);
                        dataProvider.onPageChanged(-1);
                    }
                    if (selectListener != null) {
                        selectListener.onEpisodeClick(view, video);
                    }
                }
            });

            // Both branches set the background and colour, which resets recycled cells that were
            // last drawn as the playing one.
            if (currentVideo != null && video == currentVideo && selectedPosition == -1 && selectedPage == -1) {
                holder.titleView.setBackgroundResource(R.drawable.serial_item_bg_playing);
                holder.titleView.setTextColor(context.getResources().getColor(R.color.default_blue_color));
            } else {
                holder.titleView.setBackgroundResource(R.drawable.serial_item_bg);
                holder.titleView.setTextColor(context.getResources().getColor(R.color.serial_item));
            }

            int playStatus;

            // 0 stands in for the vid when there is no current video; pendingPosition and this
            // cell's position are both passed so the status can depend on where the cell sits.
            playStatus = DetailUtils.getPlayStatus(video, currentVideo == null ? 0L : currentVideo.getVid(),
                    pendingPosition, position, channelInfo);

            // Status 3 shows the new icon, 1 VIP, 2 prevue and 4 notice; any other code hides the
            // icon.
            if (playStatus == 3) {
                holder.iconView.setBackgroundResource(R.drawable.video_icon_new);
                holder.iconView.setVisibility(VISIBLE);
            }else if(playStatus == 1){
                holder.iconView.setBackgroundResource(R.drawable.video_icon_vip);
                holder.iconView.setVisibility(VISIBLE);
            }else if(playStatus == 2) {
                holder.iconView.setBackgroundResource(R.drawable.video_icon_prevue);
                holder.iconView.setVisibility(VISIBLE);
            }else if(playStatus == 4) {
                holder.iconView.setVisibility(VISIBLE);
                holder.iconView.setBackgroundResource(R.drawable.video_icon_notice);
            }else{
                holder.iconView.setVisibility(GONE);
            }

            return convertView;
        }
    }

    private final int columnCount = 3;

    private GridVideoAdapter gridAdapter;

    public TextDramaSerialsDetailView(Context context, DetailSelectFragment.PlayerCallback selectListener, DetailView dataProvider){
        super(context);
        this.selectListener = selectListener;
        this.dataProvider = dataProvider;
        inflateLayout();
        initViews();
    }

    @Override
    public void setData(ChannelDetailInfo channelInfo, ArrayList<VideoEx> videoList,
                        VideoEx currentVideo, int pendingPosition, int selectedPosition, int subIndex) {

        // Fields are only reassigned here; the grid reads them on its next redraw.
        this.channelInfo = channelInfo;
        this.videoList = videoList;
        this.currentVideo = currentVideo;
        this.pendingPosition = pendingPosition;
        this.selectedPosition = selectedPosition;
        this.selectedPage = subIndex;

        scrollToCurrentGrid();
        buildNameTabs();
    }

    @Override
    protected void initViews() {
        super.initViews();

        scrollView = (HorizontalScrollView) findViewById(R.id.subset_horizontal_list);
        episodeContainer = (LinearLayout) findViewById(R.id.subset_nav_radioGroup);

        gridView = (GridView) findViewById(R.id.gridview);

        gridView.setNumColumns(columnCount);
        gridView.setVisibility(View.VISIBLE);
        // The adapter is created before setAdapter, so the grid receives a non-null adapter from
        // the constructor on.
        gridAdapter = new GridVideoAdapter();
        gridView.setAdapter(gridAdapter);

        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // no-op
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int page = calcPageIndex(firstVisibleItem, visibleItemCount, totalItemCount);
                highlightTag(page);
            }
        });

    }

    @Override
    public void build() {}

    @Override
    public BaseAdapter getAdapter() {
        return gridAdapter;
    }
}
