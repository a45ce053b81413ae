package com.zalnera.androidphone.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidphone.base.ChannelDetailLauncher;
import com.zalnera.androidphone.base.LiveDetailLauncher;
import com.zalnera.androidphone.utils.IntentRouter;

/**
 * The entry that push clicks, reservations, shortcuts, widgets and outside links start: it hands
 * the intent to {@link IntentRouter} (which starts the app first where it isn't running), opens
 * play links ({@code pptv://...?vid=..&sid=..}) on their detail page, else starts the app; then it
 * closes, showing nothing.
 */
public class JumpProxyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri uri = intent.getData();
        // Order matters: the router's handlers come first, then direct play, then reservation and
        // shortcut intents. The first one that takes the intent wins.
        boolean done = (uri != null && IntentRouter.handleGalveDorIntent(this, intent))
                || IntentRouter.handlePptvPageLink(this, intent);
        if (!done && uri != null && canPlayDirectly(uri)) {
            play(uri);
            done = true;
        }
        if (!done) {
            done = IntentRouter.handleReserveRedirect(this, intent)
                    || IntentRouter.handleJsReserveIntent(this, intent)
                    || IntentRouter.handleShortcutIntent(this, intent);
        }
        if (!done) {
            startActivity(new Intent(this, FirstActivity.class));
        }
        // Always closes, whichever path ran, so the activity itself is never left on screen.
        finish();
    }

    /** A pptv link that names the video to play: its vid or sid is a number. */
    public static boolean canPlayDirectly(Uri uri) {
        if (uri == null || !"pptv".equals(uri.getScheme()) || "page".equals(uri.getHost())
                || uri.isOpaque()) {
            return false;
        }
        // Either id above 0 is enough to play.
        return ParseUtil.parseLong(uri.getQueryParameter("vid"), 0) > 0
                || ParseUtil.parseLong(uri.getQueryParameter("sid"), 0) > 0;
    }

    private void play(Uri uri) {
        long vid = ParseUtil.parseLong(uri.getQueryParameter("vid"), 0);
        long sid = ParseUtil.parseLong(uri.getQueryParameter("sid"), 0);
        int viewFrom = ParseUtil.parseInt(uri.getQueryParameter("viewfrom"), -1);
        String zt = uri.getQueryParameter("zt");
        String ru = uri.getQueryParameter("ru");
        if ("live".equals(uri.getQueryParameter("type"))) {
            LiveList.LiveVideo video = new LiveList.LiveVideo();
            // vid takes precedence; sid is used only when vid is not above 0.
            video.setVid((int) (vid > 0 ? vid : sid));
            LiveDetailLauncher.Builder builder = new LiveDetailLauncher.Builder(this)
                    .withVideo(video).withViewFrom(viewFrom).withShowPlayer(1);
            // ru and zt are passed on only when present.
            if (!TextUtils.isEmpty(ru)) {
                builder.withRuLink(ru);
            }
            if (!TextUtils.isEmpty(zt)) {
                builder.withZt(zt);
            }
            builder.build().start();
        } else {
            // The channel takes vid when it is set, otherwise sid; a positive sid is also kept as
            // the site id.
            ChannelInfo channel = new ChannelInfo(vid > 0 ? vid : sid);
            if (sid > 0) {
                channel.setSiteid(sid);
            }
            ChannelDetailLauncher.Builder builder = new ChannelDetailLauncher.Builder(this)
                    .withChannel(channel).withViewFrom(viewFrom).withShowPlayer(1);
            if (!TextUtils.isEmpty(ru)) {
                builder.withRuLink(ru);
            }
            if (!TextUtils.isEmpty(zt)) {
                builder.withZt(zt);
            }
            builder.build().start();
        }
    }
}
