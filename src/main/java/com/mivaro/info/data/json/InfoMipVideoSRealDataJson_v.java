/*
 * Holds one parsed detail response as plain mutable objects: the class adds a single v member to
 * whatever InfoResponseJson already carries, and VBean beneath it nests status, request, video
 * list and item list objects. Every leaf value is a String, so numbers, flags, prices and times
 * stay unparsed and must be converted by whoever reads them. No method computes anything. Each
 * getter returns the stored reference and each setter overwrites it, so a filled tree is read
 * top-down starting from getV(), with a null check at every level because any nested object may be
 * unset.
 */
package com.mivaro.info.data.json;

import java.util.List;

/*
 *学习、知识类视频(非资讯)详情数据
 */
public class InfoMipVideoSRealDataJson_v extends InfoResponseJson {
    /**
     * Defaults to null, so getV() on a response that never had this member set returns null and
     * callers must check before descending into VBean.
     */
    private VBean v;

    /**
     * Returns the same VBean instance held here, not a copy, so changes made through the returned
     * object are seen by every other holder of this response.
     */
    public VBean getV() {
        return v;
    }

    /**
     * Accepts null or any VBean without validation; the base class's own fields are not touched by
     * this setter.
     */
    public void setV(VBean v) {
        this.v = v;
    }

    /**
     * Declared static so it can be created on its own without an enclosing
     * InfoMipVideoSRealDataJson_v instance, as can every nested class below.
     */
    public static class VBean {

        /**
         * Every scalar field in this class is a String, even where the name suggests a number or
         * flag, such as page, countInPage, pay, hot or durationSecond. An unset field is null, so
         * parsing with something like Integer.parseInt must guard against both null and
         * non-numeric text.
         */
        private String videoListResult;
        private String vip;
        private String catalog;
        private String contype;
        private String page;
        private String act;
        private String traceId;
        private String pay;
        private String fixupdate;
        private String vsTitle;
        /**
         * resolution, bitrate and mark also appear in the attributes of SourceBean deeper inside
         * video_list; the two copies are independent fields and nothing here keeps them in
         * agreement.
         */
        private String resolution;
        private String cataIds;
        private String bitrate;
        private String mark;
        private String cataId;
        /**
         * A field with the same name exists in RequestBean.AttributesBean; the two are separate
         * values and setting one leaves the other unchanged.
         */
        private String virtual;
        private String infoId;
        /**
         * A nested object rather than a String. Reading bpp or epg takes
         * getStatus().get_attributes() and then the getter, with a null check at each of the two
         * steps.
         */
        private StatusBean status;
        private String content;
        private String type;
        private String typeName;
        private String subtitle;
        private String hot;
        private String traceName;
        private String topBppCataId;
        /**
         * Same two-step path as status: getRequest().get_attributes() must both be non-null before
         * any request attribute can be read.
         */
        private RequestBean request;
        private String vsEpId;
        private String sloturl;
        private String topBppCataTitle;
        private String vid;
        /**
         * The underscore spelling differs from the camelCase fields around it and is kept exactly,
         * as are video_list_count, video_list and total_state. Renaming any of these or their
         * accessors needs a check of how the payload is mapped onto this class.
         */
        private String video_list_page_count;
        private String flag;
        private String vsValue;
        /**
         * A List, unlike video_list which is a single object. It may be null or empty, and a null
         * list is a different case from an empty one for callers that test with isEmpty().
         */
        private List<ItemListBean> itemList;
        /**
         * promotePrice, listPrice and vipPrice are all Strings, so comparing prices as text orders
         * them wrongly: "9" sorts after "10" because the first characters compare as '9' against
         * '1'. Parse them to numbers before any comparison or arithmetic.
         */
        private String promotePrice;
        private String state;
        private String countInPage;
        private String video_list_count;
        /**
         * Holds one VideoListBean, not a collection, so at most one playlink2 entry can be stored
         * per response. video_list_count and video_list_page_count are stored separately and are
         * never derived from this object.
         */
        private VideoListBean video_list;
        private String imgurl;
        private String year;
        private String area;
        private String buyTime;
        private String imghurl;
        private String freeEpNum;
        private String title;
        /**
         * duration and durationSecond are both kept exactly as set; no conversion or consistency
         * check between them happens anywhere in this class.
         */
        private String duration;
        private String programNO;
        private String freeSubIds;
        private String douBanScore;
        private String moreTitle;
        /**
         * actors is a single String rather than a list, and director and directors are two
         * unrelated fields; any splitting into names or choice between the two director fields is
         * left to the caller.
         */
        private String actors;
        private String note;
        private String director;
        private String denyDownload;
        private String onlinetime;
        private String freeDuration;
        private String listPrice;
        private String directors;
        private String total_state;
        private String pv;
        private String durationSecond;
        private String vipPrice;
        /**
         * Spelled with a capital A, whereas the playlink attributes use ftall in lower case; the
         * two spellings are distinct fields and neither is copied into the other.
         */
        private String ftAll;
        /**
         * episodeFirstTime and episodeLastTime are Strings, so any ordering or range check between
         * them needs parsing into a time value first.
         */
        private String episodeFirstTime;
        private String episodeLastTime;
        private String sectionId;
        private String vt;

        public String getVideoListResult() {
            return videoListResult;
        }

        public void setVideoListResult(String videoListResult) {
            this.videoListResult = videoListResult;
        }

        public String getVip() {
            return vip;
        }

        public void setVip(String vip) {
            this.vip = vip;
        }

        public String getCatalog() {
            return catalog;
        }

        public void setCatalog(String catalog) {
            this.catalog = catalog;
        }

        public String getContype() {
            return contype;
        }

        public void setContype(String contype) {
            this.contype = contype;
        }

        public String getPage() {
            return page;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public String getAct() {
            return act;
        }

        public void setAct(String act) {
            this.act = act;
        }

        public String getTraceId() {
            return traceId;
        }

        public void setTraceId(String traceId) {
            this.traceId = traceId;
        }

        public String getPay() {
            return pay;
        }

        public void setPay(String pay) {
            this.pay = pay;
        }

        public String getFixupdate() {
            return fixupdate;
        }

        public void setFixupdate(String fixupdate) {
            this.fixupdate = fixupdate;
        }

        public String getVsTitle() {
            return vsTitle;
        }

        public void setVsTitle(String vsTitle) {
            this.vsTitle = vsTitle;
        }

        public String getResolution() {
            return resolution;
        }

        public void setResolution(String resolution) {
            this.resolution = resolution;
        }

        public String getCataIds() {
            return cataIds;
        }

        public void setCataIds(String cataIds) {
            this.cataIds = cataIds;
        }

        public String getBitrate() {
            return bitrate;
        }

        public void setBitrate(String bitrate) {
            this.bitrate = bitrate;
        }

        public String getMark() {
            return mark;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public String getCataId() {
            return cataId;
        }

        public void setCataId(String cataId) {
            this.cataId = cataId;
        }

        public String getVirtual() {
            return virtual;
        }

        public void setVirtual(String virtual) {
            this.virtual = virtual;
        }

        public String getInfoId() {
            return infoId;
        }

        public void setInfoId(String infoId) {
            this.infoId = infoId;
        }

        /**
         * Returns the stored StatusBean directly; null means no status object was set.
         */
        public StatusBean getStatus() {
            return status;
        }

        public void setStatus(StatusBean status) {
            this.status = status;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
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

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getHot() {
            return hot;
        }

        public void setHot(String hot) {
            this.hot = hot;
        }

        public String getTraceName() {
            return traceName;
        }

        public void setTraceName(String traceName) {
            this.traceName = traceName;
        }

        public String getTopBppCataId() {
            return topBppCataId;
        }

        public void setTopBppCataId(String topBppCataId) {
            this.topBppCataId = topBppCataId;
        }

        public RequestBean getRequest() {
            return request;
        }

        public void setRequest(RequestBean request) {
            this.request = request;
        }

        public String getVsEpId() {
            return vsEpId;
        }

        public void setVsEpId(String vsEpId) {
            this.vsEpId = vsEpId;
        }

        public String getSloturl() {
            return sloturl;
        }

        public void setSloturl(String sloturl) {
            this.sloturl = sloturl;
        }

        public String getTopBppCataTitle() {
            return topBppCataTitle;
        }

        public void setTopBppCataTitle(String topBppCataTitle) {
            this.topBppCataTitle = topBppCataTitle;
        }

        public String getVid() {
            return vid;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        public String getVideo_list_page_count() {
            return video_list_page_count;
        }

        public void setVideo_list_page_count(String video_list_page_count) {
            this.video_list_page_count = video_list_page_count;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getVsValue() {
            return vsValue;
        }

        public void setVsValue(String vsValue) {
            this.vsValue = vsValue;
        }

        /**
         * Returns the live list reference, so adding or removing elements through it changes this
         * bean, and a null return means no list was set at all.
         */
        public List<ItemListBean> getItemList() {
            return itemList;
        }

        /**
         * Stores the given list itself without copying, so later changes the caller makes to that
         * list show up through getItemList().
         */
        public void setItemList(List<ItemListBean> itemList) {
            this.itemList = itemList;
        }

        public String getPromotePrice() {
            return promotePrice;
        }

        public void setPromotePrice(String promotePrice) {
            this.promotePrice = promotePrice;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getCountInPage() {
            return countInPage;
        }

        public void setCountInPage(String countInPage) {
            this.countInPage = countInPage;
        }

        public String getVideo_list_count() {
            return video_list_count;
        }

        public void setVideo_list_count(String video_list_count) {
            this.video_list_count = video_list_count;
        }

        /**
         * The accessor keeps the underscore of the field name, giving getVideo_list rather than a
         * camelCase form.
         */
        public VideoListBean getVideo_list() {
            return video_list;
        }

        public void setVideo_list(VideoListBean video_list) {
            this.video_list = video_list;
        }

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getBuyTime() {
            return buyTime;
        }

        public void setBuyTime(String buyTime) {
            this.buyTime = buyTime;
        }

        public String getImghurl() {
            return imghurl;
        }

        public void setImghurl(String imghurl) {
            this.imghurl = imghurl;
        }

        public String getFreeEpNum() {
            return freeEpNum;
        }

        public void setFreeEpNum(String freeEpNum) {
            this.freeEpNum = freeEpNum;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getProgramNO() {
            return programNO;
        }

        public void setProgramNO(String programNO) {
            this.programNO = programNO;
        }

        public String getFreeSubIds() {
            return freeSubIds;
        }

        public void setFreeSubIds(String freeSubIds) {
            this.freeSubIds = freeSubIds;
        }

        public String getDouBanScore() {
            return douBanScore;
        }

        public void setDouBanScore(String douBanScore) {
            this.douBanScore = douBanScore;
        }

        public String getMoreTitle() {
            return moreTitle;
        }

        public void setMoreTitle(String moreTitle) {
            this.moreTitle = moreTitle;
        }

        public String getActors() {
            return actors;
        }

        public void setActors(String actors) {
            this.actors = actors;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getDirector() {
            return director;
        }

        public void setDirector(String director) {
            this.director = director;
        }

        public String getDenyDownload() {
            return denyDownload;
        }

        public void setDenyDownload(String denyDownload) {
            this.denyDownload = denyDownload;
        }

        public String getOnlinetime() {
            return onlinetime;
        }

        public void setOnlinetime(String onlinetime) {
            this.onlinetime = onlinetime;
        }

        public String getFreeDuration() {
            return freeDuration;
        }

        public void setFreeDuration(String freeDuration) {
            this.freeDuration = freeDuration;
        }

        public String getListPrice() {
            return listPrice;
        }

        public void setListPrice(String listPrice) {
            this.listPrice = listPrice;
        }

        public String getDirectors() {
            return directors;
        }

        public void setDirectors(String directors) {
            this.directors = directors;
        }

        public String getTotal_state() {
            return total_state;
        }

        public void setTotal_state(String total_state) {
            this.total_state = total_state;
        }

        public String getPv() {
            return pv;
        }

        public void setPv(String pv) {
            this.pv = pv;
        }

        public String getDurationSecond() {
            return durationSecond;
        }

        public void setDurationSecond(String durationSecond) {
            this.durationSecond = durationSecond;
        }

        public String getVipPrice() {
            return vipPrice;
        }

        public void setVipPrice(String vipPrice) {
            this.vipPrice = vipPrice;
        }

        public String getFtAll() {
            return ftAll;
        }

        public void setFtAll(String ftAll) {
            this.ftAll = ftAll;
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

        public String getSectionId() {
            return sectionId;
        }

        public void setSectionId(String sectionId) {
            this.sectionId = sectionId;
        }

        public String getVt() {
            return vt;
        }

        public void setVt(String vt) {
            this.vt = vt;
        }

        /**
         * Wraps a single _attributes object holding bpp and epg; it has no _value of its own,
         * unlike SourceBean and ItemListBean, which pair attributes with a String value.
         */
        public static class StatusBean {

            /**
             * The leading underscore is part of the name, and the get_attributes and
             * set_attributes accessors keep it; every wrapper class in this file uses the same
             * naming.
             */
            private AttributesBeanX _attributes;

            public AttributesBeanX get_attributes() {
                return _attributes;
            }

            public void set_attributes(AttributesBeanX _attributes) {
                this._attributes = _attributes;
            }

            /**
             * The X suffixes only keep the attributes types apart. AttributesBean, AttributesBeanX
             * and AttributesBeanXX through AttributesBeanXXXXX each have different fields and
             * cannot stand in for one another.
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
         * Same wrapper shape as StatusBean, but its attributes type, AttributesBean, carries a
         * different and larger set of fields.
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
             * Holds ten String fields. userLevel and ver are text too, so comparing levels or
             * versions requires parsing first; as text, "10" sorts before "9".
             */
            public static class AttributesBean {

                private String ac;
                private String sip;
                private String mobile;
                private String pre;
                /**
                 * Independent of VBean's own virtual field; nothing copies one into the other.
                 */
                private String virtual;
                private String ts;
                private String ver;
                private String platform;
                private String uh;
                private String userLevel;

                public String getAc() {
                    return ac;
                }

                public void setAc(String ac) {
                    this.ac = ac;
                }

                public String getSip() {
                    return sip;
                }

                public void setSip(String sip) {
                    this.sip = sip;
                }

                public String getMobile() {
                    return mobile;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }

                public String getPre() {
                    return pre;
                }

                public void setPre(String pre) {
                    this.pre = pre;
                }

                public String getVirtual() {
                    return virtual;
                }

                public void setVirtual(String virtual) {
                    this.virtual = virtual;
                }

                public String getTs() {
                    return ts;
                }

                public void setTs(String ts) {
                    this.ts = ts;
                }

                public String getVer() {
                    return ver;
                }

                public void setVer(String ver) {
                    this.ver = ver;
                }

                public String getPlatform() {
                    return platform;
                }

                public void setPlatform(String platform) {
                    this.platform = platform;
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
            }
        }

        /**
         * Pairs its own attributes (maxChars, maxBytes, isNumber) with one Playlink2Bean. These
         * list-level attributes are held apart from the per-entry attributes inside playlink2.
         */
        public static class VideoListBean {

            private AttributesBeanXX _attributes;
            private Playlink2Bean playlink2;

            public AttributesBeanXX get_attributes() {
                return _attributes;
            }

            public void set_attributes(AttributesBeanXX _attributes) {
                this._attributes = _attributes;
            }

            public Playlink2Bean getPlaylink2() {
                return playlink2;
            }

            public void setPlaylink2(Playlink2Bean playlink2) {
                this.playlink2 = playlink2;
            }

            public static class AttributesBeanXX {

                /**
                 * maxChars, maxBytes and isNumber are Strings like the rest; nothing in this class
                 * checks any other field's length or content against them.
                 */
                private String maxChars;
                private String maxBytes;
                private String isNumber;

                public String getMaxChars() {
                    return maxChars;
                }

                public void setMaxChars(String maxChars) {
                    this.maxChars = maxChars;
                }

                public String getMaxBytes() {
                    return maxBytes;
                }

                public void setMaxBytes(String maxBytes) {
                    this.maxBytes = maxBytes;
                }

                public String getIsNumber() {
                    return isNumber;
                }

                public void setIsNumber(String isNumber) {
                    this.isNumber = isNumber;
                }
            }

            /**
             * Holds one entry's attributes and one SourceBean. Its accessors are declared source
             * first, which has no effect on behaviour.
             */
            public static class Playlink2Bean {

                private AttributesBeanXXX _attributes;
                private SourceBean source;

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
                 * Repeats many VBean keys at the entry level, including imgurl, sloturl, pv, vip,
                 * pay, subtitle, title, vt, duration, durationSecond and denyDownload. The two
                 * sets are independent copies, so code reading one must choose which level it
                 * wants.
                 */
                public static class AttributesBeanXXX {

                    private String imgurl;
                    private String sloturl;
                    private String pv;
                    private String vip;
                    private String pay;
                    private String subtitle;
                    /**
                     * Lower-case ftall here, against ftAll in VBean; the differing case keeps them
                     * as separate fields.
                     */
                    private String ftall;
                    private String date;
                    private String title;
                    private String vt;
                    /**
                     * The id is a String, so equality checks need equals() rather than ==, which
                     * compares references.
                     */
                    private String id;
                    private String createTime;
                    private String duration;
                    private String denyDownload;
                    private String olt;
                    private String durationSecond;
                    private String contentType;
                    /**
                     * start_point and end_point keep their underscores and are Strings, so a range
                     * check such as start before end needs numeric parsing first. As text, "90"
                     * compares after "120" because '9' sorts after '1'.
                     */
                    private String start_point;
                    private String end_point;

                    public String getImgurl() {
                        return imgurl;
                    }

                    public void setImgurl(String imgurl) {
                        this.imgurl = imgurl;
                    }

                    public String getSloturl() {
                        return sloturl;
                    }

                    public void setSloturl(String sloturl) {
                        this.sloturl = sloturl;
                    }

                    public String getPv() {
                        return pv;
                    }

                    public void setPv(String pv) {
                        this.pv = pv;
                    }

                    public String getVip() {
                        return vip;
                    }

                    public void setVip(String vip) {
                        this.vip = vip;
                    }

                    public String getPay() {
                        return pay;
                    }

                    public void setPay(String pay) {
                        this.pay = pay;
                    }

                    public String getSubtitle() {
                        return subtitle;
                    }

                    public void setSubtitle(String subtitle) {
                        this.subtitle = subtitle;
                    }

                    public String getFtall() {
                        return ftall;
                    }

                    public void setFtall(String ftall) {
                        this.ftall = ftall;
                    }

                    public String getDate() {
                        return date;
                    }

                    public void setDate(String date) {
                        this.date = date;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }

                    public String getVt() {
                        return vt;
                    }

                    public void setVt(String vt) {
                        this.vt = vt;
                    }

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public String getCreateTime() {
                        return createTime;
                    }

                    public void setCreateTime(String createTime) {
                        this.createTime = createTime;
                    }

                    public String getDuration() {
                        return duration;
                    }

                    public void setDuration(String duration) {
                        this.duration = duration;
                    }

                    public String getDenyDownload() {
                        return denyDownload;
                    }

                    public void setDenyDownload(String denyDownload) {
                        this.denyDownload = denyDownload;
                    }

                    public String getOlt() {
                        return olt;
                    }

                    public void setOlt(String olt) {
                        this.olt = olt;
                    }

                    public String getDurationSecond() {
                        return durationSecond;
                    }

                    public void setDurationSecond(String durationSecond) {
                        this.durationSecond = durationSecond;
                    }

                    public String getContentType() {
                        return contentType;
                    }

                    public void setContentType(String contentType) {
                        this.contentType = contentType;
                    }

                    public String getStart_point() {
                        return start_point;
                    }

                    public void setStart_point(String start_point) {
                        this.start_point = start_point;
                    }

                    public String getEnd_point() {
                        return end_point;
                    }

                    public void setEnd_point(String end_point) {
                        this.end_point = end_point;
                    }
                }

                /**
                 * Pairs its attributes with a plain String _value. Reading bitrate, filelength,
                 * mark or resolution here takes get_attributes() first, which may be null.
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

                    public String get_value() {
                        return _value;
                    }

                    public void set_value(String _value) {
                        this._value = _value;
                    }

                    /**
                     * filelength is a String like every other field, so a size comparison or sum
                     * needs parsing and must handle null.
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
            }
        }

        /**
         * Each element of itemList carries an id and intValue in its attributes plus a String
         * _value. intValue is stored as a String despite its name, so it must be parsed before
         * arithmetic.
         */
        public static class ItemListBean {

            private AttributesBeanXXXXX _attributes;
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

            public static class AttributesBeanXXXXX {

                /**
                 * Nothing checks that ids are unique across itemList; duplicates stay as separate
                 * elements in list order.
                 */
                private String id;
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
