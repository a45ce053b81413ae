package com.mivaro.live2.entity.result;

import java.util.List;

/**
 * Carries the stage round flag as a string and a list of video types.
 */
public class CategoryInfo {

    public String stageRoundFlag;
    public List<VideoType> videoTypeList;
}
