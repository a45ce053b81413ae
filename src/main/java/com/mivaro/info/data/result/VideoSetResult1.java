/*
 * Mirrors VideoSetResult, with two differences: video_list.playlink2 is a single entry rather than
 * a list, and the attribute bean has an imghurl field next to imgurl. Every attribute is a string,
 * covering ids, dates, durations, start and end points, and flags such as vip, pay and
 * denyDownload. VBean also declares a StatusBean whose own _attributes object carries epg and bpp
 * strings.
 */
package com.mivaro.info.data.result;

import com.android.volley.request.BaseResult;

public class VideoSetResult1 extends BaseResult {

    public VBean v;
    public static class VBean {

        public String title;
        public String sloturl;
        public VideoListBean video_list;

        public static class VideoListBean {

            /**
             * Holds one Playlink2Bean; VideoSetResult declares the list form of the same key.
             */
            public Playlink2Bean playlink2;

            public static class Playlink2Bean {

                public AttributesBeanXXX _attributes;

                public static class AttributesBeanXXX {

                    public String olt;
                    public String createTime;
                    public String date;
                    public String id;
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
                    public String imghurl;
                    public String imgurl;
                }
            }
        }

        public static class StatusBean {

            public AttributesBeanX _attributes;

            public static class AttributesBeanX {

                public String epg;
                public String bpp;
            }
        }
    }
}
