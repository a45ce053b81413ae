/*
 * Data holder for a rank URL, a rank list and guess details.
 */
package com.mivaro.live.entity.result;

import java.io.Serializable;
import java.util.List;

public class VideoAfterGuessEntity implements Serializable {
    public String rankUrl;
    public List<RankBean> rankList;
    public GuessListBean guessDetial; //竞猜内容
}
