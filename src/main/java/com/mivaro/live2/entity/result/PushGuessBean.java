package com.mivaro.live2.entity.result;

/**
 * 解析图文push的竞猜参数实体类
 */

public class PushGuessBean {

    /**
     * matchId, pushId and showGid are parsed from the push payload.
     */
    public String matchId;//比赛pid
    public String pushId;//比赛子光标
    public String showGid;//比赛gid

}
