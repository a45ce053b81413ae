package com.mivaro.live2.logic.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.mivaro.live2.detail.LiveDetailFragment;
import com.mivaro.service.registry.ServiceRegistry;
import com.mivaro.service.registry.api.MessageSender;
import com.zalnera.androidphone.sport.R;
import com.zalnera.androidphone.sport.ui.videoplayer.VideoModel;

/**
 * The match detail page: hosts {@link LiveDetailFragment} for a match (by match id) or a live
 * section (by section id), live or as a replay.
 */
public class VideoPlayerDetailActivity extends AppCompatActivity {
    /**
     * These extras are copied unchanged into LiveDetailFragment's arguments.
     */
    static final String EXTRA_VIDEO_MODEL = "extraVideoModel";
    static final String EXTRA_LIVE_TYPE = "extraLiveType";
    static final String EXTRA_VIDEO_SOURCE = "extraVideoSource";
    static final String EXTRA_FROM_REVIEW = "from_review";
    /** A match, fetched by its match id. */
    static final int LIVE_TYPE_MATCH = 1;
    /** A live section, fetched by its section id. */
    static final int LIVE_TYPE_SECTION = 2;
    private static final String SPORTS_LINK = "pptvsports://";

    /** Opens a match by its id. */
    public static void launchLive(Context context, boolean newTask, String matchId, String pushId) {
        VideoModel model = new VideoModel();
        model.matchId = matchId;
        model.pushId = pushId;
        model.isLive = true;
        // No source, and not from review.
        start(context, newTask, model, LIVE_TYPE_MATCH, null, false);
    }

    /** Opens a live section, from the given place in it. */
    public static void launchLiveSource(Context context, boolean newTask, String sectionId, String channelId,
                                        String videoId, long startTimePosition, String title, String source) {
        VideoModel model = new VideoModel();
        model.sectionId = sectionId;
        // Null channel and video ids become empty text; sectionId and title pass as given.
        model.channelId = channelId == null ? "" : channelId;
        model.videoId = videoId == null ? "" : videoId;
        model.startTimePosition = startTimePosition;
        model.title = title;
        model.isLive = true;
        start(context, newTask, model, LIVE_TYPE_SECTION, source, false);
    }

    public static void launchLiveAt(Context context, boolean newTask, String sectionId, String channelId,
                                    String videoId, long startTimePosition, String title) {
        launchLiveSource(context, newTask, sectionId, channelId, videoId, startTimePosition, title, null);
    }

    /** Opens the replay of a section's channel. */
    public static void launchReplay(Context context, boolean newTask, String sectionId, String channelId,
                                    String source, boolean isLive) {
        VideoModel model = new VideoModel();
        model.sectionId = sectionId;
        model.channelId = channelId == null ? "" : channelId;
        model.isLive = isLive;
        // fromReview is true here; isLive is whatever the caller passes.
        start(context, newTask, model, LIVE_TYPE_SECTION, source, true);
    }

    private static void start(Context context, boolean newTask, VideoModel model, int liveType, String source,
                              boolean fromReview) {
        // Without a context, nothing opens and nothing is reported.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, VideoPlayerDetailActivity.class);
        intent.putExtra(EXTRA_VIDEO_MODEL, model);
        intent.putExtra(EXTRA_LIVE_TYPE, liveType);
        intent.putExtra(EXTRA_VIDEO_SOURCE, source);
        intent.putExtra(EXTRA_FROM_REVIEW, fromReview);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (newTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live2_activity_video_player_detail);
        // Only on first creation. After a restore, the fragment manager brings back the fragment
        // already added, and adding again would stack a second one.
        if (savedInstanceState == null) {
            // A copy of the extras, or an empty bundle when there are none.
            Bundle args = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.live_detail_container, LiveDetailFragment.newInstance(args))
                    .commit();
        }
    }

    /** Shows the top bar, whose back button closes the page. */
    public void initTopBar() {
        findViewById(R.id.live_detail_top_bar).setVisibility(View.VISIBLE);
        findViewById(R.id.live_detail_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /** A sports page link the user copied is opened through the host app, once. */
    public void checkClipboard() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null || !clipboard.hasPrimaryClip() || clipboard.getPrimaryClip().getItemCount() == 0) {
            return;
        }
        // Null when the first item holds no text, for example only a URI.
        CharSequence text = clipboard.getPrimaryClip().getItemAt(0).getText();
        MessageSender sender = ServiceRegistry.getInstance().getService(MessageSender.class);
        // Nothing happens unless the text starts with the sports link prefix and a MessageSender
        // is registered.
        if (text != null && text.toString().startsWith(SPORTS_LINK) && sender != null) {
            // Cleared before sending, so the next check does not open the same link again.
            clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
            sender.send(text.toString());
        }
    }
}
