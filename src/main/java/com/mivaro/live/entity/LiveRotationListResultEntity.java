/*
 * Response for the rotation channel list: data carries channels, each with its section list, next
 * to the error, isOk and exception fields. A section can take over a program's values through
 * cover.
 */
package com.mivaro.live.entity;

import com.android.volley.request.BaseResult;

import java.util.List;

/**
 * 直播轮播频道列表
 *
 */
public class LiveRotationListResultEntity extends BaseResult {

    public Error error;
    public LiveRotationChannelList data;
    public boolean isOk;
    public String exception;

    public static class Error {
        public String code;
        public String message;
    }

    public static class LiveRotationChannelList {
        public String timestamp;
        public String utc_time;
        public List<LiveRotationChannel> list;
    }

    public static class LiveRotationChannel {

        public String tvId;
        public String tvName;
        public String tvCoverImg;
        public List<LiveRotationSection> tvSectionList;
    }

    public static class LiveRotationSection {
        public String sectionEndTime;
        public String sectionStartTime;
        public String sectionStartTimestamp;
        public String sectionEndTimestamp;
        public String sectionName;
        public String curSeek;
        public String seekTime;
        public String status;

        /**
         * Overwrites all eight fields from program, nulls included, and returns this for chaining;
         * program must be non-null or the first read throws.
         */
        public LiveRotationSection cover(LiveRotationProgram program){
            this.sectionEndTime = program.sectionEndTime;
            this.sectionEndTimestamp = program.sectionEndTimestamp;
            this.sectionName = program.sectionName;
            this.sectionStartTime = program.sectionStartTime;
            this.sectionStartTimestamp = program.sectionStartTimestamp;
            this.curSeek = program.curSeek;
            this.seekTime = program.seekTime;
            this.status = program.status;
            return this;
        }
    }
}
