/*
 * Holds a match lineup. For each of guest and home it keeps a starting list and a substitute list,
 * where each player has a number, position and name. It also holds base info for both teams.
 */
package com.mivaro.live2.entity.model;

import com.mivaro.live.entity.livedetial.GuestBean;
import com.mivaro.live.entity.livedetial.HomeBean;

import java.util.List;

/**
 * 阵容信息
 */
public class MatchLineupEntity {
    public MatchLineupGuest guest;
    public MatchLineupHome home;
    public MatchBaseInfo baseinfo;

    /**
     * MatchBaseInfo is the only inner class here. The other three are static, so they can be
     * created without a MatchLineupEntity.
     */
    public class MatchBaseInfo {
        public GuestBean guest;
        public HomeBean home;
    }

    public static class MatchLineupGuest {
        public List<MatchLineupDetail> first;
        public List<MatchLineupDetail> sub;
    }

    /**
     * MatchLineupHome has the same fields as MatchLineupGuest but is a separate type, so a value
     * of one cannot be assigned to the other.
     */
    public static class MatchLineupHome {
        public List<MatchLineupDetail> first;
        public List<MatchLineupDetail> sub;
    }

    public static class MatchLineupDetail {
        public String playerNum;
        public String positionName;
        public String playerName;
    }
}
