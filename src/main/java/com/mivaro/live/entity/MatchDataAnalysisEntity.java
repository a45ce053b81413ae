/*
 * Serializable group of three MatchHistoryData records and one ranking record. Each is created at
 * construction, so a new instance can be read without null checks.
 */
package com.mivaro.live.entity;

import java.io.Serializable;

public class MatchDataAnalysisEntity implements Serializable {
    public MatchHistoryData gamehistory = new MatchHistoryData();
    public MatchHistoryData guesthistory = new MatchHistoryData();
    public MatchHistoryData hosthistory = new MatchHistoryData();
    public TeamDetailData rankings = new TeamDetailData();
}
