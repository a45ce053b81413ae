package com.zalnera.androidphone.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.videoplayer.DataSource;

/**
 * Opens the full-screen player (VideoPlayerFragmentActivity) on a download, a local file or a
 * link, with the extras it and its player fragment read.
 */
public class VideoPlayerLauncher {
    private final Context context;
    private final Intent intent;

    private VideoPlayerLauncher(Builder builder) {
        context = builder.context;
        intent = new Intent(context, VideoPlayerFragmentActivity.class);
        // viewFrom is always put. Its default is DataSource.VIEW_FROM_UNKNOWN.
        intent.putExtra(DataSource.VIEW_FROM, builder.viewFrom);
        if (builder.downloadInfo != null) {
            intent.putExtra(DataSource.VIDEOPLAYER_FILE, builder.downloadInfo);
        }
        // Any negative id, such as the builder's default of -1, means no local video. 0 is a real
        // id and is put.
        if (builder.localVideoId >= 0) {
            intent.putExtra(DataSource.LOCAL_VIDEO_ID, builder.localVideoId);
        }
        // Put only when true. The flag is read with false as its default, so an absent extra means
        // a flat video.
        if (builder.vrVideo) {
            intent.putExtra("extra_is_vr_video", true);
        }
        // The visibilities are boxed so that "not set" (null) can be told apart from View.VISIBLE,
        // whose value is 0. Unset ones are not put, and the player keeps its own default.
        if (builder.dlnaVisibility != null) {
            intent.putExtra("extra_fullDlna_visibility", builder.dlnaVisibility.intValue());
        }
        if (builder.titleVisibility != null) {
            intent.putExtra("extra_fullTitle_visibility", builder.titleVisibility.intValue());
        }
        // A start from a context that is not an activity needs FLAG_ACTIVITY_NEW_TASK, or Android
        // refuses it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

    public Intent getIntent() {
        return intent;
    }

    public void start() {
        context.startActivity(intent);
    }

    /** Plays the data (a file or a link) of a view intent. */
    public void startWithAction(String action, Uri data) {
        // The action and data are set on the built intent, so a later start() of this launcher
        // carries them too.
        intent.setAction(action);
        intent.setData(data);
        context.startActivity(intent);
    }

    public static class Builder {
        private final Context context;
        private int viewFrom = DataSource.VIEW_FROM_UNKNOWN;
        private DownloadInfo downloadInfo;
        private long localVideoId = -1;
        private boolean vrVideo;
        private Integer dlnaVisibility;
        private Integer titleVisibility;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder withViewFrom(int viewFrom) {
            this.viewFrom = viewFrom;
            return this;
        }

        public Builder withDownloadInfo(DownloadInfo downloadInfo) {
            this.downloadInfo = downloadInfo;
            return this;
        }

        public Builder withLocalVideoId(long localVideoId) {
            this.localVideoId = localVideoId;
            return this;
        }

        public Builder withVrVideo(boolean vrVideo) {
            this.vrVideo = vrVideo;
            return this;
        }

        /** Visibility of the cast (DLNA) button of the full-screen controller. */
        public Builder withDlnaVisibility(int visibility) {
            this.dlnaVisibility = visibility;
            return this;
        }

        /** Visibility of the title of the full-screen controller. */
        public Builder withTitleVisibility(int visibility) {
            this.titleVisibility = visibility;
            return this;
        }

        public VideoPlayerLauncher build() {
            return new VideoPlayerLauncher(this);
        }
    }
}
