package com.mivaro.info.data.json;

/**
 * A match's score as it stands: the teams with their scores, the match clock and status.
 */
public class InfoMatchInRealQueryJson extends InfoResponseJson {
    private DataBean data;

    public DataBean getDataX() {
        return data;
    }

    public static class DataBean {
        private String utc_time;
        /**
         * The banner's BaseinfoBean is shared, so a change to it changes this answer too.
         */
        private InfoLiveMatchBannerPollingJson.DataBean.BaseinfoBean baseinfo;

        public String getUtc_time() {
            return utc_time;
        }

        public InfoLiveMatchBannerPollingJson.DataBean.BaseinfoBean getBaseinfo() {
            return baseinfo;
        }
    }
}
