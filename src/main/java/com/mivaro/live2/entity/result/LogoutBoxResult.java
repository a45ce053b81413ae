/*
 * Wraps a BaseResult whose data holds a single logoutFlag string.
 */
package com.mivaro.live2.entity.result;

import com.android.volley.request.BaseResult;

public class LogoutBoxResult extends BaseResult {


    public LogoutResult data;


    /**
     * This is an inner class, not a static one, so creating an instance needs an enclosing
     * LogoutBoxResult.
     */
    public class LogoutResult{

        public String logoutFlag;
    }
}
