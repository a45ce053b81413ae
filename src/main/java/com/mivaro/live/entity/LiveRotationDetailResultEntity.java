/*
 * Response for one rotation channel's detail: BaseResult plus the error, isOk and exception
 * fields, with data carrying channel info and its sections grouped per day. Each day entry holds
 * its own section list. Each section keeps time strings, timestamp strings and seek values.
 */
package com.mivaro.live.entity;

import com.android.volley.request.BaseResult;

import java.util.List;

public class LiveRotationDetailResultEntity extends BaseResult {

    public Error error;

    public LiveRotationDetailData data;

    public boolean isOk;

    public String exception;

    public static class Error {
        public String code;
        public String message;
    }

    public static class LiveRotationDetailData {
        public String timestamp;
        public String tvName;
        public String utc_time;
        public String tvCoverImg;
        public String tvId;
        public List<LiveRotationSectionByDay> tvSectionListByDay;
    }

    public static class LiveRotationSectionByDay {
        public String sectionDay;
        public List<LiveRotationSection> tvSectionList;
    }

    /**
     * A class separate from the list response's section type, and without a status field.
     */
    public static class LiveRotationSection {
        public String sectionEndTime;
        public String sectionStartTime;
        public String sectionStartTimestamp;
        public String sectionEndTimestamp;
        public String sectionName;
        public String curSeek;
        public String seekTime;
    }
}
