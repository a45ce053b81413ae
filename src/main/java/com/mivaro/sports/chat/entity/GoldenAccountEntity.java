/*
 * Response holder that adds a success flag and a gold-count payload to BaseResult; retCode and
 * retMsg are inherited fields, reached here through plain getters and setters.
 */
package com.mivaro.sports.chat.entity;

import com.android.volley.request.BaseResult;

public class GoldenAccountEntity extends BaseResult {
    private boolean success;

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public static class DataBean {
        /**
         * Kept as a double, so fractional amounts survive; it reads 0.0 until set.
         */
        private double goldCount;

        public double getGoldCount() {
            return this.goldCount;
        }

        public void setGoldCount(double goldCount) {
            this.goldCount = goldCount;
        }
    }
}
