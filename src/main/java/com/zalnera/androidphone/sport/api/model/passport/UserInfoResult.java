/*
 * Gives the BaseResult response a data field holding a UserInfoBean.
 */
package com.zalnera.androidphone.sport.api.model.passport;

import com.android.volley.request.BaseResult;
import com.mivaro.personal.entity.result.UserInfoBean;

public class UserInfoResult extends BaseResult {
    public UserInfoBean data;
}
