/*
 * Runs a number lookup on the IntentService worker thread under the same shared running and
 * working flags as the other carrier services. It clears the number and channel stored through
 * UnicomUtils and the CmccPreferences number, then waits a second. It then orders
 * TelecomChannelLoader.fetchTelecomChannel and CarrierSDK.onStatusChanged by whether TelecomUtils
 * already has a cached number.
 */
package com.zalnera.sdk.carrieroperator.service;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zalnera.sdk.carrieroperator.CarrierLog;
import com.zalnera.sdk.carrieroperator.CarrierSDK;
import com.zalnera.sdk.carrieroperator.TelecomChannelLoader;
import com.zalnera.sdk.carrieroperator.utils.CmccPreferences;
import com.zalnera.sdk.carrieroperator.utils.TelecomUtils;
import com.zalnera.sdk.carrieroperator.utils.UnicomUtils;

public class TelecomAutoService extends BaseService {
    public TelecomAutoService() {
        super("TelecomAutoService");
    }

    public TelecomAutoService(String name) {
        super(name);
    }


    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (!running) {
            running = true;
            //每次清除缓存数据
            final Context appContext = getApplicationContext();
            UnicomUtils.saveNumberAndChannel(appContext, "", "");
            CmccPreferences.setNumber(appContext,"");
            working = true;

            try {
                SystemClock.sleep(1000);
                // Empty cache: notify only after the fetch returns. Cached number: notify first
                // with working cleared, then refresh on this same thread while running stays set.
                if (TextUtils.isEmpty(TelecomUtils.getCachedNumber(appContext))) {
                    TelecomChannelLoader.fetchTelecomChannel(appContext);
                    CarrierSDK.onStatusChanged(getApplicationContext());
                    working = false;
                } else {
                    CarrierSDK.onStatusChanged(getApplicationContext());
                    working = false;
                    TelecomChannelLoader.fetchTelecomChannel(appContext);
                }
            } catch (Exception e) {
                CarrierLog.logError("TelecomAutoService e:"+e);
                if (working) {
                    working = false;
                    // The notification has its own try, so a failure there is only logged and
                    // running is still reset below.
                    try {
                        CarrierSDK.onStatusChanged(getApplicationContext());
                    } catch (Exception notifyError) {
                        CarrierLog.logError("TelecomAutoService e:"+notifyError);
                    }
                }
            }
            running = false;
        }
    }
}
