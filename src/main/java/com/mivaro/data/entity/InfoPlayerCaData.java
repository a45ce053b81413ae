/*
 * Ability payload for one player. The scores, codes and similar players sit in the static nested
 * AbilityEntity, and InfoPlayerListData turns each part into its own display object.
 */
package com.mivaro.data.entity;

import java.util.List;

public class InfoPlayerCaData {
    public AbilityEntity ability;

    /**
     * Static nested, so it can be created without a parent instance. Its int scores default to 0
     * when never set, so an absent score cannot be told from a real 0.
     */
    public static class AbilityEntity {
        /**
         * 球员进球值
         */
        public int item1;
        /**
         * 球员治疗值
         */
        public int item2;
        /**
         * 球员跑动值
         */
        public int item3;
        /**
         * 球员身体素质值
         */
        public int item4;
        /**
         * 球员无球能力值
         */
        public int item5;
        /**
         * 球员传球值
         */
        public int item6;
        /**
         * 球员ID
         */
        public int playerId;
        /**
         * 球员位置代码
         */
        public int position;
        /**
         * instats能力值(最新版)
         */
        public String instatsIndex;
        /**
         * 类似球员
         */
        public List<SimplePlayer> similarPlayer;
        /**
         * 惯用脚代码
         */
        public int habitualFeet;
        /**
         * 弱势脚代码
         */
        public int weakFoot;
    }

    /**
     * Only this nested type's playerId carries a field comment. The other three fields are copied
     * one-to-one into InfoPlayerListData.SimplePlayer.
     */
    public static class SimplePlayer {
        /**
         * 类似球员ID
         */
        public int playerId;
        public String playerName;
        public String playerLogo;
        public String teamName;
    }

}
