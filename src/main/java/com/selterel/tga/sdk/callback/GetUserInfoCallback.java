/*
 * Callback that receives either a UserInfoBean on success or the Throwable explaining why fetching
 * user info failed.
 */
package com.selterel.tga.sdk.callback;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.tga.data.entity.UserInfoBean;

public interface GetUserInfoCallback extends BaseCallback {
    void onGetUserInfoSuccess(UserInfoBean userInfoBean);

    void onGetUserInfoFail(Throwable e);

}
