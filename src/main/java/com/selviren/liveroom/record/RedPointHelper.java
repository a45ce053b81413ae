/*
 * Keeps one MoreRecord whose flags drive the red point on the "more" entry. It fills them from the
 * YoyoExt agent once in the constructor and again on every later refreshRedPoint call, so callers
 * re-run refresh to see new state.
 */
package com.selviren.liveroom.record;

import android.content.Context;

import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.base.record.BaseRecord;

/**
 * Description:消息的帮助类
 */
public class RedPointHelper extends BaseRecord {

    private MoreRecord moreRecord = new MoreRecord();
    private Context mContext;

    public RedPointHelper(Context context) {
        mContext = context;
        // Refreshing here means the flags are already filled when the first getMoreRecord call
        // returns.
        refreshRedPoint();
    }

    public MoreRecord getMoreRecord() {
        return moreRecord;
    }

    /**
     * 刷新 “更多”红点 显示状态
     */
    public void refreshRedPoint() {
        // setMoreRecord can store null, and this guard turns refresh into a no-op rather than a
        // failed call.
        if (moreRecord == null || mContext == null) {
            return;
        }
        //用来访问后台是否有活动显示
        moreRecord.setFirstActive(YoyoExt.getInstance().getYoyoAgent().getActivityCenterState(mContext));
        //任务中心动态改变
        moreRecord.setFirstTask(YoyoExt.getInstance().getYoyoAgent().getUserTaskNewState(mContext));
        // The finished-task flag is asked of the agent only for a logged-in user; otherwise it is
        // forced to false.
        if (YoyoExt.getInstance().getUserModel().isLogin()) {
            moreRecord.setHasFinishedTask(YoyoExt.getInstance().getYoyoAgent().getHasFinishedTask());
        } else {
            moreRecord.setHasFinishedTask(false);//未登陆不显示
        }
    }

    public void setMoreRecord(MoreRecord moreRecord) {
        this.moreRecord = moreRecord;
    }

}
