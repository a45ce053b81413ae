/*
 * Shows a channel's episode videos in a recycler list, one card per video with an image, title,
 * date mask and play-status icon. setData stores the list and the selection state that the adapter
 * reads. Its first call only creates the adapter; later calls refresh the list and scroll the
 * selected video into view. Tapping a card resets the tab and page selection to -1 through the
 * DetailView listener, then reports the episode to the PlayerCallback.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.VideoEx;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.HRecyclerView;
import com.zalnera.androidphone.layout.IconLayout;
import com.zalnera.androidphone.ui.detail.DetailSelectFragment;
import com.zalnera.androidphone.ui.detail.callback.DetailView;
import com.zalnera.androidphone.ui.detail.logic.DetailUtils;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;

public class VarietyShowSerialView extends LinearLayout {

    /**
     * Used up by the second setData call, which is the first one to reach the scrolling branch.
     */
    private boolean firstLoad = true;
    private ArrayList<VideoEx> videos;
    private ChannelDetailInfo channelInfo;
    private VideoEx selectedVideo;
    private int selectedSection;
    private int selectedSubSection;
    private HRecyclerView recyclerView;
    private SerialAdapter adapter;
    private Context context;
    private DetailSelectFragment.PlayerCallback itemClickListener;
    private DetailView changeListener;

    public VarietyShowSerialView(Context context, DetailSelectFragment.PlayerCallback callback, DetailView changeListener) {
        super(context);
        this.context = context;
        this.itemClickListener = callback;
        this.changeListener = changeListener;
        initView();
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * setData casts the recycler's layout manager to LinearLayoutManager, so the recycler must use
     * one.
     */
    private void initView() {
        inflate(getContext(), R.layout.drama_serial_variety_show, this);
        setBackgroundResource(R.color.white);
        recyclerView = (HRecyclerView) findViewById(R.id.serialVarietyRecyclerView);
    }

    /**
     * The selected video is highlighted only when selectSection and selectedSubSection are both
     * -1.
     */
    public void setData(ArrayList<VideoEx> videos, VideoEx selectedVideo, ChannelDetailInfo channelInfo, int tabIndex, int selectSection, int selectedSubSection, boolean shouldScroll) {
        this.videos = videos;
        this.selectedVideo = selectedVideo;
        this.channelInfo = channelInfo;
        selectedSection = selectSection;
        this.selectedSubSection = selectedSubSection;
        if (adapter == null) {
            adapter = new SerialAdapter();
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
            int index = DetailUtils.indexOfVideoInstance(videos, selectedVideo);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (firstLoad) {
                // This first refresh pins the selected item at the start with zero offset. It does
                // not record lastScrollPosition.
                layoutManager.scrollToPositionWithOffset(index, 0);
                firstLoad = false;
            } else {
                // Only scroll when the selected item changed and is not fully inside the visible range
                int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                // For example, with items 3 to 7 visible, index 3 or 7 scrolls because items on
                // the edges may be partly cut off, while index 5 does not. An index equal to the
                // last one checked never scrolls.
                if (lastScrollPosition != index && (index <= firstVisiblePosition || index >= lastVisiblePosition)) {
                    recyclerView.scrollToPosition(index);
                }
                lastScrollPosition = index;
            }
        }
    }

    /**
     * Index from the previous scroll check. It starts at 0, so an index of 0 at the first check
     * does not scroll.
     */
    private int lastScrollPosition;

    class VarietyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon_layout)
        IconLayout iconLayout;
        @BindView(R.id.long_video_image)
        AsyncImageView longVideoImage;
        @BindView(R.id.dramaName)
        TextView dramaName;
        @BindView(R.id.mask)
        TextView mask;

        VarietyHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated
            // VarietyShowSerialView$VarietyHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }

    private class SerialAdapter extends RecyclerView.Adapter {


        public VarietyHolder createHolder(ViewGroup parent, int viewType) {
            return new VarietyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.drama_serial_variety_item, parent, false));
        }

        public void bindHolder(VarietyHolder holder, int position) {
            final VideoEx video = videos.get(position);

            // Uses sloturl when it is non-empty and falls back to imgUrl otherwise.
            String imgUrl = !TextUtils.isEmpty(video.sloturl) ? video.sloturl : video.imgUrl;
            holder.longVideoImage.setImageUrl(DetailUtils.resizeImageUrl(imgUrl, false), R.drawable.img_cover_hor, R.drawable.cover_bg_loading_small);

            String dName = DetailUtils.stripDatePrefix(video.title);
            // Compares by identity, so only the same VideoEx instance as selectedVideo is
            // highlighted, and only when both section values are -1.
            if (selectedVideo != null && selectedVideo == video && selectedSection == -1 && selectedSubSection == -1) {
                SpannableString string = DetailUtils.buildPlayingTitle(dName, context);
                holder.dramaName.setText(string);
                holder.dramaName.setTextColor(context.getResources().getColor(R.color.default_blue_color));
            } else {
                holder.dramaName.setText(dName);
                holder.dramaName.setTextColor(context.getResources().getColor(R.color.serial_item));
            }
            String date = DetailUtils.formatDate(video.getDateString());
            if (!TextUtils.isEmpty(date)) {
                holder.mask.setText(date);
                holder.mask.setVisibility(View.VISIBLE);
            } else {
                holder.mask.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (changeListener != null) {
                        changeListener.onTabSelected(-1);
                        changeListener.onPageChanged(-1);
                    }
                    if (itemClickListener != null) {
                        itemClickListener.onEpisodeClick(v, video);
                    }
                }
            });
            // Passes 0L as the selected vid when nothing is selected, and the list's last index as
            // size minus one.
            int playStatus = DetailUtils.getPlayStatus(video, selectedVideo == null ? 0L : selectedVideo.getVid(), videos.size() - 1, position, channelInfo);
            holder.iconLayout.setDetailIcon(playStatus);
        }

        @Override
        public int getItemCount() {
            return videos == null ? 0 : videos.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates VarietyHolder instances.
            bindHolder((VarietyHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

    }
}
