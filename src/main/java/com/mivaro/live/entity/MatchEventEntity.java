/*
 * Serializable event section with four strings that default to empty and a MatchActionEntity
 * payload created at construction.
 */
package com.mivaro.live.entity;

import java.io.Serializable;

public class MatchEventEntity implements Serializable {

    public String allInfoWapUrl = "";
    public String moreInfoWapUrl = "";
    public String showFlag = "";
    public String wapUrl = "";
    public MatchActionEntity data = new MatchActionEntity();
}
