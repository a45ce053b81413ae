/*
 * Holds one response payload as a tree of plain mutable beans: the outer class adds a single VBean
 * object to its base type, and VBean carries many flat String fields plus three nested objects
 * (request, status, video_list). Each nested object keeps an _attributes sub-object, and
 * video_list also keeps a list of Playlink2Bean entries, each pairing its own attributes with a
 * SourceBean that holds a _value string and per-source attributes. Every leaf value is a String,
 * so numbers, flags and times stay as text and any parsing is left to the caller. No method
 * validates, copies or links fields; each getter returns what the matching setter last stored, or
 * null.
 */
package com.mivaro.info.data.json;

import java.util.List;

/**
 * Adds one field, v, to whatever InfoResponseJson already carries; v stays null until setV is
 * called or a mapper fills it, so callers must null-check before going deeper.
 */
public class InfoMipVideoSRealDataJson2_1 extends InfoResponseJson {
	
	/**
	 * The whole payload hangs off this single reference, so getV() is the entry point for every
	 * read below.
	 */
	private VBean v;

	public VBean getV() {
		return v;
	}

	public void setV(VBean v) {
		this.v = v;
	}

	/**
	 * Static nested class, so it can be created without an outer instance, which reflection-based
	 * mappers usually need; it also has the implicit no-argument constructor, since none is
	 * declared.
	 */
	public static class VBean {

		private String act;
		private String actors;
		private String area;
		private String bitrate;
		/**
		 * bookList, itemList, freeSubIds and videoListResult are single Strings, so any list-like
		 * content arrives as one unparsed text value rather than as Java collections.
		 */
		private String bookList;
		private String buyTime;
		private String cataId;
		private String cataIds;
		private String catalog;
		private String content;
		private String contype;
		/**
		 * countInPage, page, video_list_count and video_list_page_count look numeric but are text;
		 * a caller doing arithmetic must parse them and handle null or non-numeric input itself.
		 */
		private String countInPage;
		private String denyDownload;
		private String director;
		private String directors;
		private String douBanScore;
		/**
		 * duration and durationSecond are independent fields; nothing here converts one into the
		 * other or keeps them consistent.
		 */
		private String duration;
		private String durationSecond;
		private String episodeFirstTime;
		private String episodeLastTime;
		private String fixupdate;
		private String flag; //是否是后台推荐的节目（0:否 1：是)
		private String freeDuration;//如果vip=4时试看分钟数
		private String freeEpNum;
		private String freeSubIds;
		/**
		 * ftAll differs in letter case from ftall in AttributesBeanXXX, so name-based lookups
		 * treat them as different keys.
		 */
		private String ftAll;
		private String hot;
		private String imghurl;
		private String imgurl;
		private String infoId;
		private String itemList;//收费结构
		private String listPrice;
		private String mark;
		private String moreTitle;
		private String note;
		private String onlinetime;
		private String page;
		private String pay; //是否付费
		private String programNO;
		private String promotePrice;
		private String pv;
		/**
		 * request, status and video_list are the only non-String fields; each is null when absent,
		 * so chained reads need a check at every level.
		 */
		private RequestBean request;
		private String resolution;
		private String sectionId;
		private String sloturl;
		private String state;
		private StatusBean status;
		private String subtitle;
		private String title;
		private String topBppCataId;//专辑BPP栏目id
		private String topBppCataTitle;
		private String total_state;
		private String traceId;
		private String traceName;
		private String type;
		private String typeName;
		private String vid;
		private String videoListResult;
		private VideoListBean video_list;
		private String video_list_count;
		private String video_list_page_count;
		private String vip; //是否VIP （1：是 0：不是）
		private String vipPrice;
		private String virtual;
		private String vsEpId;
		private String vsTitle;
		private String vsValue;
		/**
		 * This top-level vt is a separate value from the per-entry vt in AttributesBeanXXX;
		 * setting one never changes the other.
		 */
		private String vt; //2D/3D这个字段不是，已经由resolution取代(0:2D 1:3D)
		private String year;

		/**
		 * The getters from here down return the stored field exactly as held, with no defaulting
		 * or derivation, so an absent value reads back as null, not an empty string.
		 */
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

		public String getBookList() {
			return bookList;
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

		public String getItemList() {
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
		 * Returns the nested bean itself, not a copy; a read like
		 * getRequest().get_attributes().getPlatform() throws NullPointerException if any level is
		 * missing.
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

		public StatusBean getStatus() {
			return status;
		}

		public String getSubtitle() {
			return subtitle;
		}

		public String getTitle() {
			return title;
		}

		public String getTopBppCataId() {
			return topBppCataId;
		}

		public String getTopBppCataTitle() {
			return topBppCataTitle;
		}

		/**
		 * Accessor names keep the underscores of their fields (total_state, video_list,
		 * video_list_count); renaming either side can change what name-based mappers read or
		 * write.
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
		 * Gives direct access to the playlink2 list through VideoListBean, so changes made through
		 * this reference are seen by every other holder of the bean.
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

		/**
		 * Each setter stores its argument unchanged: no trimming, no null check, and a later call
		 * simply overwrites the earlier value.
		 */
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

		public void setBookList(String bookList) {
			this.bookList = bookList;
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

		public void setItemList(String itemList) {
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
		 * Keeps the caller's RequestBean reference, so later edits to that object show through
		 * getRequest().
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

		public void setTopBppCataId(String topBppCataId) {
			this.topBppCataId = topBppCataId;
		}

		public void setTopBppCataTitle(String topBppCataTitle) {
			this.topBppCataTitle = topBppCataTitle;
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
		 * Stores the given VideoListBean as is; passing null clears the whole playlist subtree.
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
		 * Wraps only an _attributes object; it has no value field of its own.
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
			 * Ten independent String fields with paired accessors; none is read or derived by any
			 * code shown here.
			 */
			public static class AttributesBean {
				private String sip;
				private String ts;
				private String uh;
				private String platform;
				private String ver;
				/**
				 * Distinct from VBean.virtual; the two are stored separately and never
				 * synchronized.
				 */
				private String virtual;
				private String mobile;
				private String pre;
				private String userLevel;
				private String ac;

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

				public String getPlatform() {
					return platform;
				}

				public void setPlatform(String platform) {
					this.platform = platform;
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

				public String getUserLevel() {
					return userLevel;
				}

				public void setUserLevel(String userLevel) {
					this.userLevel = userLevel;
				}

				public String getAc() {
					return ac;
				}

				public void setAc(String ac) {
					this.ac = ac;
				}
			}
		}

		/**
		 * Same shape as RequestBean, one _attributes reference, but its attribute class holds just
		 * two strings, epg and bpp.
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
			 * The X suffix only keeps this class name distinct from the other attribute classes;
			 * its two fields are unrelated to those elsewhere.
			 */
			public static class AttributesBeanX {
				private String epg;
				private String bpp;

				public String getEpg() {
					return epg;
				}

				public void setEpg(String epg) {
					this.epg = epg;
				}

				public String getBpp() {
					return bpp;
				}

				public void setBpp(String bpp) {
					this.bpp = bpp;
				}
			}
		}

		/**
		 * Holds both an _attributes object and the playlink2 list; either can be null
		 * independently of the other.
		 */
		public static class VideoListBean {

			private AttributesBeanXX _attributes;

			public AttributesBeanXX get_attributes() {
				return _attributes;
			}

			public void set_attributes(AttributesBeanXX _attributes) {
				this._attributes = _attributes;
			}

			/**
			 * isNumber, maxChars and maxBytes are text like everything else, so a numeric or
			 * boolean reading of them needs explicit parsing.
			 */
			public static class AttributesBeanXX {
				private String isNumber;
				private String maxChars;
				private String maxBytes;

				public String getIsNumber() {
					return isNumber;
				}

				public void setIsNumber(String isNumber) {
					this.isNumber = isNumber;
				}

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
			}

			/**
			 * A null list and an empty list are different states; code iterating playlink2 should
			 * handle null before looping.
			 */
			private List<Playlink2Bean> playlink2; // 视频列表

			/**
			 * Returns the live list, so adding or removing entries through the result changes this
			 * bean's content directly.
			 */
			public List<Playlink2Bean> getPlaylink2() {
				return playlink2;
			}

			/**
			 * Stores the caller's list reference without copying, so the caller and this bean
			 * share one list afterwards.
			 */
			public void setPlaylink2(List<Playlink2Bean> playlink2) {
				this.playlink2 = playlink2;
			}

			/**
			 * One element of playlink2: per-entry attributes plus a source whose _value and
			 * attributes are kept side by side.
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

				/**
				 * The parameter name differs from the field, so the bare assignment reaches the
				 * field; renaming the parameter to _attributes would make the assignment target
				 * the parameter unless this. is added.
				 */
				public void set_attributes(AttributesBeanXXX attributes) {
					_attributes = attributes;
				}

				/**
				 * The only bean here with both a _value string and an _attributes object, so the
				 * entry's main text and its descriptive attributes are read separately.
				 */
				public static class SourceBean {

					/**
					 * Null until set; nothing here substitutes an empty string for a missing
					 * value.
					 */
					private String _value;
					private AttributesBeanXXXX _attributes;

					public String get_value() {
						return _value;
					}

					public AttributesBeanXXXX get_attributes() {
						return _attributes;
					}

					public void set_value(String _value) {
						this._value = _value;
					}

					public void set_attributes(AttributesBeanXXXX _attributes) {
						this._attributes = _attributes;
					}

					/**
					 * mark, resolution and bitrate share names with VBean fields but hold
					 * per-source values; filelength appears only here, and all four are text.
					 */
					public static class AttributesBeanXXXX {
						private String mark;
						private String resolution;
						private String bitrate;
						private String filelength;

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
					}
				}

				/**
				 * Nineteen per-entry String fields, many sharing names with VBean fields (vip,
				 * pay, duration, imgurl, sloturl); each entry keeps its own copies, with no
				 * fallback to the top-level values.
				 */
				public static class AttributesBeanXXX {
					private String vt;
					private String denyDownload;
					private String contentType;
					/**
					 * start_point and end_point are stored as text; comparing or subtracting them
					 * needs parsing by the caller.
					 */
					private String end_point;
					private String pv;
					private String vip;
					private String imgurl;
					private String duration;
					private String id;
					private String createTime;
					private String date;
					/**
					 * Lowercase ftall here versus ftAll on VBean; the casing must stay as is for
					 * the two to keep mapping to their own keys.
					 */
					private String ftall;
					private String olt;
					private String start_point;
					private String sloturl;
					private String pay;
					private String durationSecond;
					private String title;
					private String subtitle;

					/**
					 * Getters are ordered alphabetically, not in declaration order; the order has
					 * no effect on behaviour.
					 */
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

					/**
					 * Setters mirror the getters one-to-one and simply overwrite the field, with
					 * no cross-field checks such as start_point not exceeding end_point.
					 */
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

					/**
					 * Last setter of the innermost entry attributes; like every other setter in
					 * the tree, it accepts null and stores it.
					 */
					public void setVt(String vt) {
						this.vt = vt;
					}
				}
			}
		}
	}

}
