/*
 * Holds one prop record: sender, receiver and receiving team, the send and bar icons and effects,
 * the type, price and promotion fields, a count and a nickname. Only groupId (a long) and count
 * (an int) are numeric; every other field is a String. Numeric text such as gold, num or
 * promotionPrice has to be parsed before it can be used in arithmetic.
 */
package com.mivaro.live2.entity.model;

import java.io.Serializable;

public class PropModel implements Serializable{

    public String username;
    public String propId;
    public String propName;
    public String from;
    public String to;
    public String toTeamName;
    public long groupId;
    public String sendIcon;
    public String barIcon;
    public String barEffect;
    public String sendEffect;
    public String propType;

    public String superCode;
    public String num;
    public String name;
    public String gold;
    public String updateDttm;
    public String memberFlag;
    public String promotionFlag;
    public String promotionPrice;
    public int count;
    public String userNickName;


}
