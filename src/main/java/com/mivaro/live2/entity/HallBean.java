/*
 * BaseResult subclass whose retCode and retMsg accessors read and write the inherited fields
 * directly. Its DataBean groups profit entries, competitions, ads, refresh settings and two URLs.
 * DataBean and its nested beans implement Serializable so the payload can be written as one graph.
 */
package com.mivaro.live2.entity;

import com.android.volley.request.BaseResult;

import java.io.Serializable;
import java.util.List;

public class HallBean extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }


    @Override
    public String getRetCode() {
        return retCode;
    }

    @Override
    public String getRetMsg() {
        return retMsg;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    @Override
    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    /**
     * Declared without static, so every ProfitBean is bound to an enclosing HallBean instance, and
     * new ProfitBean needs one. gold is a string here.
     */
    public class ProfitBean implements Serializable{
        public String username;
        public String headImg;
        public String matchName;
        public String gold;
    }

    /**
     * Static, so it can be created without a HallBean; note the field spelling competitonLogo.
     */
    public static class CompetitionBean implements Serializable{
        public String competitionName;
        public String competitionId;
        public String competitonLogo;
    }

    /**
     * Also non-static: each AdBean needs an enclosing HallBean, unlike the static CompetitionBean.
     */
    public class AdBean implements Serializable{
        public String configValue;
        public String jumpType;
        public String jumpUrl;
    }

    /**
     * Static and Serializable; every list and the refresh bean start null until filled.
     */
    public static class DataBean implements Serializable {
        public List<ProfitBean> profitList;
        public List<CompetitionBean> competitionList;
        public List<AdBean> adList;
        public DataRefreshBean dataRefresh;
        public String refreshDataUrl;
        public String guessRankUrl;

        /**
         * Non-static inside DataBean, so each instance holds its DataBean; the refresh intervals
         * are strings of seconds that need parsing.
         */
        public class DataRefreshBean implements Serializable{
            public String scoreRefreshSecond;
            public String oddsRefreshSecond;
            public String refreshUrl;
        }
    }
}
