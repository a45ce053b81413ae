/*
 * Serializable player section with two empty-default strings and a squad payload built at
 * construction.
 */
package com.mivaro.live.entity;

import java.io.Serializable;

public class MatchPlayersEntity implements Serializable {

    public String showFlag = "";
    public String wapUrl = "";
    public MatchSquadEntity data = new MatchSquadEntity();
}
