/*
 * Holds a list of match score updates with timestamp strings.
 */
package com.mivaro.live.entity;

import java.util.List;

/**
 * 直播比分组
 *
 */
public class LiveMatchScoreInfoDataEntity {
    public String timestamp;
    public String utc_time;
    public List<LiveMatchScoreInfoEntity> list;

}
