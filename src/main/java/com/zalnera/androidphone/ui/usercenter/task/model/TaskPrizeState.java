/*
 * Prize or task state for one task, filled by several TaskJsonParser methods that each set a
 * different subset of fields.
 */
package com.zalnera.androidphone.ui.usercenter.task.model;

import com.zalnera.android.data.model.BaseModel;

import java.util.ArrayList;

/**
 * 奖励状态
 */

public class TaskPrizeState extends BaseModel {

    public int state;
    public String failButtonLabel1;
    //失败跳转
    public String failGoUrl1;
    //失败按钮2
    public String failButtonLabel2;
    //失败图标
    public String failImageUrl;
    //失败跳转
    public String failGoUrl2;
    /**
     * Null when the source object had no prize array or reading it failed.
     */
    public ArrayList<PrizeInfo> prizeInfos;
    public long id;

    public TaskPrizeState() {

    }

    @Override
    public String toString() {
        return null;
    }
}
