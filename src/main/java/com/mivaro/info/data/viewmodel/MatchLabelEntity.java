package com.mivaro.info.data.viewmodel;

import java.io.Serializable;

/**
 * @Description: 比赛标签实体类
 */
public class MatchLabelEntity implements Serializable {
    public int    id;
    /**
     * indexs gives the column order of the label.
     */
    public int    indexs; //栏目顺序
    public int    matchId; //赛事id
    public String matchLogo;  //logo图标
    public String matchName; //赛事名称
    public int    type;     //标签类型

}
