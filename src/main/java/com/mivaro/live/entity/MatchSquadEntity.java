/*
 * Serializable squad data in which home and guest share the GuestPlayerData type; both are built
 * at construction alongside a TeamInfo record.
 */
package com.mivaro.live.entity;

import com.mivaro.live.entity.livedetial.TeamInfo;

import java.io.Serializable;

public class MatchSquadEntity implements Serializable {

    public GuestPlayerData guest = new GuestPlayerData();
    public GuestPlayerData home = new GuestPlayerData();
    public TeamInfo baseInfo = new TeamInfo();

}
