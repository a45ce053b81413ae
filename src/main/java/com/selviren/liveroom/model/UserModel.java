/*
 * Contract for the signed-in user's profile. It covers identity, avatar and names, singer and user
 * levels, balance and bean as strings, VIP type, and hidden and login state. It also covers
 * updates to stealth, balance and level, and encryption of a body map.
 */
package com.selviren.liveroom.model;

import com.selviren.liveroom.record.RoomStealthy;

import java.util.Map;

public interface UserModel {
    String getAvatar();

    String getName();

    String getNickName();

    String getPhoneNum();

    int getSingerLvl();

    String getUid();

    int getUserLvl();

    String getUserbalance();

    String getUserbean();

    int getVipType();

    boolean isHide();

    boolean isLogin();

    void setStealthy(RoomStealthy roomStealthy);

    void updateUserBalance(double result);

    void updateUserLvl(int newLvl);

    /**
     * @param body 加密内容
     * @return 加密结果
     */
    String encryptContent(Map<String,String> body);

}
