/*
 * Groups gold missions under a title, with total and completed counts.
 */
package com.mivaro.sports.comment.entity;

import java.util.List;

public class GoldMissionInfo extends BaseEntity2 {
    public String title;
    public int totalCount;
    public int completedCount;
    public List<GoldMissionEntity> missions;
}
