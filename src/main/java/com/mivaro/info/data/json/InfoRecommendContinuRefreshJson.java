/*
 * Holds the parsed continuous-refresh recommend response as plain beans with no logic of their
 * own. The outer object keeps one DataBean. DataBean fans out into three independent lists of
 * CommonContinueEditon, Content and RecommendMatch items, beside a few scalar counters and
 * timestamps. Each Content may in turn carry lists of SpecialCollectionBeanNew, SpecialCollection,
 * VideoCollection and PicCollection, plus one ColorControlBean. Every accessor reads or writes a
 * single field directly, so no call order is required and nothing is validated, defaulted or
 * copied: unset objects and lists stay null, unset numbers stay 0 and unset booleans stay false.
 */
package com.mivaro.info.data.json;

import java.io.Serializable;
import java.util.List;

/**
 * Response model for the continuous-refresh recommend feed. The payload sits under data; whatever
 * else the response carries comes from InfoResponseJson. It is marked Serializable, and so is
 * DataBean, so Java serialization also covers a non-null data field.
 */
public class InfoRecommendContinuRefreshJson extends InfoResponseJson implements Serializable {

    /**
     * Null until setData is called, so a reader walking down to a list such as
     * getData().getContentList() must check for null at both levels. Neither this class nor
     * DataBean supplies a default instance.
     */
    private DataBean data;

    /**
     * Returns the stored reference itself, so changes made through it are seen by every other
     * holder of this response object.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the whole payload in one step; a later call does not merge with the earlier
     * DataBean, and passing null clears it.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Declared static, so it can be built with a plain new DataBean() and needs no enclosing
     * response object, unlike most of the nested classes after it. Its lists and scalars are set
     * one by one with nothing tying them together, so any mix of them may be filled.
     */
    public static class DataBean implements Serializable {

        /**
         * A stored count with no link to recommendMatchesList; nothing here keeps it equal to that
         * list's size, so a count of 3 can sit beside a null or empty list.
         */
        private int matcheCount;
        /**
         * A long here, while versionTimestamp just below is held as a String. Comparing the two
         * needs an explicit parse, and Long.parseLong throws NumberFormatException on a null or
         * non-numeric version string.
         */
        private long nowTimestamp;
        /**
         * An int that reads 0 both when the response sent 0 and when it never set the field, so
         * the two cases cannot be told apart from this object; the same holds for every int field
         * in this model.
         */
        private int sourceType;
        private String versionTimestamp;
        /**
         * Kept as one String; no splitting into separate terms happens in this class.
         */
        private String hotSearch;
        /**
         * Each list setter below stores the caller's list reference as given, and each getter
         * returns that same reference. Adding to or clearing a list obtained from a getter
         * therefore changes this model in place.
         */
        private List<CommonContinueEditon> commonContinueEditonList;
        private List<Content> contentList;
        private List<RecommendMatch> recommendMatchesList;

        public String getVersionTimestamp() {
            return versionTimestamp;
        }

        public void setVersionTimestamp(String versionTimestamp) {
            this.versionTimestamp = versionTimestamp;
        }

        public int getMatcheCount() {
            return matcheCount;
        }

        public void setMatcheCount(int matcheCount) {
            this.matcheCount = matcheCount;
        }

        public String getHotSearch() {
            return hotSearch;
        }

        public void setHotSearch(String hotSearch) {
            this.hotSearch = hotSearch;
        }

        /**
         * The element type is an inner class, so building elements from outside needs an enclosing
         * response object; the list itself is stored and returned as given.
         */
        public List<CommonContinueEditon> getCommonContinueEditonList() {
            return commonContinueEditonList;
        }

        public void setCommonContinueEditonList(List<CommonContinueEditon> commonContinueEditonList) {
            this.commonContinueEditonList = commonContinueEditonList;
        }

        public List<Content> getContentList() {
            return contentList;
        }

        public void setContentList(List<Content> contentList) {
            this.contentList = contentList;
        }

        public List<RecommendMatch> getRecommendMatchesList() {
            return recommendMatchesList;
        }

        public void setRecommendMatchesList(List<RecommendMatch> recommendMatchesList) {
            this.recommendMatchesList = recommendMatchesList;
        }

        public int getSourceType() {
            return sourceType;
        }

        public void setSourceType(int sourceType) {
            this.sourceType = sourceType;
        }

        /**
         * Returns 0 when the field was never set, a value a caller should not treat as a real
         * moment in time.
         */
        public long getNowTimestamp() {
            return nowTimestamp;
        }

        public void setNowTimestamp(long nowTimestamp) {
            this.nowTimestamp = nowTimestamp;
        }
    }

    /**
     * Flat item that holds three groups of fields side by side: adv fields, video fields such as
     * vedioSetId and bestVedioFlag, and match fields such as teams, logos, scores and times. The
     * class never checks which group is filled; type and newsType are plain ints left to callers.
     * As a non-static inner class, each instance is bound to an enclosing
     * InfoRecommendContinuRefreshJson. Code outside must write outer.new CommonContinueEditon(),
     * and Java serialization of an item also writes that enclosing object.
     */
    public class CommonContinueEditon  implements Serializable {

        private int advId;
        private String advTitle;
        private String advImgUrl;
        private String advJumpUrl;
        private int advJumpType;
        private int type;
        private String vedioSetId;
        private int newsType;
        private String shareUrl;
        private int bestVedioFlag;

        /**
         * Reads homeLogo, which is declared further down. Java lets methods use fields declared
         * later in the class body, so the field order here has no effect on these accessors.
         */
        public String getHomeLogo() {
            return homeLogo;
        }

        public void setHomeLogo(String homeLogo) {
            this.homeLogo = homeLogo;
        }

        public String getShowLabel() {
            return showLabel;
        }

        public void setShowLabel(String showLabel) {
            this.showLabel = showLabel;
        }

        private String showLabel;
        private String matchitemId;
        /**
         * matchStartTime is a long while startTime and endTime below are Strings; the class keeps
         * no link between them, so setting one leaves the others as they were.
         */
        private long matchStartTime;
        private String homeTeam;
        private String awayTeam;
        private String matchitemShowName;
        private String matchitemShowId;
        private String awayLogo;
        /**
         * Scores are Strings here but ints in RecommendMatch, so copying a score from one to the
         * other needs Integer.parseInt or String.valueOf. Parsing a null or non-numeric score
         * string throws NumberFormatException.
         */
        private String homeTeamScore;
        private String guestTeamScore;
        private String startTime;
        private String endTime;
        private String matchDes;
        private String homeLogo;

        /**
         * type and newsType are two separate ints; nothing here requires them to agree, and each
         * defaults to 0.
         */
        public int getNewsType() {
            return newsType;
        }

        public void setNewsType(int newsType) {
            this.newsType = newsType;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getMatchitemId() {
            return matchitemId;
        }

        public void setMatchitemId(String matchitemId) {
            this.matchitemId = matchitemId;
        }

        public long getMatchStartTime() {
            return matchStartTime;
        }

        public void setMatchStartTime(long matchStartTime) {
            this.matchStartTime = matchStartTime;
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

        public String getMatchitemShowName() {
            return matchitemShowName;
        }

        public void setMatchitemShowName(String matchitemShowName) {
            this.matchitemShowName = matchitemShowName;
        }

        public String getMatchitemShowId() {
            return matchitemShowId;
        }

        public void setMatchitemShowId(String matchitemShowId) {
            this.matchitemShowId = matchitemShowId;
        }

        public String getAwayLogo() {
            return awayLogo;
        }

        public void setAwayLogo(String awayLogo) {
            this.awayLogo = awayLogo;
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

        public String getMatchDes() {
            return matchDes;
        }

        public void setMatchDes(String matchDes) {
            this.matchDes = matchDes;
        }

        public int getAdvId() {
            return advId;
        }

        public void setAdvId(int advId) {
            this.advId = advId;
        }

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

        public String getAdvJumpUrl() {
            return advJumpUrl;
        }

        public void setAdvJumpUrl(String advJumpUrl) {
            this.advJumpUrl = advJumpUrl;
        }

        public int getAdvJumpType() {
            return advJumpType;
        }

        public void setAdvJumpType(int advJumpType) {
            this.advJumpType = advJumpType;
        }

        public String getVedioSetId() {
            return vedioSetId;
        }

        public void setVedioSetId(String vedioSetId) {
            this.vedioSetId = vedioSetId;
        }

        /**
         * Stored exactly as received: any int, not only 0 or 1, is kept.
         */
        public int getBestVedioFlag() {
            return bestVedioFlag;
        }

        public void setBestVedioFlag(int bestVedioFlag) {
            this.bestVedioFlag = bestVedioFlag;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }
    }

    /**
     * One feed entry whose many optional fields are all held at once; which of them are filled is
     * not decided here. It nests four independent lists and one ColorControlBean, each null until
     * set. Like CommonContinueEditon it is a non-static inner class, so each instance needs an
     * enclosing InfoRecommendContinuRefreshJson to be created from outside.
     */
    public class Content   implements Serializable {

        private String authentInfo;
        private String headPic;
        private String authorName;
        private String authorLabel;
        private String contentId;
        private String contentTitle;
        private String contentCover;
        private String showLabel;
        private int isPay;
        private String authorId;
        private String version;
        private String guideStr;
        /**
         * Two distinct lists with different element types: this one holds the static
         * SpecialCollectionBeanNew, while specialCollection further down holds the inner
         * SpecialCollection. Filling one leaves the other null.
         */
        private List<SpecialCollectionBeanNew> specialCollectionNew;
        private String videoTime;
        /**
         * threeCoverList and threeFlag are stored apart. Nothing here keeps the flag consistent
         * with the list, so the flag can be non-zero while the list is null or empty.
         */
        private List<String> threeCoverList;
        private String fromCircle;
        private int commentNum;
        private String collectionId;
        private String amv;
        private int gmAdvJumpType;
        private int contentType;
        private int comJumpType;
        private String gmAdvUrl;
        private int vFlag;
        private int isBigImg;
        private String shareUrl;
        private int isRm;
        private int newsAuthorType;
        private String vedioId;
        /**
         * picCount is not derived from picCollection; a count of 4 can sit beside a list of a
         * different size or a null list.
         */
        private int picCount;
        private String newsAuthorId;
        private String showLabelColour;
        private String newsAuthorName;
        private String newsHeadPic;
        private String ppType;
        private int threeFlag;
        private List<SpecialCollection> specialCollection;
        private List<VideoCollection> videoCollection;
        private List<PicCollection> picCollection;
        private long updateTimestamp;
        private String gmAdvJumpUrl;
        private String comJumpUrl;

        /**
         * A single nested object rather than a list, null until set, so readers must check it
         * before calling getBorderColor or getContentColor.
         */
        private ColorControlBean colorControlBean;

        public ColorControlBean getColorControlBean() {
            return colorControlBean;
        }

        public void setColorControlBean(ColorControlBean colorControlBean) {
            this.colorControlBean = colorControlBean;
        }

        public String getGuideStr() {
            return guideStr;
        }

        public void setGuideStr(String guideStr) {
            this.guideStr = guideStr;
        }



        public String getComJumpUrl() {
            return comJumpUrl;
        }

        public void setComJumpUrl(String comJumpUrl) {
            this.comJumpUrl = comJumpUrl;
        }

        /**
         * comJumpType and comJumpUrl are stored apart, as are gmAdvJumpType and gmAdvJumpUrl;
         * nothing here checks that a jump type arrives with a matching URL.
         */
        public int getComJumpType() {
            return comJumpType;
        }

        public void setComJumpType(int comJumpType) {
            this.comJumpType = comJumpType;
        }

        /**
         * A long that reads 0 when unset. DataBean's nowTimestamp uses the same type, so the two
         * can be compared numerically without parsing.
         */
        public long getUpdateTimestamp() {
            return updateTimestamp;
        }

        public void setUpdateTimestamp(long updateTimestamp) {
            this.updateTimestamp = updateTimestamp;
        }


        /**
         * Kept as a String. SpecialCollectionBeanNew carries a field of the same name, and nothing
         * here copies one into the other.
         */
        public String getFromCircle() {
            return fromCircle;
        }

        public void setFromCircle(String fromCircle) {
            this.fromCircle = fromCircle;
        }

        /**
         * gmAdvJumpUrl and gmAdvUrl are separate fields; setting one never fills the other.
         */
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

        public List<VideoCollection> getVideoCollection() {
            return videoCollection;
        }

        public void setVideoCollection(List<VideoCollection> videoCollection) {
            this.videoCollection = videoCollection;
        }

        public int getGmAdvJumpType() {
            return gmAdvJumpType;
        }

        public void setGmAdvJumpType(int gmAdvJumpType) {
            this.gmAdvJumpType = gmAdvJumpType;
        }

        public String getAmv() {
            return amv;
        }

        public void setAmv(String amv) {
            this.amv = amv;
        }

        public String getNewsAuthorId() {
            return newsAuthorId;
        }

        public void setNewsAuthorId(String newsAuthorId) {
            this.newsAuthorId = newsAuthorId;
        }



        public String getCollectionId() {
            return collectionId;
        }

        public void setCollectionId(String collectionId) {
            this.collectionId = collectionId;
        }

        public int getPicCount() {
            return picCount;
        }

        public void setPicCount(int picCount) {
            this.picCount = picCount;
        }

        /**
         * Returns the stored list itself, so callers that index into it must check for null and
         * for size first. For example, get(2) on a two-element list throws
         * IndexOutOfBoundsException.
         */
        public List<String> getThreeCoverList() {
            return threeCoverList;
        }

        public void setThreeCoverList(List<String> threeCoverList) {
            this.threeCoverList = threeCoverList;
        }

        public int getThreeFlag() {
            return threeFlag;
        }

        public void setThreeFlag(int threeFlag) {
            this.threeFlag = threeFlag;
        }

        public String getPpType() {
            return ppType;
        }

        public void setPpType(String ppType) {
            this.ppType = ppType;
        }

        /**
         * Named getvFlag and setvFlag with a lowercase v to mirror the field vFlag. JavaBeans
         * naming derives the property vFlag from these names, whereas getVFlag would yield the
         * property VFlag, so renaming them changes what bean-based tools see.
         */
        public int getvFlag() {
            return vFlag;
        }

        public void setvFlag(int vFlag) {
            this.vFlag = vFlag;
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


        public List<PicCollection> getPicCollection() {
            return picCollection;
        }

        public void setPicCollection(List<PicCollection> picCollection) {
            this.picCollection = picCollection;
        }


        public int getNewsAuthorType() {
            return newsAuthorType;
        }

        public void setNewsAuthorType(int newsAuthorType) {
            this.newsAuthorType = newsAuthorType;
        }


        public String getShowLabelColour() {
            return showLabelColour;
        }

        public void setShowLabelColour(String showLabelColour) {
            this.showLabelColour = showLabelColour;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }


        public String getAuthentInfo() {
            return authentInfo;
        }

        public void setAuthentInfo(String authentInfo) {
            this.authentInfo = authentInfo;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public String getAuthorName() {
            return authorName;
        }

        public void setAuthorName(String authorName) {
            this.authorName = authorName;
        }

        public String getAuthorLabel() {
            return authorLabel;
        }

        public void setAuthorLabel(String authorLabel) {
            this.authorLabel = authorLabel;
        }

        /**
         * contentId is a String, and the same name appears in SpecialCollectionBeanNew and
         * SpecialCollection; nothing here links an entry to items in those lists by it.
         */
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

        public String getContentCover() {
            return contentCover;
        }

        public void setContentCover(String contentCover) {
            this.contentCover = contentCover;
        }


        public int getContentType() {
            return contentType;
        }

        public void setContentType(int contentType) {
            this.contentType = contentType;
        }


        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getAuthorId() {
            return authorId;
        }

        public void setAuthorId(String authorId) {
            this.authorId = authorId;
        }


        /**
         * Kept as text with no parsing, so any duration format, or null, passes through.
         */
        public String getVideoTime() {
            return videoTime;
        }

        public void setVideoTime(String videoTime) {
            this.videoTime = videoTime;
        }

        public String getShowLabel() {
            return showLabel;
        }

        public void setShowLabel(String showLabel) {
            this.showLabel = showLabel;
        }

        public String getVedioId() {
            return vedioId;
        }

        public void setVedioId(String vedioId) {
            this.vedioId = vedioId;
        }

        public List<SpecialCollectionBeanNew> getSpecialCollectionNew() {
            return specialCollectionNew;
        }

        public void setSpecialCollectionNew(List<SpecialCollectionBeanNew> specialCollectionNew) {
            this.specialCollectionNew = specialCollectionNew;
        }


        /**
         * An int, not a boolean, so any value is stored. Callers that test it must pick their own
         * rule, and == 1 and != 0 give different answers for a value such as 2.
         */
        public int getIsPay() {
            return isPay;
        }

        public void setIsPay(int isPay) {
            this.isPay = isPay;
        }


        public int getIsBigImg() {
            return isBigImg;
        }

        public void setIsBigImg(int isBigImg) {
            this.isBigImg = isBigImg;
        }

        public List<SpecialCollection> getSpecialCollection() {
            return specialCollection;
        }

        public void setSpecialCollection(List<SpecialCollection> specialCollection) {
            this.specialCollection = specialCollection;
        }

        public int getIsRm() {
            return isRm;
        }

        public void setIsRm(int isRm) {
            this.isRm = isRm;
        }
    }

    /**
     * Static, so it can be built with a plain new and needs no outer instance, unlike
     * SpecialCollection, which covers a similar set of content fields as an inner class.
     * createTime is a String, unlike the long timestamps elsewhere in this model.
     */
    public static class SpecialCollectionBeanNew   implements Serializable {
        private String contentTitle;
        private String contentCover;
        private int contentType;
        private String newsAuthorName;
        private int newsAuthorType;
        private int commentNum;
        private String videoTime;
        private String fromCircle;
        private String contentId;
        private String createTime;

        public int getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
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

        public String getContentTitle() {
            return contentTitle;
        }

        public void setContentTitle(String contentTitle) {
            this.contentTitle = contentTitle;
        }

        public String getContentCover() {
            return contentCover;
        }

        public void setContentCover(String contentCover) {
            this.contentCover = contentCover;
        }

        public int getContentType() {
            return contentType;
        }

        public void setContentType(int contentType) {
            this.contentType = contentType;
        }

        public String getVideoTime() {
            return videoTime;
        }

        public void setVideoTime(String videoTime) {
            this.videoTime = videoTime;
        }

        public String getFromCircle() {
            return fromCircle;
        }

        public void setFromCircle(String fromCircle) {
            this.fromCircle = fromCircle;
        }

        public String getContentId() {
            return contentId;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }

    /**
     * One match in DataBean's recommendMatchesList. Like the other inner classes here, creating
     * one from outside needs an enclosing InfoRecommendContinuRefreshJson.
     */
    public class RecommendMatch   implements Serializable {

        private String matchitemId;
        private String matchLogo;
        /**
         * As in CommonContinueEditon, matchStartTime is a long while startTime and endTime are
         * Strings, with no link kept between them.
         */
        private long matchStartTime;
        private String homeTeam;
        private String awayTeam;
        private String matchitemShowName;
        private String matchitemShowId;
        private boolean middle;
        private String homeLogo;
        private String awayLogo;
        /**
         * Scores are ints here, 0 when unset. The score String below is separate, and nothing here
         * derives it from them: homeTeamScore 2 and guestTeamScore 1 leave score null until
         * setScore is called.
         */
        private int homeTeamScore;
        private int guestTeamScore;
        private String matchDes;
        private String score;
        private String startTime;
        private String endTime;
        private int bestVedioFlag;
        private int icon;

        public String getMatchitemId() {
            return matchitemId;
        }

        public void setMatchitemId(String matchitemId) {
            this.matchitemId = matchitemId;
        }

        public String getMatchLogo() {
            return matchLogo;
        }

        public void setMatchLogo(String matchLogo) {
            this.matchLogo = matchLogo;
        }

        public long getMatchStartTime() {
            return matchStartTime;
        }

        public void setMatchStartTime(long matchStartTime) {
            this.matchStartTime = matchStartTime;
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

        public String getMatchitemShowName() {
            return matchitemShowName;
        }

        public void setMatchitemShowName(String matchitemShowName) {
            this.matchitemShowName = matchitemShowName;
        }

        public String getMatchitemShowId() {
            return matchitemShowId;
        }

        public void setMatchitemShowId(String matchitemShowId) {
            this.matchitemShowId = matchitemShowId;
        }

        /**
         * Uses the is-prefix accessor form for a boolean, and returns false both when the flag was
         * sent as false and when it was never set.
         */
        public boolean isMiddle() {
            return middle;
        }

        public void setMiddle(boolean middle) {
            this.middle = middle;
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

        public int getHomeTeamScore() {
            return homeTeamScore;
        }

        public void setHomeTeamScore(int homeTeamScore) {
            this.homeTeamScore = homeTeamScore;
        }

        public int getGuestTeamScore() {
            return guestTeamScore;
        }

        public void setGuestTeamScore(int guestTeamScore) {
            this.guestTeamScore = guestTeamScore;
        }

        public String getMatchDes() {
            return matchDes;
        }

        public void setMatchDes(String matchDes) {
            this.matchDes = matchDes;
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

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getBestVedioFlag() {
            return bestVedioFlag;
        }

        public void setBestVedioFlag(int bestVedioFlag) {
            this.bestVedioFlag = bestVedioFlag;
        }

        public int getIcon() {
            return icon;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }
    }

    /**
     * Element type of Content's specialCollection list. Its fields are declared after the
     * accessors that use them, which Java permits, so that order affects nothing.
     */
    public class SpecialCollection   implements Serializable {
        private String contentCover;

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

        private String contentTitle;
        private String contentId;
        private int contentType;
        private String videoTime;
        private int isPay;

    }

    /**
     * Element type of Content's videoCollection list. It carries its own collectionId, which
     * nothing here matches against Content's collectionId, and it keeps time as a String with no
     * parsing.
     */
    public class VideoCollection   implements Serializable {

        private String title;
        private String cover;
        private String time;
        private String videoId;
        private int contentType;
        private String collectionId;

        public String getCollectionId() {
            return collectionId;
        }

        public void setCollectionId(String collectionId) {
            this.collectionId = collectionId;
        }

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

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getVideoId() {
            return videoId;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public int getContentType() {
            return contentType;
        }

        public void setContentType(int contentType) {
            this.contentType = contentType;
        }
    }

    /**
     * Element type of Content's picCollection list; gifFlag is a plain int that reads 0 both when
     * unset and when sent as 0.
     */
    public class PicCollection  implements Serializable {

        private int gifFlag;
        private String picUrl;

        public int getGifFlag() {
            return gifFlag;
        }

        public void setGifFlag(int gifFlag) {
            this.gifFlag = gifFlag;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
    }

    /**
     * Static holder of two colour values kept as Strings with no parsing or format check, so
     * whatever string the response carries, or null, passes through unchanged.
     */
    public static class ColorControlBean implements Serializable {
        private String borderColor;
        private String contentColor;

        public String getBorderColor() {
            return borderColor;
        }

        public void setBorderColor(String borderColor) {
            this.borderColor = borderColor;
        }

        public String getContentColor() {
            return contentColor;
        }

        public void setContentColor(String contentColor) {
            this.contentColor = contentColor;
        }
    }
}
