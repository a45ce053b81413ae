/*
 * Models a response whose payload sits under one v object, keeping every leaf value as a String
 * and each repeated part as a List of nested static classes. The classes only store and return
 * references. None validates, converts, copies or defaults anything, so an unset field stays null
 * and any numeric or flag text has to be parsed by the caller. Several nested types pair an
 * _attributes object with a _value string, and the numbered AttributesBean classes differ only in
 * which keys they hold. A typical read walks getV(), getVideo_list(), getPlaylink2(), one entry's
 * getSource() and get_value(), and each step can be null.
 */
package com.mivaro.info.data.json;

import java.util.List;

/**
 * Adds the v payload to whatever InfoResponseJson already carries. No constructor is declared, so
 * the implicit one leaves v null until setV runs or a binder fills the field.
 */
public class InfoMipVideoSRealDataJson extends InfoResponseJson {
    /**
     * The only field this subclass adds. Nothing here ever gives it a default, so code that reads
     * it must handle null before going deeper.
     */
    private VBean v;

    /**
     * Returns the stored reference itself, not a copy, so changes made through the returned VBean
     * are seen by every later caller of getV.
     */
    public VBean getV() {
        return v;
    }

    /**
     * Replaces the whole payload reference with no null check. Passing null drops every nested
     * value at once.
     */
    public void setV(VBean v) {
        this.v = v;
    }

    /**
     * Flat bag of string fields plus exactly four structured members: itemList, request, status
     * and video_list. Getters come first and setters after, in the same alphabetical order, and
     * every accessor is a plain read or write of one field.
     */
    public static class VBean {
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
         * countInPage, page, video_list_count and video_list_page_count are independent strings.
         * Nothing here checks them against the real size of itemList or of
         * video_list.getPlaylink2(), so the list itself is the only dependable count.
         */
        private String countInPage;
        private String denyDownload;
        private String director;
        private String directors;
        /**
         * Held as text like every other scalar here. To compare or sort scores, the caller must
         * parse them first and decide what to do with null or non-numeric text.
         */
        private String douBanScore;
        /**
         * duration and durationSecond are stored separately and never derived from one another, so
         * they can disagree. Compared as strings they also order wrongly: "90".compareTo("120") is
         * positive, so "120" sorts before "90" even though 120 is larger.
         */
        private String duration;
        private String durationSecond;
        /**
         * The first and last episode time strings are kept as given. No code here checks that the
         * first comes before the last, or that either is set.
         */
        private String episodeFirstTime;
        private String episodeLastTime;
        private String fixupdate;
        private String flag;
        private String freeDuration;
        private String freeEpNum;
        private String freeSubIds;
        /**
         * Differs only in letter case from ftall in Playlink2Bean.AttributesBeanXXX. Java treats
         * them as two unrelated names, and so does any case-sensitive name-based binding.
         */
        private String ftAll;
        private String hot;
        /**
         * imghurl and imgurl are separate fields with no fallback between them. If one is null,
         * nothing here copies the other in its place.
         */
        private String imghurl;
        private String imgurl;
        private String infoId;
        /**
         * Null until setItemList runs; it is never replaced by an empty list. Loops over it need a
         * null guard first.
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
         * Wraps a single _attributes object. RequestBean has no _value, unlike ItemListBean and
         * SourceBean.
         */
        private RequestBean request;
        private String resolution;
        private String sectionId;
        private String sloturl;
        private String state;
        /**
         * Like request, this is only an _attributes holder, and it is null unless it is set.
         */
        private StatusBean status;
        private String subtitle;
        private String title;
        private String total_state;
        private String traceId;
        private String traceName;
        private String type;
        private String typeName;
        private String vid;
        /**
         * A plain string that lives beside the structured video_list object. Neither one is built
         * from the other, so the two can hold unrelated content.
         */
        private String videoListResult;
        /**
         * Uses an underscore name, as do total_state, video_list_count and video_list_page_count.
         * Renaming any of these fields or their accessors changes the name that name-based binding
         * depends on.
         */
        private VideoListBean video_list;
        private String video_list_count;
        private String video_list_page_count;
        private String vip;
        private String vipPrice;
        /**
         * Has the same name as virtual in RequestBean.AttributesBean, but the two are separate
         * fields. Setting one never updates the other.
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
         * Returns the live list held by this bean, so adding or removing items through it changes
         * the bean's own data.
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

        /**
         * Can return null. Guard it before calling get_attributes(), which can itself return null
         * as well.
         */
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

        /**
         * Null-safe access takes two checks: this result, then its get_attributes() result.
         */
        public StatusBean getStatus() {
            return status;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getTitle() {
            return title;
        }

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
         * Entry point to the playable entries; it is null when no video_list was set. Guard it
         * before getPlaylink2().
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
         * Stores the caller's list reference without copying it, so later changes to that list by
         * the caller show through getItemList.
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

        /**
         * Stores the reference as given. Setting null removes access to every request attribute.
         */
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
         * Replaces the whole video list object. video_list_count and video_list_page_count are not
         * updated to match.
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
         * One element of itemList, made of an attributes object plus a free string value. Either
         * part may be null on its own.
         */
        public static class ItemListBean {
            /**
             * Its type is the five-X attributes class, which is distinct from the other numbered
             * AttributesBean classes even though they share a naming pattern.
             */
            private AttributesBeanXXXXX _attributes;
            /**
             * Text carried next to the attributes. No code here relates it to id or intValue.
             */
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

            /**
             * Holds only id and intValue, both as strings, with no parsing or range checks.
             */
            public static class AttributesBeanXXXXX {
                private String id;
                /**
                 * Kept as text despite its name. Integer.parseInt("42") yields 42, but null or
                 * non-digit text makes parseInt throw NumberFormatException, so callers must catch
                 * or pre-check.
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
         * Carries only an attributes object, so every request value sits one level down under
         * get_attributes().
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
             * Every field is a String and every accessor is a direct field read or write. No
             * combined value is derived from these fields anywhere in this class.
             */
            public static class AttributesBean {
                private String ac;
                private String mobile;
                private String platform;
                private String pre;
                private String sip;
                private String ts;
                private String uh;
                /**
                 * Stored as text, so a numeric level must be parsed before any comparison: "10"
                 * sorts before "9" when compared as strings.
                 */
                private String userLevel;
                private String ver;
                /**
                 * Independent of VBean.virtual even though the names match. Readers must choose
                 * which level they mean.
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

                public void setVirtual(String virtual) {
                    this.virtual = virtual;
                }
            }
        }

        /**
         * Same shape as RequestBean, but it points at its own attributes class, AttributesBeanX,
         * which holds different fields.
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
             * Holds exactly two strings. Both are null until set, and neither has a default.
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
         * Combines list-level attributes with the playlink2 entries. The two members are set
         * independently, so either can be null while the other is present.
         */
        public static class VideoListBean {
            private AttributesBeanXX _attributes;
            /**
             * Null when unset rather than empty. Each entry also carries its own attributes and
             * source, and either of those may be null.
             */
            private List<Playlink2Bean> playlink2;

            /**
             * Returns the live list, so sorting or filtering it in place reorders or removes
             * entries for every holder of this VideoListBean.
             */
            public List<Playlink2Bean> getPlaylink2() {
                return playlink2;
            }

            public AttributesBeanXX get_attributes() {
                return _attributes;
            }

            /**
             * Keeps the caller's list reference. Nothing recalculates video_list_count or
             * video_list_page_count in VBean afterwards.
             */
            public void setPlaylink2(List<Playlink2Bean> playlink2) {
                this.playlink2 = playlink2;
            }

            public void set_attributes(AttributesBeanXX _attributes) {
                this._attributes = _attributes;
            }

            /**
             * isNumber, maxBytes and maxChars are plain strings. No setter in this file checks any
             * other value against them, so any limit they imply must be applied by the caller.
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
             * One playable entry. Its descriptive values live in _attributes, and its source
             * reference and source-level attributes live in source.
             */
            public static class Playlink2Bean {
                private AttributesBeanXXX _attributes;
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
                 * Repeats many VBean names, including duration, durationSecond, pay, sloturl,
                 * title and vip. Each entry keeps its own copies, which can differ from the values
                 * at the VBean level, and nothing merges them.
                 */
                public static class AttributesBeanXXX {
                    private String contentType;
                    private String createTime;
                    private String date;
                    private String denyDownload;
                    private String duration;
                    /**
                     * Like VBean.durationSecond, this is text and has no tie to duration in the
                     * same class. Summing the entries' values needs explicit parsing, for example
                     * 30 plus 45 gives 75 only after both are parsed.
                     */
                    private String durationSecond;
                    /**
                     * end_point and start_point are stored as strings with no ordering check. An
                     * end earlier than the start passes through unchanged.
                     */
                    private String end_point;
                    /**
                     * Lower-case ftall, distinct from VBean.ftAll. Code that copies one into the
                     * other has to do it by hand.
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

                /**
                 * Pairs the entry's source attributes with a _value string. This is the deepest
                 * level of the usual read path, and both parts can be null.
                 */
                public static class SourceBean {
                    private AttributesBeanXXXX _attributes;
                    /**
                     * Returned exactly as stored by get_value(), with no trimming or checking, and
                     * null when unset.
                     */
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

                    /**
                     * Holds four strings, three of which (bitrate, mark, resolution) also exist
                     * directly on VBean. These per-source copies are never synchronized with
                     * those.
                     */
                    public static class AttributesBeanXXXX {
                        private String bitrate;
                        /**
                         * Text rather than a number. Integer.parseInt("3000000000") throws
                         * NumberFormatException because the value exceeds the int range, while
                         * Long.parseLong gives 3000000000, so large lengths need the long parse.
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
            }
        }
    }
}
