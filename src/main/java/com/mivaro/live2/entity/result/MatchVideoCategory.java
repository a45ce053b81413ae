/*
 * Holds one competition-season entry with its category info and stage rounds.
 * MatchVideoCategoryData.list holds entries of this type.
 */
package com.mivaro.live2.entity.result;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, like the result types nearby.
 */
public class MatchVideoCategory implements Serializable {

    public String seasonId;
    public String competitionId;
    public String competitionName;
    public CategoryInfo info;
    public List<StageRound> stageRoundList;
    /**
     * flag starts at 0 whenever an instance is constructed.
     */
    public int flag = 0;
}
