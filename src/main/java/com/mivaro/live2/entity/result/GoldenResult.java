/*
 * Response for a user's gold balance. The amount is a string in a private field of DataBean and is
 * read through getGoldCount.
 */
package com.mivaro.live2.entity.result;

import com.android.volley.request.BaseResult;

/**
 * Function:查询用户余额
 * <p/>
 */
public class GoldenResult extends BaseResult {

    public DataBean data;

    public static class DataBean {

        private String goldCount;

        public String getGoldCount() {
            return goldCount;
        }

        public void setGoldCount(String goldCount) {
            this.goldCount = goldCount;
        }
    }

}
