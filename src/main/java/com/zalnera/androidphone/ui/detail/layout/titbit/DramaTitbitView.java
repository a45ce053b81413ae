/*
 * Shows a horizontal list of short clips, each with a cover, a duration and a title, and
 * highlights the clip whose adapter position equals currentIndex. setData stores the list and
 * index in the enclosing view, and the inner adapter reads those same fields on every bind. The
 * first setData creates and attaches the adapter without scrolling. Later calls refresh it and
 * scroll only when the index changed. Tapping a clip reports its position to the DetailView
 * callback.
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

import com.zalnera.android.data.model.ChannelCollection.ProgramInfo;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.HRecyclerView;
import com.zalnera.androidphone.ui.detail.callback.DetailView;
import com.zalnera.androidphone.ui.detail.logic.DetailStats;
import com.zalnera.androidphone.ui.detail.logic.DetailUtils;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.androidphone.utils.ImageUrlResizer;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;

public class DramaTitbitView extends LinearLayout {
    private Context context;
    private HRecyclerView recyclerView;
    private ArrayList<ProgramInfo> items;
    private TitbitAdapter adapter;
    private DetailView listener;
    private int currentIndex = -1;

    public DramaTitbitView(Context context, DetailView listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.setOrientation(LinearLayout.VERTICAL);
        initView();
    }

    private void initView() {
        inflate(context, R.layout.drama_titbit_view, this);
        setBackgroundResource(R.color.white);
        recyclerView = (HRecyclerView) findViewById(R.id.titbit_recyclerview);
    }

    /**
     * Scrolls only when the target sits on or beyond the visible edges: with items 2 to 5 visible,
     * position 3 causes no scroll, while 2 or 5 triggers a smooth scroll. Negative positions, such
     * as the -1 default, are ignored.
     */
    private void scrollToPosition(int position) {
        if (position < 0) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        if (position <= firstItem || position >= lastItem) {
            recyclerView.smoothScrollToPosition(position);
        }
    }


    /**
     * A null list is ignored and the previous data stays. The index given on the first call is
     * applied without scrolling; afterwards a changed index both moves the highlight and scrolls
     * to it.
     */
    public void setData(ArrayList<ProgramInfo> items, int currentIndex) {
        if (items == null) {
            return;
        }
        this.items = items;
        if (adapter == null) {
            this.currentIndex = currentIndex;
            adapter = new TitbitAdapter();
            recyclerView.setAdapter(adapter);
        } else {
            // Rebinding runs on the next layout pass, so bindHolder reads the currentIndex
            // assigned just below.
            adapter.notifyDataSetChanged();
            if (this.currentIndex != currentIndex) {
                this.currentIndex = currentIndex;
                scrollToPosition(currentIndex);
            }
        }
    }


    /**
     * Holds the four views of one clip row, looked up once so that binding does not search the
     * view tree again.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout containerLayout;
        AsyncImageView coverImage;
        TextView durationView;
        TextView titleView;

        public ItemViewHolder(View view) {
            super(view);
            containerLayout = (RelativeLayout) view
                    .findViewById(R.id.container);
            coverImage = (AsyncImageView) view.findViewById(R.id.short_video_image);
            durationView = (TextView) view.findViewById(R.id.time);
            titleView = (TextView) view.findViewById(R.id.drama_name);
        }
    }

    public class TitbitAdapter extends RecyclerView.Adapter {
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((ItemViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public int getItemCount() {
            // Reads the enclosing view's items field, so a null list shows no rows.
            return items == null ? 0 : items.size();
        }

        public ItemViewHolder createHolder(ViewGroup parent, int viewType) {
            // Inflated with no parent, so layout_ attributes on the item layout's root are not
            // turned into layout parameters here.
            return new ItemViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.drama_titbit_item, null, false));
        }

        /**
         * The click listener captures the position passed to this bind, so a clip reports the
         * index it had when last bound. The cover comes from item.group and the duration from
         * item.image parsed as an integer.
         */
        public void bindHolder(ItemViewHolder holder, final int position) {
            final ProgramInfo item = items.get(position);
            holder.containerLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRangeChanged(position, 1, true);
                    }
                    DetailStats.onEvent(context, "bip—ad—db—huaxkd");
                }
            });
            holder.coverImage.setImageUrl(new ImageUrlResizer(context).resizePoster(item.group), R.drawable.img_cover_hor, R.drawable.cover_bg_loading_small);
            String durationText = DetailUtils.formatDuration(ParseUtil.parseInt(item.image));
            holder.durationView.setText(durationText);
            AppUtils.formatCount(item.duration, 1);
            // Only the clip at currentIndex gets the playing title and blue color. Every other
            // bind resets both text and color, which stops recycled holders from keeping an old
            // highlight.
            if (position == currentIndex) {
                SpannableString spanStr = DetailUtils.buildPlayingTitle(item.getDisplayTitle(), context);
                holder.titleView.setText(spanStr);
                holder.titleView.setTextColor(context.getResources().getColor(R.color.default_blue_color));
            } else {
                holder.titleView.setText(item.getDisplayTitle());
                holder.titleView.setTextColor(context.getResources().getColor(R.color.serial_item));
            }
        }
    }
}
