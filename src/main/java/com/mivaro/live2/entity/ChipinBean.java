/*
 * BaseResult subclass with a DataBean payload. Its retCode and retMsg accessors read and write the
 * inherited fields directly. The payload holds a rule URL, a gold limit, a list of gold options
 * and an ADInfo reused from LiveGuessEntity.
 */
package com.mivaro.live2.entity;

import com.android.volley.request.BaseResult;
import com.mivaro.live.entity.LiveGuessEntity;

import java.io.Serializable;
import java.util.List;

public class ChipinBean extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    @Override
    public String getRetCode() {
        return retCode;
    }

    @Override
    public String getRetMsg() {
        return retMsg;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    @Override
    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    /**
     * goldLimit and every goldOptionList entry are strings, not numbers, so they need parsing
     * before any arithmetic.
     */
    public static class DataBean implements Serializable {

        public String goldGuessRuleUrl;
        public String goldLimit;
        public List<String> goldOptionList;
        public LiveGuessEntity.DataBean.ADInfo adInfo;
    }
}
