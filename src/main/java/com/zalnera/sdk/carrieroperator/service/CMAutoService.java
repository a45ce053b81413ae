/*
 * Runs a number lookup on the IntentService worker thread. The shared running flag is the guard:
 * while any BaseService subclass has it set, an incoming intent is ignored. Otherwise it clears
 * the number and channel stored through UnicomUtils, raises working and waits a second. It then
 * calls CmccApiClient.fetchNumber and CarrierSDK.onStatusChanged in an order that depends on
 * whether CmccPreferences already holds a number.
 */
package com.zalnera.sdk.carrieroperator.service;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zalnera.sdk.carrieroperator.CarrierLog;
import com.zalnera.sdk.carrieroperator.CarrierSDK;
import com.zalnera.sdk.carrieroperator.CmccApiClient;
import com.zalnera.sdk.carrieroperator.utils.CmccPreferences;
import com.zalnera.sdk.carrieroperator.utils.UnicomUtils;

public class CMAutoService extends BaseService {

    public CMAutoService() {
        super("CMAutoService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (!running) {
            running = true;
            //每次清除缓存数据
            final Context applicationContext = getApplicationContext();
            UnicomUtils.saveNumberAndChannel(applicationContext, "", "");
            working = true;
            CarrierLog.logError("--- in CMCC get number thread~ get number now---------\n\n\n");
            try {
                SystemClock.sleep(1000);
                // With no stored number, listeners are notified only after the fetch returns, so
                // they see its result. With a stored number, they are notified first and working
                // drops before the fetch, so the fetch runs while only running stays set.
                if (TextUtils.isEmpty(CmccPreferences.getNumber(applicationContext))) {
                    CmccApiClient.fetchNumber(applicationContext);
                    CarrierLog.logError("--- get number over, callback =>1 ");
                    CarrierSDK.onStatusChanged(getApplicationContext());
                    working = false;
                } else {
                    CarrierLog.logError("--- get number over, callback =>2 ");
                    CarrierSDK.onStatusChanged(getApplicationContext());
                    working = false;
                    CmccApiClient.fetchNumber(applicationContext);
                }
            } catch (Exception e) {
                // If an exception is thrown before working is reset, working is cleared here and
                // listeners are notified; running is still cleared below.
                CarrierLog.logException("get Number error " + e, e);
                if (working) {
                    working = false;
                    CarrierSDK.onStatusChanged(applicationContext);
                }
            }
            // Reset after the try/catch, so the next intent can proceed even when the lookup
            // threw.
            running = false;
        }
    }
}
