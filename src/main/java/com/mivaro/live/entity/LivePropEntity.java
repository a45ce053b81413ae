/*
 * Serializable record of a prop sent during a live section, with name, amount, count, target team,
 * timing and sender, mostly as strings.
 */
package com.mivaro.live.entity;

import java.io.Serializable;

public class LivePropEntity implements Serializable {
    private static final long serialVersionUID = 9283749872398L;
    public boolean isChecked;
    public String propName;
    public String amount;
    public String url;
    public String count;
    public String toWhatTeam;//加油标记
    public String endTime;
    public String startTime;
    public String sectionId;//节目id
    public String sendUserId;// 送礼用户id
}
