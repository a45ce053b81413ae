/*
 * BaseResult response for live match refreshes. data holds a list of RefreshList entries with play
 * time, period, both scores, match id and status, all as strings. The retCode and retMsg accessors
 * read and write the inherited fields directly.
 */
package com.mivaro.live2.entity;

import com.android.volley.request.BaseResult;

import java.io.Serializable;
import java.util.List;

public class MatchRefreshEntity extends BaseResult{
    /**
     * data : {"list":[{"playTime":"15:09","period":"上半场","guestTeamScore":"0","homeTeamScore":"0","matchId":"207627","status":"1"}]}
     */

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
     * Serializable, and list may be null or empty when no match changed.
     */
    public static class DataBean implements Serializable {
        public List<RefreshList> list;

        /**
         * Declared without static, so each RefreshList is bound to an enclosing DataBean, and Java
         * serialization writes that DataBean along with it.
         */
        public class RefreshList implements Serializable{
            /**
             * playTime : 15:09
             * period : 上半场
             * guestTeamScore : 0
             * homeTeamScore : 0
             * matchId : 207627
             * status : 1
             */

            public String playTime;
            public String period;
            /**
             * Scores are strings such as "0", so parse them before comparing or adding.
             */
            public String guestTeamScore;
            public String homeTeamScore;
            public String matchId;
            public String status;
        }
    }
}
