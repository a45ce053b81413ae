/*
 * Holds team ranking categories, each Rank with a code, a name and Data rows carrying rank, team
 * and a statistic value. getList and getValueList create and store an empty list when none is set,
 * so callers never get null.
 */
package com.mivaro.data.entity.result;

import com.android.volley.request.BaseResult;
import com.mivaro.data.entity.AdInfo;

import java.util.ArrayList;
import java.util.List;

public class TeamRankResult extends BaseResult{
    private List<Rank> list;
    public AdInfo advInfo;

    public static class Rank {
        public String itemCode;
        public String itemName;
        private List<Data> valueList;
        public String noData;

        public List<Data> getValueList() {
            if (this.valueList == null){
                valueList = new ArrayList<>();
            }
            return valueList;
        }
    }

    /**
     * A non-static inner class, so creating one needs an enclosing TeamRankResult instance.
     */
    public class Data {
        public String rank;
        public String teamLogo;
        public String teamId;
        public String teamName;
        public int statistic;
        public int fansFlag;
    }

    public List<Rank> getList() {
        if (this.list == null){
            list = new ArrayList<>();
        }
        return list;
    }
}
