/*
 * Models a video detail reply as nested beans: v holds ids, a title and a video_list, whose
 * playlink2 keeps its fields under _attributes. All leaf values are strings, so durations, counts
 * and flags must be parsed before numeric use.
 */
package com.mivaro.info.data.result;

import com.android.volley.request.BaseResult;

/**
 * 点播视频详情数据结构
 */
public class MipVideoDetailResult extends BaseResult {

    public VBean v;

    public static class VBean {

        public VideoListBean video_list;
        public String sloturl;
        public String vid;
        public String title;
        public String traceId;

        /**
         * Pairs an _attributes object holding id and intValue, both strings, with a raw _value
         * string.
         */
        public static class ItemListBean {
            public AttributesBeanXXXXX _attributes;
            public String _value;

            public static class AttributesBeanXXXXX {
                public String id;
                public String intValue;
            }
        }

        public static class VideoListBean {

            public Playlink2Bean playlink2;

            public static class Playlink2Bean {

                /**
                 * Each nested level may be null, so reading a field such as duration means
                 * checking v, video_list, playlink2 and _attributes in turn.
                 */
                public AttributesBeanXXX _attributes;

                public static class AttributesBeanXXX {
                    public String contentType;
                    public String createTime;
                    public String date;
                    public String denyDownload;
                    public String duration;
                    public String durationSecond;
                    public String end_point;
                    public String ftall;
                    public String id;
                    public String imgurl;
                    public String olt;
                    public String pay;
                    public String pv;
                    public String sloturl;
                    public String start_point;
                    public String subtitle;
                    public String title;
                    public String vip;
                    public String vt;
                }
            }
        }
    }
}
