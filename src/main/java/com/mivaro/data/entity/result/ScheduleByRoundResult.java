/*
 * Reply carrying one list of match details. getList returns the stored list as it is, so it can be
 * null.
 */
package com.mivaro.data.entity.result;

import com.android.volley.request.BaseResult;

import java.util.List;

public class ScheduleByRoundResult extends BaseResult{

    public DataBean data;

    public static class DataBean {
        private List<BattleDetailsBean> list;

        public List<BattleDetailsBean> getList() {
            return list;
        }

        public void setList(List<BattleDetailsBean> list) {
            this.list = list;
        }
    }
}
