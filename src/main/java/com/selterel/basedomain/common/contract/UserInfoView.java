/*
 * Declares how user info is shown, started, stopped and requested, with each request's result
 * handed back through Callback2.onSuccess.
 */
package com.selterel.basedomain.common.contract;

import com.selterel.tga.data.entity.UserType;

/**
 * @Description 用户信息接口
 */

public interface UserInfoView<T> {

    void showUserInfo(int roomId, String domain, String userId, UserType type);

    void requestData(final Callback2<T> callback);

    void stop();

    void start();


    interface Callback2<T> {
        void onSuccess(T bean);
    }
}
