package com.zalnera.videoplayer.Vast;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zalnera.videoplayer.utils.LogUtils;

/**
 * A download a page of the ad web view starts: handed to the system, which downloads or opens it.
 */
public class WebDownload {

    private final Context context;

    public WebDownload(Context context) {
        this.context = context;
    }

    public void startWebDownload(String url) {
        // Catches a url that no app can handle, so a tap in the ad page doesn't crash the player.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Needed because context may not be an activity, and starting an activity from such a
            // context requires a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.error("startWebDownload error: " + e);
        }
    }
}
