/*
 * Carries the share values that ShareRouter turns into request headers, plus a FragmentManager
 * sent as an object param. The only constructor takes a ShareParamsBuilder and copies its fields.
 * The builder has no setters for roomType, anchorName, reportTag or sharedUrl, so code outside
 * this package leaves those at "".
 */
package com.selterel.livearch.router.share;

import android.support.v4.app.FragmentManager;

public class ShareParams {

    /**
     * Package-private so ShareRouter reads them directly. The "" defaults mean an unset value is
     * sent as an empty header, not null, unless a setter was given null.
     */
    String roomType = "";
    String gameId = "";
    String roomId = "";
    String videoId = "";
    String anchorName = "";
    String reportTag = "";

    String title = "";
    String content = "";
    String sharedUrl = "";
    String imgUrl = "";
    String domain = "";

    /**
     * Stays null unless setFragmentManager was called on the builder.
     */
    FragmentManager fragmentManager;


    /**
     * Reads each builder field once, so setter calls on the builder afterwards do not change this
     * instance.
     */
    public ShareParams(ShareParamsBuilder builder) {
        this.roomType = builder.roomType;
        this.gameId = builder.gameId;
        this.roomId = builder.roomId;
        this.videoId = builder.videoId;
        this.anchorName = builder.anchorName;
        this.reportTag = builder.reportTag;
        this.title = builder.title;
        this.content = builder.content;
        this.sharedUrl = builder.sharedUrl;
        this.imgUrl = builder.imgUrl;
        this.fragmentManager = builder.fragmentManager;
        this.domain = builder.domain;
    }

    public static class ShareParamsBuilder {
        String roomType = "";
        String gameId = "";
        String roomId = "";
        String videoId = "";
        String anchorName = "";
        String reportTag = "";

        String title = "";
        String content = "";
        String sharedUrl = "";
        String imgUrl = "";
        String domain = "";

        FragmentManager fragmentManager;

        public ShareParamsBuilder setFragmentManager(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
            return this;
        }

        public ShareParamsBuilder setGameId(String gameId) {
            this.gameId = gameId;
            return this;
        }

        /**
         * Can be called more than once; each call gives a separate ShareParams holding the
         * builder's values at that moment.
         */
        public ShareParams build() {
            return new ShareParams(this);
        }

        public ShareParamsBuilder setRoomId(String roomId) {
            this.roomId = roomId;
            return this;
        }

        public ShareParamsBuilder setVideoId(String videoId) {
            this.videoId = videoId;
            return this;
        }

        public ShareParamsBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ShareParamsBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        public ShareParamsBuilder setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
            return this;
        }

        public ShareParamsBuilder setDomain(String domain) {
            this.domain = domain;
            return this;
        }
    }


}
