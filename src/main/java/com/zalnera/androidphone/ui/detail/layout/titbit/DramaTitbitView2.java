/*
 * Shows a channel's videos in a horizontal list under a header with the channel title and video
 * count, and highlights the entry whose vid matches the selected video. ButterKnife fills the
 * annotated view fields from the inflated layout. setData then stores the channel, its list and
 * the selected video in fields that the inner adapter reads on each bind. Later calls refresh the
 * adapter and scroll to the selected video's new index when it moved. Tapping an entry passes the
 * channel and that video to the DetailView callback.
 */
package com.zalnera.androidphone.ui.detail.layout.titbit;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.Video;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.HRecyclerView;
import com.zalnera.androidphone.ui.detail.callback.DetailView;
import com.zalnera.androidphone.ui.detail.logic.DetailStats;
import com.zalnera.androidphone.ui.detail.logic.DetailUtils;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.androidphone.utils.ImageUrlResizer;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;

public class DramaTitbitView2 extends RelativeLayout {
    private Context context;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.title_num)
    TextView titleNum;
    @BindView(R.id.show_all_image)
    View showAllImage;
    @BindView(R.id.titbit_recyclerview)
    HRecyclerView titbitRecyclerView;

    private ArrayList<Video> videos;
    private LongTitbitAdapter adapter;
    private DetailView listener;
    private Video selectedVideo;

    private int currentIndex = -1;
    @BindView(R.id.divider_bold)
    View dividerBold;
    private ChannelDetailInfo channelInfo;

    public DramaTitbitView2(Context context, DetailView listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        initView();
    }

    private void initView() {
        inflate(context, R.layout.drama_titbit_view2, this);
        setBackgroundResource(R.color.white);
        // Must run after inflate, because the @BindView fields stay null until the layout's views
        // exist and are assigned here.
        ButterKnife.bind(this);
    }

    /**
     * Scrolls only when the target is on or past the first or last visible item, then records it
     * as currentIndex. A negative position returns before currentIndex changes.
     */
    private void scrollToPosition(int position) {
        if (position < 0) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) titbitRecyclerView.getLayoutManager();
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        if (position <= firstItem || position >= lastItem) {
            titbitRecyclerView.smoothScrollToPosition(position);
        }
        currentIndex = position;
    }



    /**
     * A missing channel or an empty video list leaves the view as it was. Otherwise the video
     * count is written back onto channelInfo from the list size.
     */
    public void setData(ChannelDetailInfo channelInfo, Video selectedVideo, boolean hasMoreVideo) {
        if (channelInfo == null || channelInfo.getVideoList()==null|| channelInfo.getVideoList().size()==0) {
            return;
        }
        this.channelInfo = channelInfo;
        this.selectedVideo = selectedVideo;
        videos = channelInfo.getVideoList();
        this.channelInfo.setVideo_list_count(videos.size());
        this.channelInfo.setVideoList(videos);
        // The first call creates the adapter but neither scrolls nor sets currentIndex, which
        // stays -1, so the next call scrolls whenever the selected video's index is zero or more.
        if (adapter == null) {
            adapter = new LongTitbitAdapter();
            titbitRecyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
            // The index comes from DetailUtils.indexOfVideoById; results below zero skip
            // scrolling.
            int newPosition = DetailUtils.indexOfVideoById(videos, selectedVideo);
            if (newPosition >= 0 && currentIndex != newPosition) {
                scrollToPosition(newPosition);
            }
        }
        text.setText(channelInfo.getTitle());
        // The count shown is the list size, formatted into the detail_hx_size string resource.
        titleNum.setText(getResources().getString(R.string.detail_hx_size,videos.size()));
    }


    /**
     * Holds the container, cover, duration mask and name views of one video row.
     */
    static class LongItemHolder extends RecyclerView.ViewHolder {
        LinearLayout containerLayout;
        AsyncImageView coverImage;
        TextView maskView;
        TextView nameView;

        LongItemHolder(View view) {
            super(view);
            containerLayout = (LinearLayout) view
                    .findViewById(R.id.container);
            coverImage = (AsyncImageView) view.findViewById(R.id.long_video_image);
            maskView = (TextView) view.findViewById(R.id.mask);
            nameView = (TextView) view.findViewById(R.id.dramaName);
        }
    }

    public class LongTitbitAdapter extends RecyclerView.Adapter {
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((LongItemHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateHolder(parent, viewType);
        }

        @Override
        public int getItemCount() {
            return videos == null ? 0 : videos.size();
        }

        public LongItemHolder inflateHolder(ViewGroup parent, int viewType) {
            // Inflated with no parent, so layout_ attributes on the item's root view are not
            // turned into layout parameters here.
            return new LongItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.drama_serial_variety_item, null, false));
        }

        /**
         * Highlighting follows selectedVideo's vid, not currentIndex, so the marked entry is right
         * even before any scroll; a null selectedVideo marks nothing. The final video is captured
         * so that a click passes the entry bound here.
         */
        public void bindHolder(LongItemHolder holder, int position) {
            final Video video = videos.get(position);
            holder.containerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.showChannelDetail(channelInfo,video);
                    }
                    DetailStats.onEvent(context, "bip—ad—db—huaxkd");
                }
            });
            // The cover URL comes from sloturl, and the duration text comes from durationSecond
            // truncated to whole seconds by the int cast.
            holder.coverImage.setImageUrl(new ImageUrlResizer(context).resizePoster(video.sloturl), R.drawable.img_cover_hor, R.drawable.cover_bg_loading_small);
            holder.maskView.setText(DetailUtils.formatDuration((int) video.durationSecond));
            AppUtils.formatCount(video.pv, 1);
            if (selectedVideo!=null&&selectedVideo.vid == video.vid) {
                SpannableString spanStr = DetailUtils.buildPlayingTitle(video.getTitle(), context);
                holder.nameView.setText(spanStr);
                holder.nameView.setTextColor(context.getResources().getColor(R.color.default_blue_color));
            } else {
                holder.nameView.setText(video.getTitle());
                holder.nameView.setTextColor(context.getResources().getColor(R.color.serial_item));
            }
        }
    }
}
