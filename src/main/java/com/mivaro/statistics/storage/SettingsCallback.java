/*
 * Handles the reply to a settings request made through StatisticsUploader. The body of a 200 reply
 * goes to the service's settings loader and, if accepted, is stored under the key "setting".
 * onFailure, a non-200 code, a ParseException and a completed load each call
 * StatisticsService.signalInit once.
 */
package com.mivaro.statistics.storage;

import com.mivaro.statistics.tools.StatLog;
import com.mivaro.statistics.tools.StatisticsService;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

final class SettingsCallback implements StatisticsUploader.UploadCallback {
    final StatisticsUploader sender;

    SettingsCallback(StatisticsUploader data) {
        sender = data;
    }

    @Override
    public final void onFailure() {
        StatisticsService.signalInit();
    }

    @Override
    public final void onSuccess(HttpResponse response) throws IOException {
        // A non-200 reply does not apply settings but still signals init.
        if (response.getStatusLine().getStatusCode() == 200) {
            String responseString;
            try {
                responseString = EntityUtils.toString(response.getEntity());
            } catch (ParseException e) {
                StatisticsService.signalInit();
                // signalInit runs before the rethrow so that a body that fails to parse still
                // signals initialization.
                throw e;
            }
            StatLog.logDebugLine("设置初始化：" + responseString);
            boolean isCanSet;
            // The false argument is passed straight to loadSettings; its boolean result alone
            // decides whether the reply is persisted below.
            isCanSet = StatisticsService.getInstance().getSetting().loadSettings(responseString, false);
            // Signalled before persisting, so the store write follows the signal and happens only
            // for an accepted reply.
            StatisticsService.signalInit();
            if (isCanSet) {
                StatisticsService.getInstance().getDataStore().putValue("setting", responseString);
            }
        } else {
            StatisticsService.signalInit();
        }
    }
}
