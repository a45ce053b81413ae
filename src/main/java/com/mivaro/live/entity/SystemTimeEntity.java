/*
 * System time given both as an int timestamp and a utc_time string.
 */
package com.mivaro.live.entity;

import com.mivaro.sports.modulepublic.bean.BaseEntity;

public class SystemTimeEntity extends BaseEntity{


    public int timestamp;
    public String utc_time;

}
