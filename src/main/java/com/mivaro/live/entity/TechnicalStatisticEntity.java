/*
 * One statistic row: its name with home and guest values as strings.
 */
package com.mivaro.live.entity;

import java.io.Serializable;

/**
 * @desc比赛 技术统计数据
 */

public class TechnicalStatisticEntity implements Serializable{

    public String guest = "";
    public String home = "";
    public String name = "";
}
