/*
 * Serializable post-live guess data: server time, rank page address, rank entries and guess
 * entries.
 */
package com.mivaro.live2.entity.result;

import com.mivaro.live.entity.result.RankBean;

import java.io.Serializable;
import java.util.List;

public class LiveAfterGuessInfoEntity implements Serializable {

    /**
     * 返回服务器时间戳
     */
    public long currentTime;

    /**
     * 排行榜地址
     */
    public String rankUrl;

    /**
     * 排行榜排名
     */
    public List<RankBean> rankList;

    /**
     * 返回竞猜信息
     */
    public List<OtherGuessInfoEntity> guessList;
}
