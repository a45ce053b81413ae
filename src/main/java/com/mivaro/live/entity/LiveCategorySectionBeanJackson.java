/*
 * Gson-mapped response for live category sections. It holds a list of tabs, each with a tid, an id
 * and a data object whose dlist is a list of ordered maps from string keys to Section records. A
 * Section describes one scheduled item: competition, host and guest ids, names and icons, start
 * and end times, scores, type and recommend, versus and alarm flags. The class adds its own code
 * and msg fields next to the inherited retCode and retMsg. Section can also be parsed alone from a
 * JSON string.
 */
package com.mivaro.live.entity;

import com.android.volley.request.BaseResult;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;
import java.util.List;

public class LiveCategorySectionBeanJackson extends BaseResult {


    @SerializedName("code")
    private int code;
    @SerializedName("msg")
    private String msg;
    /**
     * One DataBeanX per tab; null if the response has no data key.
     */
    @SerializedName("data")
    private List<DataBeanX> data;

    /**
     * This class's own code, separate from the inherited retCode; it is 0 when the key is absent.
     */
    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBeanX> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(List<DataBeanX> data) {
        this.data = data;
    }

    /**
     * One tab entry, holding an id, a tid and that tab's section content.
     */
    public static class DataBeanX {
        /**
         * tid : 1
         * id : tab-93
         */

        @SerializedName("data")
        private DataBean data;
        /**
         * tid and id are kept as strings even though the sample tid is numeric.
         */
        @SerializedName("tid")
        private String tid;
        @SerializedName("id")
        private String id;

        public DataBean getData() {
            return data;
        }

        public String getTid() {
            return tid;
        }

        public String getId() {
            return id;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Holds a tab's content: the dlist groups and a source string.
         */
        public static class DataBean {

            /**
             * Declared as LinkedHashMap so Gson builds that type, and each group's keys keep their
             * JSON order when iterated.
             */
            @SerializedName("dlist")
            private List<LinkedHashMap<String, Section>> dlist;
            @SerializedName("source")
            private String source;

            public List<LinkedHashMap<String, Section>> getDlist() {
                return dlist;
            }

            public String getSource() {
                return source;
            }

            public void setDlist(List<LinkedHashMap<String, Section>> dlist) {
                this.dlist = dlist;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public static class Section {
                /**
                 * Parses one JSON object string into a Section with the same key mappings as
                 * nested parsing. Gson returns null for a null string and throws
                 * JsonSyntaxException on malformed JSON.
                 */
                public static Section objectFromData(String str) {

                    // A default Gson is built on every call, so no custom adapters or naming
                    // policies apply.
                    return new Gson().fromJson(str, Section.class);
                }

                /**
                 * sectionid : 2016-6-8--58條--剩余 6 分钟--25:33--1
                 * competitionid : 58
                 * competitionname : 斯洛伐克超级联赛
                 * round :
                 * hostid : 4776
                 * schedulemark :
                 * reservetitle : 海德蒙诺瓦沙
                 * guestid : 12334
                 * competitionid : 234
                 * competitionname : 欧冠联赛
                 * hosticon :
                 * type : 3
                 * endtime : 1466057762723
                 */

                @SerializedName("id")
                private int id;
                /**
                 * Numeric ids are ints. A missing key leaves 0, which can't be told apart from a
                 * real id of 0.
                 */
                @SerializedName("competitionid")
                private int competitionid;
                @SerializedName("competitionicon")
                private String competitionicon;
                @SerializedName("competitionname")
                private String competitionname;
                /**
                 * Strings such as round and schedulemark can arrive empty, as in the sample, or be
                 * null when absent.
                 */
                @SerializedName("round")
                private String round;
                @SerializedName("hostid")
                private int hostid;
                @SerializedName("hosticon")
                private String hosticon;
                @SerializedName("hostname")
                private String hostname;
                @SerializedName("schedulemark")
                private String schedulemark;
                @SerializedName("reservetitle")
                private String reservetitle;
                @SerializedName("guestid")
                private int guestid;
                @SerializedName("guesticon")
                private String guesticon;
                /**
                 * A composite string id, kept as text and not parsed here.
                 */
                @SerializedName("sectionid")
                private String sectionid;
                @SerializedName("guestname")
                private String guestname;
                @SerializedName("isrecommend")
                private boolean isrecommend;

                /**
                 * Times are longs because values like the sample endtime 1466057762723 exceed the
                 * int maximum of 2147483647.
                 */
                @SerializedName("starttime")
                private long starttime; //开始时间
                @SerializedName("isversus")
                private boolean isversus; //是否是对战
                /**
                 * Section has a default constructor, so Gson runs this initializer and a missing
                 * hostscore stays -1 rather than 0.
                 */
                @SerializedName("hostscore")
                private int hostscore = -1;//主队比分   -1代表比赛未开始
                /**
                 * Uses the same -1 default as hostscore, so both sides read -1 until scores
                 * arrive.
                 */
                @SerializedName("guestscore")
                private int guestscore = -1;//客队比分

                /**
                 * A plain int code; the sample value is 3, and it is 0 when absent.
                 */
                @SerializedName("type")
                private int type;
                @SerializedName("endtime")
                private long endtime;//结束时间

                /**
                 * Booleans such as this one default to false when their key is absent.
                 */
                @SerializedName("hasalarm")
                private boolean hasalarm; // 是否设置提醒

                /**
                 * The getters and setters below are plain reads and writes with no checks, and the
                 * setters accept any value.
                 */
                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getCompetitionid() {
                    return competitionid;
                }

                public String getCompetitionicon() {
                    return competitionicon;
                }

                public void setCompetitionicon(String competitionicon) {
                    this.competitionicon = competitionicon;
                }

                public void setCompetitionid(int competitionid) {
                    this.competitionid = competitionid;
                }

                public String getCompetitionname() {
                    return competitionname;
                }

                public void setCompetitionname(String competitionname) {
                    this.competitionname = competitionname;
                }

                public String getRound() {
                    return round;
                }

                public void setRound(String round) {
                    this.round = round;
                }

                public int getHostid() {
                    return hostid;
                }

                public void setHostid(int hostid) {
                    this.hostid = hostid;
                }

                public String getHosticon() {
                    return hosticon;
                }

                public void setHosticon(String hosticon) {
                    this.hosticon = hosticon;
                }

                public String getHostname() {
                    return hostname;
                }

                public void setHostname(String hostname) {
                    this.hostname = hostname;
                }

                public String getSchedulemark() {
                    return schedulemark;
                }

                public void setSchedulemark(String schedulemark) {
                    this.schedulemark = schedulemark;
                }

                public String getReservetitle() {
                    return reservetitle;
                }

                public void setReservetitle(String reservetitle) {
                    this.reservetitle = reservetitle;
                }

                public int getGuestid() {
                    return guestid;
                }

                public void setGuestid(int guestid) {
                    this.guestid = guestid;
                }

                public String getGuesticon() {
                    return guesticon;
                }

                public void setGuesticon(String guesticon) {
                    this.guesticon = guesticon;
                }

                public String getSectionid() {
                    return sectionid;
                }

                public void setSectionid(String sectionid) {
                    this.sectionid = sectionid;
                }

                public String getGuestname() {
                    return guestname;
                }

                public void setGuestname(String guestname) {
                    this.guestname = guestname;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                /**
                 * Returns 0 when endtime was absent.
                 */
                public long getEndtime() {
                    return endtime;
                }

                public void setEndtime(long endtime) {
                    this.endtime = endtime;
                }

                public boolean isIsrecommend() {
                    return isrecommend;
                }

                public void setIsrecommend(boolean isrecommend) {
                    this.isrecommend = isrecommend;
                }

                /**
                 * Returns 0 when starttime was absent, and like endtime it is parsed as a long.
                 */
                public long getStarttime() {
                    return starttime;
                }

                public void setStarttime(long starttime) {
                    this.starttime = starttime;
                }

                public boolean isIsversus() {
                    return isversus;
                }

                public void setIsversus(boolean isversus) {
                    this.isversus = isversus;
                }

                /**
                 * Returns -1 when no hostscore came in the JSON and none was set.
                 */
                public int getHostscore() {
                    return hostscore;
                }

                public void setHostscore(int hostscore) {
                    this.hostscore = hostscore;
                }

                /**
                 * Returns -1 under the same conditions as getHostscore.
                 */
                public int getGuestscore() {
                    return guestscore;
                }

                public void setGuestscore(int guestscore) {
                    this.guestscore = guestscore;
                }

                /**
                 * False unless the JSON or setHasalarm set it.
                 */
                public boolean isHasalarm() {
                    return hasalarm;
                }

                public void setHasalarm(boolean hasalarm) {
                    this.hasalarm = hasalarm;
                }
            }
        }
    }
}
