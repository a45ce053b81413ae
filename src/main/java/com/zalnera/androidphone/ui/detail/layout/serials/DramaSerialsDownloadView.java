/*
 * Builds the download panel of a series detail screen: a row of definition options, an episode
 * picker and a badge counting the video download tasks. The chosen definition index (0 to 3) is
 * read from and written to shared preferences under "download_ft", so init and restoreSharedFt
 * pick it up again. setData then hides the options that the channel's ftAll bit mask lacks and
 * clamps the selection. It also creates the episode picker that fits the play mode and hands it a
 * DownloadListener2, whose methods start or cancel downloads through a lazily created
 * SerialDownloader and keep downloadCount and its badge in step.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.VideoEx;
import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.ChannelDetailToastUtil;
import com.zalnera.android.util.PreferencesUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.zalnera.androidphone.ui.detail.callback.ActionCallback;
import com.zalnera.androidphone.ui.detail.logic.DetailStats;
import com.zalnera.androidphone.ui.detail.logic.DetailUtils;
import com.zalnera.androidphone.ui.download.DownloadManageActivity;
import com.zalnera.androidphone.ui.download.DownloadSeriesSelectActivity;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.androidphone.utils.DlistItemNavigator;

import java.util.ArrayList;

/**
 * Download panel view; it handles clicks on its own definition options, its close button and its
 * download-list button.
 */
public class DramaSerialsDownloadView extends LinearLayout implements View.OnClickListener {
    /**
     * Bridge from an episode picker back to this panel: downloadEpisode cancels an episode's
     * download (see the implementation in setData), downloadEpisodeWithCallback starts one, and
     * showDialog passes a dialog up to the panel's SimpleDownloadListener.
     */
    public static abstract interface DownloadListener2 {
        public abstract void downloadEpisode(VideoEx video);

        public abstract void downloadEpisodeWithCallback(VideoEx video, BaseSerialsDetailView.DownloadCallback callback);

        public abstract void showDialog(Dialog dialog);
    }

    /**
     * Passed to SerialDownloader.download; the panel's implementation forwards to the picker's
     * callback and then raises the badge count.
     */
    public static interface DownloadCallback {
        public abstract void onComplete();
    }

    /**
     * No-op hooks the host can override: onAction runs when the close button is tapped, and
     * onDialogShown runs when a picker asks to show a dialog.
     */
    public static class SimpleDownloadListener implements ActionCallback {
        @Override
        public void onAction() {
        }

        public void onDialogShown(Dialog dialog) {
        }
    }

    private LinearLayout container;
    private TextView badText;
    private TextView goodText;
    private TextView betterText;
    private TextView greatText;
    /**
     * Option currently highlighted; kept in step with ft so that a new selection can recolor the
     * previous one.
     */
    private TextView selectedText;
    private LinearLayout greatLayout;
    private RelativeLayout downloadButton;
    private TextView downloadNumText;
    private SerialDownloader downloader;
    private DownloadListener2 downloadListener;
    private BaseSerialsDetailView serialsView;
    private ImageView closeButton;
    /**
     * Selected definition index, 0 (bad) to 3 (great), passed as the definition of each new
     * download.
     */
    private int ft = 1;
    /**
     * Count shown on the badge; loaded from the manager's video tasks, then adjusted by one on
     * each start or cancel.
     */
    private int downloadCount = 0;
    private Context context;
    private VideoEx currentVideo;
    /**
     * Bit mask of available definitions from the channel detail; bit n set means index n is
     * offered.
     */
    private int ftAll;
    private SimpleDownloadListener actionCallback;

    public DramaSerialsDownloadView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        inflate(this.context, R.layout.download_layout, this);
        this.badText = ((TextView) findViewById(R.id.bad));
        this.goodText = ((TextView) findViewById(R.id.good));
        this.betterText = ((TextView) findViewById(R.id.better));
        this.greatText = ((TextView) findViewById(R.id.great));
        this.greatLayout = ((LinearLayout) findViewById(R.id.great_layout));
        this.container = ((LinearLayout) findViewById(R.id.container));
        this.closeButton = ((ImageView) findViewById(R.id.close));
        this.downloadButton = ((RelativeLayout) findViewById(R.id.download_button));
        this.downloadNumText = ((TextView) findViewById(R.id.download_num));

        // Map the stored index onto an option; a missing value (-1), an out-of-range value, or 3
        // without VIP falls back to 1.
        int sharedFt = getSharedFt();
        if (sharedFt == 0) {
            this.ft = 0;
            this.selectedText = this.badText;
        } else if (sharedFt == 1) {
            this.ft = 1;
            this.selectedText = this.goodText;
        } else if (sharedFt == 2) {
            this.ft = 2;
            this.selectedText = this.betterText;
        } else if ((sharedFt == 3) && (AccountPreferences.isVip(this.context))) {
            this.ft = 3;
            this.selectedText = this.greatText;
        } else {
            this.ft = 1;
            this.selectedText = this.goodText;
        }

        // Only the chosen option is recolored here; the others keep the color they were inflated
        // with.
        this.selectedText.setTextColor(-16737297);

        this.badText.setOnClickListener(this);
        this.goodText.setOnClickListener(this);
        this.betterText.setOnClickListener(this);
        // The great option listens on its enclosing layout rather than on its text, matching the
        // R.id.great_layout case in onClick.
        this.greatLayout.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
        this.downloadButton.setOnClickListener(this);

        AppUtils.expandTouchArea(this.closeButton);
    }

    private int getSharedFt() {
        // Returns -1 when nothing has been stored yet.
        return PreferencesUtils.getPreferences(this.context).getInt("download_ft", -1);
    }

    /**
     * Reselects the stored definition with the same fallback rules as init.
     */
    private void restoreSharedFt() {
        int sharedFt = getSharedFt();
        if ((sharedFt < 0) || (sharedFt > 3) || ((sharedFt == 3) && !AccountPreferences.isVip(this.context)))
            sharedFt = 1;
        // Nothing needs recoloring when the stored choice already matches the current one.
        if (sharedFt == this.ft)
            return;
        // Array order matches the index values, so texts[sharedFt] is the option for that index;
        // this holds only because sharedFt was clamped to 0..3 above.
        TextView[] texts = {this.badText, this.goodText, this.betterText, this.greatText};
        this.selectedText.setTextColor(-13487566);
        this.ft = sharedFt;
        this.selectedText = texts[sharedFt];
        this.selectedText.setTextColor(-16737297);
    }

    private void setSharedFt(int ft) {
        SharedPreferences sp = PreferencesUtils.getPreferences(this.context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("download_ft", ft);
        // commit writes synchronously, so the choice is stored before the next panel reads it.
        editor.commit();
    }

    public void setData(ChannelDetailInfo channelDetail, ArrayList<VideoEx> videos, VideoEx currentVideo, int pageIndex, int subIndex,
                  final boolean showClose, SimpleDownloadListener callback) {
        // A null list leaves the panel untouched, including its previous picker and listener.
        if (videos == null)
            return;

        this.currentVideo = currentVideo;
        this.actionCallback = callback;

        // A missing channel detail gives a mask of 0.
        this.ftAll = (channelDetail != null ? channelDetail.ftAll : 0);
        // highest definition available in the ftAll bit mask, -1 if none
        int maxFt;
        // Scans bits 3 down to 0 and stops at the first set bit; for example, ftAll 6 (binary 110)
        // stops at bit 2, so maxFt is 2.
        for (maxFt = 3; (maxFt >= 0) && ((this.ftAll & 1 << maxFt) == 0); maxFt--) {
        }
        // Show all upper options first, so that a panel reused with a richer mask does not keep
        // options hidden by an earlier call.
        this.greatLayout.setVisibility(View.VISIBLE);
        this.betterText.setVisibility(View.VISIBLE);
        this.goodText.setVisibility(View.VISIBLE);
        // Reapply the stored choice before clamping, so that a narrower mask from an earlier call
        // does not stick.
        restoreSharedFt();
        // Hide the options above maxFt; the bad option is never hidden here, and with maxFt -1
        // nothing is hidden.
        if (maxFt == 2) {
            this.greatLayout.setVisibility(View.GONE);
        } else if (maxFt == 1) {
            this.greatLayout.setVisibility(View.GONE);
            this.betterText.setVisibility(View.GONE);
        } else if (maxFt == 0) {
            this.greatLayout.setVisibility(View.GONE);
            this.betterText.setVisibility(View.GONE);
            this.goodText.setVisibility(View.GONE);
        }
        // Clamp the selection down to maxFt; for example, a stored 3 with maxFt 1 selects good,
        // and with maxFt -1 no branch matches and the current option is only recolored.
        if (this.ft > maxFt) {
            if (maxFt == 0) {
                this.ft = 0;
                this.selectedText = this.badText;
            } else if (maxFt == 1) {
                this.ft = 1;
                this.selectedText = this.goodText;
            } else if (maxFt == 2) {
                this.ft = 2;
                this.selectedText = this.betterText;
            }
            this.selectedText.setTextColor(-16737297);
        }

        // Only episodes whose isVideoBegin is true are offered in the picker.
        ArrayList<VideoEx> beginVideos = new ArrayList<>();
        for (int index = 0; index < videos.size(); index++) {
            VideoEx video = videos.get(index);
            if (video.isVideoBegin()) {
                beginVideos.add(video);
            }
        }
        if (!showClose) {
            this.closeButton.setVisibility(View.GONE);
        }

        // Listener for the picker; it captures channelDetail and callback from this call, so each
        // setData gives the new picker a fresh listener.
        this.downloadListener = new DramaSerialsDownloadView.DownloadListener2() {
            public void showDialog(Dialog dialog) {
                if ((callback != null) && (dialog != null))
                    callback.onDialogShown(dialog);
            }

            // Cancels the video's download through the SerialDownloader and lowers the badge by
            // one; a count already at 0 stays at 0 and the badge is hidden.
            public void downloadEpisode(VideoEx video) {
                if (downloader == null)
                    downloader = new SerialDownloader(context);
                downloader.cancelDownload(video);
                if (downloadCount > 0) {
                    downloadCount = (-1 + downloadCount);
                    if (downloadCount > 0) {
                        downloadNumText.setVisibility(View.VISIBLE);
                        downloadNumText.setText("" + downloadCount);
                    } else {
                        downloadNumText.setVisibility(View.INVISIBLE);
                        downloadNumText.setText("");
                    }
                } else {
                    downloadNumText.setVisibility(View.INVISIBLE);
                    downloadNumText.setText("");
                }
            }

            public void downloadEpisodeWithCallback(VideoEx video, final BaseSerialsDetailView.DownloadCallback downloadCallback) {
                if (downloader == null)
                    downloader = new SerialDownloader(context);
                // Without channel detail, a stub carrying only the video's vid and title is passed
                // to the downloader instead.
                ChannelDetailInfo info = channelDetail;
                if (channelDetail == null) {
                    info = new ChannelDetailInfo();
                    if (video != null) {
                        info.setVid(video.vid);
                        info.setTitle(video.title);
                    }
                }
                // The download uses ft as it stands at tap time, so a later option change does not
                // affect downloads already started.
                downloader.download(info, video, ft, new DramaSerialsDownloadView.DownloadCallback() {
                    // Runs the picker's callback first, which marks its item as downloading, then
                    // raises the badge by one.
                    public void onComplete() {
                        if (downloadCallback != null)
                            downloadCallback.onUpdate();
                        downloadCount = (1 + downloadCount);
                        if (downloadCount > 0) {
                            downloadNumText.setVisibility(View.VISIBLE);
                            downloadNumText.setText("" + downloadCount);
                        } else {
                            downloadNumText.setVisibility(View.INVISIBLE);
                            downloadNumText.setText("");
                        }
                    }

                });
            }
        };
        // Start the badge from the manager's current video tasks; a null list keeps the previous
        // count.
        ArrayList<DownloadInfo> tasks = DownloadManager.getInstance(this.context).getAllTasks("video");
        if (tasks != null)
            this.downloadCount = tasks.size();
        if (this.downloadCount > 0) {
            this.downloadNumText.setVisibility(View.VISIBLE);
            this.downloadNumText.setText("" + this.downloadCount);
        } else {
            this.downloadNumText.setVisibility(View.INVISIBLE);
            this.downloadNumText.setText("");
        }
        int playMode = DetailUtils.getPlayMode(channelDetail);
        // Remove the previous picker first, so that repeated calls do not stack views in the
        // container.
        if (this.serialsView != null) {
            this.container.removeView(this.serialsView);
        }
        // Play modes 4 and 5 get the short-drama picker, 2 and 3 the text picker, and any other
        // mode the numbered grid.
        if ((playMode == 4) || (playMode == 5)) {
            this.serialsView = new ShortDramaDownloadView(this.context, channelDetail, beginVideos, currentVideo, this.downloadListener, pageIndex, subIndex);
            this.serialsView.build();
            this.container.addView(this.serialsView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        } else if ((playMode == 2) || (playMode == 3)) {
            this.serialsView = new TextDramaDownloadView(this.context, channelDetail, beginVideos, currentVideo, this.downloadListener, pageIndex, subIndex);
            this.serialsView.build();
            this.container.addView(this.serialsView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        } else {
            // pageIndex and subIndex fill the picker's selectedPosition and selectedPage, in that
            // order.
            this.serialsView = new NumDramaDownloadView(this.context, channelDetail, beginVideos, currentVideo, this.downloadListener, pageIndex, subIndex);
            this.serialsView.build();
            this.container.addView(this.serialsView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Point the host activity's DownloadCompleteReceiver at the new picker, its adapter and
        // this panel; hosts of any other type get no receiver wiring.
        if ((this.context instanceof ChannelDetailActivity)) {
            DownloadCompleteReceiver receiver = ((ChannelDetailActivity) this.context).getDownloadCompleteReceiver();
            if (receiver != null)
                receiver.setTargets(this.serialsView.getAdapter(), this.serialsView, this);
        } else if ((this.context instanceof DownloadSeriesSelectActivity)) {
            DownloadCompleteReceiver receiver = ((DownloadSeriesSelectActivity) this.context).getReceiver();
            if (receiver != null)
                receiver.setTargets(this.serialsView.getAdapter(), this.serialsView, this);
        }
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            switch (view.getId()) {
                case R.id.bad:
                    // Each option click clears the old highlight, highlights the new option and
                    // stores its index for later panels.
                    this.selectedText.setTextColor(-13487566);
                    this.badText.setTextColor(-16737297);
                    this.ft = 0;
                    setSharedFt(this.ft);
                    this.selectedText = this.badText;
                    break;
                case R.id.good:
                    this.selectedText.setTextColor(-13487566);
                    this.goodText.setTextColor(-16737297);
                    this.ft = 1;
                    setSharedFt(this.ft);
                    this.selectedText = this.goodText;
                    break;
                case R.id.better:
                    this.selectedText.setTextColor(-13487566);
                    this.betterText.setTextColor(-16737297);
                    this.ft = 2;
                    setSharedFt(this.ft);
                    this.selectedText = this.betterText;
                    break;
                case R.id.great_layout:
                    // The great option needs VIP; for other users the VIP page opens and the
                    // selection stays as it was.
                    if (AccountPreferences.isVip(this.context)) {
                        this.selectedText.setTextColor(-13487566);
                        this.greatText.setTextColor(-1658543);
                        this.ft = 3;
                        setSharedFt(this.ft);
                        this.selectedText = this.greatText;
                    } else {
                        openVipPage();
                    }
                    break;
                case R.id.close:
                    // Closing is left entirely to the host's callback; nothing happens without
                    // one.
                    if (this.actionCallback != null)
                        this.actionCallback.onAction();
                    break;
                case R.id.download_button:
                    // Records the click in the stats first, then opens the download management
                    // screen.
                    DetailStats.trackCacheListClick(this.context);
                    Intent intent = new Intent(this.context, DownloadManageActivity.class);
                    this.context.startActivity(intent);
                    break;
            }
        }
    }

    private void openVipPage() {
        // Shows a toast, then opens the VIP page through a native DlistItem link, adding the
        // current video's vid when one is set.
        ChannelDetailToastUtil.showCustomToast(this.context, "快开通会员享受吧~", 0, true);
        DlistItem dlistItem = new DlistItem();
        dlistItem.target = "native";
        dlistItem.link = "pptv://page/usercenter/vip?aid=1080pdownload";
        if (this.currentVideo != null)
            dlistItem.link += "&fromvid=" + this.currentVideo.getVid();
        DlistItemNavigator.jumpToLink(this.context, dlistItem, 0);
    }

    /**
     * After each layout, copies the badge's window position into the static location array.
     */
    protected void onLayout(boolean changed, final int left, final int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.downloadNumText.getLocationInWindow(location);
    }

    /**
     * Shared by all instances, so it holds the x and y of whichever panel was laid out last.
     */
    public static int[] location = new int[2];

    /**
     * Recounts from the download manager; unlike setData, a null list resets the count to 0, and
     * the method does nothing when the badge view is absent.
     */
    public void refreshDownloadCount() {
        if (this.downloadNumText != null) {
            ArrayList<DownloadInfo> tasks = DownloadManager.getInstance(this.context).getAllTasks("video");
            int count;
            if (tasks == null)
                count = 0;
            else
                count = tasks.size();
            this.downloadCount = count;
            if (this.downloadCount > 0) {
                this.downloadNumText.setVisibility(View.VISIBLE);
                this.downloadNumText.setText("" + this.downloadCount);
            } else {
                this.downloadNumText.setVisibility(View.INVISIBLE);
                this.downloadNumText.setText("");
            }
        }
    }
}
