package com.mivaro.statistics.beans;

/**
 * 采集数据条目：toString() 给出上报用的一行 "|" 分隔数据
 */
public interface BaseDataBean {
}
