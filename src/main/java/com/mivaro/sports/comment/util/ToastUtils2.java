/*
 * Static helpers that show text through CustomToastManager and report a gold task. reportGoldTask
 * builds a signed upload and sends it with RequestManager to the gold task URL. When the reply
 * succeeds and lists missions, it shows them as a mission toast. The text helpers skip null or
 * empty strings and pass a duration of 2000 for everything else.
 */
package com.mivaro.sports.comment.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.android.volley.task.ICallBackData;
import com.mivaro.sports.comment.app.AppContextHolder;
import com.mivaro.sports.comment.config.CommentConstants;
import com.mivaro.sports.comment.entity.request.GoldTaskUploadParams;
import com.mivaro.sports.comment.entity.result.GoldMissionListResult;
import com.mivaro.sports.comment.network.RequestManager;
import com.mivaro.sports.modulepublic.widget.CustomToastManager;

public class ToastUtils2 {
    private static Toast shortToast = null;
    private static Toast longToast = null;

    private static Toast goldToast = null;

    private static Toast missionToast = null;

    public static void showToastRes(int id) {
        // Resolves the string through the app-wide context held by AppContextHolder, so callers
        // need no context of their own.
        String content = AppContextHolder.getInstance().getContext().getResources().getString(
                id);
        showToastText(content);
    }

    /**
     * The form the comment screens call, with the device id last; the report itself is the same.
     */
    public static void reportGoldTask(Context context, String userId, String taskType, String deviceId) {
        // Delegates with a gold count of 0; deviceId is not passed on.
        reportGoldTask(context, userId, taskType, 0);
    }

    /**
     * 上报金币任务,里程碑
     *
     * @param userId
     * @param taskType
     */
    public static void reportGoldTask(final Context context,
                                      final String userId, final String taskType, int goldCount) {
        // Nothing is sent when there is no context or no logged-in user.
        if (context == null || !UserInfoHelper.isLoggedIn()) {
            return;
        }

        GoldTaskUploadParams params = new GoldTaskUploadParams();

        params.userId = userId;
        params.taskType = taskType;
        // The signature is computed from the same userId and taskType that were just set on
        // params.
        params.fillSign(userId, taskType);

        RequestManager requestManager = new RequestManager(
                new ICallBackData() {

                    @Override
                    public void resolveResultData(IResult data) {
                        if (data == null || !(data instanceof GoldMissionListResult))
                            return;
                        // This hook runs for any GoldMissionListResult before retCode is checked,
                        // so it also fires when the server reports failure or returns no missions.
                        AppContextHolder.getInstance().getConfig().onGoldTaskReported(context);
                        GoldMissionListResult result = (GoldMissionListResult) data;

                        // A mission toast appears only for retCode "0" with a non-empty mission
                        // list.
                        if (result == null || !"0".equals(result.retCode) || result.missions == null || ImageUtil.isCollectionEmpty(result.missions)) {
                            return;
                        }

                        LogUtil2.info("checkGoldMission", "videoapp/goldTask/report.do data = " + result.missions);
                        // Shown with the app context rather than the caller's context.
                        CustomToastManager.getInstance(AppContextHolder.getInstance().getContext())
                                .showMissionToast(result.missions);
                    }

                    @Override
                    public void onRequestError(VolleyError error) {
                    }

                    @Override
                    public Context getContext() {
                        return context;
                    }
                }, false);
        String url = CommentConstants.GOLD_TASK_REPORT_URL;
        requestManager.setBaseUrl(url);
        requestManager.execute(params);
    }

    public static void showToast(String getMsgText) {
        // Identical to showToastText; a null or empty message shows nothing.
        if (getMsgText != null && !TextUtils.isEmpty(getMsgText)) {
            CustomToastManager.getInstance(AppContextHolder.getInstance().getContext()).showToast(getMsgText,2000);
        }
    }

    /**
     * 显示字符
     */
    public static void showToastText(String getMsgText) {
        if (getMsgText != null && !TextUtils.isEmpty(getMsgText))  {
            CustomToastManager.getInstance(AppContextHolder.getInstance().getContext()).showToast(getMsgText,2000);
        }
    }
}
