/*
 * Models a refresh response. Its data field holds a DataBean whose guessList pairs a string gid
 * with a Question. The retCode and retMsg accessors read and write fields inherited from
 * BaseResult.
 */
package com.mivaro.live2.entity;

import com.android.volley.request.BaseResult;
import com.mivaro.live2.entity.result.Question;

import java.io.Serializable;
import java.util.List;

public class QuizRefreshBean extends BaseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    /**
     * Unlike QuizBean.DataBean, this class keeps guessList private, so code reaches it only
     * through the getter and setter. The list is null until it is set.
     */
    public static class DataBean {
        private List<GuessBean> guessList;

        public List<GuessBean> getGuessList() {
            return guessList;
        }

        public void setGuessList(List<GuessBean> guessList) {
            this.guessList = guessList;
        }

        /**
         * GuessBean is a static nested class of DataBean, so its instances keep no reference to
         * a DataBean.
         */
        public static class GuessBean implements Serializable {
            public String gid;
            public Question questionInfo;

        }
    }
}
