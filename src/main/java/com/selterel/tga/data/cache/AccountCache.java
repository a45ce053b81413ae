/*
 * Contract for a cache of the signed-in account: it hands out the cookie, login state and user
 * bean, and takes updates to single account fields. Updates are split into one setter per field,
 * so callers can change one field without rebuilding the whole user record. Logout and teardown
 * are separate calls, clearAccount and release. A listener can be registered through
 * setAccountListener.
 */
package com.selterel.tga.data.cache;

import com.selterel.tga.data.AccountListener;
import com.selterel.tga.data.entity.UserInfoBean;
import com.selterel.tga.data.entity.UserStealthly;

/**
 * 账户信息缓存
 */

public interface AccountCache {
    String getCookie();

    boolean isLogin();// 登录状态

    UserInfoBean getUserAccount();

    /**
     * 更新用户信息（缓存更新）
     */
    void updateAccountInfo(UserInfoBean userInfo);

    /**
     * 更新登录状态
     */
    void updateLoginStatus(boolean isLogin);

    /**
     * 注销
     */
    void clearAccount();

    void release();

    /**
     * Takes a room host identifier and answers whether it belongs to the cached account; how the
     * match is made is up to the implementation.
     */
    boolean isSelfHost(String roomHost);

    boolean hasBoundPhone();

    void updateHostRoomId(int roomId);

    void updateCNZguid(String cnzHash);

    void updatePluId(String pluId);

    void updatePluGuest(String pluGuest);

    /**
     * Boolean is boxed here, so callers may pass null as well as true or false.
     */
    void updateLoginInfo(Boolean isSuccess, String md5Password);

    void setAccountListener(AccountListener accountListener);

    void setFirstGetDragonPeas(boolean b);

    void updateGetDragonFrequency(int i);

    void updateMsgStatus(int i);

    /**
     * 更新个人隐身信息
     *
     * @param userStealthly
     */
    void updateUserStealthly(UserStealthly userStealthly);

    void updateUid(String uid);

    void updatePhoneNum(String phone);

    void updatePermissionInfo(String permission, String value);

    void updateVipInfo(int vipLevel, int vipType);

    void updateSex(int sex);

    void updateNextGetDragonPeasTime(long nextGetDragonTime);

    void updateCurrentGetDragonPeasTime(long currentGetDragonTime);

    void updateSessionId(String sessionId);
}
