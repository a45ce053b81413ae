/*
 * Sends a fixed playback-stall feedback report through the feedback manager. When UserManager
 * reports the user as logged in and verified, it adds the nickname and a VIP flag. One lazily
 * created instance holds the application context used for the upload.
 */
package com.mivaro.sports.modulepublic.utils;

import android.content.Context;

import com.zalnera.feedback.FeedBackListener;
import com.zalnera.feedback.FeedBackManager;
import com.mivaro.baseui.utils.LogUtils2;
import com.mivaro.sports.modulepublic.manager.UserManager;

/**
 * 直播播放错误反馈帮助类
 *
 */
public class FeedbackHelper {
    private static final String TAG = FeedbackHelper.class.getSimpleName();
    private static FeedbackHelper instance;
    private static Context appContext;

    private FeedbackHelper(Context context) {
        // Only the application context is kept, so an activity passed in is not held.
        appContext = context.getApplicationContext();
    }

    public static FeedbackHelper getInstance(Context context) {
        // The first call's context is the one used. Later calls get back the same instance and
        // ignore their argument.
        if (null == instance) {
            instance = new FeedbackHelper(context);
        }
        return instance;
    }

    /**
     * 播放卡顿反馈
     */
    public void submitPlaybackFeedback(FeedBackListener listener) {
        String userName = "";
        boolean isVip = false;
        if (UserManager.isLoggedIn() && UserManager.isVerified()) {
            userName = UserManager.getNickname();
            // VIP here means the user id equals the string "1". Otherwise, or when the user is not
            // logged in and verified, an empty name and false are sent.
            isVip = "1".equals(UserManager.getUserId());
        }
        LogUtils2.log("FeedBackUtil_Player", "播放卡顿 userName = " + userName + "; isVip = " + isVip + "; palyErrorId = aphone_live_sports");
        FeedBackManager.getInstance(appContext).uploadFeedBack("aphone_live_sports", "", userName, isVip, false, "", "播放卡顿", "", listener);
    }
}
