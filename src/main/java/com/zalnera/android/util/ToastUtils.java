package com.zalnera.android.util;

import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.Toast;

/**
 * <p>Title: ToastUtils.java</p>
 * <p>Description: Toast 工具类 <p>
 */
public class ToastUtils {
    /**
     * 显示Toast，durationTime为1时显示长Toast，否则显示短Toast
     * @param context
     * @param msgId
     * @param durationTime
     */
    public static void showToast(Context context, @StringRes int msgId, int durationTime){
        showToast(context, context.getString(msgId), durationTime);
    }
    
    /**
     * 显示Toast，durationTime为1时显示长Toast，否则显示短Toast
     * @param context
     * @param msg
     * @param durationTime
     */
    public static void showToast(Context context, CharSequence msg, int durationTime){
        if (durationTime == Toast.LENGTH_LONG) {
            ToastUtil.showLongMsg(context, msg);
        } else {
            ToastUtil.showShortMsg(context, msg);
        }
    }
}
