/*
 * Decides whether this device should send an automatic diagnostic feedback report, and sends it if
 * so. loadConfig fetches a FeedbackConfig on a ThreadPool thread and stores it in config.
 * sendFeedBack then compares the current user name, device UUID and phone number with the config
 * lists, and on the first match it submits a report tagged with the matched value. Both methods
 * hold INSTANCE_LOCK, so a send waits for a fetch that is under way. A send made before any fetch
 * has finished does nothing, because config is still null.
 */
package com.zalnera.androidphone.ui.FeedBack.feedback;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.data.feedback.FeedbackConfig;
import com.zalnera.android.data.feedback.FeedbackConfigLoader;
import com.zalnera.android.data.feedback.FeedbackReport;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.ui.FeedBack.FeedbackSubmitTask;
import com.zalnera.androidphone.ui.check.CheckManager;
import com.zalnera.sdk.carrieroperator.CarrierSDK;

public class AutoFeedBackManager {

    /**
     * Stays null until the background fetch in loadConfig completes; it is written and read only
     * under INSTANCE_LOCK.
     */
    private FeedbackConfig config = null;
    private static AutoFeedBackManager instance = null;
    private static final Object INSTANCE_LOCK = new Object();
    private Context context;
    /**
     * canSendFeedBack sets this to whichever identifier matched, so it only has meaning right
     * after that method returns true.
     */
    private String matchedId;

    private AutoFeedBackManager(Context context) {
        super();
        // Keeps the application context, so the singleton does not hold on to the Activity that
        // first called getInstance.
        this.context = context.getApplicationContext();
    }

    /**
     * Double-checked creation: only the first call uses the context argument, and later calls
     * return the existing instance.
     */
    public static AutoFeedBackManager getInstance(Context context) {
        if (instance == null) {
            synchronized (INSTANCE_LOCK) {
                if (instance == null) {
                    instance = new AutoFeedBackManager(context);
                }
            }
        }
        return instance;
    }

    private void submitFeedBack(FeedbackReport report) {
        FeedbackSubmitTask task = new FeedbackSubmitTask(context);
        // Limits the submit task to these five CheckManager units.
        task.setUnits(new CheckManager.Unit[]{
                CheckManager.Unit.UNIT_COMMON,
                CheckManager.Unit.UNIT_SERVER_RECOMMEND,
                CheckManager.Unit.UNIT_SERVER_LIST,
                CheckManager.Unit.UNIT_PLAYER,
                CheckManager.Unit.UNIT_SDK});
        task.execute(report);
    }

    private boolean canSendFeedBack() {
        boolean result = false;
        String username = "";
        // The user name is checked only while logged in; otherwise it stays empty and the name
        // list is skipped.
        if (AccountPreferences.getLogin(context)) {
            username = AccountPreferences.getUsername(context);
        }
        String deviceId = UUIDDatabaseHelper.getInstance(context).getUUID();
        String phoneNumber = CarrierSDK.getInstance(context).getPhoneNumber();
        if (config == null ) {
            return result;
        }
        LogUtils.debug("autofeedback: canSendFeedBack: userName:" + username + " deviceId: " + deviceId
            + " telephoneNum:" + phoneNumber);
        // The lists are checked in a fixed order: user names, then device IDs, then phone numbers.
        // The first exact, case-sensitive match wins, so a device listed under both its name and
        // its UUID reports the name.
        if (!TextUtils.isEmpty(username) && config.userNames != null) {
            for (int i = 0; i < config.userNames.size(); i++) {
                if (username.equals(config.userNames.get(i))) {
                    matchedId = username;
                    return true;
                }
            }
        }
        if (!TextUtils.isEmpty(deviceId) && config.deviceIds != null) {
            for (int i = 0; i < config.deviceIds.size(); i++) {
                if (deviceId.equals(config.deviceIds.get(i))) {
                    matchedId = deviceId;
                    return true;
                }
            }
        }
        if (!TextUtils.isEmpty(phoneNumber) && config.phoneNumbers != null) {
            for (int i = 0; i < config.phoneNumbers.size(); i++) {
                if (phoneNumber.equals(config.phoneNumbers.get(i))) {
                    matchedId = phoneNumber;
                    return true;
                }
            }
        }
        return result;
    }

    public void loadConfig() {
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                synchronized (INSTANCE_LOCK) {
                    FeedbackConfigLoader loader = new FeedbackConfigLoader();
                    config = loader.fetchConfig(context);
                }

            }
        });

    }

    public void sendFeedBack() {
        synchronized (INSTANCE_LOCK) {
            if (canSendFeedBack() && config != null) {
                LogUtils.debug("autofeedback: sendFeedBack: issue: contact: ");
                submitFeedBack(FeedbackReport.create(context, "", "", "auto tracing log for entering background",
                        matchedId));
            }
        }
    }
}
