/*
 * Response for a guess refresh. Its data holds the guess list and a guess category code, alongside
 * the inherited retCode and retMsg, which this class exposes through getters and setters. Unlike
 * most entities here, data and guessList are private and reached only through accessors.
 */
package com.mivaro.live.entity;

import com.android.volley.request.BaseResult;
import com.mivaro.live.entity.result.GuessListBean;

import java.util.List;

public class GuessRefreshEntity extends BaseResult {

    /**
     * guessList : [{"gid":"26010","guessType":"胜平负","lotteryFlag":"0","line":"2.5","status":"1","choiceList":[{"cid":"52-53","odds":"2.15","showText":"综合赔率","status":"1","questionOption":"和局","selectNum":"0"},{"cid":"52-52","odds":"2.315","showText":"综合赔率","status":"1","questionOption":"负","selectNum":"1"}]},{"gid":"26018","guessType":"双球队情况","lotteryFlag":"0","status":"0","choiceList":[{"cid":"60-18","odds":"2.02","showText":"","status":"0","questionOption":"双方不得球","selectNum":"1"},{"cid":"60-19","odds":"3.05","showText":"","status":"0","questionOption":"双方得球","selectNum":"0"}]},{"gid":"26017","guessType":"全场大/小","lotteryFlag":"0","line":"1.5","status":"0","choiceList":[{"cid":"56-57","odds":"1.29","showText":"盘口1.5/2.0","status":"0","questionOption":"小","selectNum":"1"},{"cid":"56-56","odds":"1.095","showText":"盘口1.5/2.0","status":"0","questionOption":"大","selectNum":"0"}]},{"gid":"26016","guessType":"独赢亚盘","lotteryFlag":"0","line":"0.125","status":"1","choiceList":[{"cid":"54-54","odds":"0.98","showText":"盘口0.125/0.25","status":"1","questionOption":"皇家马德里(主)","selectNum":"1"},{"cid":"54-55","odds":"0.985","showText":"盘口0.125/0.25","status":"1","questionOption":"格拉纳达(主)","selectNum":"0"}]},{"gid":"26015","guessType":"全场亚盘","lotteryFlag":"0","line":"0.5/1/2","status":"1","choiceList":[{"cid":"58-59","odds":"0.72","showText":"盘口-0.25/0.5","status":"1","questionOption":"客队(主)","selectNum":"1"},{"cid":"58-58","odds":"1.19","showText":"盘口-0.25/0.5","status":"1","questionOption":"主队(主)","selectNum":"1"}]}]
     */

    private DataBean data;

    /**
     * Null until set or filled from a response that carries data.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * retCode and retMsg are inherited from BaseResult, and these accessors only expose them.
     */
    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    /**
     * Replaces the whole payload object; nothing is merged.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    /**
     * Nested payload in which guessList is private behind accessors while guessCategory is a
     * public field.
     */
    public static class DataBean {
        private List<GuessListBean> guessList;
        public String guessCategory;//竞猜方案-数字简称

        /**
         * Null when the response had no guessList; each element is a GuessListBean.
         */
        public List<GuessListBean> getGuessList() {
            return guessList;
        }

        public void setGuessList(List<GuessListBean> guessList) {
            this.guessList = guessList;
        }

    }
}
