package com.mivaro.sports.modulepublic.bean;

import java.util.List;

/**
 * One queued toast: type 0 plain text, 1 and 2 finished gold missions; shown for duration ms.
 */
public class ShowToastBean {
    public int type;
    public String content;
    /**
     * Milliseconds, e.g. 2000 for two seconds.
     */
    public int duration;
    /**
     * Read for types 1 and 2. For type 0, content is shown instead.
     */
    public List<GoldMissionEntity> missionList;
}
