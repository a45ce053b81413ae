/*
 * Defines the account service contract: it stores user info, reports and clears login state, and
 * keeps registered AccountUpdateObserver listeners that receive a LoginEvent through update when
 * refresh notifies them.
 */
package com.selterel.basedomain.event;

import com.selterel.tga.data.entity.UserInfoBean;

public interface AccountEventHandler {

    interface AccountUpdateObserver {

        void update(LoginEvent loginEvent);
    }

    /**
     * 添加观察者
     *
     * @param observer
     */
    void addObserver(AccountUpdateObserver observer);

    /**
     * 设置用户信息
     *
     * @param userInfo 用户信息
     */
    void setUserInfo(UserInfoBean userInfo);

    /**
     * 是否已登录
     */
    boolean isLoggedIn();

    /**
     * 退出
     */
    void logout();

    /**
     * 移除观察者
     *
     * @param observer
     */
    void removeObserver(AccountUpdateObserver observer);

    /**
     * 通知观察者，更新最新信息
     */
    void refresh();
}
