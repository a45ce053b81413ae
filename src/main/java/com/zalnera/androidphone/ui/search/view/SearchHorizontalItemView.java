/*
 * Row of search result videos in a horizontally scrolling list, followed by a thin divider line.
 * layoutType is fixed at construction. It picks both the card shape and the image field used: a
 * landscape shot image with a two-line title, or a portrait cover with a one-line title. setData
 * copies the results into the list the adapter reads, up to 15 for the landscape type, and keeps
 * the keyword and match mode used to highlight titles.
 */
package com.zalnera.androidphone.ui.search.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.search.model.Video;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.HRecyclerView;
import com.zalnera.androidphone.layout.IconLayout;
import com.zalnera.androidphone.ui.detail.logic.DetailUtils;
import com.zalnera.androidphone.ui.search.KeywordHighlighter;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;
import java.util.List;

public class SearchHorizontalItemView extends LinearLayout {

    /**
     * The list the adapter reads; setData clears and refills it rather than replacing it, so the
     * adapter keeps the same list.
     */
    private List<Video> videos = new ArrayList<>();
    private String keyword;
    private int matchMode;
    private int layoutType; // 0: wide shot images, at most 15 items; 1: portrait covers
    private HRecyclerView recyclerView;
    private VideoAdapter adapter;
    private OnItemClickListener itemClickListener;
    private View divider;

    public SearchHorizontalItemView(Context context, int type) {
        super(context);
        layoutType = type;
        setOrientation(VERTICAL);
        initRecyclerView();
    }

    /**
     * The keyword and mode are stored even for empty data, and the list is cleared before the
     * empty check.
     */
    public void setData(List<Video> data, String keyword, int matchMode) {
        this.keyword = keyword;
        this.matchMode = matchMode;
        this.videos.clear();
        // Null or empty input hides the whole view.
        if (data == null || data.size() == 0) {
            setVisibility(GONE);
            return;
        }
        int size = data.size();
        // Landscape rows are capped at 15: 20 results keep the first 15, and 9 results keep all 9.
        if (layoutType == 0) {
            size = data.size() > 15 ? 15 : data.size();
        }
        for (int i = 0; i < size; i++) {
            videos.add(data.get(i));
        }
        // The adapter is created on the first non-empty data and attached once; later calls only
        // refresh it.
        if (adapter == null) {
            adapter = new VideoAdapter();
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public void setListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    private void initRecyclerView() {
        recyclerView = new HRecyclerView(getContext());
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int padding = DisplayUtil.dip2px(getContext(), 14);
        int bottomMargin = DisplayUtil.dip2px(getContext(), 9);
        recyclerView.setPadding(padding, 0, padding, 0);
        // Raw density times 5, truncated: a density of 2.625 gives 13.125, so 13 px between cards.
        int margin = (int) (getContext().getResources().getDisplayMetrics().density * 5);
        recyclerView.setDivider(margin);
        // Only the portrait layout gets 9 dp of space below the list.
        if (layoutType == 1) {
            params.bottomMargin = bottomMargin;
        }
        addView(recyclerView, params);

        addDivider();
    }

    public void addDivider() {
        // The null check keeps repeated calls from adding a second line.
        if (divider == null) {
            divider = new View(getContext());
            divider.setBackgroundColor(getContext().getResources().getColor(R.color.search_divider_color));
            // A 0.5 dp line inset 12 dp from the left.
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getContext(), 0.5));
            lp.leftMargin = DisplayUtil.dip2px(getContext(), 12);
            divider.setLayoutParams(lp);

            addView(divider);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class VideoAdapter extends RecyclerView.Adapter {

        /**
         * Sizes the image box by layout type: 134 x 75 dp for landscape shots and 112.5 x 150 dp
         * (3:4) for portrait covers; any other type keeps the inflated size.
         */
        public VideoViewHolder createVideoHolder(ViewGroup parent, int viewType) {
            VideoViewHolder holder = new VideoViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.img_text_template, parent, false));
            ViewGroup.LayoutParams params = holder.imageContainer.getLayoutParams();
            if (layoutType == 0) {
                params.width = DisplayUtil.dip2px(getContext(), 134);
                params.height = DisplayUtil.dip2px(getContext(), 75);
                holder.titleView.setSingleLine(false);
                holder.titleView.setLines(2);
            } else if (layoutType == 1) {
                params.width = DisplayUtil.dip2px(getContext(), 112.5);
                params.height = DisplayUtil.dip2px(getContext(), 150);
                holder.titleView.setSingleLine(true);
                holder.titleView.setLines(1);
            }
            holder.imageContainer.setLayoutParams(params);
            return holder;
        }

        public void bindVideoHolder(VideoViewHolder holder, final int position) {
            Video video = videos.get(position);
            if (layoutType == 0) {
                // Landscape uses the shot image and portrait the cover image, with the flag of
                // resizeImageUrl set to false and true to match.
                String url = DetailUtils.resizeImageUrl(video.shotPic, false);
                holder.coverImage.setFadeInImageUrl(url, 300, R.drawable.cover_bg_loading);
            } else if (layoutType == 1) {
                String url = DetailUtils.resizeImageUrl(video.coverPic, true);
                holder.coverImage.setFadeInImageUrl(url, 300, R.drawable.cover_bg_loading);
            }
            holder.iconLayout.setCornerMark(0, video.icon);
            // KeywordHighlighter marks the stored keyword in the title according to the stored
            // match mode.
            holder.titleView.setText(
                    KeywordHighlighter.highlight(keyword, video.title, matchMode));
            int vSpace = DisplayUtil.dip2px(getContext(), 15);
            holder.titleView.setPadding(0, 0, 0, vSpace);
            if (itemClickListener != null) {
                itemClickListener.onItemClick(holder.itemView, position);
            }
        }

        @Override
        public int getItemCount() {
            return videos == null ? 0 : videos.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindVideoHolder((VideoViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createVideoHolder(parent, viewType);
        }
    }

    static class VideoViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the same view as the inherited itemView.
         */
        public View itemView;
        public AsyncImageView coverImage;
        public IconLayout iconLayout;
        public TextView titleView;
        public View imageContainer;

        public VideoViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            coverImage = (AsyncImageView) itemView.findViewById(R.id.iv_image);
            iconLayout = (IconLayout) itemView.findViewById(R.id.icon_layout);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            imageContainer = itemView.findViewById(R.id.img_container);
        }
    }

}
