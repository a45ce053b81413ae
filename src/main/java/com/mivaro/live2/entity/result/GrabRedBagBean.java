/*
 * Red-bag grab state: a string isReward flag and an activity id.
 */
package com.mivaro.live2.entity.result;

public class GrabRedBagBean {

    // 是否可抢红包
    public String isReward;

    public String activityid;
}
