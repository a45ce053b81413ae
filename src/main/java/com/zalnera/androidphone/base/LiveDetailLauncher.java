package com.zalnera.androidphone.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zalnera.android.data.model.LiveList;
import com.zalnera.androidphone.ui.live.LiveDetailActivity;

/**
 * Opens the live detail page (LiveDetailActivity): a live video, or (version 1) a sports
 * competition by its competition and section ids, with the same extras LiveAlarmReceiver puts.
 */
public class LiveDetailLauncher {
    private final Context context;
    private final Intent intent;

    /**
     * Only the video is optional among the content extras. viewFrom and showPlayer are always put.
     */
    private LiveDetailLauncher(Builder builder) {
        context = builder.context;
        intent = new Intent(context, LiveDetailActivity.class);
        if (builder.video != null) {
            intent.putExtra("video", builder.video);
        }
        // A version of 0 means no competition. The competition and section extras are put only
        // together with a non-zero version, so a lone competition or section id never reaches the
        // page.
        if (builder.version != 0) {
            intent.putExtra("version", builder.version);
            intent.putExtra("competitionid", builder.competitionId);
            intent.putExtra("sectionid", builder.sectionId);
            intent.putExtra("use_sectionID", builder.useSectionId);
        }
        // Default 32 when the caller sets nothing.
        intent.putExtra("view_from", builder.viewFrom);
        intent.putExtra("show_player", builder.showPlayer);
        if (builder.cid != null) {
            intent.putExtra("cid", builder.cid);
        }
        if (!TextUtils.isEmpty(builder.pageFrom)) {
            intent.putExtra("page_from", builder.pageFrom);
        }
        if (builder.ruLink != null) {
            intent.putExtra("ru_link", builder.ruLink);
        }
        if (builder.zt != null) {
            intent.putExtra("zt", builder.zt);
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

    /** Starts the page; with clearTop an open live page above it is closed first. */
    public void startWithClearTop(boolean clearTop) {
        // CLEAR_TOP together with SINGLE_TOP reuses a LiveDetailActivity already in the task. The
        // screens above it are finished, and it gets the intent through onNewIntent instead of
        // being created again. The flags stay on this launcher's intent for any later start.
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        context.startActivity(intent);
    }

    public static class Builder {
        private final Context context;
        private LiveList.LiveVideo video;
        private int viewFrom = 32;
        private int showPlayer = 1;
        private String cid;
        private String pageFrom;
        private String ruLink;
        private String zt;
        /**
         * 0 keeps the version, competition and section extras out of the intent.
         */
        private int version;
        private long competitionId;
        private long sectionId;
        private boolean useSectionId;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder withVideo(LiveList.LiveVideo video) {
            this.video = video;
            return this;
        }

        public Builder withViewFrom(int viewFrom) {
            this.viewFrom = viewFrom;
            return this;
        }

        public Builder withShowPlayer(int showPlayer) {
            this.showPlayer = showPlayer;
            return this;
        }

        public Builder withCid(String cid) {
            this.cid = cid;
            return this;
        }

        public Builder withPageFrom(String pageFrom) {
            this.pageFrom = pageFrom;
            return this;
        }

        public Builder withRuLink(String ruLink) {
            this.ruLink = ruLink;
            return this;
        }

        public Builder withZt(String zt) {
            this.zt = zt;
            return this;
        }

        public Builder withVersion(int version) {
            this.version = version;
            return this;
        }

        public Builder withCompetitionId(long competitionId) {
            this.competitionId = competitionId;
            return this;
        }

        public Builder withSectionId(long sectionId) {
            this.sectionId = sectionId;
            return this;
        }

        public Builder withUseSectionId(boolean useSectionId) {
            this.useSectionId = useSectionId;
            return this;
        }

        public LiveDetailLauncher build() {
            return new LiveDetailLauncher(this);
        }
    }
}
