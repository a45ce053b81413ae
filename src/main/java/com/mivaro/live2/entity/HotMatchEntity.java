package com.mivaro.live2.entity;

import com.mivaro.live.entity.LiveListResultEntity;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Hot matches grouped by key; the linked map keeps its insertion order for display.
 */
public class HotMatchEntity implements Serializable{
    public String matchId;
    public LinkedHashMap<String, List<LiveListResultEntity.LiveListEntity>> list;
}
