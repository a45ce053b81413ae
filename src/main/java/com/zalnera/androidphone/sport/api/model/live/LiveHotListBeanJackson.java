/*
 * Model for a live hot-list response. A top-level bean holds metadata and a `sections` map whose
 * values are lists of SectionsItemBean, and each item nests stream, catalog, channel, prop and
 * category beans. Gson's @SerializedName gives the JSON key for most fields. Under default Gson
 * settings, unannotated fields match by their Java names, and absent keys leave fields at null, 0
 * or false. The LinkedHashMap fields keep the key order of the parsed JSON objects. Apart from
 * getPayField, which wraps three item fields in a pay-type view, the classes only store and return
 * values.
 */
package com.zalnera.androidphone.sport.api.model.live;

import com.google.gson.annotations.SerializedName;
import com.zalnera.androidphone.sport.common.holder.EmptyHolder;
import com.mivaro.live.support.PayTypes;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Holds the top-level fields of one response. Every value stays a String or collection as parsed,
 * and nothing is validated, so a missing key just leaves its field null.
 */
public class LiveHotListBeanJackson {

    @SerializedName("description")
    private String description;
    @SerializedName("id")
    private String id;
    @SerializedName("image")
    private String image;
    /**
     * For a field declared as LinkedHashMap, Gson builds a LinkedHashMap, so iteration walks the
     * section keys in the order they were read. An empty JSON object gives an empty map, and an
     * absent key gives null.
     */
    @SerializedName("sections")
    private LinkedHashMap<String, List<SectionsItemBean>> sections;
    /**
     * Server time stays a raw String; nothing here parses it or compares it with the items' start
     * and end times.
     */
    @SerializedName("server_time")
    private String serverTime;
    @SerializedName("title")
    private String title;

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    /**
     * Returns the stored map itself, so a caller that removes or adds entries changes what every
     * later reader of this bean sees.
     */
    public LinkedHashMap<String, List<SectionsItemBean>> getSections() {
        return sections;
    }

    public String getServerTime() {
        return serverTime;
    }

    public String getTitle() {
        return title;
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

    /**
     * Stores the caller's map by reference, so later changes to that map show through this bean.
     */
    public void setSections(LinkedHashMap<String, List<SectionsItemBean>> sections) {
        this.sections = sections;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * One entry of a section list. Most fields take annotated JSON keys, while the public fields
     * and icon carry no annotation and match by Java name. Several public fields also have getters
     * and setters, so the same value can be reached both ways.
     */
    public static class SectionsItemBean {
        /**
         * Has no getter or setter; code reads and writes it directly, and it stays false when
         * nothing sets it.
         */
        public boolean selterelFlag;
        /**
         * At item level props is a list of PropsBean objects, unlike ChannelBean, where the same
         * key holds a single String.
         */
        @SerializedName("props")
        private List<PropsBean> props;
        @SerializedName("epgcata")
        private EpgcataBean epgcata;
        /**
         * None of the three time strings is parsed in this class, so callers must convert them
         * before comparing them or doing arithmetic.
         */
        @SerializedName("diff_time")
        private String diffTime;
        @SerializedName("start_time")
        private String startTime;
        @SerializedName("end_time")
        private String endTime;
        /**
         * Streams and catalogs are keyed maps, not lists. As LinkedHashMaps they keep the read key
         * order, and a lookup by a key that was not sent returns null.
         */
        @SerializedName("streams")
        private LinkedHashMap<String, StreamsItemBean> streams;
        @SerializedName("catalogs")
        private LinkedHashMap<String, CatalogsItemBean> catalogs;
        /**
         * Both channel lists are null when their key is absent and empty for an empty array, so a
         * null check and an emptiness check are both needed before iterating.
         */
        @SerializedName("channel_after")
        private List<ChannelBean> channelAfter;
        @SerializedName("channel_before")
        private List<ChannelBean> channelBefore;
        @SerializedName("id")
        private String id;
        @SerializedName("title")
        private String title;
        @SerializedName("studio")
        private String studio;
        /**
         * Kept as a String, not a boolean; getPayField passes it on unchanged through
         * getRecommend, so any conversion happens in the caller.
         */
        @SerializedName("is_recommend")
        private String isRecommend;
        /**
         * Stored but not read by getPayField, which reports vipPay as the pay value.
         */
        @SerializedName("common_pay")
        private String commonPay;
        @SerializedName("vip_pay")
        private String vipPay;
        @SerializedName("isjump")
        private String isjump;
        @SerializedName("homeTeamid")
        private String homeTeamid;
        @SerializedName("guestTeamid")
        private String guestTeamid;
        @SerializedName("visible")
        private String visible;
        @SerializedName("homeTeamTitle")
        private String homeTeamTitle;
        @SerializedName("guestTeamTitle")
        private String guestTeamTitle;
        @SerializedName("commentator")
        private String commentator;
        @SerializedName("score")
        private String score;
        @SerializedName("copyrightPlatform")
        private String copyrightPlatform;

        private String icon;

        @SerializedName("outlink")
        private String outlink;

        /**
         * The counts are ints, 0 when unset, and the show strings beside them are separate text
         * fields. Nothing here keeps a count and its show string in step, so setting supportNum
         * leaves supportShowNum unchanged.
         */
        public int supportNum;
        public int againstNum;
        public String supportShowNum;
        public String againstShowNum;

        /**
         * Public String with no accessor; null unless something sets it.
         */
        public String suningRewardFlag;

        /**
         * A list of the same item type, so items can nest, and each element is parsed by the same
         * rules as a top-level item.
         */
        public List<SectionsItemBean> suningLive;
        public EmptyHolder suningMatch;

        public String getOutlink() {
            return outlink;
        }

        public void setOutlink(String outlink) {
            this.outlink = outlink;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getCopyrightPlatform() {
            return copyrightPlatform;
        }

        public void setCopyrightPlatform(String copyrightPlatform) {
            this.copyrightPlatform = copyrightPlatform;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getCommentator() {
            return commentator;
        }

        public void setCommentator(String commentator) {
            this.commentator = commentator;
        }

        public String getHomeTeamid() {
            return homeTeamid;
        }

        public void setHomeTeamid(String homeTeamid) {
            this.homeTeamid = homeTeamid;
        }

        public String getGuestTeamid() {
            return guestTeamid;
        }

        public void setGuestTeamid(String guestTeamid) {
            this.guestTeamid = guestTeamid;
        }

        public String getHomeTeamTitle() {
            return homeTeamTitle;
        }

        public void setHomeTeamTitle(String homeTeamTitle) {
            this.homeTeamTitle = homeTeamTitle;
        }

        public String getGuestTeamTitle() {
            return guestTeamTitle;
        }

        public void setGuestTeamTitle(String guestTeamTitle) {
            this.guestTeamTitle = guestTeamTitle;
        }

        public String getVisible() {
            return visible;
        }

        public void setVisible(String visible) {
            this.visible = visible;
        }

        public String getStudio() {
            return studio;
        }

        public void setStudio(String studio) {
            this.studio = studio;
        }

        public String getVipPay() {
            return vipPay;
        }

        public void setVipPay(String vipPay) {
            this.vipPay = vipPay;
        }

        public String getIsjump() {
            return isjump;
        }

        public void setIsjump(String isjump) {
            this.isjump = isjump;
        }

        public String getIsRecommend() {
            return isRecommend;
        }

        public void setIsRecommend(String isRecommend) {
            this.isRecommend = isRecommend;
        }

        public String getCommonPay() {
            return commonPay;
        }

        public void setCommonPay(String commonPay) {
            this.commonPay = commonPay;
        }

        /**
         * Null when epgcata is absent, so a chained call such as getEpgcata().getEpgcataTitle()
         * needs a null check first.
         */
        public EpgcataBean getEpgcata() {
            return epgcata;
        }

        public void setEpgcata(EpgcataBean epgcata) {
            this.epgcata = epgcata;
        }

        public String getDiffTime() {
            return diffTime;
        }

        public void setDiffTime(String diffTime) {
            this.diffTime = diffTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        /**
         * Returns the stored map by reference, so entries the caller adds or removes stay in this
         * item.
         */
        public LinkedHashMap<String, StreamsItemBean> getStreams() {
            return streams;
        }

        public void setStreams(LinkedHashMap<String, StreamsItemBean> streams) {
            this.streams = streams;
        }

        public LinkedHashMap<String, CatalogsItemBean> getCatalogs() {
            return catalogs;
        }

        public void setCatalogs(LinkedHashMap<String, CatalogsItemBean> catalogs) {
            this.catalogs = catalogs;
        }

        public List<ChannelBean> getChannelAfter() {
            return channelAfter;
        }

        public void setChannelAfter(List<ChannelBean> channelAfter) {
            this.channelAfter = channelAfter;
        }

        public List<ChannelBean> getChannelBefore() {
            return channelBefore;
        }

        public void setChannelBefore(List<ChannelBean> channelBefore) {
            this.channelBefore = channelBefore;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Builds a new RecommendPayType on each call. The anonymous class reads vipPay, icon and
         * isRecommend from this item whenever its getters run, not when it is created. So a later
         * setVipPay("1") makes getPay() on an already returned view give "1".
         */
        public PayTypes.PayTypeProvider getPayField() {
            return new PayTypes.RecommendPayType() {
                @Override
                public String getPay() {
                    // Null when no vip_pay value was set; the view passes that null on.
                    return vipPay;
                }

                @Override
                public String getIcon() {
                    return icon;
                }

                @Override
                public String getRecommend() {
                    return isRecommend;
                }
            };
        }

        /**
         * These accessors read and write the same public fields that code can also touch directly,
         * so both paths see one value.
         */
        public int getAgainstNum() {
            return againstNum;
        }

        public void setAgainstNum(int againstNum) {
            this.againstNum = againstNum;
        }

        public String getAgainstShowNum() {
            return againstShowNum;
        }

        public void setAgainstShowNum(String againstShowNum) {
            this.againstShowNum = againstShowNum;
        }

        public int getSupportNum() {
            return supportNum;
        }

        public void setSupportNum(int supportNum) {
            this.supportNum = supportNum;
        }

        public String getSupportShowNum() {
            return supportShowNum;
        }

        public void setSupportShowNum(String supportShowNum) {
            this.supportShowNum = supportShowNum;
        }

        /**
         * Returns the list by reference; null if props was absent.
         */
        public List<PropsBean> getProps() {
            return props;
        }

        public void setProps(List<PropsBean> props) {
            this.props = props;
        }

        /**
         * Category pair of id and title nested under the epgcata key; both are Strings and null
         * when absent.
         */
        public static class EpgcataBean {

            @SerializedName("epgcata_id")
            private String epgcataId;
            @SerializedName("epgcata_title")
            private String epgcataTitle;

            public String getEpgcataId() {
                return epgcataId;
            }

            public void setEpgcataId(String epgcataId) {
                this.epgcataId = epgcataId;
            }

            public String getEpgcataTitle() {
                return epgcataTitle;
            }

            public void setEpgcataTitle(String epgcataTitle) {
                this.epgcataTitle = epgcataTitle;
            }
        }

        /**
         * One stream entry from the streams map. Every field is a String, including order and
         * position, so sorting streams by order as text puts "10" before "9"; numeric order needs
         * parsing first.
         */
        public static class StreamsItemBean {

            @SerializedName("channel_id")
            private String channelId;
            @SerializedName("description")
            private String description;
            @SerializedName("id")
            private String id;
            @SerializedName("image")
            private String image;
            /**
             * Kept as a String, so a pay check against it compares text rather than testing a
             * boolean.
             */
            @SerializedName("ispay")
            private String ispay;
            @SerializedName("link")
            private String link;
            /**
             * link, m3u8 and playlink are three separate strings with no fallback between them
             * here; an absent one is simply null.
             */
            @SerializedName("m3u8")
            private String m3u8;
            @SerializedName("order")
            private String order;
            @SerializedName("playlink")
            private String playlink;
            @SerializedName("position")
            private String position;
            @SerializedName("synacast")
            private String synacast;
            @SerializedName("title")
            private String title;
            @SerializedName("visible")
            private String visible;
            /**
             * The only list in a stream; null when absent.
             */
            @SerializedName("fbs")
            private List<String> fbs;

            public String getChannelId() {
                return channelId;
            }

            public void setChannelId(String channelId) {
                this.channelId = channelId;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getIspay() {
                return ispay;
            }

            public void setIspay(String ispay) {
                this.ispay = ispay;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public String getM3u8() {
                return m3u8;
            }

            public void setM3u8(String m3u8) {
                this.m3u8 = m3u8;
            }

            public String getOrder() {
                return order;
            }

            public void setOrder(String order) {
                this.order = order;
            }

            public String getPlaylink() {
                return playlink;
            }

            public void setPlaylink(String playlink) {
                this.playlink = playlink;
            }

            public String getPosition() {
                return position;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public String getSynacast() {
                return synacast;
            }

            public void setSynacast(String synacast) {
                this.synacast = synacast;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getVisible() {
                return visible;
            }

            public void setVisible(String visible) {
                this.visible = visible;
            }

            public List<String> getFbs() {
                return fbs;
            }

            public void setFbs(List<String> fbs) {
                this.fbs = fbs;
            }
        }

        /**
         * Catalog entry from the catalogs map. parentId is stored as given, and nothing here
         * resolves it to another entry.
         */
        public static class CatalogsItemBean {

            @SerializedName("description")
            private String description;
            @SerializedName("id")
            private String id;
            @SerializedName("image")
            private String image;
            @SerializedName("parent_id")
            private String parentId;
            @SerializedName("title")
            private String title;

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getParentId() {
                return parentId;
            }

            public void setParentId(String parentId) {
                this.parentId = parentId;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * Element type of both channelBefore and channelAfter; all six fields are plain Strings.
         */
        public static class ChannelBean {

            @SerializedName("channel_id")
            private String channelId;
            @SerializedName("clientlink")
            private String clientlink;
            /**
             * Unlike the item-level props list, props here is a single String, so the same key
             * name carries two different shapes at the two levels.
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

            public void setChannelId(String channelId) {
                this.channelId = channelId;
            }

            public String getClientlink() {
                return clientlink;
            }

            public void setClientlink(String clientlink) {
                this.clientlink = clientlink;
            }

            public String getProps() {
                return props;
            }

            public void setProps(String props) {
                this.props = props;
            }

            public String getSloturl() {
                return sloturl;
            }

            public void setSloturl(String sloturl) {
                this.sloturl = sloturl;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getWeblink() {
                return weblink;
            }

            public void setWeblink(String weblink) {
                this.weblink = weblink;
            }
        }

        /**
         * Element of an item's props list: five String fields with getters and setters and no
         * logic.
         */
        public static class PropsBean {

            @SerializedName("props_ptitle")
            private String propsPtitle;
            @SerializedName("props_title")
            private String propsTitle;
            @SerializedName("props_pid")
            private String propsPid;
            @SerializedName("props_id")
            private String propsId;
            @SerializedName("props_typeid")
            private String propsTypeid;

            public String getPropsPtitle() {
                return propsPtitle;
            }

            public void setPropsPtitle(String propsPtitle) {
                this.propsPtitle = propsPtitle;
            }

            public String getPropsTitle() {
                return propsTitle;
            }

            public void setPropsTitle(String propsTitle) {
                this.propsTitle = propsTitle;
            }

            public String getPropsPid() {
                return propsPid;
            }

            public void setPropsPid(String propsPid) {
                this.propsPid = propsPid;
            }

            public String getPropsId() {
                return propsId;
            }

            public void setPropsId(String propsId) {
                this.propsId = propsId;
            }

            public String getPropsTypeid() {
                return propsTypeid;
            }

            public void setPropsTypeid(String propsTypeid) {
                this.propsTypeid = propsTypeid;
            }
        }
    }
}
