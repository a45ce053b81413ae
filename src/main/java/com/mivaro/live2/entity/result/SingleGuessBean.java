/*
 * Extends BaseResult with a data field whose DataBean carries one guess's text fields and choice
 * list, matching most of Question's fields.
 */
package com.mivaro.live2.entity.result;

import com.android.volley.request.BaseResult;
import com.mivaro.live.entity.ChoiceListBean;

import java.util.List;

public class SingleGuessBean extends BaseResult {

    public DataBean data;

    public static class DataBean {

        public String joinNum;
        public String scoreFlag;
        public String gid;
        public String winNTimes;
        public String lotteryFlag;
        /**
         * String here, while Question keeps guessType as Object.
         */
        public String guessType;
        public String line;
        public String status;
        public String title;
        public List<ChoiceListBean> choiceList;
    }
}
