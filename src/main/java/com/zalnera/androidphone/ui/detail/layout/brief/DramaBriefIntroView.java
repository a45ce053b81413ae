/*
 * Shows the brief header of a detail page (title, paid label, a one-line info summary, and share,
 * download, collect and VIP icons) and turns taps on them into calls on a DialogActions listener.
 * bindData stores the channel, episode list, current video and download settings, then redraws
 * every part from them. The click listener, the lazily built download and intro panels and the
 * share-task callback all read those stored fields, which stay null or at their defaults until
 * bindData has accepted data. detailShown tracks the intro panel so a later bindData can refresh
 * it while it is open. isShared, set by TaskCenter, keeps the share icon across rebinds.
 */
package com.zalnera.androidphone.ui.detail.layout.brief;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.ChannelGroup;
import com.zalnera.android.data.model.VideoEx;
import com.zalnera.android.data.sync.CollectionSyncManager;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.detail.DetailSelectFragment;
import com.zalnera.androidphone.ui.detail.callback.ActionCallback;
import com.zalnera.androidphone.ui.detail.callback.DialogActions;
import com.zalnera.androidphone.ui.detail.layout.serials.DramaSerialsDownloadView;
import com.zalnera.androidphone.ui.detail.logic.DetailStats;
import com.zalnera.androidphone.ui.detail.logic.DetailUtils;
import com.zalnera.androidphone.ui.usercenter.task.TaskCenter;
import com.zalnera.androidphone.ui.usercenter.task.TaskReporter;
import com.zalnera.androidphone.ui.usercenter.task.model.TaskInfo;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.androidphone.utils.VipDialogUtil;

import java.util.ArrayList;
import java.util.List;

public class DramaBriefIntroView extends LinearLayout {


    /**
     * One click handler is shared by every tappable child and tells them apart by view id; a tap
     * from a view whose id has no case does nothing.
     */
    public class ActionClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v == null) {
                return;
            }

            switch (v.getId()) {
                // The comment summary forwards to the part-click listener, which only
                // setOnPartClickedListener sets.
                case R.id.comment_info:
                    if (partClickListener != null) {
                        partClickListener.onTick();
                    }
                    break;
                case R.id.download:
                    // Mode 3 builds the VIP prompt once, tagged with the current video's id (or 0
                    // when there is none), and hands it to the listener on each tap; the same
                    // dialog is then passed to shouldShow below.
                    if (downloadMode == 3) {
                        if (downloadVipDialog == null) {
                            downloadVipDialog = VipDialogUtil.createVipDialog(getContext(), "pri_aphone_xiangqingyedownloadvip",
                                    currentVideo != null ? currentVideo.getVid() : 0L);
                        }
                        if (actionListener != null) {
                            actionListener.onDialogShown(downloadVipDialog);
                        }
                    }

                    // shouldShow decides from the mode and the dialog whether the download panel
                    // opens. The panel is created once and reused, but it gets fresh data and the
                    // stored selection range on every tap, so it matches the latest bindData.
                    if (VipDialogUtil.shouldShow(getContext(), downloadMode, downloadVipDialog)) {
                        if (actionListener != null) {
                            if (serialsDownloadView == null) {
                                serialsDownloadView = new DramaSerialsDownloadView(context);
                            }
                            serialsDownloadView.setData(channelInfo, episodeList, currentVideo, selectStart, selectEnd, true, new DramaSerialsDownloadView.SimpleDownloadListener() {
                                @Override
                                public void onAction() {
                                    if (actionListener != null) {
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
                            // The panel is presented through onViewLongClicked, and its onAction
                            // above closes it through onViewSelected, the same open and close
                            // pairing the intro panel uses.
                            actionListener.onViewLongClicked(serialsDownloadView);

                            DetailStats.onEvent(context, "bip\u2014ad\u2014db\u2014xiaz");
                        }
                    }
                    break;
                // The VIP icon is only visible when bindData received vipFlag 0; tapping it calls
                // onDismiss on the listener.
                case R.id.vip_bestow:
                    if (actionListener != null) {
                        actionListener.onDismiss();
                    }
                    break;
                case R.id.collect:
                    if (actionListener != null) {
                        actionListener.onViewClicked(collectView);
                    }
                    break;

                // A share tap counts as a click on the current share task, so updateShareTask
                // reports an event rather than a show.
                case R.id.share:
                    if (actionListener != null) {
                        actionListener.onRetry();
                        updateShareTask(true);

                        DetailStats.onEvent(context, "bip\u2014ad\u2014db\u2014fenx");
                    }
                    break;

                // The header opens the full intro only while the expand hint is visible. bindData
                // hides that hint for channels outside the series, anime, family, movie/VIP and
                // variety groups, so a tap there does nothing.
                case R.id.top:
                    if (introMoreView.getVisibility() == View.VISIBLE) {
                        showDetailIntro();
                    }
                    break;
            }
        }
    }

    private Context context;



    private LinearLayout topLayout;
    private TextView infoView;
    private TextView introMoreView;
    private ImageView shareView;
    private TextView labelView;
    private ImageView downloadView;
    private ImageView collectView;

    private TextView titleView;
    private ImageView vipBestowView;

    private BriefCommentInfoView commentInfoView;
    private DetailIntroView detailIntroView;
    private boolean isPaid;
    private int commentNum;
    private DialogActions actionListener;
    private DetailSelectFragment.PlayerCallback selectCallback;

    private ChannelGroup.Entry2 detailCallback = null;
    private BriefCommentInfoView.IconCallback partClickListener;

    private VideoEx currentVideo;
    private ChannelDetailInfo channelInfo;
    private ArrayList<VideoEx> episodeList;
    private DramaSerialsDownloadView serialsDownloadView;
    /**
     * The episode selection range is passed unchanged to the download panel and stays -1 until
     * bindData supplies values.
     */
    private int selectStart = -1;
    private int selectEnd = -1;
    private int contentType = 0;
    private int vipFlag = 0;
    private Dialog downloadVipDialog;
    /**
     * The download mode comes from bindData and is -1 until then; 3 makes download taps build the
     * VIP prompt.
     */
    private int downloadMode = -1;
    /**
     * This is true after showPanel presents the intro and false once its close hook runs; bindData
     * refreshes the panel only while it is true.
     */
    private boolean detailShown = false;
    /**
     * Holds the last finished state reported by TaskCenter; bindData reads it to pick the share
     * icon, so a finished task keeps its icon after a rebind.
     */
    private boolean isShared;
    /**
     * TaskCenter calls this when the share task's state changes. When the task is finished and the
     * channel can be shared, it swaps in the task icon and reports a share-task show.
     */
    private TaskCenter.StatusCallback2 shareTaskListener = new TaskCenter.StatusCallback2() {
        @Override
        public void onStatusChanged(boolean isFinished) {
            isShared = isFinished;

            if (isShared && channelInfo != null && channelInfo.canPhoneShared()) {
                shareView.setImageResource(R.drawable.task_share);

                updateShareTask(false);
            }
        }
    };

    public DramaBriefIntroView(Context context, DialogActions actionListener, DetailSelectFragment.PlayerCallback selectCallback) {
        super(context);

        this.context = context;
        this.actionListener = actionListener;
        this.selectCallback = selectCallback;

        setOrientation(VERTICAL);

        // The callback is registered on the TaskCenter instance for this context; it uses
        // shareView, which initViews below assigns.
        TaskCenter.getInstance(context).setStatusCallback(shareTaskListener);

        initViews();
    }

    /**
     * Presents a panel through the listener and records it as shown; with no listener nothing is
     * presented and detailShown keeps its value.
     */
    private void showPanel(View view) {
        if (actionListener != null) {
            actionListener.onViewLongClicked(view);
            detailShown = true;
        }
    }

    /**
     * Picks the report key from the current task: a sortStatus below 2 uses the share-task key and
     * any other value uses the plain share key. isClicked chooses an event report over a show
     * report, and with no current task nothing is reported.
     */
    private void updateShareTask(boolean isClicked) {
        TaskInfo.ProjectBean.TaskBean task = TaskCenter.getInstance(context).getCurrentTask();
        if (task != null) {
            if (task.sortStatus < 2) {
                if (isClicked) {
                    TaskReporter.reportEvent(context, "share_task");
                } else {
                    TaskReporter.reportShow(context, "share_task");
                }
            } else {
                if (isClicked) {
                    TaskReporter.reportEvent(context, "share");
                } else {
                    TaskReporter.reportShow(context, "share");
                }
            }
        }
    }

    private void initViews() {
        // The layout is inflated into this view itself, so the findViewById calls below search its
        // own children.
        inflate(context, R.layout.drama_brief_intro_view, this);

        setBackgroundColor(getContext().getResources().getColor(R.color.white));

        topLayout = (LinearLayout) findViewById(R.id.top);
        introMoreView = (TextView) findViewById(R.id.intro_more);

        labelView = (TextView) findViewById(R.id.label);
        titleView = (TextView) findViewById(R.id.title);
        vipBestowView = (ImageView) findViewById(R.id.vip_bestow);

        shareView = (ImageView) findViewById(R.id.share);
        downloadView = (ImageView) findViewById(R.id.download);
        collectView = (ImageView) findViewById(R.id.collect);
        infoView = (TextView) findViewById(R.id.info);

        commentInfoView = (BriefCommentInfoView) findViewById(R.id.comment_info);

        // One listener instance serves all seven views, and onClick tells them apart by id.
        ActionClickListener listener = new ActionClickListener();

        topLayout.setOnClickListener(listener);
        shareView.setOnClickListener(listener);
        downloadView.setOnClickListener(listener);
        collectView.setOnClickListener(listener);
        infoView.setOnClickListener(listener);
        commentInfoView.setOnClickListener(listener);
        vipBestowView.setOnClickListener(listener);

        // The four icons get a touch target larger than their drawn size.
        AppUtils.expandTouchArea(collectView);
        AppUtils.expandTouchArea(downloadView);
        AppUtils.expandTouchArea(shareView);
        AppUtils.expandTouchArea(vipBestowView);
    }

    /**
     * Reuses one intro panel. On first use it is created with a close hook that hands it back
     * through onViewSelected and clears detailShown. On later uses it is first detached from any
     * parent, because a view can belong to only one parent at a time.
     */
    public void showDetailIntro() {
        if (detailIntroView == null) {
            detailIntroView = new DetailIntroView(context, actionListener, selectCallback);

            detailIntroView.setCloseListener(new ActionCallback() {
                @Override
                public void onAction() {
                    if (actionListener != null) {
                        actionListener.onViewSelected(detailIntroView);
                        detailShown = false;
                    }
                }
            });
        } else if (detailIntroView.getParent() != null) {
            ((ViewGroup) detailIntroView.getParent()).removeView(detailIntroView);
        }
        // The panel is refreshed with the latest stored channel data each time before it is shown.
        detailIntroView.updateIntro(channelInfo, detailCallback);
        showPanel(detailIntroView);
    }

    /**
     * If channelInfo or episodeList is null, nothing happens: no field changes and no view is
     * touched. Otherwise every argument is stored, and the icons, labels, title and info line are
     * redrawn from scratch.
     */
    public void bindData(ChannelDetailInfo channelInfo, ArrayList<VideoEx> episodeList,
                         VideoEx currentVideo, ChannelGroup.Entry2 detailCallback,
                         int downloadMode, int selectStart, int selectEnd, int vipFlag) {
        if (channelInfo != null && episodeList != null) {

            this.downloadMode = downloadMode;
            this.channelInfo = channelInfo;
            this.episodeList = episodeList;
            this.currentVideo = currentVideo;
            this.detailCallback = detailCallback;
            this.selectStart = selectStart;
            this.selectEnd = selectEnd;
            this.vipFlag = vipFlag;
            this.contentType = DetailUtils.getPlayMode(channelInfo);

            // Actions are enabled when there is something to act on, meaning a current video or at
            // least one episode. Otherwise download, share and collect are all drawn disabled and
            // made unclickable.
            if (currentVideo != null || !episodeList.isEmpty()) {

                VipDialogUtil.setDownloadIcon(downloadView, downloadView, downloadMode);
                // Collect is reset to its default icon only when an earlier bind had disabled it;
                // an icon that is already clickable is left as it is.
                if (!collectView.isClickable()) {
                    collectView.setImageResource(R.drawable.collect_new);
                    collectView.setClickable(true);
                }

                if (!channelInfo.canPhoneShared()) {
                    shareView.setImageResource(R.drawable.deny_share_new);
                    shareView.setClickable(false);
                } else {
                    if (isShared) {
                        shareView.setImageResource(R.drawable.task_share);
                    } else {
                        shareView.setImageResource(R.drawable.share_new_selector);
                    }
                    shareView.setClickable(true);
                }

                // The collected icon needs both a local favorite entry for the channel's id and a
                // logged-in account.
                if (CollectionSyncManager.getInstance(context.getApplicationContext()).isFavorite("" + channelInfo.getVid())
                        && AccountPreferences.getLogin(context)) {
                    collectView.setImageResource(R.drawable.collected_new);
                }
            } else {
                downloadView.setImageResource(R.drawable.deny_download_new);
                downloadView.setClickable(false);
                shareView.setImageResource(R.drawable.deny_share_new);
                shareView.setClickable(false);
                collectView.setImageResource(R.drawable.deny_collect_new);
                collectView.setClickable(false);

            }

            // A pay value of 1 marks the channel as paid and shows the label.
            this.isPaid = channelInfo.pay == 1;

            if (isPaid) {
                labelView.setVisibility(View.VISIBLE);
            } else {
                labelView.setVisibility(View.GONE);
            }
            // When hasNumberedTitles returns 0, the channel title is shown. Otherwise the current
            // video's title is shown, and with no current video the title is hidden.
            if (DetailUtils.hasNumberedTitles(channelInfo) == 0) {
                titleView.setText(channelInfo.getTitle());
                titleView.setVisibility(View.VISIBLE);
            } else {
                if (currentVideo != null) {
                    String title = currentVideo.getTitle();
                    titleView.setText(title);
                    titleView.setVisibility(View.VISIBLE);
                } else {
                    titleView.setVisibility(View.GONE);
                }
            }
            if (vipFlag == 0) {
                vipBestowView.setVisibility(View.VISIBLE);
            } else {
                vipBestowView.setVisibility(View.GONE);
            }
            introMoreView.setVisibility(View.VISIBLE);
            titleView.setMaxLines(1);

            // The view count comes from the same source as the title. A formatted "0", including
            // the default kept when there is no video, is replaced by a fixed placeholder text.
            String pv = "0";
            if (DetailUtils.hasNumberedTitles(channelInfo) == 0) {
                pv = AppUtils.formatCount(channelInfo.getPv(), 1);
            } else {
                if (currentVideo != null) {
                    pv = AppUtils.formatCount(currentVideo.pv, 1);
                }
            }
            if ("0".equals(pv)) {
                pv = "等你看";
            }

            String catalog = channelInfo.getCatalog();
            String area = channelInfo.getArea();
            String year = channelInfo.getYear();
            String mark = channelInfo.getMark() + "";
            // vsTitle gets a fixed prefix and, unless the channel updates by date, an episode
            // suffix; it stays empty when the channel has none.
            String vsTitle = "";
            if (!TextUtils.isEmpty(channelInfo.vsTitle)) {
                vsTitle = "更新至" + channelInfo.vsTitle + (DetailUtils.isUpdatedByDate(channelInfo) ? "" : "集");
            }

            boolean showScore = false;

            // Only the first comma-separated catalog entry is kept, so "drama,crime" becomes
            // "drama".
            if (!TextUtils.isEmpty(catalog)) {
                String[] substrings = catalog.split(",");
                if (substrings.length > 0) {
                    catalog = substrings[0];
                }
            }

            // The info line starts with the view count and appends each non-empty part after " ·
            // ", in an order set by the channel group. Series, anime and family add mark, area,
            // catalog and episode status. Movie or VIP add mark, year, area and catalog. Variety
            // adds mark, area and episode status. Any other channel adds only the catalog.
            StringBuilder builder = new StringBuilder(pv);
            if (DetailUtils.isSeriesChannel(channelInfo)
                    || DetailUtils.isAnimeChannel(channelInfo)
                    || DetailUtils.isFamilyChannel(channelInfo)) {
                if (!TextUtils.isEmpty(mark)) {
                    builder.append(" · ").append(mark);
                }
                showScore = !TextUtils.isEmpty(mark);
                if (!TextUtils.isEmpty(area)) {
                    builder.append(" · ").append(area);
                }
                if (!TextUtils.isEmpty(catalog)) {
                    builder.append(" · ").append(catalog);
                }
                // A vsValue of "3" replaces the update form with a fixed whole-count form built
                // from the same vsTitle.
                if (!TextUtils.isEmpty(channelInfo.vsTitle) && "3".equals(channelInfo.vsValue)) {
                    vsTitle = "全" + channelInfo.vsTitle + "集";
                }
                if (!TextUtils.isEmpty(vsTitle)) {
                    builder.append(" · ").append(vsTitle);
                }
            } else if (DetailUtils.isMovieOrVip(channelInfo)) {
                if (!TextUtils.isEmpty(mark)) {
                    builder.append(" · ").append(mark);
                }
                showScore = !TextUtils.isEmpty(mark);
                if (!TextUtils.isEmpty(year)) {
                    builder.append(" · ").append(year);
                }
                if (!TextUtils.isEmpty(area)) {
                    builder.append(" · ").append(area);
                }
                if (!TextUtils.isEmpty(catalog)) {
                    builder.append(" · ").append(catalog);
                }
            } else if (DetailUtils.isVarietyChannel(channelInfo)) {
                if (!TextUtils.isEmpty(mark)) {
                    builder.append(" · ").append(mark);
                }
                showScore = !TextUtils.isEmpty(mark);
                if (!TextUtils.isEmpty(area)) {
                    builder.append(" · ").append(area);
                }

                if (!TextUtils.isEmpty(vsTitle)) {
                    builder.append(" · ").append(vsTitle);
                }
            } else {
                // Other channels show no mark and no expand hint, and their title may wrap to two
                // lines instead of one.
                if (!TextUtils.isEmpty(catalog)) {
                    builder.append(" · ").append(catalog);
                }

                introMoreView.setVisibility(View.GONE);
                titleView.setMaxLines(2);
            }

            String content = builder.toString();
            // The highlighted span starts two characters after the first separator dot, which is
            // the mark segment whenever showScore is set. For "123 · 8.5 · US" the dot is at 4,
            // the span starts at 6, the next separator is at 9, and "8.5" is colored.
            int catalogStart = content.indexOf("·") + 2;
            int catalogEnd = content.indexOf(" · ", catalogStart);
            // the score may be the last part of the text
            if (catalogEnd < 0) {
                catalogEnd = content.length();
            }

            if (showScore) {
                SpannableString spanString = new SpannableString(content);
                spanString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.detail_orange_text)), catalogStart,
                        catalogEnd, 0);

                infoView.setText(spanString);
            } else {
                infoView.setText(content);
            }

            // An intro panel that is open gets the new data at once; a closed one is refreshed
            // when it is next shown.
            if (detailIntroView != null && detailShown) {
                detailIntroView.updateIntro(channelInfo, detailCallback);
            }
        }
    }

    public void setCommentList(List<String> imgList) {
        // A null or empty list is ignored, so the icons already added stay.
        if (imgList == null || imgList.size() == 0) {
            return;
        }
        if (commentInfoView != null)
            commentInfoView.addIconUrls(imgList);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * The count is stored and forwarded to the comment summary.
     */
    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
        if (null != commentInfoView)
            commentInfoView.setCommentNum(commentNum);
    }

    public void setOnPartClickedListener(BriefCommentInfoView.IconCallback clickListener) {
        // A null listener is ignored rather than clearing an existing one.
        if (clickListener != null) {
            partClickListener = clickListener;
        }
    }
}
