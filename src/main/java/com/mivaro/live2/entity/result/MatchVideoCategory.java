package com.mivaro.live2.entity.result;

import java.util.List;

/**
 * Not Serializable, unlike the result types nearby.
 */
public class MatchVideoCategory {

    public String seasonId;
    public String competitionId;
    public String competitionName;
    public CategoryInfo info;
    public List<StageRound> stageRoundList;
    /**
     * Defaults to 0 when the response does not set it.
     */
    public int flag = 0;
}
