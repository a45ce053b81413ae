/*
 * Serializable stage round linked to prev and next rounds, with video types and a flag starting at
 * 0.
 */
package com.mivaro.live2.entity.result;

import java.io.Serializable;
import java.util.List;

public class StageRound implements Serializable {
    public String stageId;
    public String stageRoundName;
    public StageRound prev;
    public StageRound next;
    public int flag = 0;

    public String roundId;
    public List<VideoType> videoTypeList;
}
