/*
 * Models a video-set response as nested beans. v holds the set's title and slot URL and a
 * video_list whose playlink2 is a list of entries. Each entry keeps its fields in an _attributes
 * object, all strings, including duration, durationSecond, start and end points, and flags such as
 * vip, pay and denyDownload.
 */
package com.mivaro.info.data.result;

import com.android.volley.request.BaseResult;

import java.util.List;

public class VideoSetResult extends BaseResult {

    public VBean v;
   public static class VBean {

        public String title;
        public String sloturl;
        public VideoListBean video_list;

        public static class VideoListBean {
            public List<Playlink2Bean> playlink2;

            public static class Playlink2Bean {

                public AttributesBeanXXX _attributes;

                public static class AttributesBeanXXX {

                    public String olt;
                    public String createTime;
                    public String date;
                    public String id;
                    /**
                     * Durations and points are strings here, so callers must parse them before any
                     * arithmetic.
                     */
                    public String duration;
                    public String start_point;
                    public String denyDownload;
                    public String sloturl;
                    public String durationSecond;
                    public String ftall;
                    public String vt;
                    public String title;
                    public String contentType;
                    public String pv;
                    public String end_point;
                    public String subtitle;
                    public String vip;
                    public String pay;
                    public String imgurl;
                }
            }
        }
    }
}
