/*
 * Holds the payload of one match-category page response as plain mutable objects: a single
 * DataBean under data, which carries scalar page settings and several lists of entries. No method
 * computes anything. Each getter returns its field as stored, and each setter overwrites it, so
 * whoever builds the structure fills it field by field and readers get back exactly what was put
 * in. DataBean's list fields hold element types nested in
 * InfoRecommendFirstCategoryPageJson.DataBean, except dataFloorList, which holds the FloorBean
 * declared in this file. Object fields stay null until set, and numeric and boolean fields stay 0
 * or false.
 */
package com.mivaro.info.data.json;

import java.util.List;

/**
 * Adds only the data member to what InfoResponseJson carries. Nothing here creates a DataBean, so
 * getData returns null until setData has been called with a non-null value, and callers must check
 * for that before reading nested fields.
 */
public class InfoCommonMatchCategoryPageJson extends InfoResponseJson {
    /**
     * Stores the given reference without copying, so later changes made through that DataBean show
     * up through getData; passing null clears the payload.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public DataBean getData() {
        return data;
    }

    private DataBean data;


    /**
     * Flat holder for the page's scalar settings and its lists. Each accessor is a direct field
     * read or write with no checks, so values such as a negative startIndex or a refreshInterval
     * of 0 are kept exactly as set.
     */
    public static class DataBean {
        /**
         * Paired with isSptMatchData() and setSptMatchData(), so under the JavaBeans naming rule
         * the boolean property is called sptMatchData, while the field keeps the is prefix. It
         * defaults to false when never set.
         */
        private boolean isSptMatchData;

        /**
         * Held as text with no format check; any string, including an empty one, is stored as
         * given.
         */
        private String matchId;
        /**
         * Kept as a String while nowTimestamp below is a long, so comparing the two needs an
         * explicit parse. A value that does not parse as a number is still stored here without
         * error.
         */
        private String versionTimestamp;
        /**
         * These flags are ints rather than booleans, so any integer is stored. This class gives
         * particular values no meaning, and both fields read 0 until set.
         */
        private int asyncFlag;
        private int dataFloorFlag;
        /**
         * startIndex and matcheCount are independent ints. Setting one never updates the other,
         * and nothing ties matcheCount to the size of any list field.
         */
        private int startIndex;
        private int matcheCount;
        /**
         * A long, unlike the int fields around it, so a value such as 3000000000 fits here, while
         * in an int field it would overflow to a negative number.
         */
        private long nowTimestamp;
        /**
         * No unit is fixed by this code, and 0 or a negative value is stored as is. Any caller
         * that schedules work from it must handle those cases itself.
         */
        private int refreshInterval;
        /**
         * FloorBean is an inner class of DataBean, so every element of this list is tied to some
         * DataBean instance, not necessarily this one.
         */
        private List<FloorBean> dataFloorList;
        // Most list element types are shared with InfoRecommendFirstCategoryPageJson
        private List<InfoRecommendFirstCategoryPageJson.DataBean.RecommendMatchesListBean> recommendMatchesList;
        /**
         * Each of these list fields is null, not empty, until its setter runs. A caller iterating
         * a getter's result must null-check first.
         */
        private List<InfoRecommendFirstCategoryPageJson.DataBean.ComContinueAdvertiseBeanBean> comContinueAdvertiseList;
        private List<InfoRecommendFirstCategoryPageJson.DataBean.ContentListBean> contentList;
        private List<InfoRecommendFirstCategoryPageJson.DataBean.FixedPositionList> fixedPositionList;
        /**
         * No class named GmAdBean is nested in this file, so this element type exists only under
         * InfoRecommendFirstCategoryPageJson.DataBean.
         */
        private List<InfoRecommendFirstCategoryPageJson.DataBean.GmAdBean> gmAdvList;

        public String getMatchId() {
            return matchId;
        }

        public void setMatchId(String matchId) {
            this.matchId = matchId;
        }

        public String getVersionTimestamp() {
            return versionTimestamp;
        }

        public void setVersionTimestamp(String versionTimestamp) {
            this.versionTimestamp = versionTimestamp;
        }

        public int getAsyncFlag() {
            return asyncFlag;
        }

        public void setAsyncFlag(int asyncFlag) {
            this.asyncFlag = asyncFlag;
        }

        public int getDataFloorFlag() {
            return dataFloorFlag;
        }

        public void setDataFloorFlag(int dataFloorFlag) {
            this.dataFloorFlag = dataFloorFlag;
        }

        public int getStartIndex() {
            return startIndex;
        }

        public void setStartIndex(int startIndex) {
            this.startIndex = startIndex;
        }

        public int getMatcheCount() {
            return matcheCount;
        }

        public void setMatcheCount(int matcheCount) {
            this.matcheCount = matcheCount;
        }

        public long getNowTimestamp() {
            return nowTimestamp;
        }

        public void setNowTimestamp(long nowTimestamp) {
            this.nowTimestamp = nowTimestamp;
        }

        public int getRefreshInterval() {
            return refreshInterval;
        }

        public void setRefreshInterval(int refreshInterval) {
            this.refreshInterval = refreshInterval;
        }

        /**
         * Returns the stored list itself, not a copy, so a caller that adds or removes elements
         * changes this DataBean's state for every later reader.
         */
        public List<FloorBean> getDataFloorList() {
            return dataFloorList;
        }

        /**
         * Keeps the caller's list reference, so changes the caller later makes to that same list
         * are visible through getDataFloorList.
         */
        public void setDataFloorList(List<FloorBean> dataFloorList) {
            this.dataFloorList = dataFloorList;
        }

        public int getAdvInterval() {
            return advInterval;
        }

        public void setAdvInterval(int advInterval) {
            this.advInterval = advInterval;
        }

        /**
         * An int like refreshInterval, declared here among the accessors rather than with the
         * other fields. Its position has no effect on behaviour, and it reads 0 when never set.
         */
        private int advInterval;

        /**
         * Elements come back typed as
         * InfoRecommendFirstCategoryPageJson.DataBean.RecommendMatchesListBean, so reading code
         * uses that class's accessors. The same-named class further down is a separate type, and
         * switching this field to it would break every caller that passes the other class.
         */
        public List<InfoRecommendFirstCategoryPageJson.DataBean.RecommendMatchesListBean> getRecommendMatchesList() {
            return recommendMatchesList;
        }

        public void setRecommendMatchesList(List<InfoRecommendFirstCategoryPageJson.DataBean.RecommendMatchesListBean> recommendMatchesList) {
            this.recommendMatchesList = recommendMatchesList;
        }

        public List<InfoRecommendFirstCategoryPageJson.DataBean.ComContinueAdvertiseBeanBean> getComContinueAdvertiseList() {
            return comContinueAdvertiseList;
        }

        public void setComContinueAdvertiseList(List<InfoRecommendFirstCategoryPageJson.DataBean.ComContinueAdvertiseBeanBean> comContinueAdvertiseList) {
            this.comContinueAdvertiseList = comContinueAdvertiseList;
        }

        /**
         * Element type is the ContentListBean under InfoRecommendFirstCategoryPageJson.DataBean.
         * Its nested collections are therefore also those of that class.
         */
        public List<InfoRecommendFirstCategoryPageJson.DataBean.ContentListBean> getContentList() {
            return contentList;
        }

        public void setContentList(List<InfoRecommendFirstCategoryPageJson.DataBean.ContentListBean> contentList) {
            this.contentList = contentList;
        }

        /**
         * Elements are the FixedPositionList under InfoRecommendFirstCategoryPageJson.DataBean,
         * whose param fields point at that class's own ChannelFixedFloor types.
         */
        public List<InfoRecommendFirstCategoryPageJson.DataBean.FixedPositionList> getFixedPositionList() {
            return fixedPositionList;
        }

        public void setFixedPositionList(List<InfoRecommendFirstCategoryPageJson.DataBean.FixedPositionList> fixedPositionList) {
            this.fixedPositionList = fixedPositionList;
        }

        public List<InfoRecommendFirstCategoryPageJson.DataBean.GmAdBean> getGmAdvList() {
            return gmAdvList;
        }

        public void setGmAdvList(List<InfoRecommendFirstCategoryPageJson.DataBean.GmAdBean> gmAdvList) {
            this.gmAdvList = gmAdvList;
        }

        public boolean isSptMatchData() {
            return isSptMatchData;
        }

        /**
         * The parameter drops the is prefix while the field keeps it, so the names differ and the
         * assignment resolves to the field without needing this.
         */
        public void setSptMatchData(boolean sptMatchData) {
            isSptMatchData = sptMatchData;
        }

        /**
         * Describes one match entry with both sides' names and logos, start and end times, a
         * description and several boolean flags. The score here is a single String, while
         * MatchContinueAdvertiseBean splits the score into two int fields.
         */
        public static class RecommendMatchesListBean {
            private String advImgUrl;
            private String awayLogo;
            private String awayTeam;
            /**
             * Read through isBestVedioFlag, which gives the bean property bestVedioFlag. Defaults
             * to false.
             */
            private boolean bestVedioFlag;
            /**
             * Times are held as text, so ordering entries by time needs parsing. Comparing raw
             * strings only orders correctly if every value shares one fixed-width format.
             */
            private String endTime;
            private String homeLogo;
            private String homeTeam;
            private String matchitemId;
            private String matchitemShowId;
            private String matchitemShowName;
            /**
             * middle and top are independent booleans, and nothing stops both from being true on
             * the same entry. Code that picks a layout from them must decide which one wins.
             */
            private boolean middle;
            private String score;
            private String startTime;
            private boolean top;
            /**
             * A plain boolean defaulting to false, so an entry whose value was never supplied
             * cannot be told apart from one explicitly set to false.
             */
            private boolean userLabelRecommendedMatch;
            private String matchDes;
            public String getAdvImgUrl() {
                return advImgUrl;
            }

            public void setAdvImgUrl(String advImgUrl) {
                this.advImgUrl = advImgUrl;
            }

            public String getAwayLogo() {
                return awayLogo;
            }

            public void setAwayLogo(String awayLogo) {
                this.awayLogo = awayLogo;
            }

            public String getAwayTeam() {
                return awayTeam;
            }

            public void setAwayTeam(String awayTeam) {
                this.awayTeam = awayTeam;
            }

            public boolean isBestVedioFlag() {
                return bestVedioFlag;
            }

            public void setBestVedioFlag(boolean bestVedioFlag) {
                this.bestVedioFlag = bestVedioFlag;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public String getHomeLogo() {
                return homeLogo;
            }

            public void setHomeLogo(String homeLogo) {
                this.homeLogo = homeLogo;
            }

            public String getHomeTeam() {
                return homeTeam;
            }

            public void setHomeTeam(String homeTeam) {
                this.homeTeam = homeTeam;
            }

            public String getMatchitemId() {
                return matchitemId;
            }

            public void setMatchitemId(String matchitemId) {
                this.matchitemId = matchitemId;
            }

            public String getMatchitemShowId() {
                return matchitemShowId;
            }

            public void setMatchitemShowId(String matchitemShowId) {
                this.matchitemShowId = matchitemShowId;
            }

            public String getMatchitemShowName() {
                return matchitemShowName;
            }

            public void setMatchitemShowName(String matchitemShowName) {
                this.matchitemShowName = matchitemShowName;
            }

            public boolean isMiddle() {
                return middle;
            }

            public void setMiddle(boolean middle) {
                this.middle = middle;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public boolean isTop() {
                return top;
            }

            public void setTop(boolean top) {
                this.top = top;
            }

            public boolean isUserLabelRecommendedMatch() {
                return userLabelRecommendedMatch;
            }

            public void setUserLabelRecommendedMatch(boolean userLabelRecommendedMatch) {
                this.userLabelRecommendedMatch = userLabelRecommendedMatch;
            }

            public String getMatchDes() {
                return matchDes;
            }

            public void setMatchDes(String matchDes) {
                this.matchDes = matchDes;
            }
        }

        /**
         * The per-side scores are ints defaulting to 0, so an entry whose scores were never set
         * looks the same as one with a 0 to 0 result.
         */
        public static class MatchContinueAdvertiseBean {
            private String advImgUrl;
            private String awayLogo;
            private String awayTeam;
            private String endTime;
            private int guestTeamScore;
            private String homeLogo;
            private String homeTeam;
            private int homeTeamScore;
            private String matchdDes;
            /**
             * Named matchdDes, with accessors getMatchdDes and setMatchdDes, unlike matchDes in
             * RecommendMatchesListBean. Code that copies between the two classes must map these
             * names by hand.
             */
            private String matchitemId;
            private String matchitemShowId;
            private String matchitemShowName;
            private String startTime;
            private boolean bestVedioFlag;

            public String getAdvImgUrl() {
                return advImgUrl;
            }

            public void setAdvImgUrl(String advImgUrl) {
                this.advImgUrl = advImgUrl;
            }

            /**
             * Uses a get prefix for a boolean, where RecommendMatchesListBean uses
             * isBestVedioFlag. Both forms yield the bean property bestVedioFlag under the
             * JavaBeans rules.
             */
            public boolean getBestVedioFlag() {
                return bestVedioFlag;
            }

            public void setBestVedioFlag(boolean bestVedioFlag) {
                this.bestVedioFlag = bestVedioFlag;
            }

            public String getAwayLogo() {
                return awayLogo;
            }

            public void setAwayLogo(String awayLogo) {
                this.awayLogo = awayLogo;
            }

            public String getAwayTeam() {
                return awayTeam;
            }

            public void setAwayTeam(String awayTeam) {
                this.awayTeam = awayTeam;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public int getGuestTeamScore() {
                return guestTeamScore;
            }

            public void setGuestTeamScore(int guestTeamScore) {
                this.guestTeamScore = guestTeamScore;
            }

            public String getHomeLogo() {
                return homeLogo;
            }

            public void setHomeLogo(String homeLogo) {
                this.homeLogo = homeLogo;
            }

            public String getHomeTeam() {
                return homeTeam;
            }

            public void setHomeTeam(String homeTeam) {
                this.homeTeam = homeTeam;
            }

            public int getHomeTeamScore() {
                return homeTeamScore;
            }

            public void setHomeTeamScore(int homeTeamScore) {
                this.homeTeamScore = homeTeamScore;
            }

            public String getMatchdDes() {
                return matchdDes;
            }

            public void setMatchdDes(String matchdDes) {
                this.matchdDes = matchdDes;
            }

            public String getMatchitemId() {
                return matchitemId;
            }

            public void setMatchitemId(String matchitemId) {
                this.matchitemId = matchitemId;
            }

            public String getMatchitemShowId() {
                return matchitemShowId;
            }

            public void setMatchitemShowId(String matchitemShowId) {
                this.matchitemShowId = matchitemShowId;
            }

            public String getMatchitemShowName() {
                return matchitemShowName;
            }

            public void setMatchitemShowName(String matchitemShowName) {
                this.matchitemShowName = matchitemShowName;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }
        }

        /**
         * Holds an int id and an int jump type alongside text fields. No relationship between
         * advJumpType and advJumpUrl is checked, so any pairing, including a type with a null URL,
         * is stored.
         */
        public static class ComContinueAdvertiseBeanBean {
            /**
             * advId is a primitive int, so an absent id reads as 0 and cannot be told apart from a
             * real id of 0.
             */
            private int advId;
            private String advImgUrl;
            private int advJumpType;
            private String advJumpUrl;
            private String advTitle;
            private String showLabel;
            private String vedioSetId;

            public int getAdvId() {
                return advId;
            }

            public void setAdvId(int advId) {
                this.advId = advId;
            }

            public String getAdvImgUrl() {
                return advImgUrl;
            }

            public void setAdvImgUrl(String advImgUrl) {
                this.advImgUrl = advImgUrl;
            }

            public int getAdvJumpType() {
                return advJumpType;
            }

            public void setAdvJumpType(int advJumpType) {
                this.advJumpType = advJumpType;
            }

            public String getAdvJumpUrl() {
                return advJumpUrl;
            }

            public void setAdvJumpUrl(String advJumpUrl) {
                this.advJumpUrl = advJumpUrl;
            }

            public String getAdvTitle() {
                return advTitle;
            }

            public void setAdvTitle(String advTitle) {
                this.advTitle = advTitle;
            }

            public String getShowLabel() {
                return showLabel;
            }

            public void setShowLabel(String showLabel) {
                this.showLabel = showLabel;
            }

            public Object getVedioSetId() {
                return vedioSetId;
            }

            public void setVedioSetId(String vedioSetId) {
                this.vedioSetId = vedioSetId;
            }
        }

        /**
         * Describes one content entry. Its three nested lists are typed with classes under
         * InfoRecommendFirstCategoryPageJson.DataBean.ContentListBean, not the VideoCollection,
         * PicCollection and SpecialCollectionBean declared inside this class.
         */
        public static class ContentListBean {
            private String videoTime;
            /**
             * The underscore in the name carries over into getContent_attachment and
             * setContent_attachment, so the bean property is content_attachment.
             */
            private String content_attachment;
            private String fromCircle;
            private String contentCover;
            private String collectionId;
            private int contentType;
            /**
             * isPay is an int, not a boolean, with getIsPay and setIsPay, so the bean property is
             * isPay and any integer is kept as given.
             */
            private int isPay;
            private List<InfoRecommendFirstCategoryPageJson.DataBean.ContentListBean.SpecialCollectionBean> specialCollection;
            private String contentId;
            private String contentTitle;
            /**
             * commentNum and picCount are stored apart from the lists. Nothing keeps picCount
             * equal to the size of picCollection, so a count of 3 can sit beside a null or empty
             * list.
             */
            private int commentNum;
            private int picCount;
            /**
             * Another int flag with getIsBigImg and setIsBigImg. No value range is enforced, and
             * it defaults to 0.
             */
            private int isBigImg;
            private String showLabel;

            /**
             * Both collection lists are null until set and are returned without copying.
             */
            private List<InfoRecommendFirstCategoryPageJson.DataBean.ContentListBean.PicCollection> picCollection;
            private List<InfoRecommendFirstCategoryPageJson.DataBean.ContentListBean.VideoCollection> videoCollection;

            public String getVideoTime() {
                return videoTime;
            }

            public void setVideoTime(String videoTime) {
                this.videoTime = videoTime;
            }

            public String getContent_attachment() {
                return content_attachment;
            }

            public void setContent_attachment(String content_attachment) {
                this.content_attachment = content_attachment;
            }

            public String getFromCircle() {
                return fromCircle;
            }

            public void setFromCircle(String fromCircle) {
                this.fromCircle = fromCircle;
            }

            public String getContentCover() {
                return contentCover;
            }

            public void setContentCover(String contentCover) {
                this.contentCover = contentCover;
            }

            public String getCollectionId() {
                return collectionId;
            }

            public void setCollectionId(String collectionId) {
                this.collectionId = collectionId;
            }

            public int getContentType() {
                return contentType;
            }

            public void setContentType(int contentType) {
                this.contentType = contentType;
            }

            public int getIsPay() {
                return isPay;
            }

            public void setIsPay(int isPay) {
                this.isPay = isPay;
            }

            public List<InfoRecommendFirstCategoryPageJson.DataBean.ContentListBean.SpecialCollectionBean> getSpecialCollection() {
                return specialCollection;
            }

            public void setSpecialCollection(List<InfoRecommendFirstCategoryPageJson.DataBean.ContentListBean.SpecialCollectionBean> specialCollection) {
                this.specialCollection = specialCollection;
            }

            public String getContentId() {
                return contentId;
            }

            public void setContentId(String contentId) {
                this.contentId = contentId;
            }

            public String getContentTitle() {
                return contentTitle;
            }

            public void setContentTitle(String contentTitle) {
                this.contentTitle = contentTitle;
            }

            public int getCommentNum() {
                return commentNum;
            }

            public void setCommentNum(int commentNum) {
                this.commentNum = commentNum;
            }

            public int getPicCount() {
                return picCount;
            }

            public void setPicCount(int picCount) {
                this.picCount = picCount;
            }

            public int getIsBigImg() {
                return isBigImg;
            }

            public void setIsBigImg(int isBigImg) {
                this.isBigImg = isBigImg;
            }

            public String getShowLabel() {
                return showLabel;
            }

            public void setShowLabel(String showLabel) {
                this.showLabel = showLabel;
            }

            public List<InfoRecommendFirstCategoryPageJson.DataBean.ContentListBean.VideoCollection> getVideoCollection() {
                return videoCollection;
            }

            public void setVideoCollection(List<InfoRecommendFirstCategoryPageJson.DataBean.ContentListBean.VideoCollection> videoCollection) {
                this.videoCollection = videoCollection;
            }

            public List<InfoRecommendFirstCategoryPageJson.DataBean.ContentListBean.PicCollection> getPicCollection() {
                return picCollection;
            }

            public void setPicCollection(List<InfoRecommendFirstCategoryPageJson.DataBean.ContentListBean.PicCollection> picCollection) {
                this.picCollection = picCollection;
            }

            /**
             * Has its own collectionId and contentType, separate from the enclosing
             * ContentListBean's fields of the same names. Setting one never changes the other.
             * Being static, it can be created without a ContentListBean instance.
             */
            public static class VideoCollection {

                private String collectionId;
                private int contentType;
                private String cover;
                private String time;
                private String title;
                private String videoId;

                public String getCollectionId() {
                    return collectionId;
                }

                public void setCollectionId(String collectionId) {
                    this.collectionId = collectionId;
                }

                public int getContentType() {
                    return contentType;
                }

                public void setContentType(int contentType) {
                    this.contentType = contentType;
                }

                public String getCover() {
                    return cover;
                }

                public void setCover(String cover) {
                    this.cover = cover;
                }

                public String getTime() {
                    return time;
                }

                public void setTime(String time) {
                    this.time = time;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getVideoId() {
                    return videoId;
                }

                public void setVideoId(String videoId) {
                    this.videoId = videoId;
                }
            }

            /**
             * gifFlag is an int, so values other than 0 and 1 are kept as given. The URL field is
             * ppicUrl, with accessors getPpicUrl and setPpicUrl.
             */
            public static class PicCollection {

                private int gifFlag;
                private String ppicUrl;

                public int getGifFlag() {
                    return gifFlag;
                }

                public void setGifFlag(int gifFlag) {
                    this.gifFlag = gifFlag;
                }

                public String getPpicUrl() {
                    return ppicUrl;
                }

                public void setPpicUrl(String ppicUrl) {
                    this.ppicUrl = ppicUrl;
                }
            }

            /**
             * Repeats a subset of ContentListBean's fields (id, title, type, isPay, cover and
             * videoTime) but has no nested lists, so it cannot itself hold further collections.
             */
            public static class SpecialCollectionBean {

                private String contentId;
                private String contentTitle;
                private int contentType;
                private int isPay;
                private String contentCover;
                private String videoTime;

                public String getContentCover() {
                    return contentCover;
                }

                public void setContentCover(String contentCover) {
                    this.contentCover = contentCover;
                }

                public String getContentId() {
                    return contentId;
                }

                public void setContentId(String contentId) {
                    this.contentId = contentId;
                }

                public String getContentTitle() {
                    return contentTitle;
                }

                public void setContentTitle(String contentTitle) {
                    this.contentTitle = contentTitle;
                }

                public int getContentType() {
                    return contentType;
                }

                public void setContentType(int contentType) {
                    this.contentType = contentType;
                }

                public int getIsPay() {
                    return isPay;
                }

                public void setIsPay(int isPay) {
                    this.isPay = isPay;
                }

                public String getVideoTime() {
                    return videoTime;
                }

                public void setVideoTime(String videoTime) {
                    this.videoTime = videoTime;
                }
            }
        }

        /**
         * The two param fields have no access modifier, so other classes in this package can read
         * or assign them directly without going through the setters. Both params may be set at
         * once, and floorType is not checked against which one is present.
         */
        public static class FixedPositionList {
            InfoRecommendFirstCategoryPageJson.DataBean.ChannelFixedFloorAuthorColumnParam channelFixedFloorAuthorColumnParam;
            InfoRecommendFirstCategoryPageJson.DataBean.ChannelFixedFloorLocationAdParam channelFixedFloorLocationAdParam;
            /**
             * floorContentId and floorType are ints defaulting to 0, so an entry never given a
             * type reads as type 0.
             */
            private int floorContentId;
            private int floorType;
            /**
             * Stored exactly as given. Negative values, or the same indexs repeated across several
             * entries, are not rejected here.
             */
            private int indexs;

            public InfoRecommendFirstCategoryPageJson.DataBean.ChannelFixedFloorAuthorColumnParam getChannelFixedFloorAuthorColumnParam() {
                return channelFixedFloorAuthorColumnParam;
            }

            public void setChannelFixedFloorAuthorColumnParam(InfoRecommendFirstCategoryPageJson.DataBean.ChannelFixedFloorAuthorColumnParam channelFixedFloorAuthorColumnParam) {
                this.channelFixedFloorAuthorColumnParam = channelFixedFloorAuthorColumnParam;
            }

            public InfoRecommendFirstCategoryPageJson.DataBean.ChannelFixedFloorLocationAdParam getChannelFixedFloorLocationAdParam() {
                return channelFixedFloorLocationAdParam;
            }

            public void setChannelFixedFloorLocationAdParam(InfoRecommendFirstCategoryPageJson.DataBean.ChannelFixedFloorLocationAdParam channelFixedFloorLocationAdParam) {
                this.channelFixedFloorLocationAdParam = channelFixedFloorLocationAdParam;
            }

            public int getFloorContentId() {
                return floorContentId;
            }

            public void setFloorContentId(int floorContentId) {
                this.floorContentId = floorContentId;
            }

            public int getFloorType() {
                return floorType;
            }

            public void setFloorType(int floorType) {
                this.floorType = floorType;
            }

            public int getIndexs() {
                return indexs;
            }

            public void setIndexs(int indexs) {
                this.indexs = indexs;
            }
        }

        /**
         * Carries four of the fields found in ComContinueAdvertiseBeanBean, namely image, jump
         * type, jump URL and vedioSetId, without the id, title or label.
         */
        public static class ChannelFixedFloorLocationAdParam {
            private String advImgUrl;
            private int advJumpType;
            private String advJumpUrl;
            private String vedioSetId;

            public String getAdvImgUrl() {
                return advImgUrl;
            }

            public void setAdvImgUrl(String advImgUrl) {
                this.advImgUrl = advImgUrl;
            }

            public int getAdvJumpType() {
                return advJumpType;
            }

            public void setAdvJumpType(int advJumpType) {
                this.advJumpType = advJumpType;
            }

            public String getAdvJumpUrl() {
                return advJumpUrl;
            }

            public void setAdvJumpUrl(String advJumpUrl) {
                this.advJumpUrl = advJumpUrl;
            }

            public String getVedioSetId() {
                return vedioSetId;
            }

            public void setVedioSetId(String vedioSetId) {
                this.vedioSetId = vedioSetId;
            }
        }

        /**
         * newsList is package-private, like the fields of FixedPositionList. Its elements are
         * typed with the NewsList under InfoRecommendFirstCategoryPageJson.DataBean, not the
         * NewsList declared just below this class.
         */
        public static class ChannelFixedFloorAuthorColumnParam {

            List<InfoRecommendFirstCategoryPageJson.DataBean.NewsList> newsList;

            public List<InfoRecommendFirstCategoryPageJson.DataBean.NewsList> getNewsList() {
                return newsList;
            }

            public void setNewsList(List<InfoRecommendFirstCategoryPageJson.DataBean.NewsList> newsList) {
                this.newsList = newsList;
            }

            /**
             * authorId is a primitive int, so an author never given an id reads as 0. The three
             * text fields stay null until set.
             */
            private int authorId;
            private String headPic;
            private String introduction;
            private String nickName;

            public int getAuthorId() {
                return authorId;
            }

            public void setAuthorId(int authorId) {
                this.authorId = authorId;
            }

            public String getHeadPic() {
                return headPic;
            }

            public void setHeadPic(String headPic) {
                this.headPic = headPic;
            }

            public String getIntroduction() {
                return introduction;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }
        }

        /**
         * newsId and newsType are ints defaulting to 0, so an entry never given an id reads as id
         * 0. cover and title stay null until set.
         */
        public static class NewsList {
            private String cover;
            private int newsId;
            private int newsType;
            private String title;

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public int getNewsId() {
                return newsId;
            }

            public void setNewsId(int newsId) {
                this.newsId = newsId;
            }

            public int getNewsType() {
                return newsType;
            }

            public void setNewsType(int newsType) {
                this.newsType = newsType;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * Not static, so each instance needs an enclosing DataBean. Outside DataBean it is created
         * as dataBean.new FloorBean(), and it keeps a hidden reference to that DataBean for as
         * long as it lives.
         */
        public class FloorBean {
            /**
             * These fields are public, so assigning one directly has the same effect as calling
             * its setter, and neither path validates the value.
             */
            public String linkUrl;
            public String logoUrl;
            public String name;

            public String getLinkUrl() {
                return linkUrl;
            }

            public String getLogoUrl() {
                return logoUrl;
            }

            public String getName() {
                return name;
            }

            public void setLinkUrl(String linkUrl) {
                this.linkUrl = linkUrl;
            }

            public void setLogoUrl(String logoUrl) {
                this.logoUrl = logoUrl;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
