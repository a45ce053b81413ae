/*
 * Response wrapper whose data is a static nested DataBean holding goldCount as a string, reached
 * through its getter and setter.
 */
package com.mivaro.sports.chat.entity.result;

import com.android.volley.request.BaseResult;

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
