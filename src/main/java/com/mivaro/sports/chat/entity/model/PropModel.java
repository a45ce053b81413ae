/*
 * Serializable flat record of a prop: sender and recipient, its id, type, price and count,
 * promotion details, and the icons and effects used to show it. Most values are strings; count is
 * an int and groupId a long.
 */
package com.mivaro.sports.chat.entity.model;

import java.io.Serializable;

public class PropModel implements Serializable {
    public String from;
    public String propName;
    public String to;
    public String propId;
    public String gold;
    public String propType;
    public String updateDttm;
    public String num;
    public int count;
    public long groupId;
    public String toTeamName;
    public String username;
    public String userNickName;
    public String memberFlag;
    public String promotionFlag;
    public String promotionPrice;
    public String superCode;
    public String barEffect;
    public String barIcon;
    public String sendEffect;
    public String sendIcon;
    public String name;

}
