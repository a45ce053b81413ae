/*
 * Starts a share and reports how it went. shareWith logs a behavior event, queues a ShareTask in
 * the ShareTaskManager singleton and launches ShareAssistActivity with the task id as the
 * "task_id" extra. shareWithReport can send a statistics record first. The result helpers map a
 * numeric share result to a string resource and show it as a toast, with app codes 1 to 5 naming
 * the target app.
 */
package com.zalnera.androidphone.ui.share;

import android.content.Context;
import android.content.Intent;

import com.zalnera.android.data.dac.ShareDac;
import com.zalnera.android.data.model.bip.BipAct;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.util.ChannelDetailToastUtil;
import com.zalnera.androidphone.R;

/**
 *分享管理类。
 */
public class ShareHelper2 {

    /**
     * Codes without a branch, including -1 and 12, fall back to the generic failure text.
     */
    private static int getResultStringRes(int resultCode) {
        if (resultCode == 200) {
            return R.string.share_success;
        } else if (resultCode == 0) {
            return R.string.share_cancel;
        } else if (resultCode == 2) {
            return R.string.share_login_fail;
        } else if (resultCode == 3) {
            return R.string.share_token_expired;
        } else if (resultCode == 4) {
            return R.string.share_repeat_published;
        } else if (resultCode == 5) {
            return R.string.share_frequently_published;
        } else if (resultCode == 9) {
            return R.string.share_junk_information;
        } else if (resultCode == 10) {
            return R.string.weixin_unavailable;
        } else if (resultCode == 13) {
            return R.string.qq_unavailable;
        }
        return R.string.share_fail;
    }

    /**
     * An unknown app code yields the "unknown" string rather than throwing.
     */
    public static String getShareTypeName(Context context, int app) {
        int strId = R.string.unknow;
        switch (app) {
            case 1:
                strId = R.string.share_weixin;
                break;

            case 2:
                strId = R.string.weixin_to_timeline;
                break;

            case 3:
                strId = R.string.share_sina;
                break;

            case 4:
                strId = R.string.share_qq;
                break;

            case 5:
                strId = R.string.share_qzone;
                break;

            default:
                break;
        }
        return context.getString(strId);
    }

    public static void showShareResult(Context context, int app, int result) {
        showShareResultToast(context, app, result, "");
    }

    /**
     * 分享结果提示。
     */
    public static void showShareResultToast(Context context, int app, int result, String suffix) {
        // 微信分享只提示结果10和12；登录失败的结果不提示
        if ((app != 1 && app != 2 || result == 10 || result == 12) && result != 2) {
            String hint = context.getString(getResultStringRes(result));
            ChannelDetailToastUtil.showCustomToast(context, hint + suffix, 0, true);
        }
    }

    private static void reportShareStat(Context context, int target, ShareParam param) {
        // Missing video extras or a vid of 0 sends null as the video id. A target outside 1 to 5
        // leaves app at 0 and sends null as the app.
        long vid = param.getVideoExtras() != null ? param.getVideoExtras().vid : 0;
        int app = 0;
        switch (target) {
            case 1:
                app = 1;
                break;
            case 2:
                app = 2;
                break;
            case 3:
                app = 3;
                break;
            case 4:
                app = 4;
                break;
            case 5:
                app = 5;
                break;
        }

        final ShareDac shareDac = new ShareDac(context);
        shareDac.sendShareAsync(shareDac.createShareData(vid > 0 ? "" + vid : null,
                app > 0 ? "" + app : null, param.getText(), param.getUrl()));
    }

    public static void shareWith(Context context, int target, ShareParam param, ShareResultListener listener) {
        trackShareEvent(context, param);
        // The task is stored before the activity starts, so the id passed in the intent already
        // resolves through the manager's getTask and runTask.
        long task = ShareTaskManager.getInstance(context).addTask(target, param, listener);
        Intent it = new Intent(context, ShareAssistActivity.class);
        it.putExtra("task_id", task);
        context.startActivity(it);
    }

    public static void shareWithReport(Context context, int target, ShareParam param, ShareResultListener listener, boolean reportStat) {
        if (reportStat) {
            reportShareStat(context, target, param);
        }
        // The statistics record is sent before the share begins, whatever the share's outcome.
        shareWith(context, target, param, listener);
    }

    /**
     * 记录分享对指定channelId的行为
     */
    public static void trackShareEvent(Context context, ShareParam param) {
        final ShareParam.VideoExtras extras = param.getVideoExtras();
        // Only shares with video extras produce an event, and the event is keyed by the vid as its
        // cid.
        if (extras != null) {
            BipAct bipAct = new BipAct();
            bipAct.cid = String.valueOf(extras.vid);
            bipAct.clickEvent = "share";
            BipManager.onEvent(context, bipAct);
        }
    }
}
