/*
 * Gson-mapped paged response: page counters plus a list of ListBean entries, each holding match
 * metadata and nested LiveBean and VodBean lists, with each LiveBean in turn holding ItemsBean
 * entries. Each private field takes its JSON key from @SerializedName, while the few public fields
 * without it use their Java name as the key. Gson fills fields by reflection, so absent keys leave
 * numbers at 0, booleans false and references null, and the getters hand those values back
 * unchecked. ListBean also plugs into PayTypes: getRecommend exposes isrecommend and getPayField
 * derives a pay code from its Flags object.
 */
package com.zalnera.androidphone.sport.api.model.live;

import com.google.gson.annotations.SerializedName;
import com.zalnera.androidphone.sport.common.holder.EmptyHolder;
import com.mivaro.live.support.PayTypes;

import java.util.List;

/**
 * 分类明细
 */

public class LiveCategoryListBeanJackson {


    /**
     * Entries of this page; the field stays null, not empty, when the response has no list key, so
     * callers must check before iterating.
     */
    @SerializedName("list")
    private List<ListBean> list;
    /**
     * All five page counters are int: a missing key gives 0, a quoted number such as "20" still
     * parses to 20 through Gson's int adapter, and a value past 2147483647 fails the whole parse.
     */
    @SerializedName("pagesize")
    private int pagesize;
    @SerializedName("pageindex")
    private int pageindex;
    @SerializedName("totalpages")
    private int totalpages;
    @SerializedName("count")
    private int count;
    @SerializedName("nowpage")
    private int nowpage;

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through it changes
     * this response.
     */
    public List<ListBean> getList() {
        return list;
    }

    public int getPagesize() {
        return pagesize;
    }

    public int getPageindex() {
        return pageindex;
    }

    public int getTotalpages() {
        return totalpages;
    }

    public int getCount() {
        return count;
    }

    public int getNowpage() {
        return nowpage;
    }

    /**
     * Stores the caller's list by reference, so later changes the caller makes to it show up here.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * There is no range check, so zero or negative page sizes are stored as given.
     */
    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public void setPageindex(int pageindex) {
        this.pageindex = pageindex;
    }

    public void setTotalpages(int totalpages) {
        this.totalpages = totalpages;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setNowpage(int nowpage) {
        this.nowpage = nowpage;
    }

    /**
     * One list entry. Most descriptive parts come as a string title beside an int id, for example
     * competition with competitionid and season with seasonid, while the home and guest team ids
     * are strings.
     */
    public static class ListBean implements PayTypes.RecommendProvider {

        @SerializedName("competition")
        private String competition;
        @SerializedName("competitionid")
        private int competitionid;
        /**
         * endlong and startlong are int, unlike the long createTimeLong in the nested beans, so
         * any JSON value beyond the int range makes Gson reject the response.
         */
        @SerializedName("endlong")
        private int endlong;
        /**
         * endtime and starttime are kept as raw strings; nothing here converts between them and
         * endlong or startlong, so the two forms can disagree.
         */
        @SerializedName("endtime")
        private String endtime;
        @SerializedName("epgcataid")
        private int epgcataid;
        @SerializedName("epgcatatitle")
        private String epgcatatitle;
        @SerializedName("format")
        private String format;
        @SerializedName("formatid")
        private int formatid;
        @SerializedName("groups")
        private String groups;
        @SerializedName("groupsid")
        private int groupsid;
        /**
         * Team ids are strings while most other ids are int, so compare them with equals, not ==.
         */
        @SerializedName("guestTeamTitle")
        private String guestTeamTitle;
        @SerializedName("guestTeamid")
        private String guestTeamid;
        @SerializedName("homeTeamTitle")
        private String homeTeamTitle;
        @SerializedName("homeTeamid")
        private String homeTeamid;
        /**
         * Entry id; a missing key leaves 0, which cannot be told apart from a real id of 0.
         */
        @SerializedName("id")
        private int id;
        /**
         * A missing isrecommend key leaves 0, which getRecommend then reports just like an
         * explicit 0.
         */
        @SerializedName("isrecommend")
        private int isrecommend;
        @SerializedName("item")
        private String item;
        @SerializedName("itemid")
        private int itemid;
        /**
         * programtype is a free string here, and ItemsBean and VodBean carry their own programtype
         * key, so an entry and its nested items can differ.
         */
        @SerializedName("programtype")
        private String programtype;
        @SerializedName("round")
        private String round;
        @SerializedName("roundid")
        private int roundid;
        /**
         * score stays a string, so no arithmetic or ordering on it happens in this class.
         */
        @SerializedName("score")
        private String score;
        @SerializedName("season")
        private String season;
        @SerializedName("seasonid")
        private int seasonid;
        @SerializedName("startlong")
        private int startlong;
        @SerializedName("starttime")
        private String starttime;
        /**
         * status is a bare int with no constants or checks here, so whatever number the response
         * sends is stored unchanged.
         */
        @SerializedName("status")
        private int status;
        @SerializedName("team")
        private String team;
        @SerializedName("teamid")
        private String teamid;
        /**
         * updatetime is also int and has the same range limit as startlong and endlong.
         */
        @SerializedName("updatetime")
        private int updatetime;
        /**
         * live and vod are separate nested lists, and either can be null when its key is absent.
         */
        @SerializedName("live")
        private List<LiveBean> live;
        @SerializedName("vod")
        private List<VodBean> vod;

        public String getCompetition() {
            return competition;
        }

        public int getCompetitionid() {
            return competitionid;
        }

        public int getEndlong() {
            return endlong;
        }

        public String getEndtime() {
            return endtime;
        }

        public int getEpgcataid() {
            return epgcataid;
        }

        public String getEpgcatatitle() {
            return epgcatatitle;
        }

        public String getFormat() {
            return format;
        }

        public int getFormatid() {
            return formatid;
        }

        public String getGroups() {
            return groups;
        }

        public int getGroupsid() {
            return groupsid;
        }

        public String getGuestTeamTitle() {
            return guestTeamTitle;
        }

        public String getGuestTeamid() {
            return guestTeamid;
        }

        public String getHomeTeamTitle() {
            return homeTeamTitle;
        }

        public String getHomeTeamid() {
            return homeTeamid;
        }

        public int getId() {
            return id;
        }

        public int getIsrecommend() {
            return isrecommend;
        }

        public String getItem() {
            return item;
        }

        public int getItemid() {
            return itemid;
        }

        public String getProgramtype() {
            return programtype;
        }

        public String getRound() {
            return round;
        }

        public int getRoundid() {
            return roundid;
        }

        public String getScore() {
            return score;
        }

        public String getSeason() {
            return season;
        }

        public int getSeasonid() {
            return seasonid;
        }

        public int getStartlong() {
            return startlong;
        }

        public String getStarttime() {
            return starttime;
        }

        public int getStatus() {
            return status;
        }

        public String getTeam() {
            return team;
        }

        public String getTeamid() {
            return teamid;
        }

        public int getUpdatetime() {
            return updatetime;
        }

        /**
         * Returns the stored live list itself, or null if it was never set.
         */
        public List<LiveBean> getLive() {
            return live;
        }

        /**
         * Same for vod: no copy, and possibly null.
         */
        public List<VodBean> getVod() {
            return vod;
        }

        public void setCompetition(String competition) {
            this.competition = competition;
        }

        public void setCompetitionid(int competitionid) {
            this.competitionid = competitionid;
        }

        public void setEndlong(int endlong) {
            this.endlong = endlong;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public void setEpgcataid(int epgcataid) {
            this.epgcataid = epgcataid;
        }

        public void setEpgcatatitle(String epgcatatitle) {
            this.epgcatatitle = epgcatatitle;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public void setFormatid(int formatid) {
            this.formatid = formatid;
        }

        public void setGroups(String groups) {
            this.groups = groups;
        }

        public void setGroupsid(int groupsid) {
            this.groupsid = groupsid;
        }

        public void setGuestTeamTitle(String guestTeamTitle) {
            this.guestTeamTitle = guestTeamTitle;
        }

        public void setGuestTeamid(String guestTeamid) {
            this.guestTeamid = guestTeamid;
        }

        public void setHomeTeamTitle(String homeTeamTitle) {
            this.homeTeamTitle = homeTeamTitle;
        }

        public void setHomeTeamid(String homeTeamid) {
            this.homeTeamid = homeTeamid;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsrecommend(int isrecommend) {
            this.isrecommend = isrecommend;
        }

        public void setItem(String item) {
            this.item = item;
        }

        public void setItemid(int itemid) {
            this.itemid = itemid;
        }

        public void setProgramtype(String programtype) {
            this.programtype = programtype;
        }

        public void setRound(String round) {
            this.round = round;
        }

        public void setRoundid(int roundid) {
            this.roundid = roundid;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setSeason(String season) {
            this.season = season;
        }

        public void setSeasonid(int seasonid) {
            this.seasonid = seasonid;
        }

        public void setStartlong(int startlong) {
            this.startlong = startlong;
        }

        public void setStarttime(String starttime) {
            // Sets only the string; startlong is not updated to match.
            this.starttime = starttime;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTeam(String team) {
            this.team = team;
        }

        public void setTeamid(String teamid) {
            this.teamid = teamid;
        }

        public void setUpdatetime(int updatetime) {
            this.updatetime = updatetime;
        }

        /**
         * Replaces the reference, so passing null makes getLive return null again.
         */
        public void setLive(List<LiveBean> live) {
            this.live = live;
        }

        public void setVod(List<VodBean> vod) {
            this.vod = vod;
        }

        /**
         * Satisfies PayTypes.RecommendProvider by exposing the raw isrecommend value unchanged.
         */
        @Override
        public int getRecommend() {
            return isrecommend;
        }

        /**
         * Builds a new PayTypes.PayCodeType on each call, whose getPay reads flags when it is
         * called, not when the provider was made. With flags.baseFlag = "1" it returns "1"; with
         * flags absent it returns "0"; with flags present but baseFlag missing it returns null,
         * not "0".
         */
        public PayTypes.PayTypeProvider getPayField() {
            return new PayTypes.PayCodeType() {
                @Override
                public String getPay() {
                    // Guards against responses with no flags key, which Gson leaves null.
                    if(flags != null){
                        return flags.baseFlag;
                    }else{
                        // Fixed fallback code, used only when the whole flags object is missing.
                        return "0";
                    }
                }
            };
        }

        public Flags flags;
        public EmptyHolder suningMatch;
        /**
         * This boolean is separate from the string selterelFlag inside Flags; both can be present
         * with different values, and this one defaults to false when absent.
         */
        public boolean selterelFlag;
        public String suningRewardFlag;

        /**
         * A live entry under a ListBean, with its own pay strings and a list of ItemsBean.
         */
        public static class LiveBean {

            @SerializedName("icon")
            private String icon;
            @SerializedName("id")
            private int id;
            @SerializedName("outlink")
            private String outlink;
            @SerializedName("title")
            private String title;
            /**
             * The JSON keys program_pay and vip_pay map to the camelCase fields programPay and
             * vipPay; if an annotation value stops matching the response key, the field silently
             * stays null.
             */
            @SerializedName("program_pay")
            private String programPay;
            @SerializedName("vip_pay")
            private String vipPay;
            /**
             * items is null when the key is absent, like the other nested lists.
             */
            @SerializedName("items")
            private List<ItemsBean> items;

            /**
             * Public and annotated, so it can be read directly or filled by Gson under the key
             * commentator; it has no getter.
             */
            @SerializedName("commentator")
            public String commentator;

            public String getIcon() {
                return icon;
            }

            public int getId() {
                return id;
            }

            public String getOutlink() {
                return outlink;
            }

            public String getTitle() {
                return title;
            }

            /**
             * Pay values stay raw strings here; unlike ListBean, LiveBean offers no PayTypes
             * adapter over them.
             */
            public String getProgramPay() {
                return programPay;
            }

            public String getVipPay() {
                return vipPay;
            }

            /**
             * Returns the stored items list itself, or null.
             */
            public List<ItemsBean> getItems() {
                return items;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setOutlink(String outlink) {
                this.outlink = outlink;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setProgramPay(String programPay) {
                this.programPay = programPay;
            }

            public void setVipPay(String vipPay) {
                this.vipPay = vipPay;
            }

            public void setItems(List<ItemsBean> items) {
                this.items = items;
            }

            /**
             * One item inside a LiveBean. It carries the same fourteen JSON keys as VodBean, so
             * code that reads one can be mirrored for the other.
             */
            public static class ItemsBean {

                /**
                 * createtime is a string and createTimeLong a separate long under a case-distinct
                 * key; Gson fills each only from its own key, and nothing here keeps them in step.
                 */
                @SerializedName("createtime")
                private String createtime;
                @SerializedName("createTimeLong")
                private long createTimeLong;
                @SerializedName("eptitle")
                private String eptitle;
                @SerializedName("id")
                private int id;
                /**
                 * isPay is an int, unlike the string pay fields of LiveBean and LiveSectionModel,
                 * so a missing key reads as 0.
                 */
                @SerializedName("isPay")
                private int isPay;
                @SerializedName("link")
                private String link;
                @SerializedName("picurl")
                private String picurl;
                /**
                 * playcount is int, so a count above 2147483647 in the response makes parsing
                 * fail.
                 */
                @SerializedName("playcount")
                private int playcount;
                @SerializedName("programtype")
                private String programtype;
                @SerializedName("pptvurl")
                private String pptvurl;
                @SerializedName("setid")
                private String setid;
                @SerializedName("shield")
                private String shield;
                @SerializedName("title")
                private String title;
                @SerializedName("weburl")
                private String weburl;

                /**
                 * Returns the long as parsed, or 0 when the key was absent.
                 */
                public long getCreateTimeLong() {
                    return createTimeLong;
                }

                public String getCreatetime() {
                    return createtime;
                }

                public String getEptitle() {
                    return eptitle;
                }

                public int getId() {
                    return id;
                }

                public int getIsPay() {
                    return isPay;
                }

                public String getLink() {
                    return link;
                }

                public String getPicurl() {
                    return picurl;
                }

                public int getPlaycount() {
                    return playcount;
                }

                public String getProgramtype() {
                    return programtype;
                }

                public String getPptvurl() {
                    return pptvurl;
                }

                public String getSetid() {
                    return setid;
                }

                public String getShield() {
                    return shield;
                }

                public String getTitle() {
                    return title;
                }

                public String getWeburl() {
                    return weburl;
                }

                /**
                 * This setter has no link to createtime: setting one leaves the other as it was.
                 */
                public void setCreateTimeLong(long createTimeLong) {
                    this.createTimeLong = createTimeLong;
                }

                public void setCreatetime(String createtime) {
                    this.createtime = createtime;
                }

                public void setEptitle(String eptitle) {
                    this.eptitle = eptitle;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setIsPay(int isPay) {
                    this.isPay = isPay;
                }

                public void setLink(String link) {
                    this.link = link;
                }

                public void setPicurl(String picurl) {
                    this.picurl = picurl;
                }

                public void setPlaycount(int playcount) {
                    this.playcount = playcount;
                }

                public void setProgramtype(String programtype) {
                    this.programtype = programtype;
                }

                public void setPptvurl(String pptvurl) {
                    this.pptvurl = pptvurl;
                }

                public void setSetid(String setid) {
                    this.setid = setid;
                }

                public void setShield(String shield) {
                    this.shield = shield;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setWeburl(String weburl) {
                    this.weburl = weburl;
                }
            }
        }

        /**
         * Entry of a ListBean's vod list; it holds the same data field for field as ItemsBean but
         * is a distinct type, so one cannot be passed for the other.
         */
        public static class VodBean {

            /**
             * createTimeLong is long, so values past the int range fit here, whereas the ListBean
             * startlong and endlong are int.
             */
            @SerializedName("createTimeLong")
            private long createTimeLong;
            @SerializedName("createtime")
            private String createtime;
            @SerializedName("eptitle")
            private String eptitle;
            @SerializedName("id")
            private int id;
            @SerializedName("link")
            private String link;
            @SerializedName("picurl")
            private String picurl;
            @SerializedName("playcount")
            private int playcount;
            @SerializedName("programtype")
            private String programtype;
            @SerializedName("pptvurl")
            private String pptvurl;
            @SerializedName("setid")
            private String setid;
            @SerializedName("shield")
            private String shield;
            @SerializedName("title")
            private String title;
            @SerializedName("weburl")
            private String weburl;
            /**
             * Field order does not matter here, because Gson matches JSON by key, not by position.
             */
            @SerializedName("isPay")
            private int isPay;

            public long getCreateTimeLong() {
                return createTimeLong;
            }

            public String getCreatetime() {
                return createtime;
            }

            public String getEptitle() {
                return eptitle;
            }

            public int getId() {
                return id;
            }

            public String getLink() {
                return link;
            }

            public String getPicurl() {
                return picurl;
            }

            public int getPlaycount() {
                return playcount;
            }

            public String getProgramtype() {
                return programtype;
            }

            public String getPptvurl() {
                return pptvurl;
            }

            public String getSetid() {
                return setid;
            }

            public String getShield() {
                return shield;
            }

            public String getTitle() {
                return title;
            }

            public String getWeburl() {
                return weburl;
            }

            /**
             * Returns 0 when isPay was absent, the same as an explicit 0.
             */
            public int getIsPay() {
                return isPay;
            }

            public void setCreateTimeLong(long createTimeLong) {
                this.createTimeLong = createTimeLong;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public void setEptitle(String eptitle) {
                this.eptitle = eptitle;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public void setPicurl(String picurl) {
                this.picurl = picurl;
            }

            public void setPlaycount(int playcount) {
                this.playcount = playcount;
            }

            public void setProgramtype(String programtype) {
                this.programtype = programtype;
            }

            public void setPptvurl(String pptvurl) {
                this.pptvurl = pptvurl;
            }

            public void setSetid(String setid) {
                this.setid = setid;
            }

            public void setShield(String shield) {
                this.shield = shield;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setWeburl(String weburl) {
                this.weburl = weburl;
            }

            /**
             * Takes any int, because nothing here restricts it to particular values.
             */
            public void setIsPay(int isPay) {
                this.isPay = isPay;
            }
        }
    }
}
