/*
 * Holds one guess option shown during a match: ids, name, odds, line and refresh details, all as
 * strings. Only beforeStatus starts non-null; serializing an instance also serializes chipinBean
 * and chipInInfoBean when set, so their types must be serializable.
 */
package com.mivaro.live.entity.result;

import com.mivaro.live.entity.LiveGuessEntity;
import com.mivaro.live2.entity.ChipinBean;

import java.io.Serializable;

/**
 * 竞猜实体类
 */

public class GoldEntity implements Serializable {

    public String cid; //选项id

    public String name; //名字

    public String odds;

    public String lines;

    public String title;

    public String type;

    public String gid;

    public String beforeStatus = "";

    public String matchid; //比赛id

    public String goldGuessRuleUrl; //竞猜点击“*点玩法详情”

    public String refreshUrl;

    public String refreshTime;

    public String mSelectionPos; //筛选的坐标

    public ChipinBean chipinBean;

    public LiveGuessEntity.DataBean.ChipInInfoBean chipInInfoBean;

}
