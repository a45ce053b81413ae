/*
 * Covers the services the live room depends on: boolean and string preference storage per Context,
 * number bitmap helpers, task and activity-center state, and sharing. It also covers navigation to
 * rooms, VIP, the car mall, rank, recharge, login and other pages. JumpModel reaches gotoRoom,
 * gotoVip and gotoCarMall through YoyoExt.getInstance().getYoyoAgent().
 */
package com.selviren.liveroom.protocol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentManager;

import com.selviren.liveroom.record.RoomInfoRecord;

/**
 * 暴露给业务需要继承并注册的接口
 */
public interface YoyoAgent {

    boolean getBooleanSP(Context mContext, String key, boolean defaultvalue);

    String getStringSP(Context mContext, String key, String defaultvalue);

    void saveBooleanSP(Context mContext, String key, boolean value);

    void saveStringSP(Context mContext, String key, String value);

    long getTimeDiff();

    Bitmap getNumBitmap(Context mContext, int bgid, int num, int zeronum);

    void getLoadBitmapFromResl(int id, int left, int top, int zero, Bitmap[] arrBitmap);

    void showActivityCenterView(Context context, FragmentManager fragmentManager, int viewId, boolean isShare);

    void shareCallback(int requstCode, int resultCode, Intent data);

    boolean getUserTaskNewState(Context context);

    void saveUserTaskNewState(Context context);

    /**
     * JumpModel calls this only after ViewUtil.isLogin returns true.
     */
    void gotoCarMall(Context mContext);

    void gotoUserSpace(String uid, Context mContext);


    void gotoTotalRank(Context mContext, int type);

    /**
     * JumpModel passes a value parsed from a single digit, so 0 to 9.
     */
    void gotoVip(Context mContext, int viptype);

    void gotoRecharge(Context mContext);

    /**
     * From JumpModel, uid is empty, and roomID and type may be the text "null" when their keys are
     * missing.
     */
    void gotoRoom(Context mContext, String roomID, String uid, String type);

    void showWebActivity(Context mContext, String title, String link);

    void gotoUsercenter(Context mContext);


    void showShare(Context mContext, RoomInfoRecord roomInfo, String longurl);

    void gotoHostTaskActivity(Context mContext, int type);

    boolean getHasFinishedTask();

    void setRoomDomain(String domain);

    void gotoReport(Activity mActivity, int type);

    void gotoBindPhone(Context mContext, boolean isBindPhone);

    boolean getActivityCenterState(Context context);

    void gotoGuard(Context mContext, RoomInfoRecord roomInfoRecord);

    void goToBindMobileActivity(Context mContext);

    void gotoLogin(Context mContext);
}
