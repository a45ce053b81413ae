/*
 * Models data as a tree of mutable beans: this class adds one VBean to whatever InfoResponseJson
 * declares, and VBean carries flat string values plus a status part, a request part, a video list
 * holding one playlink with its source, and a list of items. No method computes, converts or
 * checks anything. Each getter hands back the stored reference and each setter replaces it, so the
 * tree is filled from outside and read one field at a time. Every scalar is a String and every
 * field starts as null, so readers parse numbers and handle null themselves.
 */
package com.mivaro.info.data.json;

import java.util.List;

/**
 * Adds a single nested object to the inherited members; nothing here overrides or calls into
 * InfoResponseJson.
 */
public class InfoMipVideoSRealDataJson2_v extends InfoResponseJson {

    /**
     * Null until setV is called. A chained read such as getV().getTitle() throws
     * NullPointerException if this bean or any bean between was never set.
     */
    private VBean v;


    /**
     * Returns the same VBean instance that was set, not a copy, so edits made through the returned
     * bean change this object's state.
     */
    public VBean getV() {
        return v;
    }

    /**
     * Accepts null and replaces any earlier bean outright; no values are merged from the previous
     * VBean.
     */
    public void setV(VBean v) {
        this.v = v;
    }

    /**
     * Static nested class, so it can be created and filled without an enclosing instance. With
     * only the default constructor, a new instance starts with all 64 string fields and all four
     * object fields null.
     */
    public static class VBean {

        private String act;
        private String actors;
        private String area;
        /**
         * Separate from the bitrate inside the source attributes further down; setting one never
         * changes the other.
         */
        private String bitrate;
        /**
         * Kept as raw text with no date format fixed or checked, so parsing and its failures
         * belong to the reader; the same holds for onlinetime and the two episode time values.
         */
        private String buyTime;
        private String cataId;
        /**
         * A single string, separate from cataId; no list form or split of it is provided here.
         */
        private String cataIds;
        private String catalog;
        private String content;
        private String contype;
        private String countInPage;
        private String denyDownload;
        private String director;
        private String directors;
        /**
         * Held as text. Double.parseDouble on it gives a number only for numeric text, e.g. "8.5"
         * gives 8.5, while null throws NullPointerException and "" throws NumberFormatException.
         */
        private String douBanScore;
        /**
         * duration and durationSecond are stored independently; setting one leaves the other as it
         * was, and nothing keeps them consistent.
         */
        private String duration;
        private String durationSecond;
        private String episodeFirstTime;
        private String episodeLastTime;
        private String fixupdate;
        private String flag;
        /**
         * freeDuration, freeEpNum and freeSubIds are plain strings; freeSubIds is one value, so if
         * it holds several ids the caller splits them, as nothing here does.
         */
        private String freeDuration;
        private String freeEpNum;
        private String freeSubIds;
        private String ftAll;
        private String hot;
        /**
         * imghurl and imgurl are two separate image values; neither falls back to the other when
         * null.
         */
        private String imghurl;
        private String imgurl;
        private String infoId;
        /**
         * listPrice, promotePrice and vipPrice are three separate strings; nothing here picks
         * between them, compares them or parses them as amounts.
         */
        private String listPrice;
        private String mark;
        private String moreTitle;
        private String note;
        private String onlinetime;
        /**
         * Paging values such as page and countInPage arrive as strings; Integer.parseInt("20")
         * gives 20, but null or "" makes parseInt throw NumberFormatException.
         */
        private String page;
        private String pay;
        private String programNO;
        private String promotePrice;
        private String pv;
        private String resolution;
        private String sectionId;
        private String sloturl;
        /**
         * state and total_state are separate values; changing one leaves the other untouched.
         */
        private String state;
        private String subtitle;
        private String title;
        private String topBppCataId;
        private String topBppCataTitle;
        private String total_state;
        private String traceId;
        private String traceName;
        private String type;
        private String typeName;
        private String vid;
        private String videoListResult;
        /**
         * The underscore is kept in both the field and its accessors, so callers use
         * getVideo_list_count and getVideo_list_page_count, not camel-case names.
         */
        private String video_list_count;
        private String video_list_page_count;
        private String vip;
        private String vipPrice;
        /**
         * Independent of the virtual value inside the request attributes; the two are never copied
         * into each other.
         */
        private String virtual;
        private String vsEpId;
        private String vsTitle;
        private String vsValue;
        private String vt;
        private String year;
        /**
         * status, request and video_list each default to null; check each one before calling
         * get_attributes on it.
         */
        private StatusBean status;
        private RequestBean request;
        private VideoListBean video_list;
        /**
         * Null means no list was set, which is a different state from an empty list.
         */
        private List<ItemListBean> itemList;

        /**
         * Each accessor from here on reads or writes exactly one field with no trimming, parsing
         * or validation, so null and empty strings pass through unchanged.
         */
        public String getAct() {
            return act;
        }

        public void setAct(String act) {
            this.act = act;
        }

        public String getActors() {
            return actors;
        }

        public void setActors(String actors) {
            this.actors = actors;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getBitrate() {
            return bitrate;
        }

        public void setBitrate(String bitrate) {
            this.bitrate = bitrate;
        }

        public String getBuyTime() {
            return buyTime;
        }

        public void setBuyTime(String buyTime) {
            this.buyTime = buyTime;
        }

        public String getCataId() {
            return cataId;
        }

        public void setCataId(String cataId) {
            this.cataId = cataId;
        }

        public String getCataIds() {
            return cataIds;
        }

        public void setCataIds(String cataIds) {
            this.cataIds = cataIds;
        }

        public String getCatalog() {
            return catalog;
        }

        public void setCatalog(String catalog) {
            this.catalog = catalog;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContype() {
            return contype;
        }

        public void setContype(String contype) {
            this.contype = contype;
        }

        public String getCountInPage() {
            return countInPage;
        }

        public void setCountInPage(String countInPage) {
            this.countInPage = countInPage;
        }

        public String getDenyDownload() {
            return denyDownload;
        }

        public void setDenyDownload(String denyDownload) {
            this.denyDownload = denyDownload;
        }

        public String getDirector() {
            return director;
        }

        public void setDirector(String director) {
            this.director = director;
        }

        public String getDirectors() {
            return directors;
        }

        public void setDirectors(String directors) {
            this.directors = directors;
        }

        public String getDouBanScore() {
            return douBanScore;
        }

        public void setDouBanScore(String douBanScore) {
            this.douBanScore = douBanScore;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getDurationSecond() {
            return durationSecond;
        }

        public void setDurationSecond(String durationSecond) {
            this.durationSecond = durationSecond;
        }

        public String getEpisodeFirstTime() {
            return episodeFirstTime;
        }

        public void setEpisodeFirstTime(String episodeFirstTime) {
            this.episodeFirstTime = episodeFirstTime;
        }

        public String getEpisodeLastTime() {
            return episodeLastTime;
        }

        public void setEpisodeLastTime(String episodeLastTime) {
            this.episodeLastTime = episodeLastTime;
        }

        public String getFixupdate() {
            return fixupdate;
        }

        public void setFixupdate(String fixupdate) {
            this.fixupdate = fixupdate;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getFreeDuration() {
            return freeDuration;
        }

        public void setFreeDuration(String freeDuration) {
            this.freeDuration = freeDuration;
        }

        public String getFreeEpNum() {
            return freeEpNum;
        }

        public void setFreeEpNum(String freeEpNum) {
            this.freeEpNum = freeEpNum;
        }

        public String getFreeSubIds() {
            return freeSubIds;
        }

        public void setFreeSubIds(String freeSubIds) {
            this.freeSubIds = freeSubIds;
        }

        public String getFtAll() {
            return ftAll;
        }

        public void setFtAll(String ftAll) {
            this.ftAll = ftAll;
        }

        public String getHot() {
            return hot;
        }

        public void setHot(String hot) {
            this.hot = hot;
        }

        public String getImghurl() {
            return imghurl;
        }

        public void setImghurl(String imghurl) {
            this.imghurl = imghurl;
        }

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public String getInfoId() {
            return infoId;
        }

        public void setInfoId(String infoId) {
            this.infoId = infoId;
        }

        public String getListPrice() {
            return listPrice;
        }

        public void setListPrice(String listPrice) {
            this.listPrice = listPrice;
        }

        public String getMark() {
            return mark;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public String getMoreTitle() {
            return moreTitle;
        }

        public void setMoreTitle(String moreTitle) {
            this.moreTitle = moreTitle;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getOnlinetime() {
            return onlinetime;
        }

        public void setOnlinetime(String onlinetime) {
            this.onlinetime = onlinetime;
        }

        public String getPage() {
            return page;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public String getPay() {
            return pay;
        }

        public void setPay(String pay) {
            this.pay = pay;
        }

        public String getProgramNO() {
            return programNO;
        }

        public void setProgramNO(String programNO) {
            this.programNO = programNO;
        }

        public String getPromotePrice() {
            return promotePrice;
        }

        public void setPromotePrice(String promotePrice) {
            this.promotePrice = promotePrice;
        }

        public String getPv() {
            return pv;
        }

        public void setPv(String pv) {
            this.pv = pv;
        }

        public String getResolution() {
            return resolution;
        }

        public void setResolution(String resolution) {
            this.resolution = resolution;
        }

        public String getSectionId() {
            return sectionId;
        }

        public void setSectionId(String sectionId) {
            this.sectionId = sectionId;
        }

        public String getSloturl() {
            return sloturl;
        }

        public void setSloturl(String sloturl) {
            this.sloturl = sloturl;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTopBppCataId() {
            return topBppCataId;
        }

        public void setTopBppCataId(String topBppCataId) {
            this.topBppCataId = topBppCataId;
        }

        public String getTopBppCataTitle() {
            return topBppCataTitle;
        }

        public void setTopBppCataTitle(String topBppCataTitle) {
            this.topBppCataTitle = topBppCataTitle;
        }

        public String getTotal_state() {
            return total_state;
        }

        public void setTotal_state(String total_state) {
            this.total_state = total_state;
        }

        public String getTraceId() {
            return traceId;
        }

        public void setTraceId(String traceId) {
            this.traceId = traceId;
        }

        public String getTraceName() {
            return traceName;
        }

        public void setTraceName(String traceName) {
            this.traceName = traceName;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getVid() {
            return vid;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        public String getVideoListResult() {
            return videoListResult;
        }

        public void setVideoListResult(String videoListResult) {
            this.videoListResult = videoListResult;
        }

        public String getVideo_list_count() {
            return video_list_count;
        }

        public void setVideo_list_count(String video_list_count) {
            this.video_list_count = video_list_count;
        }

        public String getVideo_list_page_count() {
            return video_list_page_count;
        }

        public void setVideo_list_page_count(String video_list_page_count) {
            this.video_list_page_count = video_list_page_count;
        }

        public String getVip() {
            return vip;
        }

        public void setVip(String vip) {
            this.vip = vip;
        }

        public String getVipPrice() {
            return vipPrice;
        }

        public void setVipPrice(String vipPrice) {
            this.vipPrice = vipPrice;
        }

        public String getVirtual() {
            return virtual;
        }

        public void setVirtual(String virtual) {
            this.virtual = virtual;
        }

        public String getVsEpId() {
            return vsEpId;
        }

        public void setVsEpId(String vsEpId) {
            this.vsEpId = vsEpId;
        }

        public String getVsTitle() {
            return vsTitle;
        }

        public void setVsTitle(String vsTitle) {
            this.vsTitle = vsTitle;
        }

        public String getVsValue() {
            return vsValue;
        }

        public void setVsValue(String vsValue) {
            this.vsValue = vsValue;
        }

        public String getVt() {
            return vt;
        }

        public void setVt(String vt) {
            this.vt = vt;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        /**
         * Returns the nested bean itself, so values set on it update this VBean's tree directly.
         */
        public StatusBean getStatus() {
            return status;
        }

        public void setStatus(StatusBean status) {
            this.status = status;
        }

        public RequestBean getRequest() {
            return request;
        }

        public void setRequest(RequestBean request) {
            this.request = request;
        }

        /**
         * Like getStatus, hands back the live nested bean rather than a copy.
         */
        public VideoListBean getVideo_list() {
            return video_list;
        }

        public void setVideo_list(VideoListBean video_list) {
            this.video_list = video_list;
        }

        /**
         * Returns the stored list itself, or null; iterate only after a null check.
         */
        public List<ItemListBean> getItemList() {
            return itemList;
        }

        /**
         * Keeps the passed list by reference, so later adds or removes by the caller show through
         * getItemList.
         */
        public void setItemList(List<ItemListBean> itemList) {
            this.itemList = itemList;
        }

        /**
         * Wraps one attributes object and holds nothing else, so reading bpp takes
         * getStatus().get_attributes().getBpp(), and each step may return null.
         */
        public static class StatusBean {

            private AttributesBeanX _attributes;

            /**
             * Accessor names keep the leading underscore of the field, giving get_attributes and
             * set_attributes; the other nested classes follow the same pattern.
             */
            public AttributesBeanX get_attributes() {
                return _attributes;
            }

            public void set_attributes(AttributesBeanX _attributes) {
                this._attributes = _attributes;
            }

            /**
             * Holds two independent strings with no defaults or checks.
             */
            public static class AttributesBeanX {

                private String bpp;
                private String epg;

                public String getBpp() {
                    return bpp;
                }

                public void setBpp(String bpp) {
                    this.bpp = bpp;
                }

                public String getEpg() {
                    return epg;
                }

                public void setEpg(String epg) {
                    this.epg = epg;
                }
            }
        }

        /**
         * Same wrapper shape as StatusBean but with a different attributes class, so the two
         * attribute objects cannot be swapped for one another.
         */
        public static class RequestBean {

            private AttributesBean _attributes;

            public AttributesBean get_attributes() {
                return _attributes;
            }

            public void set_attributes(AttributesBean _attributes) {
                this._attributes = _attributes;
            }

            /**
             * Ten string values held without checks. Any numeric-looking one compares by
             * characters if compared as a String, e.g. "9".compareTo("10") is positive, so parse
             * before ordering.
             */
            public static class AttributesBean {

                private String ac;
                private String mobile;
                private String platform;
                private String pre;
                private String sip;
                private String ts;
                private String uh;
                private String userLevel;
                private String ver;
                /**
                 * A separate field from VBean's own virtual, even though the name and accessor
                 * names are the same.
                 */
                private String virtual;

                public String getAc() {
                    return ac;
                }

                public void setAc(String ac) {
                    this.ac = ac;
                }

                public String getMobile() {
                    return mobile;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }

                public String getPlatform() {
                    return platform;
                }

                public void setPlatform(String platform) {
                    this.platform = platform;
                }

                public String getPre() {
                    return pre;
                }

                public void setPre(String pre) {
                    this.pre = pre;
                }

                public String getSip() {
                    return sip;
                }

                public void setSip(String sip) {
                    this.sip = sip;
                }

                public String getTs() {
                    return ts;
                }

                public void setTs(String ts) {
                    this.ts = ts;
                }

                public String getUh() {
                    return uh;
                }

                public void setUh(String uh) {
                    this.uh = uh;
                }

                public String getUserLevel() {
                    return userLevel;
                }

                public void setUserLevel(String userLevel) {
                    this.userLevel = userLevel;
                }

                public String getVer() {
                    return ver;
                }

                public void setVer(String ver) {
                    this.ver = ver;
                }

                public String getVirtual() {
                    return virtual;
                }

                public void setVirtual(String virtual) {
                    this.virtual = virtual;
                }
            }
        }

        /**
         * Holds one Playlink2Bean, not a collection, plus an attributes object; setting a second
         * playlink replaces the first.
         */
        public static class VideoListBean {

            /**
             * Reaching a source bitrate from VBean takes
             * getVideo_list().getPlaylink2().getSource().get_attributes().getBitrate(), and any of
             * those calls may return null.
             */
            private Playlink2Bean playlink2;
            private AttributesBeanXX _attributes;

            public Playlink2Bean getPlaylink2() {
                return playlink2;
            }

            public void setPlaylink2(Playlink2Bean playlink2) {
                this.playlink2 = playlink2;
            }

            public AttributesBeanXX get_attributes() {
                return _attributes;
            }

            public void set_attributes(AttributesBeanXX _attributes) {
                this._attributes = _attributes;
            }

            /**
             * Pairs one source with an attributes object describing the playlink; the two are set
             * separately, and either may be null while the other is present.
             */
            public static class Playlink2Bean {

                private SourceBean source;
                private AttributesBeanXXX _attributes;

                public SourceBean getSource() {
                    return source;
                }

                public void setSource(SourceBean source) {
                    this.source = source;
                }

                public AttributesBeanXXX get_attributes() {
                    return _attributes;
                }

                public void set_attributes(AttributesBeanXXX _attributes) {
                    this._attributes = _attributes;
                }

                /**
                 * Splits one entry into an attributes object and the _value string. Both may be
                 * null independently, so a source can have attributes but no value, or the
                 * reverse.
                 */
                public static class SourceBean {

                    private AttributesBeanXXXX _attributes;
                    private String _value;

                    public AttributesBeanXXXX get_attributes() {
                        return _attributes;
                    }

                    public void set_attributes(AttributesBeanXXXX _attributes) {
                        this._attributes = _attributes;
                    }

                    /**
                     * Returns the text exactly as stored, with no trimming or decoding.
                     */
                    public String get_value() {
                        return _value;
                    }

                    public void set_value(String _value) {
                        this._value = _value;
                    }

                    /**
                     * bitrate, mark and resolution repeat names from VBean but are separate
                     * copies. filelength is text, so Long.parseLong("1048576") yields 1048576
                     * while null throws NumberFormatException.
                     */
                    public static class AttributesBeanXXXX {

                        private String bitrate;
                        private String filelength;
                        private String mark;
                        private String resolution;

                        public String getBitrate() {
                            return bitrate;
                        }

                        public void setBitrate(String bitrate) {
                            this.bitrate = bitrate;
                        }

                        public String getFilelength() {
                            return filelength;
                        }

                        public void setFilelength(String filelength) {
                            this.filelength = filelength;
                        }

                        public String getMark() {
                            return mark;
                        }

                        public void setMark(String mark) {
                            this.mark = mark;
                        }

                        public String getResolution() {
                            return resolution;
                        }

                        public void setResolution(String resolution) {
                            this.resolution = resolution;
                        }
                    }
                }

                /**
                 * Nineteen strings for the playlink. Several reuse VBean names, such as duration,
                 * pay, vip, sloturl, subtitle, title and imgurl, but live here separately, so
                 * playlink values and top-level values can differ and neither is copied to the
                 * other.
                 */
                public static class AttributesBeanXXX {

                    private String contentType;
                    private String createTime;
                    /**
                     * date and createTime are independent text values; no format is enforced and
                     * neither is derived from the other.
                     */
                    private String date;
                    private String denyDownload;
                    private String duration;
                    private String durationSecond;
                    /**
                     * start_point and end_point are separate strings; nothing checks that start
                     * comes before end or that either lies within duration.
                     */
                    private String end_point;
                    /**
                     * Spelled ftall with a lower-case a, unlike ftAll in VBean, so the accessors
                     * are getFtall here and getFtAll there.
                     */
                    private String ftall;
                    private String id;
                    private String imgurl;
                    private String olt;
                    private String pay;
                    private String pv;
                    private String sloturl;
                    private String start_point;
                    private String subtitle;
                    private String title;
                    private String vip;
                    private String vt;

                    public String getContentType() {
                        return contentType;
                    }

                    public void setContentType(String contentType) {
                        this.contentType = contentType;
                    }

                    public String getCreateTime() {
                        return createTime;
                    }

                    public void setCreateTime(String createTime) {
                        this.createTime = createTime;
                    }

                    public String getDate() {
                        return date;
                    }

                    public void setDate(String date) {
                        this.date = date;
                    }

                    public String getDenyDownload() {
                        return denyDownload;
                    }

                    public void setDenyDownload(String denyDownload) {
                        this.denyDownload = denyDownload;
                    }

                    public String getDuration() {
                        return duration;
                    }

                    public void setDuration(String duration) {
                        this.duration = duration;
                    }

                    public String getDurationSecond() {
                        return durationSecond;
                    }

                    public void setDurationSecond(String durationSecond) {
                        this.durationSecond = durationSecond;
                    }

                    public String getEnd_point() {
                        return end_point;
                    }

                    public void setEnd_point(String end_point) {
                        this.end_point = end_point;
                    }

                    public String getFtall() {
                        return ftall;
                    }

                    public void setFtall(String ftall) {
                        this.ftall = ftall;
                    }

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public String getImgurl() {
                        return imgurl;
                    }

                    public void setImgurl(String imgurl) {
                        this.imgurl = imgurl;
                    }

                    public String getOlt() {
                        return olt;
                    }

                    public void setOlt(String olt) {
                        this.olt = olt;
                    }

                    public String getPay() {
                        return pay;
                    }

                    public void setPay(String pay) {
                        this.pay = pay;
                    }

                    public String getPv() {
                        return pv;
                    }

                    public void setPv(String pv) {
                        this.pv = pv;
                    }

                    public String getSloturl() {
                        return sloturl;
                    }

                    public void setSloturl(String sloturl) {
                        this.sloturl = sloturl;
                    }

                    public String getStart_point() {
                        return start_point;
                    }

                    public void setStart_point(String start_point) {
                        this.start_point = start_point;
                    }

                    public String getSubtitle() {
                        return subtitle;
                    }

                    public void setSubtitle(String subtitle) {
                        this.subtitle = subtitle;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }

                    public String getVip() {
                        return vip;
                    }

                    public void setVip(String vip) {
                        this.vip = vip;
                    }

                    public String getVt() {
                        return vt;
                    }

                    public void setVt(String vt) {
                        this.vt = vt;
                    }
                }
            }

            /**
             * Three strings stored as given. isNumber is text, not a boolean, so
             * Boolean.parseBoolean gives true only for "true" in any letter case and false for
             * anything else, including null.
             */
            public static class AttributesBeanXX {

                private String isNumber;
                /**
                 * maxBytes and maxChars are only stored; this class applies no length limit to any
                 * field, whatever they hold.
                 */
                private String maxBytes;
                private String maxChars;

                public String getIsNumber() {
                    return isNumber;
                }

                public void setIsNumber(String isNumber) {
                    this.isNumber = isNumber;
                }

                public String getMaxBytes() {
                    return maxBytes;
                }

                public void setMaxBytes(String maxBytes) {
                    this.maxBytes = maxBytes;
                }

                public String getMaxChars() {
                    return maxChars;
                }

                public void setMaxChars(String maxChars) {
                    this.maxChars = maxChars;
                }
            }
        }

        /**
         * One element of itemList, shaped like SourceBean, with an attributes object and a text
         * value, but with a different attributes class.
         */
        public static class ItemListBean {

            private AttributesBeanXXXXX _attributes;
            /**
             * May be null even when _attributes is set; each element of the list is filled
             * independently.
             */
            private String _value;

            public AttributesBeanXXXXX get_attributes() {
                return _attributes;
            }

            public void set_attributes(AttributesBeanXXXXX _attributes) {
                this._attributes = _attributes;
            }

            public String get_value() {
                return _value;
            }

            public void set_value(String _value) {
                this._value = _value;
            }

            /**
             * Holds an id and an integer-looking value, both as strings.
             */
            public static class AttributesBeanXXXXX {

                private String id;
                /**
                 * Text, not an int. Integer.parseInt("42") gives 42, while text outside int range
                 * such as "3000000000" throws NumberFormatException rather than wrapping around.
                 */
                private String intValue;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getIntValue() {
                    return intValue;
                }

                public void setIntValue(String intValue) {
                    this.intValue = intValue;
                }
            }
        }
    }
}
