/*
 * Response listing user rewards. It extends IResult directly and declares its own retCode and
 * retMsg, and each entry holds a nickname, avatar and reward amount as strings.
 */
package com.mivaro.live2.entity.result;

import com.android.volley.pojos.result.IResult;

import java.util.List;

public class CashViewFlipperResult extends IResult {


    public List<DataBean> data;

    public String retCode;
    public String retMsg;

    // nickName 用户昵称    facePic  用户头像   rewardAmount   用户打赏金额
    public static class DataBean {

        public String nickName;

        public String facePic;

        public String rewardAmount;

    }
}
