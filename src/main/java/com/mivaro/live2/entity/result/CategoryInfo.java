/*
 * Serializable holder of a stage-round flag and a list of video types.
 */
package com.mivaro.live2.entity.result;

import java.io.Serializable;
import java.util.List;

public class CategoryInfo implements Serializable {

    public String stageRoundFlag;
    public List<VideoType> videoTypeList;
}
