package com.selterel.basedomain.biz.msg.callbacks;

import java.util.List;

/**
 * 回调接口
 * <p>
 * 警告：回调会伴随UI生命周期，不要做一些耗时过长的事，否则将引起UI长时间停顿卡顿
 */
public interface ScoresCallback extends BaseCallback {

    /**
     * 比赛得分回调
     *
     * @param scores 双方得分
     */
    void onScores(List<Long> scores);

}
