/*
 * Models the guess-related response body. BaseResult supplies retCode and retMsg, and data groups
 * the sub-objects a guess screen reads, each a plain bean. The DataBean members guessRank,
 * goldGuessRuleUrl, guessCategory and adInfo have no accessors and are read as public fields.
 * Every value, including counts and limits, is held as a String, so callers parse and null-check
 * them.
 */
package com.mivaro.live.entity;

import com.android.volley.request.BaseResult;
import com.mivaro.live.entity.result.GuessListBean;

import java.util.List;

/**
 * 竞猜相关接口数据model
 *
 */

public class LiveGuessEntity extends BaseResult {

    /**
     * Starts null until set or filled from a response, so callers check it before reaching into
     * any nested bean.
     */
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Reads the retCode field declared in BaseResult, not in this class; the retMsg accessors
     * below work the same way.
     */
    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    /**
     * Each nested reference may be null on its own, so a caller must check, for example,
     * chipInInfo before reading its goldOptionList.
     */
    public static class DataBean {
        public DataRefreshBean dataRefresh;
        public ChipInInfoBean chipInInfo;
        public String guessRecordUrl;
        public List<GuessListBean> guessList;
        public GuessRank guessRank;
        public String goldGuessRuleUrl;
        public String guessCategory;
        public SendGoldBean sendGold;
        public ADInfo adInfo;

        /**
         * Holds an image with its jump target; jumpType is a free string whose values are not
         * interpreted here.
         */
        public static class ADInfo {
            private String imgUrl;
            private String jumpType;
            private String jumpUrl;

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getJumpType() {
                return jumpType;
            }

            public void setJumpType(String jumpType) {
                this.jumpType = jumpType;
            }

            public String getJumpUrl() {
                return jumpUrl;
            }

            public void setJumpUrl(String jumpUrl) {
                this.jumpUrl = jumpUrl;
            }
        }

        /**
         * openFlag is stored as text and compared against nothing in this class; the consumer
         * decides which values mean open.
         */
        public static class SendGoldBean {

            private String openFlag;
            private String actId;
            private String querySendUrl;

            public String getOpenFlag() {
                return openFlag;
            }

            public void setOpenFlag(String openFlag) {
                this.openFlag = openFlag;
            }

            public String getActId() {
                return actId;
            }

            public void setActId(String actId) {
                this.actId = actId;
            }

            public String getQuerySendUrl() {
                return querySendUrl;
            }

            public void setQuerySendUrl(String querySendUrl) {
                this.querySendUrl = querySendUrl;
            }
        }


        /**
         * showFlag and rankUrl are independent strings; nothing here ties showing the rank to
         * rankUrl being present.
         */
        public static class GuessRank {

            private String showFlag;
            private String rankUrl;

            public String getShowFlag() {
                return showFlag;
            }

            public void setShowFlag(String showFlag) {
                this.showFlag = showFlag;
            }

            public String getRankUrl() {
                return rankUrl;
            }

            public void setRankUrl(String rankUrl) {
                this.rankUrl = rankUrl;
            }
        }

        /**
         * goldLimit is text and goldOptionList holds text entries, so any arithmetic needs
         * conversion first, and the list may be null rather than empty.
         */
        public static class ChipInInfoBean {

            private String bannerImg;
            private String goldLimit;
            private List<String> goldOptionList;

            public String getBannerImg() {
                return bannerImg;
            }

            public void setBannerImg(String bannerImg) {
                this.bannerImg = bannerImg;
            }

            public String getGoldLimit() {
                return goldLimit;
            }

            public void setGoldLimit(String goldLimit) {
                this.goldLimit = goldLimit;
            }

            public List<String> getGoldOptionList() {
                return goldOptionList;
            }

            public void setGoldOptionList(List<String> goldOptionList) {
                this.goldOptionList = goldOptionList;
            }
        }

        /**
         * second is a string, so a timer built from it must parse it (for example "30" to 30) and
         * handle null or non-numeric text.
         */
        public static class DataRefreshBean {

            private String second;
            private String refreshUrl;

            public String getSecond() {
                return second;
            }

            public void setSecond(String second) {
                this.second = second;
            }

            public String getRefreshUrl() {
                return refreshUrl;
            }

            public void setRefreshUrl(String refreshUrl) {
                this.refreshUrl = refreshUrl;
            }
        }

        public DataRefreshBean getDataRefresh() {
            return dataRefresh;
        }

        public void setDataRefresh(DataRefreshBean dataRefresh) {
            this.dataRefresh = dataRefresh;
        }

        public ChipInInfoBean getChipInInfo() {
            return chipInInfo;
        }

        public void setChipInInfo(ChipInInfoBean chipInInfo) {
            this.chipInInfo = chipInInfo;
        }

        public String getGuessRecordUrl() {
            return guessRecordUrl;
        }

        public void setGuessRecordUrl(String guessRecordUrl) {
            this.guessRecordUrl = guessRecordUrl;
        }

        public List<GuessListBean> getGuessList() {
            return guessList;
        }

        public void setGuessList(List<GuessListBean> guessList) {
            this.guessList = guessList;
        }

        public SendGoldBean getSendGold() {
            return sendGold;
        }

        public void setSendGold(SendGoldBean sendGold) {
            this.sendGold = sendGold;
        }
    }

}
