/*
 * Holds player ranking categories plus advInfo; each Rank names one category by itemCode and
 * itemName and carries its rows as Data. Both getters create and store an empty list when none is
 * set, so neither returns null and items added to the returned list are kept.
 */
package com.mivaro.data.entity.result;

import com.mivaro.data.entity.AdInfo;

import java.util.ArrayList;
import java.util.List;

public class PlayerRankResult {
    private List<Rank> list;
    public AdInfo advInfo;

    public static class Data {
        public String rank;
        public String playerLogo;
        public String playerId;
        public String playerName;
        public String rankData;
        public String teamId;
        public String teamName;
        public String teamLogo;
        public int fansFlag;
    }

    public static class Rank {

        public String itemCode;
        public String itemName;
        public String noData;
        private List<Data> valueList;

        public List<Data> getValueList() {
            if (this.valueList == null){
                valueList = new ArrayList<>();
            }
            return valueList;
        }

        public void setValueList(List<Data> valueList) {
            this.valueList = valueList;
        }
    }

    public List<Rank> getList() {
        if (this.list == null){
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Passing null is allowed; the next getList call replaces it with a new empty list.
     */
    public void setList(List<Rank> list) {
        this.list = list;
    }
}
