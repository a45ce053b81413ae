/*
 * Serializable bundle of three strings that default to empty, plus an analysis data object created
 * up front, so nothing starts null.
 */
package com.mivaro.live.entity;

import java.io.Serializable;

public class MatchAnalysisEntity implements Serializable{
    public String moreInfoWapUrl = "";
    public String showFlag = "";
    public String wapUrl = "";
    public MatchDataAnalysisEntity data = new MatchDataAnalysisEntity();
}
