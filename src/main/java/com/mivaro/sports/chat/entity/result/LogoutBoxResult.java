/*
 * Response wrapper whose data holds a single logoutFlag string for a box logout.
 */
package com.mivaro.sports.chat.entity.result;

import com.android.volley.request.BaseResult;

public class LogoutBoxResult extends BaseResult {

    public LogoutResult data;

    public class LogoutResult {
        public String logoutFlag;
    }
}
