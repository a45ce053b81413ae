/*
 * Holds pre-match gold-guess data: a GuessListBean that starts as a fresh empty instance, guess
 * URLs and free-gold activity details. endGoldGuessUrl and titleList start null; every other field
 * is non-null by default.
 */
package com.mivaro.live.entity.result;

import java.io.Serializable;
import java.util.List;

public class GoldenBeforeBean implements Serializable {


    public GuessListBean goldGuessInfo = new GuessListBean();

    public String goldGuessUrl = "";

    //点击终点卡用于浮窗的url和用于广告的地址
    public String endGoldGuessUrl ;


    public List<String> titleList ;


    public String sendGoldFlag = ""; //0--没有赠送金币活动，1--有

    public String sendGoldMsg = "";//送金币活动描述文描述

    public String rollingSeconds = ""; //红框内文字滚动时间

    public String sendGoldActId = "";//活动id

    public String sendGoldQueryUrl = "";



}
