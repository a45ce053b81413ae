/*
 * Holds a response as a tree of plain beans: the top-level class extends InfoResponseJson and adds
 * one VBean in field v. VBean holds many text fields plus nested beans for an item list, a video
 * list with its play links, a status block and a request block. No method computes anything; each
 * accessor reads or writes only its own field, so values stay exactly as set, and anything never
 * set reads as null. Most nested beans repeat one shape, an _attributes bean alongside a _value
 * string, a child bean or a list. Deep data is reached by chaining getters, such as
 * getV().getVideo_list().getPlaylink2().get(0).getSource().get_value(), and any step in that chain
 * can return null.
 */
package com.mivaro.info.data.json;

import java.util.List;

/**
 * Declares only the v field and its two accessors on top of InfoResponseJson; nothing here reads,
 * overrides or touches inherited state.
 */
public class InfoMipVideoSRealDataJson2 extends InfoResponseJson {
    /**
     * Starts as null and changes only through setV. Any chained read that begins with getV() has
     * to check for null before going deeper.
     */
    private VBean v;

    public VBean getV() {
        return v;
    }

    /**
     * Stores the given reference without copying it, so later changes made through that same VBean
     * instance are visible through getV().
     */
    public void setV(VBean v) {
        this.v = v;
    }

    /**
     * Each attributes class sits under one wrapper: AttributesBean in RequestBean, AttributesBeanX
     * in StatusBean, AttributesBeanXX in VideoListBean, AttributesBeanXXX in Playlink2Bean,
     * AttributesBeanXXXX in SourceBean and AttributesBeanXXXXX in ItemListBean. Their field sets
     * differ, so they cannot be swapped for one another. Every nested class is public static and
     * has only the implicit no-argument constructor, so it can be created without an enclosing
     * instance.
     */
    public static class VBean {
        /**
         * The paired fields act and actors, like director and directors or cataId and cataIds, are
         * independent. No code derives one from the other or keeps them in step, so a consumer has
         * to choose which one to read.
         */
        private String act;
        private String actors;
        private String area;
        private String bitrate;
        private String buyTime;
        private String cataId;
        private String cataIds;
        private String catalog;
        private String content;
        private String contype;
        /**
         * Like the other count, page and price fields, this is held as text, not as a number. Any
         * arithmetic needs the caller to parse it and to handle null or text that does not parse.
         */
        private String countInPage;
        private String denyDownload;
        private String director;
        private String directors;
        private String douBanScore;
        /**
         * The fields duration and durationSecond are stored side by side and never compared, so
         * nothing keeps them consistent with each other.
         */
        private String duration;
        private String durationSecond;
        private String episodeFirstTime;
        private String episodeLastTime;
        private String fixupdate;
        private String flag;
        private String freeDuration;
        private String freeEpNum;
        private String freeSubIds;
        /**
         * The name ftAll differs only in case from ftall in AttributesBeanXXX. Under JavaBeans
         * naming this gives two different property names, ftAll and ftall, which a case-sensitive
         * binder treats as separate keys.
         */
        private String ftAll;
        private String hot;
        private String imghurl;
        private String imgurl;
        private String infoId;
        /**
         * Null until setItemList is called. After that the same List instance is kept, so adding
         * to or clearing the list the caller passed in also changes what getItemList returns.
         */
        private List<ItemListBean> itemList;
        private String listPrice;
        private String mark;
        private String moreTitle;
        private String note;
        private String onlinetime;
        private String page;
        private String pay;
        private String programNO;
        private String promotePrice;
        private String pv;
        /**
         * Separate from every text field in VBean. Its virtual value lives in
         * RequestBean.AttributesBean and is not linked to VBean's own virtual field.
         */
        private RequestBean request;
        private String resolution;
        private String sectionId;
        private String sloturl;
        private String state;
        /**
         * Holds only a wrapper around AttributesBeanX, so reading its values takes
         * getStatus().get_attributes() with a null check at each step.
         */
        private StatusBean status;
        private String subtitle;
        private String title;
        /**
         * Keeps its underscore, so its JavaBeans property name is total_state, not a camelCase
         * form like its neighbours. Renaming the field or its accessors changes the name that a
         * name-based binder looks for.
         */
        private String total_state;
        private String traceId;
        private String traceName;
        private String type;
        private String typeName;
        private String vid;
        /**
         * This text field sits beside the video_list object, but nothing connects them. Setting
         * one leaves the other unchanged.
         */
        private String videoListResult;
        /**
         * The count fields below are separate text values. Nothing checks them against the size of
         * the playlink2 list inside this bean, so a video_list_count of "3" can sit next to a list
         * of any length, or next to a null list.
         */
        private VideoListBean video_list;
        private String video_list_count;
        private String video_list_page_count;
        private String vip;
        private String vipPrice;
        /**
         * Has the same name as the virtual field in RequestBean.AttributesBean, but the two are
         * stored apart and never synchronised.
         */
        private String virtual;
        private String vsEpId;
        private String vsTitle;
        private String vsValue;
        private String vt;
        private String year;

        public String getAct() {
            return act;
        }

        public String getActors() {
            return actors;
        }

        public String getArea() {
            return area;
        }

        public String getBitrate() {
            return bitrate;
        }

        public String getBuyTime() {
            return buyTime;
        }

        public String getCataId() {
            return cataId;
        }

        public String getCataIds() {
            return cataIds;
        }

        public String getCatalog() {
            return catalog;
        }

        public String getContent() {
            return content;
        }

        public String getContype() {
            return contype;
        }

        public String getCountInPage() {
            return countInPage;
        }

        public String getDenyDownload() {
            return denyDownload;
        }

        public String getDirector() {
            return director;
        }

        public String getDirectors() {
            return directors;
        }

        public String getDouBanScore() {
            return douBanScore;
        }

        public String getDuration() {
            return duration;
        }

        public String getDurationSecond() {
            return durationSecond;
        }

        public String getEpisodeFirstTime() {
            return episodeFirstTime;
        }

        public String getEpisodeLastTime() {
            return episodeLastTime;
        }

        public String getFixupdate() {
            return fixupdate;
        }

        public String getFlag() {
            return flag;
        }

        public String getFreeDuration() {
            return freeDuration;
        }

        public String getFreeEpNum() {
            return freeEpNum;
        }

        public String getFreeSubIds() {
            return freeSubIds;
        }

        public String getFtAll() {
            return ftAll;
        }

        public String getHot() {
            return hot;
        }

        public String getImghurl() {
            return imghurl;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getInfoId() {
            return infoId;
        }

        /**
         * Returns the live list reference, or null. It is not a copy, so callers that change it
         * change the state of this bean.
         */
        public List<ItemListBean> getItemList() {
            return itemList;
        }

        public String getListPrice() {
            return listPrice;
        }

        public String getMark() {
            return mark;
        }

        public String getMoreTitle() {
            return moreTitle;
        }

        public String getNote() {
            return note;
        }

        public String getOnlinetime() {
            return onlinetime;
        }

        public String getPage() {
            return page;
        }

        public String getPay() {
            return pay;
        }

        public String getProgramNO() {
            return programNO;
        }

        public String getPromotePrice() {
            return promotePrice;
        }

        public String getPv() {
            return pv;
        }

        public RequestBean getRequest() {
            return request;
        }

        public String getResolution() {
            return resolution;
        }

        public String getSectionId() {
            return sectionId;
        }

        public String getSloturl() {
            return sloturl;
        }

        public String getState() {
            return state;
        }

        public StatusBean getStatus() {
            return status;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getTitle() {
            return title;
        }

        /**
         * The getter name keeps the underscore, matching the total_state property name described
         * for the field.
         */
        public String getTotal_state() {
            return total_state;
        }

        public String getTraceId() {
            return traceId;
        }

        public String getTraceName() {
            return traceName;
        }

        public String getType() {
            return type;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getVid() {
            return vid;
        }

        public String getVideoListResult() {
            return videoListResult;
        }

        /**
         * Returns null until setVideo_list is called. Callers must check it before calling
         * getPlaylink2.
         */
        public VideoListBean getVideo_list() {
            return video_list;
        }

        public String getVideo_list_count() {
            return video_list_count;
        }

        public String getVideo_list_page_count() {
            return video_list_page_count;
        }

        public String getVip() {
            return vip;
        }

        public String getVipPrice() {
            return vipPrice;
        }

        public String getVirtual() {
            return virtual;
        }

        public String getVsEpId() {
            return vsEpId;
        }

        public String getVsTitle() {
            return vsTitle;
        }

        public String getVsValue() {
            return vsValue;
        }

        public String getVt() {
            return vt;
        }

        public String getYear() {
            return year;
        }

        public void setAct(String act) {
            this.act = act;
        }

        public void setActors(String actors) {
            this.actors = actors;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setBitrate(String bitrate) {
            this.bitrate = bitrate;
        }

        public void setBuyTime(String buyTime) {
            this.buyTime = buyTime;
        }

        public void setCataId(String cataId) {
            this.cataId = cataId;
        }

        public void setCataIds(String cataIds) {
            this.cataIds = cataIds;
        }

        public void setCatalog(String catalog) {
            this.catalog = catalog;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setContype(String contype) {
            this.contype = contype;
        }

        public void setCountInPage(String countInPage) {
            this.countInPage = countInPage;
        }

        public void setDenyDownload(String denyDownload) {
            this.denyDownload = denyDownload;
        }

        public void setDirector(String director) {
            this.director = director;
        }

        public void setDirectors(String directors) {
            this.directors = directors;
        }

        public void setDouBanScore(String douBanScore) {
            this.douBanScore = douBanScore;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setDurationSecond(String durationSecond) {
            this.durationSecond = durationSecond;
        }

        public void setEpisodeFirstTime(String episodeFirstTime) {
            this.episodeFirstTime = episodeFirstTime;
        }

        public void setEpisodeLastTime(String episodeLastTime) {
            this.episodeLastTime = episodeLastTime;
        }

        public void setFixupdate(String fixupdate) {
            this.fixupdate = fixupdate;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public void setFreeDuration(String freeDuration) {
            this.freeDuration = freeDuration;
        }

        public void setFreeEpNum(String freeEpNum) {
            this.freeEpNum = freeEpNum;
        }

        public void setFreeSubIds(String freeSubIds) {
            this.freeSubIds = freeSubIds;
        }

        public void setFtAll(String ftAll) {
            this.ftAll = ftAll;
        }

        public void setHot(String hot) {
            this.hot = hot;
        }

        public void setImghurl(String imghurl) {
            this.imghurl = imghurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public void setInfoId(String infoId) {
            this.infoId = infoId;
        }

        /**
         * Keeps the caller's list as it is: no copy, no null check and no check on its elements,
         * so null entries are stored too.
         */
        public void setItemList(List<ItemListBean> itemList) {
            this.itemList = itemList;
        }

        public void setListPrice(String listPrice) {
            this.listPrice = listPrice;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public void setMoreTitle(String moreTitle) {
            this.moreTitle = moreTitle;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setOnlinetime(String onlinetime) {
            this.onlinetime = onlinetime;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public void setPay(String pay) {
            this.pay = pay;
        }

        public void setProgramNO(String programNO) {
            this.programNO = programNO;
        }

        public void setPromotePrice(String promotePrice) {
            this.promotePrice = promotePrice;
        }

        public void setPv(String pv) {
            this.pv = pv;
        }

        public void setRequest(RequestBean request) {
            this.request = request;
        }

        public void setResolution(String resolution) {
            this.resolution = resolution;
        }

        public void setSectionId(String sectionId) {
            this.sectionId = sectionId;
        }

        public void setSloturl(String sloturl) {
            this.sloturl = sloturl;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setStatus(StatusBean status) {
            this.status = status;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTotal_state(String total_state) {
            this.total_state = total_state;
        }

        public void setTraceId(String traceId) {
            this.traceId = traceId;
        }

        public void setTraceName(String traceName) {
            this.traceName = traceName;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        public void setVideoListResult(String videoListResult) {
            this.videoListResult = videoListResult;
        }

        /**
         * Replaces the whole video list object at once. Its playlink2 list and attributes are not
         * merged with any earlier value.
         */
        public void setVideo_list(VideoListBean video_list) {
            this.video_list = video_list;
        }

        public void setVideo_list_count(String video_list_count) {
            this.video_list_count = video_list_count;
        }

        public void setVideo_list_page_count(String video_list_page_count) {
            this.video_list_page_count = video_list_page_count;
        }

        public void setVip(String vip) {
            this.vip = vip;
        }

        public void setVipPrice(String vipPrice) {
            this.vipPrice = vipPrice;
        }

        public void setVirtual(String virtual) {
            this.virtual = virtual;
        }

        public void setVsEpId(String vsEpId) {
            this.vsEpId = vsEpId;
        }

        public void setVsTitle(String vsTitle) {
            this.vsTitle = vsTitle;
        }

        public void setVsValue(String vsValue) {
            this.vsValue = vsValue;
        }

        public void setVt(String vt) {
            this.vt = vt;
        }

        public void setYear(String year) {
            this.year = year;
        }

        /**
         * Pairs a text _value with an attributes bean that holds id and intValue. Both start as
         * null, and either can be set without the other.
         */
        public static class ItemListBean {

            /**
             * Under JavaBeans naming the accessors below expose a property named _attributes, so
             * renaming them changes the name a binder sees. The same holds for _value.
             */
            private AttributesBeanXXXXX _attributes;
            private String _value;

            public AttributesBeanXXXXX get_attributes() {
                return _attributes;
            }

            public String get_value() {
                return _value;
            }

            public void set_attributes(AttributesBeanXXXXX _attributes) {
                this._attributes = _attributes;
            }

            public void set_value(String _value) {
                this._value = _value;
            }

            public static class AttributesBeanXXXXX {

                private String id;
                /**
                 * Despite the name, this is stored as a String. Nothing here converts it to an
                 * int, so a caller that parses it must handle null and non-numeric text.
                 */
                private String intValue;

                public String getId() {
                    return id;
                }

                public String getIntValue() {
                    return intValue;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setIntValue(String intValue) {
                    this.intValue = intValue;
                }
            }
        }

        /**
         * Holds list-level attributes together with the ordered playlink2 entries. The list order
         * is exactly the order of the list given to setPlaylink2, since nothing here sorts it.
         */
        public static class VideoListBean {

            private AttributesBeanXX _attributes;
            /**
             * Null until set. An empty list and a null list are different states, so callers that
             * iterate it must check for null first.
             */
            private List<Playlink2Bean> playlink2;

            public List<Playlink2Bean> getPlaylink2() {
                return playlink2;
            }

            public AttributesBeanXX get_attributes() {
                return _attributes;
            }

            /**
             * Stores the caller's list reference directly, so later changes to that list show up
             * through getPlaylink2.
             */
            public void setPlaylink2(List<Playlink2Bean> playlink2) {
                this.playlink2 = playlink2;
            }

            public void set_attributes(AttributesBeanXX _attributes) {
                this._attributes = _attributes;
            }

            /**
             * All three values are text. The names maxBytes and maxChars describe limits, but
             * nothing here measures any text against them or enforces them.
             */
            public static class AttributesBeanXX {

                private String isNumber;
                private String maxBytes;
                private String maxChars;

                public String getIsNumber() {
                    return isNumber;
                }

                public String getMaxBytes() {
                    return maxBytes;
                }

                public String getMaxChars() {
                    return maxChars;
                }

                public void setIsNumber(String isNumber) {
                    this.isNumber = isNumber;
                }

                public void setMaxBytes(String maxBytes) {
                    this.maxBytes = maxBytes;
                }

                public void setMaxChars(String maxChars) {
                    this.maxChars = maxChars;
                }
            }

            /**
             * Each entry carries its own attributes bean and a SourceBean. The two are
             * independent, so either one can be null while the other is set.
             */
            public static class Playlink2Bean {

                private AttributesBeanXXX _attributes;
                /**
                 * A chain such as getSource().get_value() needs this field checked for null first,
                 * because it stays null until setSource is called.
                 */
                private SourceBean source;

                public SourceBean getSource() {
                    return source;
                }

                public AttributesBeanXXX get_attributes() {
                    return _attributes;
                }

                public void setSource(SourceBean source) {
                    this.source = source;
                }

                public void set_attributes(AttributesBeanXXX _attributes) {
                    this._attributes = _attributes;
                }

                /**
                 * Repeats the _attributes plus _value shape used by ItemListBean, but with its own
                 * attributes class, AttributesBeanXXXX.
                 */
                public static class SourceBean {

                    private AttributesBeanXXXX _attributes;
                    private String _value;

                    public AttributesBeanXXXX get_attributes() {
                        return _attributes;
                    }

                    public String get_value() {
                        return _value;
                    }

                    public void set_attributes(AttributesBeanXXXX _attributes) {
                        this._attributes = _attributes;
                    }

                    public void set_value(String _value) {
                        this._value = _value;
                    }

                    public static class AttributesBeanXXXX {

                        /**
                         * The fields bitrate, mark and resolution share names with VBean fields
                         * but are stored separately. A null here never falls back to VBean's
                         * value.
                         */
                        private String bitrate;
                        /**
                         * Held as text like every other field here, so sizes cannot be compared
                         * numerically without parsing them first.
                         */
                        private String filelength;
                        private String mark;
                        private String resolution;

                        public String getBitrate() {
                            return bitrate;
                        }

                        public String getFilelength() {
                            return filelength;
                        }

                        public String getMark() {
                            return mark;
                        }

                        public String getResolution() {
                            return resolution;
                        }

                        public void setBitrate(String bitrate) {
                            this.bitrate = bitrate;
                        }

                        public void setFilelength(String filelength) {
                            this.filelength = filelength;
                        }

                        public void setMark(String mark) {
                            this.mark = mark;
                        }

                        public void setResolution(String resolution) {
                            this.resolution = resolution;
                        }
                    }
                }

                /**
                 * Many fields here share names with VBean, such as title, subtitle, duration,
                 * durationSecond, pay, vip, vt, pv, imgurl, sloturl and denyDownload. They are
                 * separate storage for each entry and are never filled from, or checked against,
                 * VBean.
                 */
                public static class AttributesBeanXXX {

                    private String contentType;
                    private String createTime;
                    private String date;
                    private String denyDownload;
                    private String duration;
                    private String durationSecond;
                    /**
                     * The fields start_point and end_point are both stored text. Nothing ensures
                     * either one parses as a number or that start_point comes before end_point.
                     */
                    private String end_point;
                    /**
                     * Written in lower case, unlike ftAll in VBean, so the two produce different
                     * JavaBeans property names.
                     */
                    private String ftall;
                    /**
                     * Stored as text. The code does not check that it is unique among the
                     * playlink2 entries, so duplicate ids are kept as they are.
                     */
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

                    public String getCreateTime() {
                        return createTime;
                    }

                    public String getDate() {
                        return date;
                    }

                    public String getDenyDownload() {
                        return denyDownload;
                    }

                    public String getDuration() {
                        return duration;
                    }

                    public String getDurationSecond() {
                        return durationSecond;
                    }

                    public String getEnd_point() {
                        return end_point;
                    }

                    public String getFtall() {
                        return ftall;
                    }

                    public String getId() {
                        return id;
                    }

                    public String getImgurl() {
                        return imgurl;
                    }

                    public String getOlt() {
                        return olt;
                    }

                    public String getPay() {
                        return pay;
                    }

                    public String getPv() {
                        return pv;
                    }

                    public String getSloturl() {
                        return sloturl;
                    }

                    public String getStart_point() {
                        return start_point;
                    }

                    public String getSubtitle() {
                        return subtitle;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public String getVip() {
                        return vip;
                    }

                    public String getVt() {
                        return vt;
                    }

                    public void setContentType(String contentType) {
                        this.contentType = contentType;
                    }

                    public void setCreateTime(String createTime) {
                        this.createTime = createTime;
                    }

                    public void setDate(String date) {
                        this.date = date;
                    }

                    public void setDenyDownload(String denyDownload) {
                        this.denyDownload = denyDownload;
                    }

                    public void setDuration(String duration) {
                        this.duration = duration;
                    }

                    public void setDurationSecond(String durationSecond) {
                        this.durationSecond = durationSecond;
                    }

                    public void setEnd_point(String end_point) {
                        this.end_point = end_point;
                    }

                    public void setFtall(String ftall) {
                        this.ftall = ftall;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public void setImgurl(String imgurl) {
                        this.imgurl = imgurl;
                    }

                    public void setOlt(String olt) {
                        this.olt = olt;
                    }

                    public void setPay(String pay) {
                        this.pay = pay;
                    }

                    public void setPv(String pv) {
                        this.pv = pv;
                    }

                    public void setSloturl(String sloturl) {
                        this.sloturl = sloturl;
                    }

                    public void setStart_point(String start_point) {
                        this.start_point = start_point;
                    }

                    public void setSubtitle(String subtitle) {
                        this.subtitle = subtitle;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }

                    public void setVip(String vip) {
                        this.vip = vip;
                    }

                    public void setVt(String vt) {
                        this.vt = vt;
                    }
                }
            }
        }

        /**
         * Holds nothing but the attributes wrapper, so every status value is reached through
         * get_attributes().
         */
        public static class StatusBean {

            private AttributesBeanX _attributes;

            public AttributesBeanX get_attributes() {
                return _attributes;
            }

            public void set_attributes(AttributesBeanX _attributes) {
                this._attributes = _attributes;
            }

            /**
             * Both fields are stored as given and never validated. Either one reads as null until
             * its setter is called.
             */
            public static class AttributesBeanX {

                private String bpp;
                private String epg;

                public String getBpp() {
                    return bpp;
                }

                public String getEpg() {
                    return epg;
                }

                public void setBpp(String bpp) {
                    this.bpp = bpp;
                }

                public void setEpg(String epg) {
                    this.epg = epg;
                }
            }
        }

        /**
         * Follows the same single-wrapper shape as StatusBean, with its own attributes class
         * holding a different set of fields.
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
             * Ten text fields stored exactly as set, with no parsing and no validation. Any field
             * that was never set reads as null.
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
                 * Independent of VBean's virtual field. Setting one leaves the other unchanged.
                 */
                private String virtual;

                public String getAc() {
                    return ac;
                }

                public String getMobile() {
                    return mobile;
                }

                public String getPlatform() {
                    return platform;
                }

                public String getPre() {
                    return pre;
                }

                public String getSip() {
                    return sip;
                }

                public String getTs() {
                    return ts;
                }

                public String getUh() {
                    return uh;
                }

                public String getUserLevel() {
                    return userLevel;
                }

                public String getVer() {
                    return ver;
                }

                public String getVirtual() {
                    return virtual;
                }

                public void setAc(String ac) {
                    this.ac = ac;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }

                public void setPlatform(String platform) {
                    this.platform = platform;
                }

                public void setPre(String pre) {
                    this.pre = pre;
                }

                public void setSip(String sip) {
                    this.sip = sip;
                }

                public void setTs(String ts) {
                    this.ts = ts;
                }

                public void setUh(String uh) {
                    this.uh = uh;
                }

                public void setUserLevel(String userLevel) {
                    this.userLevel = userLevel;
                }

                public void setVer(String ver) {
                    this.ver = ver;
                }

                /**
                 * Like every setter in this file, it assigns the value directly, so passing null
                 * clears the field.
                 */
                public void setVirtual(String virtual) {
                    this.virtual = virtual;
                }
            }
        }
    }
}
