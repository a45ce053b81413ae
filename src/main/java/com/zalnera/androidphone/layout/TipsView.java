/*
 * Slide-up banner that offers to resume the most recent playback history entry. The constructor
 * inflates the banner and posts message 1: at once when logged out, and after 3 s when logged in.
 * Message 1 loads getHistoryData, and if there is an entry, showTips slides the banner in, sets
 * its text, makes a tap resume playback and schedules message 2 after 5 s. Message 2 slides the
 * banner out and hides it, and the close button sends message 2 at once. The context must be an
 * Activity, because the handler and animateTips cast it.
 */
package com.zalnera.androidphone.layout;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.SyncDao;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.PlaybackState;
import com.zalnera.android.data.model.SyncItem;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.playback.PlaybackHistory;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.history.HistoryUtils;

import java.util.ArrayList;

public class TipsView extends LinearLayout {
    private final Context context;
    private View tipsView;
    private TextView historyTitle;
    private View closeButton;
    private PlaybackHistory historyManager;
    /**
     * Holds a PlaybackState when logged out or a SyncItem when logged in; message 1 sets it, and
     * showTips and the tap listener read it.
     */
    private Object historyData;

    public TipsView(Context context) {
        this(context, null);
    }

    public TipsView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * Returns an empty string for a null item or channel so the title line below can be built
     * without a null dereference.
     */
    private String getChannelTitle(PlaybackState item) {
        if (null == item || null == item.getChannel()) {
            return "";
        }
        return item.getChannel().getTitle();
    }

    private String getHistoryTitle(SyncItem item) {
        String title = item.name;
        // The sub name wins only when it is non-empty and differs from the name ignoring case:
        // name "Show" with sub name "show" gives "Show", while sub name "Ep 5" gives "Ep 5".
        return TextUtils.isEmpty(item.subName) || item.subName.equalsIgnoreCase(title) ? title
                : item.subName;
    }

    private void initView() {
        // The view is inflated with this view as parent for layout params but not attached, and is
        // added explicitly on the next line.
        tipsView = LayoutInflater.from(context).inflate(R.layout.tips_layout, this, false);
        this.addView(tipsView);
        historyTitle = (TextView) tipsView.findViewById(R.id.history_title);
        closeButton = tipsView.findViewById(R.id.history_tips_close_button);
        closeButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Removing the pending 5 s auto-hide first means the slide-out runs only once from
                // this path.
                handler.removeMessages(2);
                handler.sendEmptyMessage(2);
            }
        });

        historyManager = new PlaybackHistory(context);

        if (!AccountPreferences.getLogin(context)) {
            handler.sendEmptyMessage(1);
        } else {
            handler.sendEmptyMessageDelayed(1, 3 * 1000);
        }
    }

    private String getVideoTitle(PlaybackState item) {
        if (null == item || null == item.getChannel() || null == item.getVideo()) {
            return "";
        }
        ChannelInfo channelInfo = item.getChannel();
        Video video = item.getVideo();
        String title = item.getChannel().getTitle();
        // For channel types "2" and "3", a numeric video title is shown through the
        // recent_lastview_subvideo string. A non-numeric title is logged and falls through to the
        // plain rule below.
        if ("2".equals(channelInfo.getType()) || "3".equals(channelInfo.getType())) {
            try {
                int subtitle = Integer.parseInt(video.getTitle());
                return context.getString(R.string.recent_lastview_subvideo, "" + subtitle);
            } catch (Exception e) {
                LogUtils.error(e.toString());
            }
        }
        // Returns empty when the video title is null or repeats the channel title ignoring case,
        // so the name is not shown twice.
        return video.getTitle() == null || video.getTitle().equalsIgnoreCase(title) ? "" : video
                .getTitle();
    }

    private void showTips() {
        tipsView.setVisibility(View.VISIBLE);
        animateTips(tipsView, true);
        if (historyData instanceof PlaybackState) {
            PlaybackState item = (PlaybackState) historyData;
            if (item != null) {
                String channelTitle = getChannelTitle(item);
                String videoTitle = getVideoTitle(item);
                historyTitle.setText("继续观看：" + channelTitle + " " + videoTitle);
            }
        } else if (historyData instanceof SyncItem) {
            SyncItem item = (SyncItem) historyData;
            if (item != null) {
                historyTitle.setText("继续观看：" + getHistoryTitle(item));
            }
        }

        tipsView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                HistoryUtils.playDefault(context, historyData);
            }
        });
        // Auto-hide after 5 s; the close button cancels this message and sends its own.
        handler.sendEmptyMessageDelayed(2, 5 * 1000);
    }

    public void animateTips(final View view, boolean show) {
        // Skipped while the activity is finishing. On the hide path, the view then stays visible,
        // because GONE is set only when the animation ends.
        if (!((Activity) context).isFinishing()) {
            if (show) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_from_bottom));
            } else {
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_out_to_bottom);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        view.setVisibility(View.GONE);
                    }
                });
                view.startAnimation(animation);
            }
        }
    }

    /**
     * Handler() with no looper binds to the looper of the thread that builds this view, so the
     * view must be built on a looper thread such as the UI thread.
     */
    private final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Delayed messages can arrive after the activity starts finishing; they are dropped
            // here.
            if (context == null || (((Activity) context).isFinishing())) {
                return;
            }
            switch (msg.what) {
                case 1:
                    // The history lookup, including the database query when logged in, runs on the
                    // handler's thread.
                    historyData = getHistoryData();
                    if (historyData != null) {
                        showTips();
                    }
                    break;
                case 2:
                    animateTips(tipsView, false);
                    break;
            }
        }
    };

    public Object getHistoryData() {
        ArrayList<PlaybackState> localHistory = null;
        ArrayList<SyncItem> historyList = null;
        // When logged out, only local play records are used. When logged in, the synced recent
        // records are used, and local records still marked as playing are converted and appended.
        if (!AccountPreferences.getLogin(context)) {
            localHistory = historyManager.getAllPlayRecords();
        } else {
            String username = AccountPreferences.getUsername(context);
            localHistory = historyManager.getAllPlayRecords();
            historyList = SyncDao.getInstance(context).getRecentRecords(username);
            if (localHistory != null && !localHistory.isEmpty()) {
                for (PlaybackState state : localHistory) {
                    if (state.isPlaying()) {
                        SyncItem item = new SyncItem();
                        item.id = "" + state.channel.getVid();
                        item.name = state.channel.getTitle();
                        item.subId = "" + state.video.getVid();
                        // The position is converted from milliseconds to whole seconds, e.g. 95500
                        // becomes 95.
                        item.pos = state.position / 1000L;
                        item.isFilePlay = state.playing;
                        item.videoUrl = state.source;
                        item.subName = SyncDao.getDisplayTitle(state.channel, state.video);
                        // Converted entries go after the synced records, and only element 0 is
                        // returned, so they show only when the synced list was empty.
                        historyList.add(item);
                    }

                }
            }
        }
        // The login state is read again here, and either the first matching entry or null is
        // returned.
        return !AccountPreferences.getLogin(context) ? localHistory != null
                && localHistory.size() > 0 ? localHistory.get(0) : null : historyList != null
                && historyList.size() > 0 ? historyList.get(0) : null;
    }


}
