/*
 * Holds one prize entry of a task, filled by TaskJsonParser from a "prize" array; missing string
 * fields arrive as empty strings.
 */
package com.zalnera.androidphone.ui.usercenter.task.model;

import com.zalnera.android.data.model.BaseModel;

/**
 * 任务奖励信息
 */

public class PrizeInfo extends BaseModel {

    public String name;
    public long type;
    public String imageUrl;
    public String memo;
    public long taskID;
    //按钮1
    public String successButtonLabel1;
    //跳转
    public String successGoUrl1;
    //按钮2
    public String successButtonLabel2;
    //跳转
    public String successGoUrl2;

    public PrizeInfo() {
    }

    @Override
    public String toString() {
        // The success button labels and go URLs are left out.
        return "PrizeInfo{" +
                "name='" + name + '\'' +
                ", type=" + type +
                ", imageUrl='" + imageUrl + '\'' +
                ", memo='" + memo + '\'' +
                ", taskID=" + taskID +
                '}';
    }
}
