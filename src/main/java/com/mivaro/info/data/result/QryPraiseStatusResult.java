/*
 * A BaseResult whose data carries an int flag; an unset flag reads as 0.
 */
package com.mivaro.info.data.result;

import com.android.volley.request.BaseResult;

/**
 * Description： 是否点赞Result<br>
 */
public class QryPraiseStatusResult extends BaseResult {

    /**
     * 用来判断是否点赞
     */
    public PraiseStatus data;

    public static class PraiseStatus {
        public int flag;
    }


}
