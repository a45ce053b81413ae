/*
 * Sends a playback-stutter feedback report through FeedBackManager, with a user name and VIP flag
 * taken from the registered DeviceInfoService. getInstance lazily creates one shared instance, and
 * its constructor keeps the application context that reportStutter later uploads with. No report
 * is sent when the registry has no DeviceInfoService.
 */
package com.mivaro.sport.player.util;

import android.content.Context;

import com.zalnera.feedback.FeedBackListener;
import com.zalnera.feedback.FeedBackManager;
import com.mivaro.baseui.log.LogUtils2;
import com.mivaro.service.registry.ServiceRegistry;
import com.mivaro.service.registry.api.DeviceInfoService;
import com.mivaro.sports.hw.common_utils.StringUtils;

public class FeedBackUtil {
    private final static String TAG = FeedBackUtil.class.getSimpleName();

    private static FeedBackUtil instance;
    private static Context context;

    private FeedBackUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The instance is created lazily without locking. Once it exists, the context passed to later
     * calls is ignored.
     */
    public static FeedBackUtil getInstance(Context context) {
        if (instance == null) {
            instance = new FeedBackUtil(context);
        }
        return instance;
    }

    public void reportStutter(FeedBackListener feedBackListener) {

        String userName = "";
        boolean isVip = false;
        DeviceInfoService deviceInfoService = ServiceRegistry.getInstance().getService(DeviceInfoService.class);
        if (deviceInfoService != null) {
            // If the service is disabled or returns an empty value, the report still goes out with
            // an empty user name and isVip false. isVip is true only when getModel() returns
            // exactly "1".
            if (deviceInfoService.isEnabled()) {
                if (!StringUtils.isEmpty(deviceInfoService.getSdkVersion())) {
                    userName = deviceInfoService.getSdkVersion();
                    isVip = "1".equals(deviceInfoService.getModel());
                }
            }
            LogUtils2.log("FeedBackUtil_Player", "播放卡顿 userName = " + userName + "; isVip = " + isVip + "; palyErrorId = " + "ppsports_huawei");
            FeedBackManager.getInstance(context).uploadFeedBack("ppsports_huawei", "", userName, isVip, false, "", "播放卡顿", "", feedBackListener);
        }

    }
}
