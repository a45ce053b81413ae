/*
 * Shows a series' episodes in a three-column grid for choosing downloads, keeping a cached
 * download state for each position in the inherited pageStates array. getView looks a state up
 * through DetailUtils.getDownloadState only while it is below 0; state 1 shows the downloaded
 * badge and 2 the downloading badge. Tapping a cell in state 1 shows a toast, in state 2 passes
 * the episode to downloadEpisode, resets it to 0 and shows a cancel toast, and in any other state
 * may start a download whose callback sets the state to 2. build wires the views again with the
 * adapter in place, then scrolls and builds the tabs.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.VideoEx;
import com.zalnera.android.util.ChannelDetailToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.detail.logic.DetailUtils;
import com.zalnera.androidphone.utils.VipDialogUtil;

import java.util.ArrayList;

public class TextDramaDownloadView extends BaseSerialsDetailView {

    /**
     * Caches the four child views of a cell; it is stored as the cell's tag so recycled cells skip
     * the findViewById calls.
     */
    class DownloadViewHolder{

        ImageView icon;

        ImageView secondIcon;

        TextView titleView;

        ImageView downloadIcon;
    }


    /**
     * Adapter over the inherited videoList list. A null list gives an empty grid.
     */
    protected class GridDownloadAdapter extends BaseAdapter{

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
        public View getView(final int position, View convertView, final ViewGroup parent) {

            DownloadViewHolder holder;

            if(null == convertView){
                convertView = LayoutInflater.from(context).inflate(R.layout.serials_item_big, null);
                holder = new DownloadViewHolder();
                holder.titleView = (TextView) convertView.findViewById(R.id.text);
                holder.icon = (ImageView) convertView.findViewById(R.id.icon);
                holder.secondIcon = (ImageView) convertView.findViewById(R.id.icon2);
                holder.downloadIcon = (ImageView) convertView.findViewById(R.id.download_icon);
                convertView.setTag(holder);
            }else{
                holder = (DownloadViewHolder) convertView.getTag();
            }

            final VideoEx video = videoList.get(position);
            holder.titleView.setText(video.getTitle());

            // pageStates must have an entry for every position. Each position is looked up at most
            // once, while it is still below 0; later changes come only from the click handler and
            // the download callback.
            if (pageStates[position] < 0) {
                pageStates[position] = DetailUtils.getDownloadState(context, video);
            }

            int state = pageStates[position];
            if (state == 2) {
                holder.downloadIcon.setBackgroundResource(R.drawable.downloading);
                holder.downloadIcon.setVisibility(View.VISIBLE);
            }else if(state == 1) {
                holder.downloadIcon.setBackgroundResource(R.drawable.downloaded);
                holder.downloadIcon.setVisibility(View.VISIBLE);
            }else{
                holder.downloadIcon.setVisibility(View.GONE);
            }

            // denyDownload drives both the VIP marker on secondIcon and the title style set below.
            int denyDownload = video.denyDownload;

            VipDialogUtil.setVipIcon(holder.secondIcon, denyDownload);

            // For an episode that has begun, the VIP icon needs channel vt "21", video vip "1" and
            // denyDownload other than 3; otherwise contentType "1" gives the prevue icon. An
            // episode that has not begun always gets the notice icon.
            if(video.isVideoBegin()){
                if(channelInfo != null && "21".equals(channelInfo.vt) && "1".equals(video.vip) && denyDownload != 3) {
                    holder.icon.setBackgroundResource(R.drawable.video_icon_vip);
                    holder.icon.setVisibility(View.VISIBLE);
                } else if ("1".equals(video.contentType)) {
                    holder.icon.setBackgroundResource(R.drawable.video_icon_prevue);
                    holder.icon.setVisibility(View.VISIBLE);
                } else {
                    holder.icon.setVisibility(View.GONE);
                }
            }else{
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setBackgroundResource(R.drawable.video_icon_notice);
            }

            VipDialogUtil.setSerialItemStyle(getContext(), holder.titleView, denyDownload);

            // The playing style needs the same object as currentVideo plus selectedPosition and
            // selectedPage both at -1; this branch only sets the style and has no else.
            if (currentVideo != null && currentVideo == video && selectedPosition == -1 && selectedPage == -1) {
                holder.titleView.setBackgroundResource(R.drawable.serial_item_bg_playing);
                holder.titleView.setTextColor(context.getResources().getColor(R.color.detail_default_blue));
            }

            return convertView;
        }
    }

    private final int columnCount = 3;

    private GridDownloadAdapter gridAdapter;

    /**
     * downloadView receives every download and cancel request and shows the dialog; if it is null,
     * taps on the grid do nothing.
     */
    public TextDramaDownloadView(Context context, ChannelDetailInfo channelInfo, ArrayList<VideoEx> videoList,
                                 VideoEx currentVideo, DramaSerialsDownloadView.DownloadListener2 downloadView,
                                 int selectedPosition, int selectedPage){
        super(context);
        this.channelInfo = channelInfo;
        this.videoList = videoList;
        this.currentVideo = currentVideo;
        this.downloadView = downloadView;
        this.selectedPosition = selectedPosition;
        this.selectedPage = selectedPage;
        inflateLayout();
        // The adapter is created after inflateLayout(). If inflateLayout() reaches initViews(), setAdapter receives
        // null at that point, and loadContent runs initViews again once the adapter exists.
        gridAdapter = new GridDownloadAdapter();
    }

    @Override
    protected void initViews() {

        // initViews reassigns the inherited view fields and replaces the grid's adapter and
        // listeners, so running it a second time from build simply rebinds them.
        super.initViews();

        scrollView = (HorizontalScrollView) findViewById(R.id.subset_horizontal_list);
        episodeContainer = (LinearLayout) findViewById(R.id.subset_nav_radioGroup);

        gridView = (GridView) findViewById(R.id.gridview);

        gridView.setNumColumns(columnCount);
        gridView.setVisibility(View.VISIBLE);
        gridView.setAdapter(gridAdapter);

        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // no-op
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The visible item range is turned into a page index so that the matching name tab
                // stays highlighted while scrolling.
                int page = calcPageIndex(firstVisibleItem, visibleItemCount, totalItemCount);
                highlightTag(page);
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {
                if (downloadView != null) {

                    // The cached state decides the action; a position never drawn still holds its
                    // unresolved value and is treated as neither downloaded nor downloading.
                    int downloadState = pageStates[position];

                    final VideoEx video = videoList.get(position);

                    if (downloadState == 1) {

                        // Each toast is created once and reused; the message is fixed when it is
                        // first created.
                        if (toastUtil == null) {
                            toastUtil = new ChannelDetailToastUtil();
                            toastUtil.createCustomToast(context, "该视频已缓存!", Toast.LENGTH_SHORT, true);
                        }
                        toastUtil.show();

                    } else if (downloadState == 2) {

                        // The state is set to 0 rather than below 0, so getView does not look it
                        // up again and the badge disappears on the redraw that follows.
                        pageStates[position] = 0;
                        downloadView.downloadEpisode(video);
                        if (gridAdapter != null) {
                            gridAdapter.notifyDataSetChanged();
                        }

                        if (secondaryToastUtil == null) {
                            secondaryToastUtil = new ChannelDetailToastUtil();
                            secondaryToastUtil.createCustomToast(context, "已取消缓存!", Toast.LENGTH_SHORT, true);
                        }
                        secondaryToastUtil.show();

                    } else {
                        // For denyDownload 3, a single dialog is created once and handed to
                        // downloadView; VipDialogUtil.shouldShow then decides, given that dialog,
                        // whether the download goes ahead.
                        if (video.denyDownload == 3) {
                            if (dialog == null) {
                                dialog = createDownloadDialog(getContext());
                            }

                            if(downloadView != null){
                                downloadView.showDialog(dialog);
                            }
                        }
                        if (VipDialogUtil.shouldShow(getContext(), video.denyDownload, dialog)) {

                            // Once the download updates, a freshly built cell and the tapped view
                            // are handed to listener.flyTo, and the state becomes 2 so the redraw
                            // shows the downloading badge.
                            DownloadCallback callback = new DownloadCallback() {
                                @Override
                                public void onUpdate() {

                                    View v = gridAdapter.getView(position, null, parent);
                                    listener.flyTo(v, view);

                                    pageStates[position] = 2;
                                    if (gridAdapter != null) {
                                        gridAdapter.notifyDataSetChanged();
                                    }
                                }
                            };

                            downloadView.downloadEpisodeWithCallback(video, callback);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void build() {
        // The base build runs first; the grid then gets its adapter, scrolls to the current item
        // and builds its name tabs.
        super.build();

        // Views are wired again here because the adapter didn't exist yet when the constructor
        // first ran inflateLayout().
        initViews();
        scrollToCurrentGrid();
        buildNameTabs();
    }

    @Override
    public BaseAdapter getAdapter() {
        // Returns null until the constructor has finished creating the adapter.
        return gridAdapter;
    }
}
