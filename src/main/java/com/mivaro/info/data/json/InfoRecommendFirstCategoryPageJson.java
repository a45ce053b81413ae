/*
 * Holds a recommendation page's response as a tree of plain serializable objects. The outer object
 * owns one DataBean. DataBean owns the page settings, one match object, one advertisement object,
 * and lists of content items, matches, fixed-position slots and ads, each list element being one
 * of the nested classes. No method here computes anything: each accessor reads or writes one
 * field, and the only logic is ContentListBean.toString, so callers fill the tree through setters
 * or direct writes to public fields and read it back the same way. Lists and nested objects are
 * stored and returned by reference, so editing a returned list changes the bean itself. None of
 * the classes declares serialVersionUID, so the serialization runtime derives one from each
 * class's shape, and adding, removing or retyping a field stops copies serialized before the
 * change from being read back.
 */
package com.mivaro.info.data.json;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐首页实体类
 */

public class InfoRecommendFirstCategoryPageJson extends InfoResponseJson implements Serializable {

    /**
     * The only state of the outer object. It stays null until setData is called, so readers must
     * check it before walking into the lists.
     */
    private DataBean data;


    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Unlike every other nested class here, this one is not static. It can only be created through
     * an existing page object, as page.new CommonContinueEditon(), and code inside the static
     * DataBean cannot create one without such an object. Its first nine fields match
     * ComContinueAdvertiseBeanBean one for one. The rest match MatchContinueAdvertiseBean except
     * for the extra cid and type and the spelling matchDes, so this one element type can hold the
     * fields of either.
     */
    public class CommonContinueEditon implements Serializable {

        /**
         * Primitive fields such as advId, advJumpType and newsType read as 0 when never set, so an
         * absent value cannot be told apart from an explicit 0. The String fields read as null
         * instead.
         */
        private int advId;
        private int advJumpType;
        private int newsType;
        private String showLabel;
        /**
         * vedioSetId and videoId are two separate String fields with different spellings. Code
         * that copies between classes must map each one by its own name.
         */
        private String vedioSetId;
        private String videoId;
        private String advImgUrl;
        private String advTitle;
        private String advJumpUrl;

        /**
         * cid and type appear only in this class among the match-shaped classes, and nothing here
         * constrains their values.
         */
        private String cid;
        /**
         * endTime and startTime are kept as text, while matchStartTime below is a long. Nothing
         * keeps the text and the number in step, so code that sorts or compares by time must pick
         * one and not assume the other agrees.
         */
        private String endTime;
        private String homeTeam;
        private String awayTeam;
        /**
         * Both scores are Strings, not numbers, so comparing or adding them needs parsing. A null
         * or non-numeric value is stored exactly as given.
         */
        private String homeTeamScore;
        private String guestTeamScore;
        private String matchitemId;
        private String matchitemShowId;
        private String matchitemShowName;
        private String matchDes;
        private String startTime;
        private long matchStartTime;
        private String homeLogo;
        private String awayLogo;
        /**
         * type and bestVedioFlag are plain ints that read 0 when unset, and no code in this class
         * branches on either.
         */
        private int type;
        private int bestVedioFlag;

        public String getAdvImgUrl() {
            return advImgUrl;
        }

        public void setAdvImgUrl(String advImgUrl) {
            this.advImgUrl = advImgUrl;
        }

        public String getAdvTitle() {
            return advTitle;
        }

        public void setAdvTitle(String advTitle) {
            this.advTitle = advTitle;
        }

        public String getAdvJumpUrl() {
            return advJumpUrl;
        }

        public void setAdvJumpUrl(String advJumpUrl) {
            this.advJumpUrl = advJumpUrl;
        }

        public int getAdvId() {
            return advId;
        }

        public void setAdvId(int advId) {
            this.advId = advId;
        }

        public int getAdvJumpType() {
            return advJumpType;
        }

        public void setAdvJumpType(int advJumpType) {
            this.advJumpType = advJumpType;
        }

        public int getNewsType() {
            return newsType;
        }

        public void setNewsType(int newsType) {
            this.newsType = newsType;
        }

        public String getShowLabel() {
            return showLabel;
        }

        public void setShowLabel(String showLabel) {
            this.showLabel = showLabel;
        }

        public String getVedioSetId() {
            return vedioSetId;
        }

        public void setVedioSetId(String vedioSetId) {
            this.vedioSetId = vedioSetId;
        }

        public String getVideoId() {
            return videoId;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public long getMatchStartTime() {
            return matchStartTime;
        }

        public void setMatchStartTime(long matchStartTime) {
            this.matchStartTime = matchStartTime;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getHomeTeam() {
            return homeTeam;
        }

        public void setHomeTeam(String homeTeam) {
            this.homeTeam = homeTeam;
        }

        public String getAwayTeam() {
            return awayTeam;
        }

        public void setAwayTeam(String awayTeam) {
            this.awayTeam = awayTeam;
        }

        public String getHomeTeamScore() {
            return homeTeamScore;
        }

        public void setHomeTeamScore(String homeTeamScore) {
            this.homeTeamScore = homeTeamScore;
        }

        public String getGuestTeamScore() {
            return guestTeamScore;
        }

        public void setGuestTeamScore(String guestTeamScore) {
            this.guestTeamScore = guestTeamScore;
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

        public String getMatchDes() {
            return matchDes;
        }

        public void setMatchDes(String matchDes) {
            this.matchDes = matchDes;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getHomeLogo() {
            return homeLogo;
        }

        public void setHomeLogo(String homeLogo) {
            this.homeLogo = homeLogo;
        }

        public String getAwayLogo() {
            return awayLogo;
        }

        public void setAwayLogo(String awayLogo) {
            this.awayLogo = awayLogo;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getBestVedioFlag() {
            return bestVedioFlag;
        }

        public void setBestVedioFlag(int bestVedioFlag) {
            this.bestVedioFlag = bestVedioFlag;
        }
    }

    /**
     * Static nested class, so instances need no enclosing page object. It is the payload reached
     * through getData. Every list below stays null until its setter is called, so an absent list
     * and an empty list are separate states, and readers must handle both.
     */
    public static class DataBean implements Serializable{

        /**
         * refreshInterval, advAutoSwitch, asyncFlag and advInterval are plain ints with no range
         * checks. A zero or negative value is stored as given, and an unset one reads as 0.
         */
        private int refreshInterval;
        private int advAutoSwitch;
        private int asyncFlag;
        /**
         * matcheCount is stored separately from recommendMatchesList, and nothing here keeps it
         * equal to that list's size. startIndex is likewise an unchecked int.
         */
        private int matcheCount;
        private int startIndex;
        /**
         * nowTimestamp is a long while versionTimestamp is a String. The two are independent
         * fields with no conversion between them.
         */
        private long nowTimestamp;
        /**
         * The match object and the advertisement object are single objects rather than lists. Each
         * is null when unset, and either can be present without the other.
         */
        private MatchContinueAdvertiseBean matchContinueAdvertiseBean;
        private String versionTimestamp;
        private ComContinueAdvertiseBeanBean comContinueAdvertiseBean;
        private int advInterval;
        /**
         * Holds the inner class CommonContinueEditon, which declares Serializable. Each
         * element also references an enclosing page object.
         */
        private List<CommonContinueEditon> commonContinueEditonList;
        private List<ContentListBean> contentList;
        private List<RecommendMatchesListBean> recommendMatchesList;
        /**
         * Each fixedPositionList element carries three ints and two optional nested parameter
         * objects. gmAdvList holds GmAdBean elements, which are unrelated to the gmAdv fields on
         * ContentListBean items.
         */
        private List<FixedPositionList> fixedPositionList;
        private List<GmAdBean> gmAdvList;
        /**
         * hotSearch is held as one String rather than a list of entries.
         */
        private String hotSearch;

        public int getRefreshInterval() {
            return refreshInterval;
        }

        public void setRefreshInterval(int refreshInterval) {
            this.refreshInterval = refreshInterval;
        }

        public int getAdvAutoSwitch() {
            return advAutoSwitch;
        }

        public void setAdvAutoSwitch(int advAutoSwitch) {
            this.advAutoSwitch = advAutoSwitch;
        }

        public int getAsyncFlag() {
            return asyncFlag;
        }

        public void setAsyncFlag(int asyncFlag) {
            this.asyncFlag = asyncFlag;
        }

        public int getMatcheCount() {
            return matcheCount;
        }

        public void setMatcheCount(int matcheCount) {
            this.matcheCount = matcheCount;
        }

        public int getStartIndex() {
            return startIndex;
        }

        public void setStartIndex(int startIndex) {
            this.startIndex = startIndex;
        }

        public long getNowTimestamp() {
            return nowTimestamp;
        }

        public void setNowTimestamp(long nowTimestamp) {
            this.nowTimestamp = nowTimestamp;
        }

        public MatchContinueAdvertiseBean getMatchContinueAdvertiseBean() {
            return matchContinueAdvertiseBean;
        }

        public void setMatchContinueAdvertiseBean(MatchContinueAdvertiseBean matchContinueAdvertiseBean) {
            this.matchContinueAdvertiseBean = matchContinueAdvertiseBean;
        }

        public String getVersionTimestamp() {
            return versionTimestamp;
        }

        public void setVersionTimestamp(String versionTimestamp) {
            this.versionTimestamp = versionTimestamp;
        }

        public ComContinueAdvertiseBeanBean getComContinueAdvertiseBean() {
            return comContinueAdvertiseBean;
        }

        public void setComContinueAdvertiseBean(ComContinueAdvertiseBeanBean comContinueAdvertiseBean) {
            this.comContinueAdvertiseBean = comContinueAdvertiseBean;
        }

        public int getAdvInterval() {
            return advInterval;
        }

        public void setAdvInterval(int advInterval) {
            this.advInterval = advInterval;
        }

        public List<CommonContinueEditon> getCommonContinueEditonList() {
            return commonContinueEditonList;
        }

        public void setCommonContinueEditonList(List<CommonContinueEditon> commonContinueEditonList) {
            this.commonContinueEditonList = commonContinueEditonList;
        }

        public List<ContentListBean> getContentList() {
            return contentList;
        }

        public void setContentList(List<ContentListBean> contentList) {
            this.contentList = contentList;
        }

        public List<RecommendMatchesListBean> getRecommendMatchesList() {
            return recommendMatchesList;
        }

        public void setRecommendMatchesList(List<RecommendMatchesListBean> recommendMatchesList) {
            this.recommendMatchesList = recommendMatchesList;
        }

        public String getHotSearch() {
            return hotSearch;
        }

        public void setHotSearch(String hotSearch) {
            this.hotSearch = hotSearch;
        }

        public List<FixedPositionList> getFixedPositionList() {
            return fixedPositionList;
        }

        public void setFixedPositionList(List<FixedPositionList> fixedPositionList) {
            this.fixedPositionList = fixedPositionList;
        }

        public List<GmAdBean> getGmAdvList() {
            return gmAdvList;
        }

        public void setGmAdvList(List<GmAdBean> gmAdvList) {
            this.gmAdvList = gmAdvList;
        }

        /**
         * One item of contentList, covering several content shapes in one class. It has plain
         * fields for cover, title and counts, and two separate author field sets: authorName,
         * authorId and headPic, and newsAuthorName, newsAuthorId and newsHeadPic. It also has
         * nested lists for pictures, videos and special collections. Nothing here checks which
         * fields a given contentType fills, so readers should null-check each reference field they
         * use.
         */
        public static class ContentListBean implements Serializable {
            /**
             * channelName and channelId, like tabName and moveIndex below, are public and have no
             * accessors. Code that copies or inspects an item through getters alone skips them,
             * and toString omits them.
             */
            public String channelName;
            public String channelId;

            /**
             * contentType is an unchecked int that the shown code never branches on. It is one of
             * the fields toString prints.
             */
            private int contentType;
            /**
             * updateTimestamp is a long, while version and videoTime are Strings. No conversion
             * between them happens here.
             */
            private long updateTimestamp;
            private String contentId;
            private String showLabel;
            /**
             * isRm, isBigImg and isPay are ints despite their is prefixes, so they read as 0 when
             * unset. Their accessors are getIsRm, getIsBigImg and getIsPay rather than boolean
             * is-methods.
             */
            private int isRm;
            private String contentCover;
            private String contentTitle;
            private String version;
            private int isBigImg;
            private String fromCircle;
            /**
             * commentNum and picCount are counts stored as given, and neither may exceed
             * 2147483647. picCount is not tied to the size of picCollection, so code showing
             * pictures should check the list itself.
             */
            private int commentNum;
            private int isPay;
            private String collectionId;
            private String headPic;
            private int picCount;
            /**
             * This class spells the field vedioId, while CommonContinueEditon and VideoCollection
             * use videoId. Matching code must call getVedioId here and getVideoId there.
             */
            private String vedioId;
            private String showLabelColour;
            /**
             * authentInfo, authorLabel and matchLabel are separate text labels. Of these three,
             * only matchLabel is printed by toString.
             */
            private String authentInfo;
            private String authorLabel;
            private String matchLabel;
            private String authorName;
            private String authorId;
            private String newsAuthorId;
            private String newsHeadPic;
            private String newsAuthorName;
            private int newsAuthorType;
            private String videoTime;
            /**
             * guideStr, comJumpType and comJumpUrl form one jump target, separate from the gmAdv
             * fields below. Nothing here makes either set required or picks between them.
             */
            private String guideStr;
            private int comJumpType;
            private String comJumpUrl;
            /**
             * Null unless set. Because ColorControlBean declares no toString, toString prints it
             * only as its class name and hash.
             */
            private ColorControlBean colorControlBean;
            /**
             * threeFlag is an int and threeCoverList a separate list of cover strings. Nothing
             * here ties the flag to whether the list is present or to its size.
             */
            private int threeFlag;
            private String ppType;
            private List<String> threeCoverList;
            /**
             * Four nested lists, each null until set. Their element classes declare no toString,
             * so toString shows specialCollection, picCollection and videoCollection as the list's
             * own text, with each element reduced to its class name and hash.
             */
            private List<SpecialCollectionBean> specialCollection;
            private List<SpecialCollectionBeanNew> specialCollectionNew;
            private List<PicCollection> picCollection;
            private List<VideoCollection> videoCollection;
            /**
             * The gmAdv fields follow the same jump-type, jump-URL and image shape as GmAdBean's
             * advJumpType, advJumpUrl and advPic, but they are stored directly on the item.
             */
            private int gmAdvJumpType;
            private String gmAdvJumpUrl;
            private String gmAdvUrl;

            /**
             * shareUrl, amv and vFlag are independent values. vFlag's accessors are spelled
             * getvFlag and setvFlag, with a lowercase v.
             */
            private String shareUrl;
            private String amv;
            private int vFlag;

            /**
             * These are the only fields in the document with initializers. A fresh item therefore
             * reports tabName as the empty string rather than null, and moveIndex as -1 rather
             * than 0, until code assigns them.
             */
            public String tabName = "";
            public int moveIndex = -1;

            public int getGmAdvJumpType() {
                return gmAdvJumpType;
            }

            public void setGmAdvJumpType(int gmAdvJumpType) {
                this.gmAdvJumpType = gmAdvJumpType;
            }

            public String getGmAdvJumpUrl() {
                return gmAdvJumpUrl;
            }

            public void setGmAdvJumpUrl(String gmAdvJumpUrl) {
                this.gmAdvJumpUrl = gmAdvJumpUrl;
            }

            public String getGmAdvUrl() {
                return gmAdvUrl;
            }

            public void setGmAdvUrl(String gmAdvUrl) {
                this.gmAdvUrl = gmAdvUrl;
            }

            public String getPpType() {
                return ppType;
            }

            public void setPpType(String ppType) {
                this.ppType = ppType;
            }

            public int getNewsAuthorType() {
                return newsAuthorType;
            }

            public void setNewsAuthorType(int newsAuthorType) {
                this.newsAuthorType = newsAuthorType;
            }

            public String getGuideStr() {
                return guideStr;
            }

            public void setGuideStr(String guideStr) {
                this.guideStr = guideStr;
            }

            public String getMatchLabel() {
                return matchLabel;
            }

            public void setMatchLabel(String matchLabel) {
                this.matchLabel = matchLabel;
            }

            public int getComJumpType() {
                return comJumpType;
            }

            public void setComJumpType(int comJumpType) {
                this.comJumpType = comJumpType;
            }

            public String getComJumpUrl() {
                return comJumpUrl;
            }

            public void setComJumpUrl(String comJumpUrl) {
                this.comJumpUrl = comJumpUrl;
            }

            /**
             * Builds a one-line summary from 19 of the fields, in a fixed order unrelated to
             * declaration order. String fields are wrapped in single quotes, so a null String
             * prints as 'null', while a null list or object prints as null. The author fields,
             * shareUrl, the gmAdv fields and the public channel fields are left out. Example: with
             * only contentId "12" and contentType 3 set, the output begins
             * ContentListBean{commentNum=0, contentCover='null', contentId='12',
             * contentTitle='null', contentType=3,
             */
            @Override
            public String toString() {
                return "ContentListBean{" +
                        "commentNum=" + commentNum +
                        ", contentCover='" + contentCover + "'" +
                        ", contentId='" + contentId + "'" +
                        ", contentTitle='" + contentTitle + "'" +
                        ", contentType=" + contentType +
                        ", fromCircle='" + fromCircle + "'" +
                        ", isBigImg=" + isBigImg +
                        ", picCollection=" + picCollection +
                        ", picCount=" + picCount +
                        ", showLabel='" + showLabel + "'" +
                        ", videoCollection=" + videoCollection +
                        ", videoTime='" + videoTime + "'" +
                        ", isPay=" + isPay +
                        ", collectionId='" + collectionId + "'" +
                        ", updateTimestamp=" + updateTimestamp +
                        ", vedioId='" + vedioId + "'" +
                        ", specialCollection=" + specialCollection +
                        ", colorControlBean=" + colorControlBean +
                        ", matchLabel='" + matchLabel + "'" +
                        "}";
            }

            public String getShareUrl() {
                return shareUrl;
            }

            public void setShareUrl(String shareUrl) {
                this.shareUrl = shareUrl;
            }

            public int getContentType() {
                return contentType;
            }

            public void setContentType(int contentType) {
                this.contentType = contentType;
            }

            public long getUpdateTimestamp() {
                return updateTimestamp;
            }

            public void setUpdateTimestamp(long updateTimestamp) {
                this.updateTimestamp = updateTimestamp;
            }

            public String getContentId() {
                return contentId;
            }

            public void setContentId(String contentId) {
                this.contentId = contentId;
            }

            public String getShowLabel() {
                return showLabel;
            }

            public void setShowLabel(String showLabel) {
                this.showLabel = showLabel;
            }

            public int getIsRm() {
                return isRm;
            }

            public void setIsRm(int isRm) {
                this.isRm = isRm;
            }

            public String getContentCover() {
                return contentCover;
            }

            public void setContentCover(String contentCover) {
                this.contentCover = contentCover;
            }

            public String getContentTitle() {
                return contentTitle;
            }

            public void setContentTitle(String contentTitle) {
                this.contentTitle = contentTitle;
            }

            public String getVersion() {
                return version;
            }

            public void setVersion(String version) {
                this.version = version;
            }

            public int getIsBigImg() {
                return isBigImg;
            }

            public void setIsBigImg(int isBigImg) {
                this.isBigImg = isBigImg;
            }

            public String getFromCircle() {
                return fromCircle;
            }

            public void setFromCircle(String fromCircle) {
                this.fromCircle = fromCircle;
            }

            public int getCommentNum() {
                return commentNum;
            }

            public void setCommentNum(int commentNum) {
                this.commentNum = commentNum;
            }

            public int getIsPay() {
                return isPay;
            }

            public void setIsPay(int isPay) {
                this.isPay = isPay;
            }

            public String getCollectionId() {
                return collectionId;
            }

            public void setCollectionId(String collectionId) {
                this.collectionId = collectionId;
            }

            public String getHeadPic() {
                return headPic;
            }

            public void setHeadPic(String headPic) {
                this.headPic = headPic;
            }

            public int getPicCount() {
                return picCount;
            }

            public void setPicCount(int picCount) {
                this.picCount = picCount;
            }

            public String getVedioId() {
                return vedioId;
            }

            public void setVedioId(String vedioId) {
                this.vedioId = vedioId;
            }

            public String getShowLabelColour() {
                return showLabelColour;
            }

            public void setShowLabelColour(String showLabelColour) {
                this.showLabelColour = showLabelColour;
            }

            public String getAuthentInfo() {
                return authentInfo;
            }

            public void setAuthentInfo(String authentInfo) {
                this.authentInfo = authentInfo;
            }

            public String getAuthorLabel() {
                return authorLabel;
            }

            public void setAuthorLabel(String authorLabel) {
                this.authorLabel = authorLabel;
            }


            public String getAuthorName() {
                return authorName;
            }

            public void setAuthorName(String authorName) {
                this.authorName = authorName;
            }

            public String getAuthorId() {
                return authorId;
            }

            public void setAuthorId(String authorId) {
                this.authorId = authorId;
            }

            public String getNewsAuthorId() {
                return newsAuthorId;
            }

            public void setNewsAuthorId(String newsAuthorId) {
                this.newsAuthorId = newsAuthorId;
            }

            public String getNewsHeadPic() {
                return newsHeadPic;
            }

            public void setNewsHeadPic(String newsHeadPic) {
                this.newsHeadPic = newsHeadPic;
            }

            public String getNewsAuthorName() {
                return newsAuthorName;
            }

            public void setNewsAuthorName(String newsAuthorName) {
                this.newsAuthorName = newsAuthorName;
            }

            public ColorControlBean getColorControlBean() {
                return colorControlBean;
            }

            public void setColorControlBean(ColorControlBean colorControlBean) {
                this.colorControlBean = colorControlBean;
            }

            public List<SpecialCollectionBean> getSpecialCollection() {
                return specialCollection;
            }



            public void setSpecialCollection(List<SpecialCollectionBean> specialCollection) {
                this.specialCollection = specialCollection;
            }

            public List<PicCollection> getPicCollection() {
                return picCollection;
            }

            public void setPicCollection(List<PicCollection> picCollection) {
                this.picCollection = picCollection;
            }

            public List<VideoCollection> getVideoCollection() {
                return videoCollection;
            }

            public void setVideoCollection(List<VideoCollection> videoCollection) {
                this.videoCollection = videoCollection;
            }

            public String getVideoTime() {
                return videoTime;
            }

            public void setVideoTime(String videoTime) {
                this.videoTime = videoTime;
            }

            public int getThreeFlag() {
                return threeFlag;
            }

            public void setThreeFlag(int threeFlag) {
                this.threeFlag = threeFlag;
            }

            public List<String> getThreeCoverList() {
                return threeCoverList;
            }

            public void setThreeCoverList(List<String> threeCoverList) {
                this.threeCoverList = threeCoverList;
            }

            public String getAmv() {
                return amv;
            }

            public void setAmv(String amv) {
                this.amv = amv;
            }

            public List<SpecialCollectionBeanNew> getSpecialCollectionNew() {
                return specialCollectionNew;
            }

            public void setSpecialCollectionNew(List<SpecialCollectionBeanNew> specialCollectionNew) {
                this.specialCollectionNew = specialCollectionNew;
            }

            public int getvFlag() {
                return vFlag;
            }

            public void setvFlag(int vFlag) {
                this.vFlag = vFlag;
            }

            /**
             * Two colour strings stored as text. No parsing or validation happens here, so any
             * format check falls to the code that applies them.
             */
            public static class ColorControlBean implements Serializable {

                private String contentColor;
                private String borderColor;

                public String getContentColor() {
                    return contentColor;
                }

                public void setContentColor(String contentColor) {
                    this.contentColor = contentColor;
                }

                public String getBorderColor() {
                    return borderColor;
                }

                public void setBorderColor(String borderColor) {
                    this.borderColor = borderColor;
                }
            }

            /**
             * Element of specialCollection and a smaller sibling of SpecialCollectionBeanNew. The
             * newer class adds createTime, fromCircle, the news author name and type, and
             * commentNum, but drops isPay. The two lists are independent, so an item may carry
             * either list, both or neither.
             */
            public static class SpecialCollectionBean  implements Serializable{
                private String contentCover;
                private String contentId;
                private String contentTitle;
                private int contentType;
                private int isPay;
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

            public static class SpecialCollectionBeanNew implements Serializable {
                private String contentCover;
                private String contentId;
                private String contentTitle;
                private int contentType;
                /**
                 * createTime is a String, while the parent item keeps its time as the long
                 * updateTimestamp. The two cannot be compared without parsing.
                 */
                private String createTime;
                private String fromCircle;
                private String newsAuthorName;
                private int newsAuthorType;
                private String videoTime;
                private int commentNum;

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

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public String getFromCircle() {
                    return fromCircle;
                }

                public void setFromCircle(String fromCircle) {
                    this.fromCircle = fromCircle;
                }

                public String getNewsAuthorName() {
                    return newsAuthorName;
                }

                public void setNewsAuthorName(String newsAuthorName) {
                    this.newsAuthorName = newsAuthorName;
                }

                public int getNewsAuthorType() {
                    return newsAuthorType;
                }

                public void setNewsAuthorType(int newsAuthorType) {
                    this.newsAuthorType = newsAuthorType;
                }

                public String getVideoTime() {
                    return videoTime;
                }

                public void setVideoTime(String videoTime) {
                    this.videoTime = videoTime;
                }

                public int getCommentNum() {
                    return commentNum;
                }

                public void setCommentNum(int commentNum) {
                    this.commentNum = commentNum;
                }
            }

            /**
             * One picture entry: a URL and an int gifFlag that reads 0 when unset. Nothing here
             * checks the URL or ties the flag to the file it points at.
             */
            public static class PicCollection implements Serializable {
                private String picUrl;
                private int gifFlag;

                public String getPicUrl() {
                    return picUrl;
                }

                public void setPicUrl(String picUrl) {
                    this.picUrl = picUrl;
                }

                public int getGifFlag() {
                    return gifFlag;
                }

                public void setGifFlag(int gifFlag) {
                    this.gifFlag = gifFlag;
                }

            }

            /**
             * One video entry. time is text, like videoTime on the parent item. collectionId may
             * or may not equal the parent's collectionId, since nothing here links them.
             */
            public static class VideoCollection implements Serializable {
                private String title;
                private String cover;
                private String collectionId;
                private int contentType;
                private String videoId;
                private String time;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getCover() {
                    return cover;
                }

                public void setCover(String cover) {
                    this.cover = cover;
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

                public String getVideoId() {
                    return videoId;
                }

                public void setVideoId(String videoId) {
                    this.videoId = videoId;
                }

                public String getTime() {
                    return time;
                }

                public void setTime(String time) {
                    this.time = time;
                }
            }
        }

        /**
         * Element of recommendMatchesList. Unlike the other match classes, it carries a single
         * score string plus two public per-team score fields at the end. Its three booleans, top,
         * middle and userLabelRecommendedMatch, read false when unset.
         */
        public static class RecommendMatchesListBean implements Serializable {
            private String homeTeam;
            private String homeLogo;
            private String matchitemId;
            private String endTime;
            private String startTime;
            private String awayLogo;
            private String awayTeam;
            private int bestVedioFlag;
            private String matchDes;
            private String advImgUrl;
            /**
             * top and middle are independent booleans, so nothing here prevents both being true,
             * or both false, on the same entry.
             */
            private boolean top;
            private boolean middle;
            private boolean userLabelRecommendedMatch;
            private String matchitemShowId;
            private String matchitemShowName;
            private String matchLogo;
            /**
             * icon is an int with no range check or lookup here, and it reads 0 when unset.
             */
            private int icon;
            /**
             * matchStartTime is a long kept alongside the text startTime and endTime. Nothing
             * keeps them consistent.
             */
            private long matchStartTime;
            private String score;

            public String getHomeTeam() {
                return homeTeam;
            }

            public void setHomeTeam(String homeTeam) {
                this.homeTeam = homeTeam;
            }

            public String getHomeLogo() {
                return homeLogo;
            }

            public void setHomeLogo(String homeLogo) {
                this.homeLogo = homeLogo;
            }

            public String getMatchitemId() {
                return matchitemId;
            }

            public void setMatchitemId(String matchitemId) {
                this.matchitemId = matchitemId;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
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

            /**
             * Returns the int flag despite the is prefix. The other match-shaped classes expose
             * the same field as getBestVedioFlag, so code written against those classes must call
             * isBestVedioFlag here.
             */
            public int isBestVedioFlag() {
                return bestVedioFlag;
            }

            public void setBestVedioFlag(int bestVedioFlag) {
                this.bestVedioFlag = bestVedioFlag;
            }

            public long getMatchStartTime() {
                return matchStartTime;
            }

            public void setMatchStartTime(long matchStartTime) {
                this.matchStartTime = matchStartTime;
            }

            public String getMatchDes() {
                return matchDes;
            }

            public void setMatchDes(String matchDes) {
                this.matchDes = matchDes;
            }

            public String getAdvImgUrl() {
                return advImgUrl;
            }

            public void setAdvImgUrl(String advImgUrl) {
                this.advImgUrl = advImgUrl;
            }

            public boolean isTop() {
                return top;
            }

            public void setTop(boolean top) {
                this.top = top;
            }

            public boolean isMiddle() {
                return middle;
            }

            public void setMiddle(boolean middle) {
                this.middle = middle;
            }

            public boolean isUserLabelRecommendedMatch() {
                return userLabelRecommendedMatch;
            }

            public void setUserLabelRecommendedMatch(boolean userLabelRecommendedMatch) {
                this.userLabelRecommendedMatch = userLabelRecommendedMatch;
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

            public String getMatchLogo() {
                return matchLogo;
            }

            public void setMatchLogo(String matchLogo) {
                this.matchLogo = matchLogo;
            }

            public int getIcon() {
                return icon;
            }

            public void setIcon(int icon) {
                this.icon = icon;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            /**
             * Public fields with no accessors, declared after the methods. They are read and
             * written directly, and nothing ties them to the score field above.
             */
            public String homeTeamScore;
            public String guestTeamScore;
        }

        /**
         * A single match object held by DataBean. Its fields match the match part of
         * CommonContinueEditon, but the description is spelled matchdDes, so its accessors are
         * getMatchdDes and setMatchdDes rather than getMatchDes.
         */
        public static class MatchContinueAdvertiseBean implements Serializable {

            private String homeTeam;
            private String homeLogo;
            private String matchitemId;
            private String matchitemShowId;
            private String matchitemShowName;
            private String endTime;
            private String startTime;
            private String awayLogo;
            private String awayTeam;
            private int bestVedioFlag;
            private long matchStartTime;
            private String matchdDes;
            private String advImgUrl;
            /**
             * Scores are Strings, so ordering them or doing arithmetic on them needs parsing, and
             * a non-numeric value is stored as given.
             */
            private String guestTeamScore;
            private String homeTeamScore;

            public String getHomeTeam() {
                return homeTeam;
            }

            public void setHomeTeam(String homeTeam) {
                this.homeTeam = homeTeam;
            }

            public String getHomeLogo() {
                return homeLogo;
            }

            public void setHomeLogo(String homeLogo) {
                this.homeLogo = homeLogo;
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

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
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

            public int getBestVedioFlag() {
                return bestVedioFlag;
            }

            public void setBestVedioFlag(int bestVedioFlag) {
                this.bestVedioFlag = bestVedioFlag;
            }

            public long getMatchStartTime() {
                return matchStartTime;
            }

            public void setMatchStartTime(long matchStartTime) {
                this.matchStartTime = matchStartTime;
            }

            public String getMatchdDes() {
                return matchdDes;
            }

            public void setMatchdDes(String matchdDes) {
                this.matchdDes = matchdDes;
            }

            public String getAdvImgUrl() {
                return advImgUrl;
            }

            public void setAdvImgUrl(String advImgUrl) {
                this.advImgUrl = advImgUrl;
            }

            public String getGuestTeamScore() {
                return guestTeamScore;
            }

            public void setGuestTeamScore(String guestTeamScore) {
                this.guestTeamScore = guestTeamScore;
            }

            public String getHomeTeamScore() {
                return homeTeamScore;
            }

            public void setHomeTeamScore(String homeTeamScore) {
                this.homeTeamScore = homeTeamScore;
            }
        }

        /**
         * A single advertisement object held by DataBean, with the same nine fields as the first
         * part of CommonContinueEditon. Moving data between the two types takes a field-by-field
         * copy, and nothing here performs it.
         */
        public static class ComContinueAdvertiseBeanBean implements Serializable {

            private int advId;
            private int advJumpType;
            private int newsType;
            private String showLabel;
            private String vedioSetId;
            private String videoId;
            private String advImgUrl;
            private String advTitle;
            private String advJumpUrl;

            public int getAdvId() {
                return advId;
            }

            public void setAdvId(int advId) {
                this.advId = advId;
            }

            public int getAdvJumpType() {
                return advJumpType;
            }

            public void setAdvJumpType(int advJumpType) {
                this.advJumpType = advJumpType;
            }

            public int getNewsType() {
                return newsType;
            }

            public void setNewsType(int newsType) {
                this.newsType = newsType;
            }

            public String getShowLabel() {
                return showLabel;
            }

            public void setShowLabel(String showLabel) {
                this.showLabel = showLabel;
            }

            /**
             * Returns the String field typed as Object, so callers need a cast to use it as text.
             * A cast keeps a null as null, while String.valueOf turns it into the text null.
             */
            public Object getVedioSetId() {
                return vedioSetId;
            }

            public void setVedioSetId(String vedioSetId) {
                this.vedioSetId = vedioSetId;
            }

            public String getVideoId() {
                return videoId;
            }

            public void setVideoId(String videoId) {
                this.videoId = videoId;
            }

            public String getAdvImgUrl() {
                return advImgUrl;
            }

            public void setAdvImgUrl(String advImgUrl) {
                this.advImgUrl = advImgUrl;
            }

            public String getAdvTitle() {
                return advTitle;
            }

            public void setAdvTitle(String advTitle) {
                this.advTitle = advTitle;
            }

            public String getAdvJumpUrl() {
                return advJumpUrl;
            }

            public void setAdvJumpUrl(String advJumpUrl) {
                this.advJumpUrl = advJumpUrl;
            }
        }

        /**
         * One fixed-position slot. floorType, indexs and floorContentId are unchecked ints that
         * read 0 when unset. Both parameter objects are optional, and nothing here stops both or
         * neither from being set, so readers must null-check each.
         */
        public static class FixedPositionList implements Serializable {

            private int floorType;
            private int indexs;
            private int floorContentId;
            /**
             * These two fields have no private modifier, so other classes in
             * com.mivaro.info.data.json can read and write them directly, bypassing the accessors.
             */
            ChannelFixedFloorLocationAdParam channelFixedFloorLocationAdParam;
            ChannelFixedFloorAuthorColumnParam channelFixedFloorAuthorColumnParam;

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

            public int getFloorContentId() {
                return floorContentId;
            }

            public void setFloorContentId(int floorContentId) {
                this.floorContentId = floorContentId;
            }

            public ChannelFixedFloorLocationAdParam getChannelFixedFloorLocationAdParam() {
                return channelFixedFloorLocationAdParam;
            }

            public void setChannelFixedFloorLocationAdParam(ChannelFixedFloorLocationAdParam channelFixedFloorLocationAdParam) {
                this.channelFixedFloorLocationAdParam = channelFixedFloorLocationAdParam;
            }

            public ChannelFixedFloorAuthorColumnParam getChannelFixedFloorAuthorColumnParam() {
                return channelFixedFloorAuthorColumnParam;
            }

            public void setChannelFixedFloorAuthorColumnParam(ChannelFixedFloorAuthorColumnParam channelFixedFloorAuthorColumnParam) {
                this.channelFixedFloorAuthorColumnParam = channelFixedFloorAuthorColumnParam;
            }
        }

        /**
         * Advertisement parameters for a fixed slot. It has every field of
         * ComContinueAdvertiseBeanBean except advId, and its getVedioSetId returns String rather
         * than Object. It also adds showFlag and the separate fields advImgUrlTwo and
         * advImgUrlThree rather than a list, so code handling several images must check each of
         * the three for null.
         */
        public static class ChannelFixedFloorLocationAdParam implements Serializable {


            private String advTitle;
            private String advImgUrl;
            private int advJumpType;
            private String advJumpUrl;
            private int newsType;
            private String vedioSetId;
            private String showLabel;
            private String videoId;
            /**
             * showFlag is an unchecked int that no code in this class branches on, and it reads 0
             * when unset.
             */
            private int showFlag;
            private String advImgUrlTwo;
            private String advImgUrlThree;


            public String getAdvTitle() {
                return advTitle;
            }

            public void setAdvTitle(String advTitle) {
                this.advTitle = advTitle;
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

            public int getNewsType() {
                return newsType;
            }

            public void setNewsType(int newsType) {
                this.newsType = newsType;
            }

            public String getVedioSetId() {
                return vedioSetId;
            }

            public void setVedioSetId(String vedioSetId) {
                this.vedioSetId = vedioSetId;
            }

            public String getShowLabel() {
                return showLabel;
            }

            public void setShowLabel(String showLabel) {
                this.showLabel = showLabel;
            }

            public String getVideoId() {
                return videoId;
            }

            public void setVideoId(String videoId) {
                this.videoId = videoId;
            }

            public int getShowFlag() {
                return showFlag;
            }

            public void setShowFlag(int showFlag) {
                this.showFlag = showFlag;
            }

            public String getAdvImgUrlTwo() {
                return advImgUrlTwo;
            }

            public void setAdvImgUrlTwo(String advImgUrlTwo) {
                this.advImgUrlTwo = advImgUrlTwo;
            }

            public String getAdvImgUrlThree() {
                return advImgUrlThree;
            }

            public void setAdvImgUrlThree(String advImgUrlThree) {
                this.advImgUrlThree = advImgUrlThree;
            }
        }

        /**
         * Author data for a fixed slot plus a list of NewsList entries. newsList has
         * package-private access, like the parameter fields of FixedPositionList, so code in the
         * same package can replace it without the setter.
         */
        public static class ChannelFixedFloorAuthorColumnParam implements Serializable {

            private String introduction;
            private String headPic;
            private String authorId;
            private String authorName;
            List<NewsList> newsList;

            public String getIntroduction() {
                return introduction;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            public String getHeadPic() {
                return headPic;
            }

            public void setHeadPic(String headPic) {
                this.headPic = headPic;
            }

            public String getAuthorId() {
                return authorId;
            }

            public void setAuthorId(String authorId) {
                this.authorId = authorId;
            }

            public String getAuthorName() {
                return authorName;
            }

            public void setAuthorName(String authorName) {
                this.authorName = authorName;
            }

            public List<NewsList> getNewsList() {
                return newsList;
            }

            public void setNewsList(List<NewsList> newsList) {
                this.newsList = newsList;
            }
        }

        /**
         * A single entry of an author column's newsList, not a list itself. newsId is a long,
         * while ContentListBean uses a String contentId, so matching the two needs a conversion.
         */
        public static class NewsList implements Serializable {

            private String title;
            private long newsId;
            private int newsType;
            private String cover;

            public String getTitle() {
                return title;
            }
            public void setTitle(String title) {
                this.title = title;
            }
            public long getNewsId() {
                return newsId;
            }
            public void setNewsId(long newsId) {
                this.newsId = newsId;
            }
            public int getNewsType() {
                return newsType;
            }
            public void setNewsType(int newsType) {
                this.newsType = newsType;
            }
            public String getCover() {
                return cover;
            }
            public void setCover(String cover) {
                this.cover = cover;
            }

        }

        /**
         * Element of gmAdvList. indexType and advJumpType are unchecked ints, and advInfo,
         * advJumpUrl and advPic are free text. Nothing here validates them or links them to any
         * other list.
         */
        public static class GmAdBean implements Serializable{

            private String advInfo;
            private int advJumpType;
            private String advJumpUrl;
            private String advPic;
            private int indexType;

            public String getAdvInfo() {
                return advInfo;
            }

            public void setAdvInfo(String advInfo) {
                this.advInfo = advInfo;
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

            public String getAdvPic() {
                return advPic;
            }

            public void setAdvPic(String advPic) {
                this.advPic = advPic;
            }

            public int getIndexType() {
                return indexType;
            }

            public void setIndexType(int indexType) {
                this.indexType = indexType;
            }
        }
    }
}
