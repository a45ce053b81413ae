/*
 * Lists a short-video series as rows the user taps to download, marking each row as downloaded,
 * downloading or neither. The constructor copies its arguments into fields of
 * BaseSerialsDetailView. build() reattaches the adapter through initViews, then either builds
 * segment tabs (play mode 5) or initialises page states before refreshing the page. pageStates
 * holds one download state per position of videoList: getView fills a negative entry from
 * DetailUtils.getDownloadState when the row is shown, and taps read and change it before notifying
 * the adapter. Scrolling keeps the tab strip highlight in step with the visible rows.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.VideoEx;
import com.zalnera.android.util.ChannelDetailToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.detail.logic.DetailUtils;
import com.zalnera.androidphone.utils.VipDialogUtil;

import java.util.ArrayList;

/**
 * Short-video download list; per-row download state lives in pageStates, indexed like videoList.
 */
public class ShortDramaDownloadView extends BaseSerialsDetailView{

    private ListDownloadAdapter adapter;

    /**
     * downloadView receives download and cancel requests and shows dialogs; selectedPosition and
     * selectedTab seed the selection that suppresses the playing highlight.
     */
    public ShortDramaDownloadView(Context context, ChannelDetailInfo channelDetail, ArrayList<VideoEx> videoList, VideoEx currentVideo, DramaSerialsDownloadView.DownloadListener2 downloadView, int selectedPosition, int selectedTab) {
        super(context);
        channelInfo = channelDetail;
        this.videoList = videoList;
        this.currentVideo = currentVideo;
        this.downloadView = downloadView;
        this.selectedPosition = selectedPosition;
        this.selectedPage = selectedTab;
        inflateLayout();

        // The adapter is created after inflateLayout, so initViews first sets a null adapter; refresh
        // calls initViews again to attach this one.
        adapter = new ListDownloadAdapter();
    }

    @Override
    protected void initViews() {
        super.initViews();
        scrollView = (HorizontalScrollView) findViewById(R.id.subset_horizontal_list);
        episodeContainer = (LinearLayout) findViewById(R.id.subset_nav_radioGroup);
        listView = (ListView) findViewById(R.id.listview);
        listView.setVisibility(VISIBLE);
        listView.setAdapter(adapter);
        // Row spacing comes from a dimension resource used as the divider height.
        listView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.download_red_point_top_distance));
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, final int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // In paged mode the tab index is the segment holding the first visible row;
                // otherwise calcPageIndex derives it from the visible window and total count, and
                // highlightTag marks that tab.
                int index = paged ? findPageStart(firstVisibleItem) : calcPageIndex(firstVisibleItem, visibleItemCount, totalItemCount);
                highlightTag(index);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {
                if (downloadView != null) {
                    // pageStates values: 1 downloaded, 2 downloading, 0 or other means not yet
                    // downloaded.
                    final int downloadState = pageStates[position];
                    final VideoEx video = videoList.get(position);
                    if (downloadState == 1) {//已下载
                        // Each toast is built on first use and reused on later taps, so its text
                        // is fixed when it is created.
                        if(toastUtil == null){
                            toastUtil = new ChannelDetailToastUtil();
                            toastUtil.createCustomToast(context, "\u8be5\u89c6\u9891\u5df2\u7f13\u5b58!", 0, true);
                        }
                        toastUtil.show();
                    } else if (downloadState == 2){//取消下载
                        // The state is cleared before downloadEpisode is called and the list
                        // redrawn, so the downloading icon disappears at once.
                        pageStates[position] = 0;
                        downloadView.downloadEpisode(video);
                        if(adapter != null){
                            adapter.notifyDataSetChanged();
                        }
                        if(secondaryToastUtil == null){
                            secondaryToastUtil = new ChannelDetailToastUtil();
                            secondaryToastUtil.createCustomToast(context, "\u5df2\u53d6\u6d88\u7f13\u5b58!", 0, true);
                        }
                        secondaryToastUtil.show();
                    } else {//下载
                        int vip = video.denyDownload;
                        // denyDownload 3 creates the dialog once and asks downloadView to show it;
                        // for other values dialog may still be null when passed to shouldShow
                        // below.
                        if (vip == 3) {
                            if(dialog == null) {
                                dialog = createDownloadDialog(getContext());
                            }
                            if (downloadView != null) {
                                downloadView.showDialog(dialog);
                            }
                        }
                        // shouldShow decides from the context, denyDownload and dialog whether the
                        // download goes ahead; when it returns false nothing more happens on this
                        // tap.
                        if(VipDialogUtil.shouldShow(getContext(), video.denyDownload, dialog)){
                            DownloadCallback downloadCallback = new DownloadCallback() {
                                @Override
                                public void onUpdate() {
                                    // 执行下载逻辑
                                    View itemView = adapter.getView(position, null, parent);
                                    listener.flyTo(itemView, view);
                                    // The row becomes downloading only when downloadView calls
                                    // onUpdate, not when the request is sent.
                                    pageStates[position] = 2;
                                    if(adapter != null){
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            };
                            downloadView.downloadEpisodeWithCallback(video, downloadCallback);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void build() {
        super.build();
        // initViews runs again to reattach the adapter and listeners after the base build.
        initViews();
        // Segment tabs are used only when the play mode is 5 and buildSegmentTabs returns true;
        // otherwise paged keeps its previous value and page states are initialised instead.
        if (DetailUtils.getPlayMode(channelInfo) == 5 && buildSegmentTabs()) {
            paged = true;
        } else {
            initPageStates();
        }
        // refreshPage is told whether the series is date based.
        refreshPage(isDateBased());
    }

    @Override
    public BaseAdapter getAdapter() {
        return adapter;
    }

    static class DownloadItemHolder {
        TextView title;
        ImageView downloadIcon;
        ImageView icon;
        ImageView icon2;
    }

    protected class ListDownloadAdapter extends BaseAdapter {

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
            // Row ids are positions, so they change if the list is reordered.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            DownloadItemHolder holder;
            if (convertView == null) {
                // Inflating with a null parent drops the row layout's root layout params.
                convertView = LayoutInflater.from(context).inflate(R.layout.serials_item_short_video, null);
                holder = new DownloadItemHolder();
                holder.title = (TextView) convertView.findViewById(R.id.text);
                holder.downloadIcon = (ImageView) convertView.findViewById(R.id.download_icon);
                holder.icon = (ImageView) convertView.findViewById(R.id.icon);
                holder.icon2 = (ImageView) convertView.findViewById(R.id.icon2);
                convertView.setTag(holder);
            } else {
                holder = (DownloadItemHolder) convertView.getTag();
            }

            final VideoEx video = videoList.get(position);
            holder.title.setText(video.getTitle());

            // A negative entry means the state has not been looked up yet; the result is cached,
            // so later binds of the row skip the lookup.
            if (pageStates[position] < 0) {// 初始化下载状态
                pageStates[position] = DetailUtils.getDownloadState(context, video);
            }
            int downloadState = pageStates[position];
            int vip = video.denyDownload;
            // The VIP style is applied to the title first, so the playing style below overrides
            // its background and text color for the current video.
            VipDialogUtil.setSerialItemStyle(getContext(), holder.title, vip);
            // Reference comparison, and both selectedPosition and selectedPage must be -1.
            if (currentVideo != null && currentVideo == video && selectedPosition == -1 && selectedPage == -1) {//播放选中
                holder.title.setBackgroundResource(R.drawable.serial_item_bg_playing);
                holder.title.setTextColor(context.getResources().getColor(R.color.detail_default_blue));
            }

            if (downloadState == 2) {//下载中
                holder.downloadIcon.setVisibility(VISIBLE);
                holder.downloadIcon.setBackgroundResource(R.drawable.downloading);
            } else if (downloadState == 1) {//已下载
                holder.downloadIcon.setVisibility(VISIBLE);
                holder.downloadIcon.setBackgroundResource(R.drawable.downloaded);
            } else {
                holder.downloadIcon.setVisibility(GONE);
            }

            // icon2 carries the denyDownload marker, separate from icon, which shows the notice,
            // VIP or preview badge.
            VipDialogUtil.setVipIcon(holder.icon2, vip);

            // Unstarted videoList always get the notice icon. Started ones get the VIP icon only for
            // vt "21", vip "1" and denyDownload other than 3.
            if (video.isVideoBegin()) {
                if (channelInfo != null && "21".equals(channelInfo.vt) && "1".equals(video.vip) && vip != 3) {
                    holder.icon.setBackgroundResource(R.drawable.video_icon_vip);//vip
                    holder.icon.setVisibility(VISIBLE);
                } else if ("1".equals(video.contentType)) {
                    holder.icon.setBackgroundResource(R.drawable.video_icon_prevue);//预告
                    holder.icon.setVisibility(VISIBLE);
                } else {
                    holder.icon.setVisibility(GONE);
                }
            } else {
                holder.icon.setVisibility(VISIBLE);
                holder.icon.setBackgroundResource(R.drawable.video_icon_notice);
            }

            return convertView;
        }
    }


}
