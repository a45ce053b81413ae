package com.zalnera.androidphone.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;

/**
 * Opens the video detail page (ChannelDetailActivity) with the extras it reads.
 */
public class ChannelDetailLauncher {
    private final Context context;
    private final Intent intent;

    /**
     * ChannelDetailActivity reads the extras under these keys. Optional ones are left out when
     * unset, so the page sees them as absent rather than as null.
     */
    private ChannelDetailLauncher(Builder builder) {
        context = builder.context;
        intent = new Intent(context, ChannelDetailActivity.class);
        intent.putExtra("detail", builder.channel);
        intent.putExtra("view_from", builder.viewFrom);
        intent.putExtra("show_player", builder.showPlayer);
        intent.putExtra("next", builder.playNext);
        if (builder.subChannelVid != null) {
            intent.putExtra("sub_channel_vid", builder.subChannelVid);
        }
        // An empty page link counts as none and is not put.
        if (!TextUtils.isEmpty(builder.pageFrom)) {
            intent.putExtra("page_from", builder.pageFrom);
        }
        if (builder.ruLink != null) {
            intent.putExtra("ru_link", builder.ruLink);
        }
        if (builder.zt != null) {
            intent.putExtra("zt", builder.zt);
        }
        // A start from a context that is not an activity (the application, a service, a receiver)
        // needs FLAG_ACTIVITY_NEW_TASK, or Android refuses it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

    /**
     * The intent is built once, in build(). Changes made to it here are carried by a later
     * start(), which sends this same object.
     */
    public Intent getIntent() {
        return intent;
    }

    public void start() {
        context.startActivity(intent);
    }

    public static class Builder {
        private final Context context;
        private ChannelInfo channel;
        /**
         * Used when the caller sets nothing: viewFrom 26, showPlayer 1 (half screen, as
         * withShowPlayer describes), and no play-next.
         */
        private int viewFrom = 26;
        private int showPlayer = 1;
        private boolean playNext;
        private String subChannelVid;
        private String pageFrom;
        private String ruLink;
        private String zt;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder withChannel(ChannelInfo channel) {
            this.channel = channel;
            return this;
        }

        public Builder withViewFrom(int viewFrom) {
            this.viewFrom = viewFrom;
            return this;
        }

        /** 0 opens the player full screen, 1 half screen above the detail. */
        public Builder withShowPlayer(int showPlayer) {
            this.showPlayer = showPlayer;
            return this;
        }

        public Builder withPlayNext(boolean playNext) {
            this.playNext = playNext;
            return this;
        }

        public Builder withSubChannelVid(String subChannelVid) {
            this.subChannelVid = subChannelVid;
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

        public ChannelDetailLauncher build() {
            return new ChannelDetailLauncher(this);
        }
    }
}
