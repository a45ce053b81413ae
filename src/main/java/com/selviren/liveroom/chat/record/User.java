/*
 * Read-only view of a chat user for display: id, shown and real name, avatar, grade, stealth
 * state, medal, and guard and vip levels. ChatMessageRecord.UserChatRecord implements it.
 */
package com.selviren.liveroom.chat.record;

import com.selviren.liveroom.record.MedalRecord;

public interface User {
    /**
     * 获取用户id
     */
    String getUserId();

    /**
     * 获取用户名称
     */
    String getUsername();

    /**
     * 获取用户头像链接
     */
    String getAvatar();

    /**
     * 获取用户等级
     */
    int getGrade();

    /**
     * 是否隐身
     */
    boolean isStealthy();

    /**
     * 获取隐身用户信息
     */
    ChatMessageRecord.UserChatStealthy getStealthy();

    /**
     * 获取用户徽章
     */
    MedalRecord getUserMedal();

    /**
     * 是否年守护
     */
    boolean isYearGuard();

    /**
     * 获取用户守护类型
     */
    int getGuardType();

    /**
     * 获取用户vip类型
     */
    int getVipType();

    /**
     * 获取用户真实名称
     */
    String getRealName();
}
