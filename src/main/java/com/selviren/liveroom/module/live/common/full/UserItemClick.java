/*
 * Callback set on the audience list that receives a tapped user's id and isRob flag.
 */
package com.selviren.liveroom.module.live.common.full;

/**
 * 点击事件
 */
public interface UserItemClick {
    void userNum(int uid, boolean isRob);
}
