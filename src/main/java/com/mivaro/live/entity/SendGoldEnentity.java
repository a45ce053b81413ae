/*
 * BaseResult status plus a nested data whose remain value is text.
 */
package com.mivaro.live.entity;

import com.android.volley.request.BaseResult;

/**
 * 红金明领取返回
 */

public class SendGoldEnentity extends BaseResult{

    public DataBean data;

    public static class DataBean {
        public String remain;
    }
}
