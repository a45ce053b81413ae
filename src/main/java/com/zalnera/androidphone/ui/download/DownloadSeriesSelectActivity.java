/*
 * Shows a screen for picking which episodes of a channel to download. onCreate takes the channel
 * detail from the intent's "detail" extra, or else queues a ChannelDetailLoader on the thread
 * pool, which fetches it by the "channel_vid" extra. The loader reports back through uiHandler
 * with message code 1000 on success, or 1001, 1002 or 1003 on failure. Code 1000 builds a
 * DramaSerialsDownloadView inside downloadView, and each failure code shows a toast and an
 * EmptyView. A DownloadCompleteReceiver is registered on every resume and unregistered on pause,
 * and getReceiver exposes it.
 */
package com.zalnera.androidphone.ui.download;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.VideoEx;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.playback.PlaybackHistory;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.SystemBarUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.activity.BaseFragmentActivity;
import com.zalnera.androidphone.layout.EmptyView;
import com.zalnera.androidphone.ui.detail.layout.serials.DownloadCompleteReceiver;
import com.zalnera.androidphone.ui.detail.layout.serials.DramaSerialsDownloadView;
import com.zalnera.androidphone.ui.detail.logic.DetailUtils;
import com.zalnera.androidphone.utils.AppUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DownloadSeriesSelectActivity extends BaseFragmentActivity {
    private View progressView;
    private FrameLayout downloadView;

    private ChannelDetailInfo channelDetail;

    private DownloadCompleteReceiver receiver;
    /**
     * Reverses natural String order so later values sort first, e.g. "2023" before "2022" and "12"
     * before "01".
     */
    private Comparator<String> descendingComparator = new Comparator<String>() {

        @Override
        public int compare(String lhs, String rhs) {
            return rhs.compareTo(lhs);
        }
    };
    /**
     * Maps a four-character year to the two-character months in which videos are dated, with both
     * levels in descending order; only indexSeriesByDate fills it.
     */
    private final TreeMap<String, TreeSet<String>> monthsByYear = new TreeMap<String, TreeSet<String>>(
            descendingComparator);
    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 1001:
                    if (!isFinishing()) {
                        ToastUtil.showShortMsg(DownloadSeriesSelectActivity.this, R.string.detail_load_detail_error);
                    }
                    showEmptyView();
                    progressView.setVisibility(View.GONE);
                    break;
                case 1000: {
                    progressView.setVisibility(View.GONE);
                    try {
                        // An exception while building the list is only logged, so the spinner
                        // stays hidden and nothing replaces it.
                        showSeriesList();
                    } catch (Exception e) {
                        LogUtils.error("" + e);
                    }
                }
                    break;
                case 1002:
                    // Dropping queued copies of the same code keeps repeated failures from
                    // stacking toasts.
                    uiHandler.removeMessages(1002);
                    if (!isFinishing()) {
                        ToastUtil.showShortMsg(DownloadSeriesSelectActivity.this, R.string.network_err);
                    }
                    showEmptyView();
                    progressView.setVisibility(View.GONE);
                    break;
                case 1003:
                    uiHandler.removeMessages(1003);
                    if (!isFinishing()) {
                        ToastUtil.showShortMsg(DownloadSeriesSelectActivity.this, R.string.detail_load_detail_error);
                    }
                    showEmptyView();
                    progressView.setVisibility(View.GONE);
                    break;
            }
        }
    };
    private EmptyView emptyView = null;

    /**
     * Returns false for a null or empty list, a null video, a date string that is not exactly 8
     * characters, or one with no 8-digit run. For example, "20230415" adds month "04" under year
     * "2023". Only the regex-miss path clears the map before returning, so the other early returns
     * keep the months indexed from earlier videos.
     */
    private boolean indexSeriesByDate(ChannelDetailInfo layoutData) {
        // Clearing first keeps months from a previous channel out of the index.
        monthsByYear.clear();
        if (layoutData == null || layoutData.getVideoList() == null || layoutData.getVideoList().size() <= 0) {
            return false;
        }
        Pattern datePattern = Pattern.compile("\\d{8}");
        for (int j = 0; j < layoutData.getVideoList().size(); j++) {
            Video vd = layoutData.getVideoList().get(j);
            if (vd == null) {
                return false;
            }
            String dateString = vd.getDateString();
            if (TextUtils.isEmpty(dateString) || dateString.length() != 8) {
                LogUtils.error("nodate?->" + dateString + "  title->" + vd.getTitle());
                return false;
            }
            // Since the length is already 8, find can only succeed when all 8 characters are
            // digits, and then the group is the whole string.
            Matcher m = datePattern.matcher(dateString);
            if (m.find()) {
                String date = m.group();
                String year = date.substring(0, 4);
                String month = date.substring(4, 6);
                // Adding to the TreeSet collapses duplicate months, so several episodes in one
                // month produce one entry.
                if (monthsByYear.containsKey(year))
                    monthsByYear.get(year).add(month);
                else {
                    TreeSet<String> set = new TreeSet<String>(descendingComparator);
                    set.add(month);
                    monthsByYear.put(year, set);
                }
            } else {
                monthsByYear.clear();
                return false;
            }
        }
        return true;
    }

    /**
     * For a virtual channel this needs a "siteid" extra and a site whose denydownload is not "1";
     * otherwise it shows the empty view. It then swaps in the videos for that site. Next it
     * indexes dates, gets the VideoEx list from PlaybackHistory, removes entries whose
     * isVideoBegin is false, and adds a full-size DramaSerialsDownloadView.
     */
    private void showSeriesList() {
        if (isFinishing()) {
            return;
        }
        LogUtils.error(channelDetail.getTitle());
        if (channelDetail.isVirturl()) {
            if (!getIntent().hasExtra("siteid")) {
                showEmptyView();
                return;
            }
            String siteid = getIntent().getStringExtra("siteid");
            if (DetailUtils.findVirtualSite(channelDetail, ParseUtil.parseInt(siteid)).denydownload.equals("1")) {
                showEmptyView();
                return;
            }
            // Clearing before fillVideos leaves the list holding only the chosen site's videos.
            channelDetail.getVideoList().clear();
            DetailUtils.fillVideos(channelDetail.getVideoList(), this, ParseUtil.parseInt(siteid), channelDetail.infoid);
        }
        // The result is only logged here.
        boolean legalDateFormat = indexSeriesByDate(channelDetail);
        LogUtils.info("legalDataFormat :" + legalDateFormat);

        ArrayList<VideoEx> optimizedList = PlaybackHistory.getVideoExList(this, channelDetail);

        if (channelDetail.getVideoList() != null || !channelDetail.getVideoList().isEmpty()) {
            ArrayList<Video> temp = channelDetail.getVideoList();
            // 删除不能下载的
            for (int i = 0; i < temp.size(); i++) {
                if (!temp.get(i).isVideoBegin()) {
                    temp.remove(i);
                    // Stepping i back after a removal rechecks the slot the next element shifted
                    // into. For [a,b,c,d], removing index 2 moves d to 2, and i-- then i++ visits
                    // 2 again.
                    i--;
                }
            }

            if (optimizedList != null) {
                // 删除不能下载的
                for (int i = 0; i < optimizedList.size(); i++) {
                    if (!optimizedList.get(i).isVideoBegin()) {
                        optimizedList.remove(i);
                        i--;
                    }
                }
            }
        }

        DramaSerialsDownloadView View = new DramaSerialsDownloadView(this);
        // The channel detail is passed only when its vid is positive; otherwise null is passed and
        // the view works from optimizedList.
        View.setData(channelDetail.getVid() > 0 ? channelDetail : null, optimizedList, null, -1, -1, false,
                null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        downloadView.addView(View, params);

    }

    /**
     * Creates and attaches the EmptyView once; later calls only update its image and title. The
     * no-network variant is chosen when the network is unavailable at the moment of the call, and
     * the no-data variant otherwise.
     */
    private void showEmptyView() {
        if (emptyView == null) {
            emptyView = new EmptyView(this);
            downloadView.addView(emptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            emptyView.setVisibility(View.VISIBLE);
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            emptyView.setImageRes(R.drawable.no_network);
            emptyView.setTitleAndSubTitle(getString(R.string.network_error), "");
        } else {
            emptyView.setImageRes(R.drawable.no_data_download);
            emptyView.setTitleAndSubTitle(getString(R.string.channel_dl_no_data), "");
        }
    }

    public DownloadCompleteReceiver getReceiver() {
        return receiver;
    }

    @Override
    public void onBackPressed() {
        // The refer page is recorded before leaving. Exceptions from the superclass back handling
        // are logged instead of crashing.
        BipManager.getInstance(this).setReferPage();
        try {
            super.onBackPressed();
        } catch (Exception e) {
            LogUtils.error("DownloadSeriesSelectActivity onBackPressed IllegalStateException catch");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.download_series_select_activity);
        SystemBarUtils.setAndroidNativeLightStatusBar(getWindow(), true);
        progressView = findViewById(R.id.progress2);
        downloadView = (FrameLayout) findViewById(R.id.download_view);

        Intent intent = getIntent();
        // Defaults to 0 when the extra is absent, and the loader then fetches with vid 0.
        long channelVid = intent.getLongExtra("channel_vid", 0);
        ChannelDetailInfo channelDetailInfo = (ChannelDetailInfo) intent.getSerializableExtra("detail");
        if (channelDetailInfo != null) {
            channelDetail = channelDetailInfo;
            // Even with the detail already in hand, the list is built through the handler, so it
            // runs after onCreate returns.
            uiHandler.sendEmptyMessage(1000);
        } else {
            ThreadPool.add(new ChannelDetailLoader(this, channelVid));
        }
    }

    /**
     * Holds the activity only through a WeakReference, so a queued loader does not keep a closed
     * activity alive. If the activity has been collected, get() returns null and the resulting
     * exception is caught by the outer catch and logged.
     */
    private static class ChannelDetailLoader extends Thread {
        private long vid;
        private WeakReference<DownloadSeriesSelectActivity> activityRef;

        ChannelDetailLoader(DownloadSeriesSelectActivity activity, long vid) {
            this.activityRef = new WeakReference<DownloadSeriesSelectActivity>(activity);
            this.vid = vid;
        }

        @Override
        public void run() {
            try {
                boolean hasNet = AppUtils.getInstance().checkNetwork(activityRef.get());
                if (hasNet) {
                    ChannelDetailInfo detail = null;
                    // The fetch is tried a second time only when the first attempt threw or
                    // returned null.
                    try {
                        detail = DataService.get(activityRef.get()).getChannelDetailByVid(vid);
                    } catch (Exception e) {
                        LogUtils.error(e.toString(), e);
                    }
                    if (detail == null) {
                        try {
                            detail = DataService.get(activityRef.get()).getChannelDetailByVid(vid);
                        } catch (Exception e) {
                            LogUtils.error(e.toString(), e);
                        }
                    }
                    if (detail == null) {
                        activityRef.get().uiHandler.sendEmptyMessage(1001);
                        return;
                    }

                    // When the detail already lists videos, its virtual site list is cleared
                    // before it is handed to the activity.
                    if (detail.getVideoList() != null && !detail.getVideoList().isEmpty()) {
                        detail.getVirtualSiteList().clear();
                        activityRef.get().channelDetail = detail;
                        activityRef.get().uiHandler.sendEmptyMessage(1000);
                    } else {

                        // With no videos in the detail, a virtual channel is filled from its
                        // default site. If the list is still empty afterwards, code 1003 is sent;
                        // otherwise the detail is delivered with 1000.
                        if (detail.isVirturl()) {
                            DetailUtils.fillVideos(detail.getVideoList(), activityRef.get(), detail.defaultSite,
                                    detail.infoid);
                        }

                        if (detail.getVideoList() == null || detail.getVideoList().isEmpty()) {
                            LogUtils.error("分集信息不存在");
                        } else {
                            activityRef.get().channelDetail = detail;
                            activityRef.get().uiHandler.sendEmptyMessage(1000);
                            return;
                        }
                        activityRef.get().uiHandler.sendEmptyMessage(1003);
                    }
                } else {
                    activityRef.get().uiHandler.sendEmptyMessage(1002);
                }
            } catch (Exception e) {
                LogUtils.error(e.toString(), e);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The receiver is created on the first resume and reused, so the null check covers a pause
        // that happens before any resume.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (receiver == null) {
            receiver = new DownloadCompleteReceiver();
        }
        // A fresh filter with the download-complete action is registered on every resume, then
        // refreshViews brings the receiver's views up to date.
        IntentFilter f = new IntentFilter();
        f.addAction("com.zalnera.androidphone.download.complete");
        registerReceiver(receiver, f);
        receiver.refreshViews();
    }

}
