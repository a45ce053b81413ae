/*
 * One section with its start time, title and id, plus its LiveEntity list, which stays null until
 * set.
 */
package com.mivaro.sport.player.bean;

import java.io.Serializable;
import java.util.List;

public class SectionInfo implements Serializable {

    public String startTime = "";
    public String title = "";
    public String id = "";
    public List<LiveEntity> lives;
}
