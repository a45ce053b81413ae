/*
 * Caches a device fingerprint token from the DeviceFp SDK and keeps it fresh. The constructor
 * records the SDK version and starts SDK initialisation; on success the SDK handle is stored and
 * getToken starts the first request. getToken returns the cached value at once and starts a new
 * request when that value is empty or expired. A caller that wants the fresh value registers a
 * TokenCallback, which is called once and then cleared. After a successful non-silent request, a
 * timer re-requests the token silently every 3.8 hours.
 */
package com.mivaro.mobile.epa.riskinfomodule.util;

import android.text.TextUtils;

import com.mivaro.fpinterface.DeviceFp;
import com.mivaro.fpinterface.DeviceFpInter;
import com.mivaro.fpinterface.FpInitCallback;
import com.mivaro.fpinterface.FpTokenCallback;
import com.mivaro.mobile.epa.NetworkKits.net.util.SyncServerTimeUtil;
import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Token<br>
 * 缓存和定时更新
 */
public class DeviceFpManager {

    private static DeviceFpManager instance;

    private TimerTask refreshTask;
    private Timer timer;
    private String token;
    private TokenCallback callback;
    private DeviceFpInter fpInter;

    private boolean tokenPending;
    /**
     * Refreshing at 13680000 ms (3.8 hours) runs 720000 ms, or 12 minutes, ahead of the 14400000
     * ms (4 hour) expiry, so a timer refresh normally replaces the token before getToken would
     * treat it as expired.
     */
    private final long refreshInterval = 13680000L; // 3.8小时
    private final long expiryInterval = 14400000L; // 4小时
    private Date lastTokenTime;

    public interface TokenCallback {
        void onFail(String error);

        void onSuccess(String token);
    }

    /**
     * The sdkVersion argument is used only by the call that creates the instance; later calls
     * return the existing manager and ignore it.
     */
    public static DeviceFpManager getInstance(String sdkVersion) {
        if (instance == null) {
            synchronized (DeviceFpManager.class) {
                if (instance == null) {
                    instance = new DeviceFpManager(sdkVersion);
                }
            }
        }
        return instance;
    }

    private DeviceFpManager(String sdkVersion) {
        DeviceInfoHolder.setSdkVersion(sdkVersion);
        token = "";
        init(sdkVersion);
    }

    /**
     * silent marks a timer refresh. It updates token and lastTokenTime, but it does not call the
     * callback or schedule another timer, because the running timer already repeats.
     */
    private synchronized void requestToken(final boolean silent) {
        if (fpInter != null) {
            tokenPending = true;
            fpInter.getToken(new FpTokenCallback() {

                @Override
                public void onFail(String error) {
                    tokenPending = false;
                    LogUtils.i("getToken", "onFail:" + error);

                    if (!silent) {
                        if (callback != null) {
                            callback.onFail(error);
                            callback = null;
                        }
                    }
                }

                @Override
                public void onSuccess(String tk) {

                    LogUtils.i("getToken", "onSuccess:" + tk);
                    token = tk;
                    lastTokenTime = SyncServerTimeUtil.getSyncServerTime();
                    if (!silent) {
                        if (callback != null) {
                            callback.onSuccess(tk);
                            callback = null;
                        }
                        scheduleRefresh();
                    }
                    tokenPending = false;
                }
            });
        }
    }

    /**
     * Maps the app's network environment to the SDK environment: SIT to SIT, PREXG to PREN, PRE
     * and PREJB to PRE, and PRD or any other value to PRD.
     */
    private DeviceFp.ENV getEnv() {
        DeviceFp.ENV env;
        switch (Environment_Config.mNetType) {
            case SIT:
                env = DeviceFp.ENV.SIT;
                break;
            case PREXG:
                env = DeviceFp.ENV.PREN;
                break;
            case PRE:
            case PREJB:
                env = DeviceFp.ENV.PRE;
                break;
            case PRD:
            default:
                env = DeviceFp.ENV.PRD;
                break;
        }
        return env;
    }

    private void init(String sdkVersion) {
        DeviceFp.init(EpaKitsApplication.getInstance(), new FpInitCallback() {

            @Override
            public void onFail(String error) {
                LogUtils.i("init", "onFail:" + error);
                if (callback != null) {
                    callback.onFail(error);
                    callback = null;
                }
            }

            @Override
            public void onSuccess(DeviceFpInter fp) {
                fpInter = fp;

                //初始化完成后获取token
                getToken();
            }
        }, sdkVersion, getEnv(), null);
    }

    /**
     * Reuses an existing task and timer if they are present. The first run comes one interval
     * after scheduling, and later runs follow every interval.
     */
    private void scheduleRefresh() {
        if (refreshTask == null) {
            refreshTask = new TimerTask() {
                @Override
                public void run() {
                    requestToken(true);
                }
            };
        }
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(refreshTask, refreshInterval, refreshInterval);
    }

    /**
     * A cancelled Timer cannot take new tasks, so both are set to null and scheduleRefresh creates
     * new ones.
     */
    private void cancelRefresh() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
    }

    private boolean isTokenExpired() {
        Date d = SyncServerTimeUtil.getSyncServerTime();
        long now = d.getTime();
        // No token time yet counts as expired. Both times come from the server-synced clock, so
        // the age is measured in server time.
        return lastTokenTime == null || (now - lastTokenTime.getTime()) >= expiryInterval;
    }

    public String getToken() {
        if (fpInter == null) {
            return "";
        } else {
            // tokenPending stops a second call from starting another request while one is in
            // flight. The timer is cancelled because the success handler schedules a new one.
            if (TextUtils.isEmpty(token) || isTokenExpired()) {
                if (!tokenPending) {
                    tokenPending = true;
                    cancelRefresh();
                    requestToken(false);
                }
            }
            return token;
        }
    }

    public void setCallback(TokenCallback callback) {
        this.callback = callback;
    }
}
