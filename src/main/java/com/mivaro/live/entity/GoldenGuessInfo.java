package com.mivaro.live.entity;

import java.util.List;

/**
 * Info for a single guess; scoreFlag tells which team scored.
 */
public class GoldenGuessInfo {

    public String gid;  //竞猜id
    public String guessType;  //竞猜类名
    public String title;  //标题
    public String joinNum;  //参与数
    /**
     * Besides 1 and 0, the value 2 is also used.
     */
    public String lotteryFlag;  //是否开奖 1：待开奖，0：已开奖,2:liveProxy 使用
    public String status;  //是否可以竞猜
    public String line;  //指数
    public int scoreFlag; //1：team1 得分 2：team2 得分
    public List<ChoiceListBean> choiceList;


}
