/*
 * Renders one episode of a short series as a horizontal poster row. The constructor stores two
 * optional listeners, and init inflates the layout and finds the child views that bindData later
 * fills. bindData copies the list, the item and the selection state into fields, then sets the
 * divider, duration, cover, title colour, play count and status icon from the item. The click
 * handler reads currentVideo, so it reports whatever item the most recent bindData stored, and it
 * resets tab and page selection to -1 before forwarding the click.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.VideoEx;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.IconLayout;
import com.zalnera.androidphone.ui.detail.DetailSelectFragment;
import com.zalnera.androidphone.ui.detail.callback.DetailView;
import com.zalnera.androidphone.ui.detail.logic.DetailUtils;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;

/**
 * 横向海报的选集控件
 *
 */

public class ShortSerialsDramaView extends RelativeLayout {

    private TextView titleText;

    private TextView watchNumText;

    private LinearLayout playNumLayout;

    private TextView durationText;

    private AsyncImageView coverImage;

    private View dividerView;

    private IconLayout iconLayout;

    private ArrayList<VideoEx> videoList;

    private VideoEx currentVideo;

    private VideoEx selectedVideo;

    /**
     * Together with selectedSubIndex, -1 means no tab or sub-page is selected; the playing
     * highlight in bindData needs both to be -1.
     */
    private int selectedIndex = -1;

    private int selectedSubIndex = -1;

    private ChannelDetailInfo channelInfo;

    private DetailView subsetSelectListener;

    private DetailSelectFragment.PlayerCallback itemClickListener;

    private Context context;

    /**
     * Either listener may be null; the click handler checks each one separately.
     */
    public ShortSerialsDramaView(Context context, DetailSelectFragment.PlayerCallback itemClickListener, DetailView subsetSelectListener) {
        super(context);
        this.context = context;
        this.itemClickListener = itemClickListener;
        this.subsetSelectListener = subsetSelectListener;

        init();
    }

    private void init() {
        inflate(context, R.layout.recommend_template_horizontal_item, this);

        coverImage = (AsyncImageView) findViewById(R.id.short_video_image);
        titleText = (TextView) findViewById(R.id.drama_name);
        watchNumText = (TextView) findViewById(R.id.watch_num);
        playNumLayout = (LinearLayout) findViewById(R.id.play_num_layout);
        durationText = (TextView) findViewById(R.id.time);
        dividerView = findViewById(R.id.divider_bold);
        iconLayout = (IconLayout) findViewById(R.id.icon_layout);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tab and page are reset to -1 before the episode click is forwarded, which is the
                // same -1/-1 state bindData needs to draw the playing highlight.
                if (subsetSelectListener != null) {
                    subsetSelectListener.onTabSelected(-1);
                    subsetSelectListener.onPageChanged(-1);
                }
                if (itemClickListener != null) {
                    itemClickListener.onEpisodeClick(v, currentVideo);
                }
            }
        });
    }

    public void bindData(ArrayList<VideoEx> channelList, VideoEx item, VideoEx selectedVideo,
                         ChannelDetailInfo channelInfo, int selectedIndex, int selectedSubIndex, int lastIndex) {

        // If any of these three is null, nothing is stored and no view is touched, so the row
        // keeps its previous binding; selectedVideo alone may be null.
        if (channelList == null || item == null || channelInfo == null) return;
        this.videoList = channelList;
        this.currentVideo = item;
        this.channelInfo = channelInfo;
        this.selectedVideo = selectedVideo;
        this.selectedIndex = selectedIndex;
        this.selectedSubIndex = selectedSubIndex;

        int videoCount = channelList.size();

        // The divider shows only for lists of at most six items, when this item is the same object
        // as the last element and lastIndex is below size-1. Example: with 4 items and the 4th
        // bound, lastIndex 2 gives 2 < 3 and the divider is visible, while lastIndex 3 hides it.
        // The decrement only changes the local count.
        if (videoCount <= 6){
            if (channelList.get(videoCount - 1) == item){
                if (lastIndex < --videoCount) {
                    dividerView.setVisibility(VISIBLE);
                }else {
                    dividerView.setVisibility(GONE);
                }
            }else{
                dividerView.setVisibility(GONE);
            }
        }else {
            dividerView.setVisibility(GONE);
        }

        String title = item.getTitle();
        String sloturl = item.sloturl;

        double duration = item.durationSecond;

        // The cast truncates fractional seconds, so 59.9 is formatted as 59.
        durationText.setText(DetailUtils.formatDuration((int) duration));

        coverImage.setImageUrl(DetailUtils.resizeImageUrl(sloturl, false),
                R.drawable.img_cover_hor, R.drawable.cover_bg_loading_small);

        // The title is highlighted only when selectedVideo is this very object (reference
        // equality) and no tab or sub-page is selected.
        if (selectedVideo != null && selectedVideo == item && this.selectedIndex == -1 && this.selectedSubIndex == -1) {
            SpannableString spannableString = DetailUtils.buildPlayingTitle(title, context);
            titleText.setText(spannableString);
            titleText.setTextColor(context.getResources().getColor(R.color.default_blue_color));
        } else {
            titleText.setText(title);
            titleText.setTextColor(context.getResources().getColor(R.color.serial_item));
        }

        String watchNum = AppUtils.formatCount(item.pv, 1);
        // A formatted count of exactly "0" hides the whole play-count layout instead of showing
        // zero.
        if ("0".equals(watchNum)) {
            playNumLayout.setVisibility(View.GONE);
        } else {
            playNumLayout.setVisibility(View.VISIBLE);
            watchNumText.setText(watchNum);
        }

        int status;

        // The vid falls back to 0 when nothing is selected, and the position argument is
        // Integer.MIN_VALUE, unlike the grid adapters, which pass a real position.
        status = DetailUtils.getPlayStatus(item, selectedVideo == null ? 0L : selectedVideo.getVid(),
                                          channelList.size() - 1, Integer.MIN_VALUE, channelInfo);

        iconLayout.setDetailIcon(status);
        // The status is applied to the icon, which is then hidden, so this row never shows the
        // badge.
        iconLayout.setVisibility(GONE);
    }
}
