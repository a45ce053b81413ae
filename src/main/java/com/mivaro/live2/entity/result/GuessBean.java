/*
 * Guess reference that pairs a showGid with a match id.
 */
package com.mivaro.live2.entity.result;

public class GuessBean {

    public String showGid;

    /**
     * 比赛ID
     */
    public String matchId;
}
