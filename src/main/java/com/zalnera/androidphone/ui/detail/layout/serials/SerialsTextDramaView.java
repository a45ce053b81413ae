/*
 * Shows a series' episodes as large text cells in a horizontal RecyclerView and keeps the list
 * scrolled toward the episode that is playing. bindData stores the videos, the playing video, the
 * selection and the display mode in fields that TextDramaAdapter reads on each bind. The first
 * call only creates and attaches the adapter; later calls refresh it and then scroll. A row gets
 * the playing highlight only while both selectedPosition and selectedSubset are -1. Tapping a row
 * resets selectedPosition to -1, reports -1 tab and page to the DetailView, then hands the video
 * to the PlayerCallback.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.VideoEx;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.HRecyclerView;
import com.zalnera.androidphone.ui.detail.DetailSelectFragment;
import com.zalnera.androidphone.ui.detail.callback.DetailView;
import com.zalnera.androidphone.ui.detail.logic.DetailUtils;

import java.util.ArrayList;

/**
 * 大尺寸文字单元选集视图
 */
public class SerialsTextDramaView extends LinearLayout {

    private ArrayList<VideoEx> videos;//全部选集数据集合
    private ChannelDetailInfo channelInfo;
    private VideoEx playingVideo;

    private Context context;
    private DetailSelectFragment.PlayerCallback itemClickListener;
    private DetailView selectionListener;

    private HRecyclerView recyclerView;
    private TextDramaAdapter adapter;

    private String title = "";
    private int episodeCount;

    private int selectedPosition = -1; // 当前选中位置
    private int selectedSubset = -1; // 当前选中的分集标签位置


    private int displayMode;
    private int itemPadding;
    private TextView vipText;
    private String channelType;
    private int lastScrollPosition;

    public SerialsTextDramaView(Context context, DetailSelectFragment.PlayerCallback listener, DetailView selectListener) {
        super(context);
        itemClickListener = listener;
        this.context = context;
        this.selectionListener = selectListener;
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.color.white);
        initViews();
        itemPadding = this.context.getResources().getDimensionPixelSize(R.dimen.serial_item_padding);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        inflate(context, R.layout.serial_drama_view_text, this);
        vipText = (TextView)findViewById(R.id.vip_text);
        recyclerView = (HRecyclerView)findViewById(R.id.serial_text_recyclerview);
    }

    /**
     * Set false by the first refresh that follows adapter creation, so only that refresh jumps to
     * the playing episode without animation; later refreshes use smooth scrolling.
     */
    private boolean firstLayout = true;

    /**
     * Smooth-scrolls only when index lies on or outside the visible range: with items 3 to 7
     * visible, index 5 does nothing while 3, 7 or 10 scroll, so edge cells that may be only partly
     * shown also trigger a scroll. Negative indexes are ignored.
     */
    private void scrollToIndex(int index) {
        if (index >= 0) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            if (index <= firstVisibleItemPosition || index >= lastVisibleItemPosition) {
                recyclerView.smoothScrollToPosition(index);
            }
        }
    }

    /**
     * 设置并显示数据
     *
     * @param todayVideos   选集数据
     * @param playingVideo  当前播放的视频
     * @param channelDetail 视频基本信息
     * @param episodeCount  总集数
     * @param position      当前选择的index
     * @param selectedTab   当前选择页
     * @param displayMode   显示模式
     */
    public void bindData(ArrayList<VideoEx> todayVideos, VideoEx playingVideo, ChannelDetailInfo channelDetail, int episodeCount, int position, int selectedTab, int displayMode) {
        // A null list or channel ignores the whole call, leaving every stored field and the shown
        // list unchanged.
        if (todayVideos == null || channelDetail == null) {
            return;
        }
        title = channelDetail.getTitle();
        this.videos = todayVideos;
        this.channelInfo = channelDetail;
        this.playingVideo = playingVideo;
        this.episodeCount = episodeCount;
        selectedSubset = selectedTab;
        channelType = channelDetail.vt;
        this.displayMode = displayMode;
        // On the first bind the adapter is created with the given position and no scroll happens,
        // so firstLayout is still true on the next bind.
        if (adapter == null) {
            selectedPosition = position;
            adapter = new TextDramaAdapter();
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();

            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // In mode 2 the target row is the selected position itself; the playing-video scroll
            // below is skipped.
            if(2 == displayMode){
                // Skips scrolling when position is -1 or unchanged; in this mode selectedPosition
                // is updated only when a scroll happens.
                if(position != -1 && selectedPosition != position){
                    scrollToIndex(position);
                    selectedPosition = position;
                }
                return;
            }
            // Outside mode 2 the selection is stored without scrolling to it, because the scroll
            // below targets the playing video instead.
            selectedPosition = position;

            int newestIndex = DetailUtils.indexOfVideoInstance(todayVideos, playingVideo);
            if(firstLayout){
                // Offset 0 places the playing episode at the start edge of the list.
                layoutManager.scrollToPositionWithOffset(newestIndex, 0);
                firstLayout = false;
            } else {
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // lastScrollPosition starts at 0 and is not set by the firstLayout branch, so it
                // only suppresses a repeat scroll to the same index across later binds; the
                // visible-range test matches scrollToIndex.
                if(lastScrollPosition != newestIndex && (newestIndex <= firstVisibleItemPosition || newestIndex >= lastVisibleItemPosition)){
                    recyclerView.smoothScrollToPosition(newestIndex);
                }
                lastScrollPosition = newestIndex;
            }
        }
    }

    static class TextItemHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView icon;

        public TextItemHolder(View itemView) {
            super(itemView);
            title = (TextView)itemView.findViewById(R.id.text);
            icon = (ImageView)itemView.findViewById(R.id.icon);
        }
    }

    public class TextDramaAdapter extends RecyclerView.Adapter<TextItemHolder> {

        public TextDramaAdapter() {

        }

        @Override
        public TextItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.serials_item_big, parent, false);
            TextItemHolder holder = new TextItemHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(TextItemHolder holder, final int position) {
            final VideoEx video = videos.get(position);
            String itemTitle = video.getTitle();
            // A title that is empty or the literal text "null" falls back to the series title; if
            // that is also null, a recycled cell keeps its previous text.
            if (!TextUtils.isEmpty(itemTitle) && !"null".equals(itemTitle)) {
                holder.title.setText(video.getTitle());
            } else if (title != null) {
                holder.title.setText(title);
            }

            // Clearing selectedPosition before the callbacks lets the playing highlight return
            // when the rows rebind; selectedSubset is left as is and changes only through
            // bindData.
            holder.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPosition = -1;
                    if (selectionListener != null) {
                        selectionListener.onTabSelected(-1);
                        selectionListener.onPageChanged(-1);
                    }
                    if (itemClickListener != null) {
                        itemClickListener.onEpisodeClick(v, video);
                    }
                }
            });
            // Compares by reference, so a distinct VideoEx object with the same content is not
            // highlighted; both selection fields must also be -1.
            if(playingVideo != null && video == playingVideo && selectedPosition == -1 && selectedSubset == -1){
                holder.title.setBackgroundResource(R.drawable.serial_item_bg_playing);
                holder.title.setTextColor(context.getResources().getColor(R.color.default_blue_color));
            } else {
                holder.title.setBackgroundResource(R.drawable.serial_item_bg);
                holder.title.setTextColor(context.getResources().getColor(R.color.serial_item));
            }
            // In display mode 2 a begun video shows the self icon and skips the status lookup
            // below.
            if (video.isVideoBegin() && 2 == displayMode) {
                holder.icon.setBackgroundResource(R.drawable.video_icon_self);
                holder.icon.setVisibility(VISIBLE);
            } else {
                // With nothing playing, 0 is passed as the vid; the returned code picks one of
                // four icons and any other value hides the icon.
                int status = DetailUtils.getPlayStatus(video, playingVideo == null ? 0L : playingVideo.getVid(), episodeCount, position, channelInfo);
                if (status == 3) {
                    holder.icon.setBackgroundResource(R.drawable.video_icon_new);//新
                    holder.icon.setVisibility(VISIBLE);
                } else if (status == 1) {
                    holder.icon.setBackgroundResource(R.drawable.video_icon_vip);//vip
                    holder.icon.setVisibility(VISIBLE);
                } else if (status == 2) {
                    holder.icon.setBackgroundResource(R.drawable.video_icon_prevue);//预告
                    holder.icon.setVisibility(VISIBLE);
                } else if (status == 4) {
                    holder.icon.setVisibility(VISIBLE);
                    holder.icon.setBackgroundResource(R.drawable.video_icon_notice);
                } else {
                    holder.icon.setVisibility(GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            // Gives zero rows until bindData has stored a list.
            return videos == null ? 0 : videos.size();
        }
    }

}
