/*
 * Top block of a short drama's detail page: it inflates its layout, looks up the label, title,
 * play count, poster and action buttons, and routes taps through a single click listener. Share,
 * download and collect taps are passed to the DialogActions listener, the download tap first going
 * through a VIP check and reusing one DramaSerialsDownloadView. A tap on the poster entry clears
 * the tab and page selection and plays the first video in the list. Each callback may be null and
 * is checked before use.
 */
package com.zalnera.androidphone.ui.detail.layout.brief;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.VideoEx;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.IconLayout;
import com.zalnera.androidphone.ui.detail.DetailSelectFragment;
import com.zalnera.androidphone.ui.detail.callback.DialogActions;
import com.zalnera.androidphone.ui.detail.callback.DetailView;
import com.zalnera.androidphone.ui.detail.layout.serials.DramaSerialsDownloadView;
import com.zalnera.androidphone.ui.detail.logic.DetailStats;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.androidphone.utils.VipDialogUtil;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;

/**
 * 短剧介绍
 */
public class ShortDramaBriefIntroView extends LinearLayout {

    /**
     * 打标签
     */
    private TextView labelView;

    /**
     * 剧名
     */
    private TextView dramaNameView;

    /**
     * 分享按钮
     */
    private ImageView shareIcon;

    /**
     * 分享布局
     */
    private View shareLayout;

    /**
     * 下载按钮
     */
    private ImageView downloadIcon;

    /**
     * 下载布局
     */
    private View downloadLayout;

    /**
     * 收藏按钮
     */
    private ImageView collectIcon;

    /**
     * 收藏布局
     */
    private View collectLayout;

    /**
     * 短剧播放次数布局
     */
    private LinearLayout playNumLayout;

    /**
     * 短剧播放次数
     */
    private TextView watchNumView;

    /**
     * 点击跳转第一集布局
     */
    private View shortVideoLayout;

    /**
     * 短剧图片
     */
    private AsyncImageView shortVideoImage;

    /**
     * 标签布局
     */
    private IconLayout iconLayout;

    /**
     * 时间
     */
    private TextView timeView;

    /**
     * Channel, current video and episode list read by the download and first-episode handlers.
     */
    private ChannelDetailInfo channelInfo;
    private VideoEx currentVideo;
    private ArrayList<VideoEx> videoList;

    private DialogActions actionListener;
    private DetailSelectFragment.PlayerCallback videoClickListener;

    /**
     * VIP dialog created on the first download tap and cached for later taps.
     */
    private Dialog downloadDialog;
    private Context context;

    private DramaSerialsDownloadView serialsDownloadView;

    /**
     * Selected episode range passed to the download view; -1 is the default for both ends.
     */
    private int selectedStart = -1;
    private int selectedEnd = -1;

    /**
     * Pay type checked on download taps; 3 is the value that triggers the VIP dialog.
     */
    private int payType = -1;
    private DetailView selectListener;

    public ShortDramaBriefIntroView(Context context) {
        // Passes null for all three callbacks, so every tap handler that uses them does nothing.
        this(context, null, null, null);
    }

    public ShortDramaBriefIntroView(Context context, DialogActions listener, DetailSelectFragment.PlayerCallback videoClickListener,
                                    DetailView selectListener) {
        super(context);
        this.actionListener = listener;
        this.videoClickListener = videoClickListener;
        this.selectListener = selectListener;
        // context must be set before initViews, which inflates the layout with it.
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        initViews();
        setOnClickListener(null);
    }

    public void initViews() {
        // Inflates directly into this LinearLayout, so the ids below are looked up among its new
        // children.
        inflate(context, R.layout.drama_brief_intro_view_short, this);
        labelView = (TextView) this.findViewById(R.id.label);
        dramaNameView = (TextView) this.findViewById(R.id.drama_name);
        shareIcon = (ImageView) this.findViewById(R.id.share);
        downloadIcon = (ImageView) this.findViewById(R.id.download);
        collectIcon = (ImageView) this.findViewById(R.id.collect);
        shareLayout = this.findViewById(R.id.share_layout);
        downloadLayout = this.findViewById(R.id.download_layout);
        collectLayout = this.findViewById(R.id.collect_layout);
        watchNumView = (TextView) this.findViewById(R.id.watch_num);
        shortVideoLayout = this.findViewById(R.id.short_video);
        playNumLayout = (LinearLayout) this.findViewById(R.id.play_num_layout);
        shortVideoImage = (AsyncImageView) this.findViewById(R.id.short_video_image);
        iconLayout = (IconLayout) this.findViewById(R.id.icon_layout);
        timeView = (TextView) this.findViewById(R.id.time);

        // One listener instance serves all four tappable areas and tells them apart by view id.
        ShortDramaClickListener clickListener = new ShortDramaClickListener();
        shareLayout.setOnClickListener(clickListener);
        downloadLayout.setOnClickListener(clickListener);
        collectLayout.setOnClickListener(clickListener);
        shortVideoLayout.setOnClickListener(clickListener);

        AppUtils.expandTouchArea(shareLayout);
        AppUtils.expandTouchArea(downloadLayout);
        AppUtils.expandTouchArea(collectLayout);
    }

    public class ShortDramaClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (view != null) {
                switch (view.getId()) {
                    case R.id.share_layout:
                        //分享
                        if (actionListener != null) {
                            // Share is passed on as onRetry on the action listener, and the stat
                            // event is sent only when that listener exists.
                            actionListener.onRetry();
                            DetailStats.onEvent(context, "bip—ad—db—fenx");
                        }
                        break;
                    case R.id.download_layout:
                        // For pay type 3 the VIP dialog is built once, using the current video's
                        // vid or 0 when there is none, and passed to the listener for display.
                        if (payType == 3) {
                            if (downloadDialog == null) {
                                downloadDialog = VipDialogUtil.createVipDialog(getContext(), "pri_aphone_xiangqingyedownloadvip", currentVideo != null ? currentVideo.getVid() : 0L);
                            }
                            if (actionListener != null) {
                                actionListener.onDialogShown(downloadDialog);
                            }
                        }
                        //下载
                        if (VipDialogUtil.shouldShow(getContext(), payType, downloadDialog)) {
                            if (actionListener != null) {
                                if (serialsDownloadView == null) {
                                    // Created on the first download tap and reused, with setData
                                    // refreshing its episodes and selection each time.
                                    serialsDownloadView = new DramaSerialsDownloadView(context);
                                }
                                serialsDownloadView.setData(channelInfo, videoList, currentVideo, selectedStart, selectedEnd, true, new DramaSerialsDownloadView.SimpleDownloadListener() {

                                    @Override
                                    public void onAction() {

                                        if (actionListener != null) {
                                            // Forwards the download view's action to the page as a
                                            // view selection.
                                            actionListener.onViewSelected(serialsDownloadView);
                                        }
                                    }

                                    @Override
                                    public void onDialogShown(Dialog dialog) {
                                        if (actionListener != null && dialog != null) {
                                            actionListener.onDialogShown(dialog);
                                        }
                                    }

                                });

                                // The download view is handed to the page through
                                // onViewLongClicked after its data is set.
                                actionListener.onViewLongClicked(serialsDownloadView);
                                DetailStats.onEvent(context, "bip—ad—db—xiaz");
                            }
                        }
                        break;
                    case R.id.collect_layout:
                        //收藏
                        if (actionListener != null) {
                            // The collect icon itself is passed, not its layout.
                            actionListener.onViewClicked(collectIcon);
                        }
                        break;
                    case R.id.short_video:
                        if (selectListener != null) {
                            // -1 is passed to both calls to clear the tab and page selection
                            // before the first episode plays.
                            selectListener.onTabSelected(-1);
                            selectListener.onPageChanged(-1);
                        }
                        // With no callback or an empty list, the selection is still reset but
                        // nothing plays.
                        if (videoClickListener != null && videoList != null && !videoList.isEmpty()) {
                            videoClickListener.onEpisodeClick(view, videoList.get(0));
                        }
                        break;
                }
            }
        }
    }

}
