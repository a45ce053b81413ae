/*
 * Serializable record of one gold-reward task: its name and gold amount.
 */
package com.mivaro.sports.comment.entity;

import java.io.Serializable;

public class GoldMissionEntity implements Serializable {
    public String taskName;
    public int gold;
}
