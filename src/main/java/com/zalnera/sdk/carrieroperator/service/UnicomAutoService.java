/*
 * Runs a number lookup on the IntentService worker thread, using the shared running flag to skip
 * intents that arrive while any carrier service has it set. It clears only the CmccPreferences
 * number and waits a second. It then reads the number cached through UnicomUtils and orders
 * UnicomService.autoGetNumber against CarrierSDK.onStatusChanged by whether that number is empty.
 */
package com.zalnera.sdk.carrieroperator.service;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zalnera.sdk.carrieroperator.CarrierLog;
import com.zalnera.sdk.carrieroperator.CarrierSDK;
import com.zalnera.sdk.carrieroperator.UnicomService;
import com.zalnera.sdk.carrieroperator.utils.CmccPreferences;
import com.zalnera.sdk.carrieroperator.utils.UnicomUtils;

public class UnicomAutoService extends BaseService {
    public UnicomAutoService() {
        super("unicomAutoService");
    }

    public UnicomAutoService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (!running) {
            running = true;
            //每次清除缓存数据
            final Context applicationContext = getApplicationContext();
            // The number and channel stored through UnicomUtils are not cleared here, unlike in
            // the other two lookup services, so the value read below can survive from an earlier
            // run.
            CmccPreferences.setNumber(applicationContext,"");
            working = true;
            CarrierLog.logError("--- in unicom get number thread~ get number now---------");
            try {
                SystemClock.sleep(1000);
                String number = UnicomUtils.getUnicomNumber(applicationContext);
                CarrierLog.logError("UnicomAutoService get number , is empty of cache number:"+TextUtils.isEmpty(number));
                // Empty cache: listeners are told only after autoGetNumber returns. Non-empty:
                // they are told at once with working false, and the number is refreshed afterwards
                // while running stays set.
                if(TextUtils.isEmpty(number)) {
                    UnicomService.autoGetNumber(applicationContext);
                    CarrierLog.logError("--- get number over, callback =>1 ");
                    CarrierSDK.onStatusChanged(getApplicationContext());
                    working = false;
                } else {
                    CarrierLog.logError("--- get number over, callback =>2 ");
                    CarrierSDK.onStatusChanged(getApplicationContext());
                    working = false;
                    UnicomService.autoGetNumber(applicationContext);
                }
            } catch (Exception e) {
                CarrierLog.logException("get Number error " + e, e);
                // Notifies only if the exception came before working was reset, so listeners are
                // not told twice.
                if (working) {
                    working = false;
                    CarrierSDK.onStatusChanged(applicationContext);
                }
            }
            running = false;
        }
    }
}
