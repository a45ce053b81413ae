/*
 * Holds the ad rotation settings: a strategy name, its slot ids in a list that starts empty, and
 * an int priority, plus two fixed arrays of position names.
 */
package com.zalnera.android.data.model;

import java.util.LinkedList;
import java.util.List;

/**
 * 广告轮播配置
 */
public class AdSlotConfig {
    public static final String[] SPORT_POSITIONS = new String[]{"BOTTOM", "MIDDLE", "APP_BOTTOMRIGHT_SPORT"};
    public static final String[] BASE_POSITIONS = new String[]{"BOTTOM", "MIDDLE"};
    /**
     * 轮播策略:优先/轮播
     */
    public String name;
    /**
     * {@link #name} 对应的slot列表
     */
    public List<String> slotIds = new LinkedList<>();

    /**
     * 轮播策略的优先级
     */
    public int priority;
}
