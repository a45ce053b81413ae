/*
 * Schedule reply holding a list of rounds, the matches as BattleDetailsBean and ad info. Unlike
 * the rank results, these getters return the stored lists unchanged, so a list that was never set
 * comes back null.
 */
package com.mivaro.data.entity.result;

import com.android.volley.request.BaseResult;
import com.mivaro.data.entity.AdInfo;

import java.util.List;

public class ScheduleResult extends BaseResult{

    public DataBean data;

    public static class DataBean {
        public AdInfo advInfo;
        private List<ScheduleRoundBean> roundIdList;
        private List<BattleDetailsBean> schedulelist;
        public List<ScheduleRoundBean> getRoundIdList() {
            return roundIdList;
        }

        public List<BattleDetailsBean> getSchedulelist() {
            return schedulelist;
        }

        public void setRoundIdList(List<ScheduleRoundBean> roundIdList) {
            this.roundIdList = roundIdList;
        }

        public void setSchedulelist(List<BattleDetailsBean> schedulelist) {
            this.schedulelist = schedulelist;
        }
    }
}
