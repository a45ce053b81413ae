package com.mivaro.live.entity;

import com.android.volley.request.BaseResult;

/**
 * The user's gold account for guessing: the gold held; retCode "0" is success.
 */
public class GoldenAccountEntity extends BaseResult {
    public DataBean data;

    public static class DataBean {
        public long gold;
    }
}
