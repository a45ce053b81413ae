/*
 * Turns a player error code into an inflated error view. markErrorView logs the code, maps it to
 * display text through getErrMsg, and hands that text to showErrorMsg, which inflates the error
 * layout and fills in its text field.
 */
package com.zalnera.androidphone.sport.ui.videoplayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mivaro.baseui.log.LogUtils2;
import com.mivaro.sports.playerlogic.R;

public class _ErrorViewBuilder {

    private static final String TAG = "ErrorViewBuilder";

    public static final int ERR_NO_NET = 999;
    public static final int ERR_NET = 111;
    public static final int ERR_PLAY = 222;

    public interface OnErrorRefreshClickListener {
        void onErrorRefreshClick();
    }

    public interface IOnShowErrorView {
        /**
         * 为了应对部分UI需要进行错误界面的
         */
        void onShowErrorView(String msg);
    }

    /**
     * Only ERR_NO_NET maps to a fixed sentence. Code 12 becomes its bare digits, and every other
     * code becomes the digits plus " )", so ERR_PLAY (222) yields "222 )".
     */
    private static String getErrMsg(int errCode) {
        String suffix = "";
        switch (errCode) {
            case ERR_NO_NET:
                suffix = "播放失败,没有检测到网络.";
                break;

            case 12:
                suffix = errCode + "";
                break;
            default:
                suffix = errCode + " )";
                break;
        }
        return suffix;
    }

    private static String getErrorMsg(int errCode) {
        String msg = "";
        switch (errCode) {
            case ERR_NET:
                msg = "当前网络不可用，请检查你的网络设置";
                break;
            case ERR_PLAY: // 视频播放问题
                msg = "";
                break;
        }
        return msg;
    }

    /**
     * 显示错误信息的view
     */
    public static View markErrorView(Context context, int errCode) {
        LogUtils2.log(TAG, "player_error_showing code :" + errCode);
        return showErrorMsg(context, getErrMsg(errCode));
    }

    public static View showErrorMsg(Context context, String msg) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // A null root with attachToRoot false returns a detached view, so the caller must add it
        // to a parent itself.
        View v = inflater.inflate(R.layout.player_errorview, null, false);
        ((TextView) v.findViewById(R.id.error_text)).setText(msg);
        LogUtils2.log(TAG, "player_error_showing msg :" + msg);
        return v;
    }
}
