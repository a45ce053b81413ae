/*
 * Display-side bundle for the player ability screen. Its static nested types each copy one slice
 * of InfoPlayerCaData.AbilityEntity or InfoPlayerCaData.SimplePlayer into underscore-named fields.
 * The four top-level fields are set by no constructor here: callers must assign them, and each
 * stays null until then.
 */
package com.mivaro.data.entity;

import java.util.List;

public class InfoPlayerListData {

    /**
     * Holds only the ability index text and ignores the rest of the source.
     */
    public static class PlayerValue {
        /**
         * instats能力值(最新版)
         */
        public String _instatsIndex;

        /**
         * Reads abilityEntity directly, so a null argument throws NullPointerException.
         */
        public PlayerValue(InfoPlayerCaData.AbilityEntity abilityEntity) {
            this._instatsIndex = abilityEntity.instatsIndex;

        }
    }


    /**
     * Keeps the two foot codes as raw ints, with no mapping to names.
     */
    public static class PlayerFoot {
        /**
         * 惯用脚
         */
        public int _habitualFeet;
        /**
         * 弱势脚
         */
        public int _weakFoot;

        /**
         * Copies both codes unchanged, for example habitualFeet 1 and weakFoot 2 stay 1 and 2.
         */
        public PlayerFoot(InfoPlayerCaData.AbilityEntity abilityEntity) {
            this._habitualFeet = abilityEntity.habitualFeet;
            this._weakFoot = abilityEntity.weakFoot;
        }
    }


    /**
     * One row for the ability view. It holds six scores, player id, position code and six label
     * strings supplied by the caller.
     */
    public static class CateList {
        /**
         * 传球
         */
        public int _item6;
        /**
         * 射门
         */
        public int _item2;
        /**
         * 跑动
         */
        public int _item3;
        /**
         * 身体
         */
        public int _item4;
        /**
         * 无球
         */
        public int _item5;
        /**
         * 防守
         */
        public int _item1;

        /**
         * 球员id
         */
        public int _playerId;
        /**
         * 球员位置
         */
        public int _position;

        /**
         * The six label fields are stored exactly as passed. This class never derives them from
         * the scores, so the caller decides which label goes with which score.
         */
        public String value_name_1;
        public String value_name_2;
        public String value_name_3;
        public String value_name_4;
        public String value_name_5;
        public String value_name_6;

        /**
         * The score and id fields come from abilityEntity, and only the labels come from the other
         * parameters. A null abilityEntity throws NullPointerException before any label is stored.
         */
        public CateList(InfoPlayerCaData.AbilityEntity abilityEntity, String value_name_1, String value_name_2, String value_name_3, String value_name_4, String value_name_5, String value_name_6) {
            this._item6 = abilityEntity.item1;
            this._item2 = abilityEntity.item2;
            this._item3 = abilityEntity.item3;
            this._item4 = abilityEntity.item4;
            this._item5 = abilityEntity.item5;
            this._item1 = abilityEntity.item6;
            this._playerId = abilityEntity.playerId;
            this._position = abilityEntity.position;
            this.value_name_1 = value_name_1;
            this.value_name_2 = value_name_2;
            this.value_name_3 = value_name_3;
            this.value_name_4 = value_name_4;
            this.value_name_5 = value_name_5;
            this.value_name_6 = value_name_6;
        }
    }


    /**
     * Flat copy of one similar player, renamed to underscore-style fields.
     */
    public static class SimplePlayer {
        /**
         * 类似球员
         */
        public String _player_name;
        public int _player_id;
        public String _playerLogo;
        public String _team_name;

        /**
         * Maps playerName, playerId, playerLogo and teamName one-to-one. A null source throws
         * NullPointerException.
         */
        public SimplePlayer(InfoPlayerCaData.SimplePlayer simplePlayer) {
            this._player_name = simplePlayer.playerName;
            this._player_id = simplePlayer.playerId;
            this._playerLogo = simplePlayer.playerLogo;
            this._team_name = simplePlayer.teamName;
        }
    }
    /**
     * 球员基本参数
     */
    public PlayerValue _playerValue;
    /**
     * 惯用脚
     */
    public PlayerFoot _playerFoot;

    /**
     * One CateList row per entry added by the caller. The list is null until assigned.
     */
    public List<CateList> _cateList;

    /**
     * Similar players, built one by one from InfoPlayerCaData.SimplePlayer entries.
     */
    public List<SimplePlayer> _simplePlayer;

}
