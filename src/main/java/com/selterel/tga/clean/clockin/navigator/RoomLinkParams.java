package com.selterel.tga.clean.clockin.navigator;

import android.content.Context;

/**
 * Where a link leads: a room (href types 2 and 6, target = room id) or a web page (an http target),
 * and how the link was shown (full screen, in a feed, at a list position).
 */
public class RoomLinkParams {

    private final Context context;
    private final String roomId;
    private final String hrefType;
    private final String title;
    private final boolean fullScreen;
    private final boolean feed;
    private final String position;

    /**
     * The fields are copied from the builder when the object is built, so later builder calls do
     * not change built params.
     */
    private RoomLinkParams(Builder builder) {
        this.context = builder.context;
        this.roomId = builder.roomId;
        this.hrefType = builder.hrefType;
        this.title = builder.title;
        this.fullScreen = builder.fullScreen;
        this.feed = builder.feed;
        this.position = builder.position;
    }

    public Context getContext() {
        return context;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getHrefType() {
        return hrefType;
    }

    public String getTitle() {
        return title;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public boolean isFeed() {
        return feed;
    }

    public String getPosition() {
        return position;
    }

    /**
     * Every field is optional and null passes through unchecked. RoomNavigator.navigate refuses a
     * missing context and turns a non-numeric room target into false.
     */
    public static class Builder {
        private Context context;
        private String roomId;
        private String hrefType;
        private String title;
        private boolean fullScreen;
        private boolean feed;
        private String position;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setRoomId(String roomId) {
            this.roomId = roomId;
            return this;
        }

        public Builder setHrefType(String hrefType) {
            this.hrefType = hrefType;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setFullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
            return this;
        }

        public Builder setFeed(boolean feed) {
            this.feed = feed;
            return this;
        }

        public Builder setPosition(String position) {
            this.position = position;
            return this;
        }

        /**
         * The same builder can build several params objects; each takes the values set at the time
         * build() is called.
         */
        public RoomLinkParams build() {
            return new RoomLinkParams(this);
        }
    }
}
