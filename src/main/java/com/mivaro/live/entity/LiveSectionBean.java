/*
 * Gson response model for a list of program sections. The root carries a single result object,
 * which holds the server time string and the SectionsItemBean entries from the JSON data_list
 * array. Each entry nests its streams and catalogs as ordered maps, its tags as PropsBean rows,
 * its category as an EpgcataBean and its before and after channels as ChannelBean lists. Every
 * bean is a passive holder: Gson fills the private fields by their SerializedName keys and callers
 * read them through getters. Nothing here validates, converts or sets defaults, so absent keys
 * stay null.
 */
package com.mivaro.live.entity;

import com.android.volley.request.BaseResult;
import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Adds only the payload under the result key to what BaseResult declares.
 */
public class LiveSectionBean extends BaseResult{

    /**
     * Null when the response has no result key, so callers must check getResult before walking
     * into the section list.
     */
    @SerializedName("result")
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Payload object. The server_time and data_list keys map to Java names that differ from the
     * JSON, so the SerializedName strings, not the field names, must track the server.
     */
    public static class ResultBean {

        /**
         * Kept as the raw string the server sent. No parsing happens here, so comparing it with
         * item start or end times is the caller's job.
         */
        @SerializedName("server_time")
        private String serverTime;
        /**
         * Gson fills this list in the order of the JSON array.
         */
        @SerializedName("data_list")
        private List<SectionsItemBean> sectionsItemBeanList;

        /**
         * Returns the stored list itself, so additions or removals by a caller change this bean.
         * It is null when data_list was absent and empty when the array was empty.
         */
        public List<SectionsItemBean> getSectionsItemBeanList() {
            return sectionsItemBeanList;
        }

        /**
         * Returns null when server_time was absent; it is an empty string only if the server sent
         * one.
         */
        public String getServerTime() {
            return serverTime;
        }

        /**
         * Replaces the whole list reference rather than merging into it.
         */
        public void setSectionsItemBeanList(List<SectionsItemBean> sectionsItems) {
            this.sectionsItemBeanList = sectionsItems;
        }

        public void setServerTime(String serverTime) {
            this.serverTime = serverTime;
        }

        /**
         * One program entry. All scalar values, including the 1 or 0 pay flags, are strings, so
         * checks must compare text such as "1" rather than numbers. The icon field alone has no
         * SerializedName, so Gson matches it by its Java name; renaming that field would silently
         * stop it being filled.
         */
        public static class SectionsItemBean {
            // 节目id
            @SerializedName("id")
            private String id;
            // 节目名称
            @SerializedName("title")
            private String title;
            // 节目图片
            private String icon;
            // 节目开始时间
            @SerializedName("start_time")
            private String startTime;
            // 节目完结时间
            @SerializedName("end_time")
            private String endTime;
            // 1:VIP付费 0:非VIP付费
            @SerializedName("vip_pay")
            private String vipPay;
            // 1:购卡付费 0:非购卡付费
            @SerializedName("common_pay")
            private String commonPay;
            /**
             * Gson builds a LinkedHashMap, so iteration follows the order in which keys appear in
             * the JSON object. A key repeated within the same object makes Gson fail the parse
             * with a duplicate key error.
             */
            @SerializedName("catalogs")
            private LinkedHashMap<String,CatalogsItemBean> catalogs;
            // 主播
            @SerializedName("commentator")
            private String commentator;
            /**
             * Keyed by the JSON object's own keys, which are separate from each StreamsItemBean
             * id. Ordering follows the JSON, as with catalogs.
             */
            @SerializedName("streams")
            private LinkedHashMap<String, StreamsItemBean> streams;
            // 碰撞PP Tag
            @SerializedName("props")
            private List<PropsBean> props;
            // 节目类型
            @SerializedName("epgcata")
            private EpgcataBean epgcata;
            // 主队
            @SerializedName("homeTeamid")
            private String homeTeamid;
            // 客队
            @SerializedName("guestTeamid")
            private String guestTeamid;
            // 主队名称
            @SerializedName("homeTeamTitle")
            private String homeTeamTitle;
            // 客队名称
            @SerializedName("guestTeamTitle")
            private String guestTeamTitle;
            // 比分
            @SerializedName("score")
            private String score;
            @SerializedName("studio")
            private String studio;
            /**
             * Stored verbatim. Nothing here checks that it is a usable link, and it stays null
             * when the key is missing.
             */
            @SerializedName("outlink")
            private String outlink;
            //跳转中间页
            @SerializedName("isjump")
            private String isjump;
            // 版应权属地（0：大陆特供 1：机构分发 2：香港）
            @SerializedName("copyrightPlatform")
            private String copyrightPlatform;
            /**
             * The before and after lists share the ChannelBean type. Each is null, not empty, when
             * its key is missing, so iterate only after a null check.
             */
            @SerializedName("channel_before")
            private List<ChannelBean> channelBefore;
            @SerializedName("channel_after")
            private List<ChannelBean> channelAfter;
            /**
             * No default is applied, so a missing key leaves null rather than "0".
             */
            @SerializedName("is_recommend")
            private String isRecommend;
            /**
             * Kept as a string, so any time arithmetic needs the caller to parse it first.
             */
            @SerializedName("diff_time")
            private String diffTime;
            /**
             * Item-level visible flag, stored independently of the visible flag on each
             * StreamsItemBean.
             */
            @SerializedName("visible")
            private String visible;


            /**
             * One stream entry under the parent streams map. The address fields link, playlink,
             * synacast and m3u8 are separate strings. This class never chooses among them, so the
             * caller decides which one to play.
             */
            public static class StreamsItemBean {

                @SerializedName("id")
                private String id;
                @SerializedName("title")
                private String title;
                @SerializedName("description")
                private String description;
                @SerializedName("image")
                private String image;
                @SerializedName("ispay")
                private String ispay;
                // 信号源码流地址
                @SerializedName("link")
                private String link;
                // 作为云点播第三方域名
                @SerializedName("playlink")
                private String playlink;
                // 云码流转码地址
                @SerializedName("synacast")
                private String synacast;
                /**
                 * Held beside link, playlink and synacast; a null here does not imply the others
                 * are null.
                 */
                @SerializedName("m3u8")
                private String m3u8;
                // 本期并机序号（单机没有此字段）
                @SerializedName("order")
                private String order;
                /**
                 * Position and order are both strings, so sorting streams by them needs parsing
                 * first; compared as text, "10" sorts before "2".
                 */
                @SerializedName("position")
                private String position;
                /**
                 * Uses the same channel_id key as ChannelBean, stored here per stream.
                 */
                @SerializedName("channel_id")
                private String channelId;
                //0：隐藏  1：显示
                @SerializedName("visible")
                private String visible;
                //  信号源码流类型码流类型，（FBS 分布式源）
                @SerializedName("fbs")
                private List<String> fbs;


                public String getChannelId() {
                    return channelId;
                }

                public String getDescription() {
                    return description;
                }

                public String getId() {
                    return id;
                }

                public String getImage() {
                    return image;
                }

                public String getIspay() {
                    return ispay;
                }

                public String getLink() {
                    return link;
                }

                public String getM3u8() {
                    return m3u8;
                }

                /**
                 * Returns null whenever the order key is absent from that stream's JSON.
                 */
                public String getOrder() {
                    return order;
                }

                public String getPlaylink() {
                    return playlink;
                }

                public String getPosition() {
                    return position;
                }

                public String getSynacast() {
                    return synacast;
                }

                public String getTitle() {
                    return title;
                }

                /**
                 * Returns the stored list itself, or null when fbs is missing from the JSON.
                 */
                public List<String> getFbs() {
                    return fbs;
                }

                public String getVisible() {
                    return visible;
                }

                public void setChannelId(String channelId) {
                    this.channelId = channelId;
                }

                public void setDescription(String description) {
                    this.description = description;
                }

                public void setFbs(List<String> fbs) {
                    this.fbs = fbs;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setImage(String image) {
                    this.image = image;
                }

                public void setIspay(String ispay) {
                    this.ispay = ispay;
                }

                public void setLink(String link) {
                    this.link = link;
                }

                public void setM3u8(String m3u8) {
                    this.m3u8 = m3u8;
                }

                public void setOrder(String order) {
                    this.order = order;
                }

                public void setPlaylink(String playlink) {
                    this.playlink = playlink;
                }

                public void setPosition(String position) {
                    this.position = position;
                }

                public void setSynacast(String synacast) {
                    this.synacast = synacast;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setVisible(String visible) {
                    this.visible = visible;
                }
            }

            /**
             * Catalog entry. parentId is only stored as a string; no lookup against other catalogs
             * or tree building happens here.
             */
            public static class CatalogsItemBean {

                @SerializedName("id")
                private String id;
                @SerializedName("title")
                private String title;
                @SerializedName("description")
                private String description;
                @SerializedName("image")
                private String image;
                @SerializedName("parent_id")
                private String parentId;

                public String getDescription() {
                    return description;
                }

                public String getId() {
                    return id;
                }

                public String getImage() {
                    return image;
                }

                public String getTitle() {
                    return title;
                }

                public String getParentId() {
                    return parentId;
                }

                public void setDescription(String description) {
                    this.description = description;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setImage(String image) {
                    this.image = image;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setParentId(String parentId) {
                    this.parentId = parentId;
                }
            }


            /**
             * One tag row from the props array. All five values are strings, and no row is
             * resolved against another here.
             */
            public static class PropsBean {
                @SerializedName("props_typeid")
                private String propsTypeid;
                // 标签Id号
                @SerializedName("props_id")
                private String propsId;
                //typeid   父标签Id号
                @SerializedName("props_pid")
                private String propsPid;
                //typeid  父标签名称
                @SerializedName("props_ptitle")
                private String propsPtitle;
                //typeid    标签名称
                @SerializedName("props_title")
                private String propsTitle;

                public String getPropsId() {
                    return propsId;
                }

                public String getPropsPid() {
                    return propsPid;
                }

                public String getPropsPtitle() {
                    return propsPtitle;
                }

                public String getPropsTitle() {
                    return propsTitle;
                }

                public String getPropsTypeid() {
                    return propsTypeid;
                }

                public void setPropsId(String propsId) {
                    this.propsId = propsId;
                }

                public void setPropsPid(String propsPid) {
                    this.propsPid = propsPid;
                }

                public void setPropsPtitle(String propsPtitle) {
                    this.propsPtitle = propsPtitle;
                }

                public void setPropsTitle(String propsTitle) {
                    this.propsTitle = propsTitle;
                }

                public void setPropsTypeid(String propsTypeid) {
                    this.propsTypeid = propsTypeid;
                }
            }

            /**
             * Category held as an id and title pair, both strings.
             */
            public static class EpgcataBean {
                @SerializedName("epgcata_id")
                private String epgcataId;
                @SerializedName("epgcata_title")
                private String epgcataTitle;

                public String getEpgcataId() {
                    return epgcataId;
                }

                public String getEpgcataTitle() {
                    return epgcataTitle;
                }

                public void setEpgcataId(String epgcataId) {
                    this.epgcataId = epgcataId;
                }

                public void setEpgcataTitle(String epgcataTitle) {
                    this.epgcataTitle = epgcataTitle;
                }
            }


            /**
             * Returns the map itself, so its insertion order and any edits a caller makes are
             * shared with this bean.
             */
            public LinkedHashMap<String, CatalogsItemBean> getCatalogs() {
                return catalogs;
            }

            public List<ChannelBean> getChannelAfter() {
                return channelAfter;
            }


            public List<ChannelBean> getChannelBefore() {
                return channelBefore;
            }

            public String getCommentator() {
                return commentator;
            }

            public String getCommonPay() {
                return commonPay;
            }

            public String getCopyrightPlatform() {
                return copyrightPlatform;
            }

            public String getDiffTime() {
                return diffTime;
            }

            public String getEndTime() {
                return endTime;
            }

            /**
             * Null when epgcata is missing, so guard before reading its id or title.
             */
            public EpgcataBean getEpgcata() {
                return epgcata;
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

            public String getIcon() {
                return icon;
            }

            public String getId() {
                return id;
            }

            public String getIsRecommend() {
                return isRecommend;
            }

            public String getIsjump() {
                return isjump;
            }

            public String getOutlink() {
                return outlink;
            }

            /**
             * Returns the PropsBean list, or null when props was missing.
             */
            public List<PropsBean> getProps() {
                return props;
            }

            public String getScore() {
                return score;
            }

            public String getStartTime() {
                return startTime;
            }

            /**
             * Returns the map itself. Iterate its entries rather than a sorted copy of its keys to
             * keep the server's order.
             */
            public LinkedHashMap<String, StreamsItemBean> getStreams() {
                return streams;
            }

            public String getStudio() {
                return studio;
            }

            public String getTitle() {
                return title;
            }

            public String getVipPay() {
                return vipPay;
            }

            public String getVisible() {
                return visible;
            }

            /**
             * The parameter type is LinkedHashMap, not Map, so a caller must supply an ordered
             * map; a plain HashMap will not compile here.
             */
            public void setCatalogs(LinkedHashMap<String,CatalogsItemBean> catalogs) {
                this.catalogs = catalogs;
            }

            public void setChannelAfter(List<ChannelBean> channelAfter) {
                this.channelAfter = channelAfter;
            }

            public void setChannelBefore(List<ChannelBean> channelBefore) {
                this.channelBefore = channelBefore;
            }

            public void setCommentator(String commentator) {
                this.commentator = commentator;
            }

            public void setCommonPay(String commonPay) {
                this.commonPay = commonPay;
            }

            public void setCopyrightPlatform(String copyrightPlatform) {
                this.copyrightPlatform = copyrightPlatform;
            }

            public void setDiffTime(String diffTime) {
                this.diffTime = diffTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public void setEpgcata(EpgcataBean epgcata) {
                this.epgcata = epgcata;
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

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIsRecommend(String isRecommend) {
                this.isRecommend = isRecommend;
            }

            public void setIsjump(String isjump) {
                this.isjump = isjump;
            }

            public void setOutlink(String outlink) {
                this.outlink = outlink;
            }

            public void setProps(List<PropsBean> props) {
                this.props = props;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            /**
             * The same LinkedHashMap requirement as setCatalogs applies to streams.
             */
            public void setStreams(LinkedHashMap<String,StreamsItemBean> streams) {
                this.streams = streams;
            }

            public void setStudio(String studio) {
                this.studio = studio;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setVipPay(String vipPay) {
                this.vipPay = vipPay;
            }

            public void setVisible(String visible) {
                this.visible = visible;
            }

            // 频道
            public static class ChannelBean {
                /**
                 * Uses the same channel_id key as StreamsItemBean.
                 */
                @SerializedName("channel_id")
                private String channelId;
                @SerializedName("clientlink")
                private String clientlink;
                /**
                 * Here props is a single string, while the item-level props key maps to a List of
                 * PropsBean. The same key name has different shapes in the two classes.
                 */
                @SerializedName("props")
                private String props;
                @SerializedName("sloturl")
                private String sloturl;
                @SerializedName("title")
                private String title;
                @SerializedName("weblink")
                private String weblink;

                public String getChannelId() {
                    return channelId;
                }

                public String getClientlink() {
                    return clientlink;
                }

                public String getProps() {
                    return props;
                }

                public String getSloturl() {
                    return sloturl;
                }

                public String getTitle() {
                    return title;
                }

                public String getWeblink() {
                    return weblink;
                }

                public void setChannelId(String channelId) {
                    this.channelId = channelId;
                }

                public void setClientlink(String clientlink) {
                    this.clientlink = clientlink;
                }

                public void setProps(String props) {
                    this.props = props;
                }

                public void setSloturl(String sloturl) {
                    this.sloturl = sloturl;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setWeblink(String weblink) {
                    this.weblink = weblink;
                }
            }
        }
    }
}
