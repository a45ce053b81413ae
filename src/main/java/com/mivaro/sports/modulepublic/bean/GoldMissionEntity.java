package com.mivaro.sports.modulepublic.bean;

import java.io.Serializable;

/**
 * A finished gold task: its name and the gold it gave.
 */
public class GoldMissionEntity implements Serializable {
    public String taskName;
    /**
     * The gold the task gave, listed in the mission toasts of ShowToastBean types 1 and 2.
     */
    public int gold;
}
