/*
 * Polling settings: the refresh interval in seconds, the refresh URL, and a show flag.
 */
package com.mivaro.live.entity;

import com.mivaro.sports.modulepublic.bean.BaseEntity;

import java.io.Serializable;

public class RealData extends BaseEntity implements Serializable{

    public String requestSecond = "";//间隔多少秒刷新数据，单位秒
    public String requestUrl = "";//数据刷新接口url
    public String showFlag = "";//用于判断操作是否显示，0为不显示，1为显示
}
