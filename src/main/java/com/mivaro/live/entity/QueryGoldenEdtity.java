/*
 * Models a claim-status response: a nested DataBean of plain strings, plus accessors for the
 * retCode and retMsg fields inherited from BaseResult.
 */
package com.mivaro.live.entity;

import com.android.volley.request.BaseResult;

/**
 * @desc查询是否红金明信息
 */
public class QueryGoldenEdtity extends BaseResult {
    /**
     * Stays null until setData runs or the response fills it, so check it before reading any
     * DataBean field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * retCode and retMsg are declared in BaseResult; these accessors only read and write those
     * inherited fields.
     */
    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    /**
     * Every field is a String, counts and limits included, so comparing userTodayCount with
     * dayLimit needs a numeric parse first, and getFlag is matched as text such as "1".
     */
    public static class DataBean {
        private String goldNum;
        private String dayLimit;//红金明领取的日限
        private String getFlag;//0不能领取，1，可领取，2，已领完
        private String bannerImg;
        private String getMsg;
        private String getGoldurl;//红金明领取的跳转连接
        private String userTodayCount;//当天领取的几个

        public String getBannerImg() {
            return bannerImg;
        }

        public String getDayLimit() {
            return dayLimit;
        }

        public String getGetFlag() {
            return getFlag;
        }

        public String getGetGoldurl() {
            return getGoldurl;
        }

        public String getGetMsg() {
            return getMsg;
        }

        public String getGoldNum() {
            return goldNum;
        }

        public String getUserTodayCount() {
            return userTodayCount;
        }

        public void setBannerImg(String bannerImg) {
            this.bannerImg = bannerImg;
        }

        public void setDayLimit(String dayLimit) {
            this.dayLimit = dayLimit;
        }

        public void setGetFlag(String getFlag) {
            this.getFlag = getFlag;
        }

        public void setGetGoldurl(String getGoldurl) {
            this.getGoldurl = getGoldurl;
        }

        public void setGetMsg(String getMsg) {
            this.getMsg = getMsg;
        }

        public void setGoldNum(String goldNum) {
            this.goldNum = goldNum;
        }

        public void setUserTodayCount(String userTodayCount) {
            this.userTodayCount = userTodayCount;
        }
    }
}
