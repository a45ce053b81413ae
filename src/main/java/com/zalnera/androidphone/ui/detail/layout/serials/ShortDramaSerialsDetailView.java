/*
 * Shows a short-video series as a vertical list of thumbnail rows, each with a duration or date, a
 * play count, a title and a status icon. The constructor inflates the layout and runs initViews,
 * which creates the single SerialsAdapter. setData stores the channel, list and selection,
 * refreshes the rows, picks segment tabs for play mode 5 or plain page states, and refreshes the
 * page. The PlayerCallback is kept in selectListener and the DetailView in dataProvider. A row tap
 * clears both selection fields, reports -1 tab and page to the DetailView and passes the video to
 * the PlayerCallback.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.VideoEx;
import com.zalnera.android.util.imageloader.PauseOnScrollListener;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.IconLayout;
import com.zalnera.androidphone.ui.detail.DetailSelectFragment;
import com.zalnera.androidphone.ui.detail.callback.DetailView;
import com.zalnera.androidphone.ui.detail.logic.DetailUtils;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;

/**
 * Short-video episode list with thumbnails; rows follow videoList and highlight the playing instance.
 */
public class ShortDramaSerialsDetailView extends BaseSerialsDetailView {

    private SerialsAdapter adapter;

    private int detailType;

    public ShortDramaSerialsDetailView(Context context, DetailSelectFragment.PlayerCallback listener, DetailView selectListener) {
        super(context);
        this.context = context;
        this.selectListener = listener;
        this.dataProvider = selectListener;
        inflateLayout();
        initViews();
    }

    @Override
    public void setData(ChannelDetailInfo channelDetail, ArrayList<VideoEx> todayVideos, VideoEx currentVideo, int pendingPosition, int selectedPosition, int selectedTab) {
        this.channelInfo = channelDetail;
        this.videoList = todayVideos;
        this.currentVideo = currentVideo;
        this.pendingPosition = pendingPosition;
        this.selectedPosition = selectedPosition;
        this.selectedPage = selectedTab;

        // The adapter exists from construction, so this refresh runs on every setData call.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Stored for getView, which shows a date label only in mode 5.
        detailType = DetailUtils.getPlayMode(channelDetail);
        if (detailType == 5 && buildSegmentTabs()) {
            paged = true;
        } else {
            initPageStates();
        }

        refreshPage(isDateBased());
    }

    @Override
    protected void initViews() {
        super.initViews();

        scrollView = (HorizontalScrollView) findViewById(R.id.subset_horizontal_list);
        episodeContainer = (LinearLayout) findViewById(R.id.subset_nav_radioGroup);
        listView = (ListView) findViewById(R.id.listview);
        listView.setVisibility(VISIBLE);

        setOnClickListener(null);
        adapter = new SerialsAdapter();
        listView.setAdapter(adapter);
        // Calling super.onScroll keeps PauseOnScrollListener's own handling before the tab
        // highlight is updated.
        listView.setOnScrollListener(new PauseOnScrollListener(false, true) {

            @Override
            public void onScroll(AbsListView view, final int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                int index = paged ? findPageStart(firstVisibleItem) : calcPageIndex(firstVisibleItem, visibleItemCount, totalItemCount);
                highlightTag(index);
            }
        });
    }

    @Override
    public BaseAdapter getAdapter() {
        return adapter;
    }

    static class SerialItemHolder {
        RelativeLayout container;
        TextView time;
        TextView dramaName;
        IconLayout iconLayout;
        AsyncImageView imageView;
        LinearLayout playNumLayout;
        TextView watchNum;
    }

    class SerialsAdapter extends BaseAdapter {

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
            final VideoEx video = videoList.get(position);
            SerialItemHolder holder;
            if (convertView == null) {
                holder = new SerialItemHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_template_horizontal_item2, null);
                holder.container = (RelativeLayout) convertView.findViewById(R.id.container);
                holder.time = (TextView) convertView.findViewById(R.id.time);
                holder.dramaName = (TextView) convertView.findViewById(R.id.drama_name);
                holder.imageView = (AsyncImageView) convertView.findViewById(R.id.short_video_image);
                holder.iconLayout = (IconLayout)convertView.findViewById(R.id.icon_layout);
                holder.playNumLayout = (LinearLayout) convertView.findViewById(R.id.play_num_layout);
                holder.watchNum = (TextView) convertView.findViewById(R.id.watch_num);
                convertView.setTag(holder);
            } else {
                holder = (SerialItemHolder) convertView.getTag();
            }

            String sloturl = video.sloturl;
            double durationSecond = video.durationSecond;
            String time = null;
            // Duration is the fallback when the mode is not 5 or the date formats to empty;
            // durationSecond is truncated, so 125.9 becomes 125 before formatDuration.
            if(detailType == 5) {
                time = DetailUtils.formatDate(video.getDateString());
            }
            if(TextUtils.isEmpty(time)) {
                time = DetailUtils.formatDuration((int)durationSecond);
            }
            holder.time.setText(time);
            //播放数量
            final String watchNum = AppUtils.formatCount(video.pv, 1);
            // A play count formatted as "0" hides the whole count layout.
            if ("0".equals(watchNum)) {
                holder.playNumLayout.setVisibility(View.GONE);
            } else {
                holder.playNumLayout.setVisibility(View.VISIBLE);
                holder.watchNum.setText(watchNum);
            }
            // The image URL is resized first, and the two drawables are passed as placeholders.
            holder.imageView.setImageUrl(DetailUtils.resizeImageUrl(sloturl, false), R.drawable.img_cover_hor, R.drawable.cover_bg_loading_small);

            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing both fields here lets the playing highlight show once the rows are
                    // redrawn.
                    selectedPosition = -1;
                    selectedPage = -1;
                    if (dataProvider != null) {
                        dataProvider.onTabSelected(-1);
                        dataProvider.onPageChanged(-1);
                    }
                    if (selectListener != null) {
                        selectListener.onEpisodeClick(v, video);
                    }
                }
            });

            // The date prefix is stripped for both the playing label and the plain one.
            String shortVideoName = DetailUtils.stripDatePrefix(video.title);
            // Reference comparison; the playing title gets the span from buildPlayingTitle plus
            // the blue color.
            if(currentVideo != null && currentVideo == video && selectedPosition == -1 && selectedPage == -1) {
                SpannableString spannableString = DetailUtils.buildPlayingTitle(shortVideoName, context);
                holder.dramaName.setText(spannableString);
                holder.dramaName.setTextColor(context.getResources().getColor(R.color.default_blue_color));
            } else {
                holder.dramaName.setText(shortVideoName);
                holder.dramaName.setTextColor(context.getResources().getColor(R.color.serial_item));
            }
            // The total passed is the last index, size minus 1, not the pendingPosition stored in
            // setData.
            int iconState = DetailUtils.getPlayStatus(video, currentVideo == null ? 0L : currentVideo.getVid(), videoList.size() - 1, position, channelInfo);
            holder.iconLayout.setDetailIcon(iconState);
            return convertView;
        }
    }

}
