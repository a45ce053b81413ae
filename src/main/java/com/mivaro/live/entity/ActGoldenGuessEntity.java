/*
 * Holds the football golden-guess activity data and a show flag, which start as a fresh bean and
 * an empty string rather than null.
 */
package com.mivaro.live.entity;

import com.mivaro.live.entity.result.GoldenBeforeBean;

import java.io.Serializable;

public class ActGoldenGuessEntity implements Serializable{
    //符合显示条件的足球固化活动信息

    public GoldenBeforeBean data = new GoldenBeforeBean();//固化足彩活动信息
    public String showFlag = "";//显示标志：是否显示固化活动


}
