/*
 * Fetches the risk token. It gathers device, network, location, sensor and DFP data into a map,
 * encrypts the map's JSON with an RSA public key and posts it through Volley. A reply with code
 * "0000" and a serial number is stored in RiskTokenUtil with the synced server time in seconds and
 * its lifetime. It then triggers the app-list upload and starts a repeating refresh timer. A bad
 * reply or network error is retried once; the singleton's timer and task are shared state that
 * cancelRefresh tears down.
 */
package com.mivaro.mobile.epa.riskinfomodule.request;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.NetworkKits.net.NetworkBeanRequest;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.NetworkKits.net.util.SyncServerTimeUtil;
import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.RiskTokenUtil;
import com.mivaro.mobile.epa.riskinfomodule.RiskInfoProxy;
import com.mivaro.mobile.epa.riskinfomodule.model.TokenResponse;
import com.mivaro.mobile.epa.riskinfomodule.util.DeviceInfoHolder;
import com.mivaro.mobile.epa.riskinfomodule.util.LocationCache;
import com.mivaro.mobile.epa.riskinfomodule.util.WifiCollector;
import com.mivaro.mobile.epaencryption.RSAEncrypt;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 风控SDK管理类
 */
public class RiskTokenManager {

    private static RiskTokenManager instance;
    private TimerTask refreshTask;
    private Timer refreshTimer;
    /**
     * Rebuilt on every request by collectDeviceParams; it stays null only if no context was
     * available.
     */
    private HashMap<String, String> requestParams;

    private  Context context;

    private  RiskTokenManager() {
        // The context is read once, here. If it is null at this point, every request stops early,
        // because collectDeviceParams never fills requestParams.
        context = EpaKitsApplication.getInstance();
    }

    public static RiskTokenManager getInstance() {
        if (instance == null) {
            synchronized (RiskTokenManager.class) {
                if (instance == null) {
                    instance = new RiskTokenManager();
                }
            }
        }
        return instance;
    }

    /**
     * 请求token
     */
    public void requestToken() {
        // A fresh request, so a failure may be retried once.
        sendGetRiskTokenRequest(false);
    }

    /**
     * 失败重试
     *
     * @param isRetry
     */
    public void requestTokenIfNeeded(boolean isRetry) {
        // 防止多次重试
        if (!isRetry) {
            // isRetry is true only on the retry itself, so a failed retry does not send again:
            // there are at most two attempts per requestToken.
            sendGetRiskTokenRequest(true);
        }
    }

    /**
     * Order matters: the map is rebuilt first, then its JSON is RSA-encrypted with the production
     * or test key chosen by isPrd and URL-encoded twice. If encryption throws, the body stays
     * empty and the request is still sent.
     */
    private void sendGetRiskTokenRequest(final boolean isRetry) {
        // 组装参数
        collectDeviceParams();
        if (requestParams == null) {
            LogUtils.e("sendGetRiskTokenRequest", "mHashMap is null");
            return;
        }
        // 使用Jsonobject构造公共参数和业务参数
        JSONObject jsonObject = new JSONObject(requestParams);
        String postData = "";
        try {
            LogUtils.i("sendGetRiskTokenRequest", "jsonObject:" + jsonObject.toString());
            postData = "data=" + URLEncoder.encode(URLEncoder.encode(RSAEncrypt.
                    encryptByFTISPublicKey(jsonObject.toString(), Environment_Config.getInstance().isPrd), "utf-8"), "utf-8");
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        // 请求参数设置
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        // The service name goes in the query string, and the encrypted data goes in the body.
        nameValuePairs.add(new BasicNameValuePair("service", "csiTokenCreateWithoutLogin"));
        // 请求
        String url = Environment_Config.getInstance().fitsHttpsUrl + "safe/csiTokenWithoutLogin.do?" + URLEncodedUtils.format(nameValuePairs, "utf-8");
        NetworkBeanRequest postRequest =
                new NetworkBeanRequest(url, postData, new Response.Listener<NetworkBean>() {
                    @Override
                    public void onResponse(NetworkBean response) {
                        handleTokenResponse(response, isRetry);
                    }
                }, new Response.ErrorListener() {
                    // Network errors take the same single-retry path as bad replies.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // 重试一次
                        requestTokenIfNeeded(isRetry);
                    }
                });

        Map<String, String> headers = new HashMap<>();
        headers.put("eppVersion", DeviceInfoHolder.getImei());
        headers.put("terminalType", DeviceInfoHolder.getAppChannel());
        postRequest.setHeaders(headers);
        VolleyRequestController.getInstance().addToRequestQueue(postRequest);
    }

    /**
     * Success needs code "0000" and a non-empty serial number. The stored start time is in
     * server-synced seconds: a server time of 1700000123456 ms gives 1700000123, stored with an
     * activeTime of, for example, 120. The refresh timer starts only if it is not already running,
     * so repeated successes do not stack timers.
     */
    private void handleTokenResponse(NetworkBean response, boolean isRetry) {
        if (response != null) {
            TokenResponse tokenResponse = new TokenResponse(response.result);
            LogUtils.i("sendGetRiskTokenRequest", response.result != null ? response.result.toString() : "response.result is null");
            //成功的处理
            if ("0000".equals(tokenResponse.getResponseCode())
                    && !TextUtils.isEmpty(tokenResponse.getSerialNumber())) {
                // 使用同步服务器时间取时间
                RiskTokenUtil.getInstance().setToken(tokenResponse.getSerialNumber(),
                        SyncServerTimeUtil.getSyncServerTime().getTime() / 1000,
                        tokenResponse.getActiveTime());

                //更新app记录
                AppInfoUploader.getInstance().uploadIfNeeded();
                //开启定时器
                if (!RiskTokenUtil.getInstance().isTimerStart) {
                    scheduleRefresh(true);
                }
            } else {
                requestTokenIfNeeded(isRetry);
            }
        } else {
            requestTokenIfNeeded(isRetry);
        }
    }

    /**
     * 定时器控制
     *
     * @param on
     */
    private void scheduleRefresh(boolean on) {
        // The task and timer are created on first use and reused. The delay and period both come
        // from RiskTokenUtil.getDelayTime(), and a delay of 0 or below schedules nothing and
        // leaves isTimerStart false. cancelRefresh nulls both fields because a cancelled Timer or
        // TimerTask cannot be scheduled again.
        if (on) {
            if (refreshTask == null) {
                refreshTask = new TimerTask() {

                    @Override
                    public void run() {
                        // Runs on the Timer's background thread, so each periodic request is built
                        // off the main thread.
                        requestToken();
                    }
                };
            }
            if (refreshTimer == null) {
                refreshTimer = new Timer();
            }
            long time = RiskTokenUtil.getInstance().getDelayTime();
            if (!RiskTokenUtil.getInstance().isTimerStart && time > 0) {
                refreshTimer.schedule(refreshTask, time, time);
                RiskTokenUtil.getInstance().isTimerStart = true;
            }
        } else {
            cancelRefresh();
        }
    }

    /**
     * Public so RiskInfoProxy.clearToken can stop refreshing; resetting isTimerStart lets the next
     * successful token start a new timer.
     */
    public void cancelRefresh() {
        RiskTokenUtil.getInstance().isTimerStart = false;
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }

        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
    }

    private void collectDeviceParams() {

        // With a null context this returns without touching requestParams, so the caller sees the
        // previous map or null.
        if (context == null) {
            LogUtils.e("Risk", "mContext is null");
            return;
        }

        //公共参数
        requestParams = new HashMap<>();

        String[] ssidAndMac = DeviceInfoUtil.getWifiSSIDAndBSSID(context);
        String ssid = ssidAndMac[0];
        String bssid = ssidAndMac[1];
        if (!TextUtils.isEmpty(ssid)) {
            // Removes one double quote from each end. Example: a 6-character quoted "Home" loses
            // its first and last character and becomes Home. The length checks stop a string made
            // only of quotes from being cut away entirely.
            if (ssid.startsWith("\"") && ssid.length() > 2) {
                ssid = ssid.substring(1);
            }
            if (ssid.endsWith("\"") && ssid.length() > 1) {
                ssid = ssid.substring(0, ssid.length() - 1);
            }
        }

        // A null network type is sent as an empty string.
        String networkType = DeviceInfoUtil.getNetworkType(context);
        if (networkType == null) {
            networkType = "";
        }

        // 基础参数
        requestParams.put("appId", DeviceInfoHolder.getUserId());
        // 经度
        requestParams.put("lng", String.valueOf(LocationCache.getInstance().getLongitude()));
        // 纬度
        requestParams.put("lat", String.valueOf(LocationCache.getInstance().getLatitude()));
        // 省
        requestParams.put("province", LocationCache.getInstance().getProvince());
        // 市
        requestParams.put("city", LocationCache.getInstance().getCity());
        // WiFi名字
        requestParams.put("ssid", ssid);
        // WMAC
        requestParams.put("wmac", bssid);
        // 连接类型
        requestParams.put("conType", networkType);

        // 手机型号
        requestParams.put("devAlias", DeviceInfoUtil.getDeviceName());
        // 操作系统版本
        requestParams.put("sysVer", DeviceInfoUtil.getSystemVersion());

        // devId comes from DeviceInfoUtil, while firTimeonDevi below carries the id stored in
        // DeviceInfoHolder.
        requestParams.put("devId", DeviceInfoUtil.getDeviceId(context));

        // 屏幕横向分辨率
        requestParams.put("srWidth", String.valueOf(DeviceInfoUtil.getScreenWidth(context)));
        // 屏幕纵向分辨率
        requestParams.put("srHeight", String.valueOf(DeviceInfoUtil.getScreenHeight(context)));

        // 是否root
        requestParams.put("isRoot", DeviceInfoUtil.isRoot() ? "1" : "0");
        //IMSI
        requestParams.put("imsi", DeviceInfoUtil.getDeviceIMEI(context));
        //手机号
        requestParams.put("mobNum", DeviceInfoUtil.getDevicePhoneNumber(context));
        //SIM卡序列号
        requestParams.put("simSerialnumber", DeviceInfoUtil.getDeviceSimSerialNumber(context));
        //WLAN MAC地址
        requestParams.put("wlanMacAddress", DeviceInfoUtil.getMacAddress(context));
        //设备首次联网时间
        requestParams.put("firTimeonDevi", DeviceInfoHolder.getDeviceId());
        //Token[yigouAppToken]
        requestParams.put("yigouAppToken", RiskInfoProxy.getDfpToken());
        //陀螺仪x轴
        requestParams.put("gyrosX", DeviceInfoHolder.getAccelX());
        //陀螺仪y轴
        requestParams.put("gyrosY", DeviceInfoHolder.getAccelY());
        //陀螺仪z轴
        requestParams.put("gyrosZ", DeviceInfoHolder.getAccelZ());
        //电池电量
        requestParams.put("electricity", DeviceInfoHolder.getDeviceModel());
        //wifiInfoList
        JSONArray wifiInfoList = WifiCollector.collectWifiInfo(context);
        // A null list is sent as an empty string instead of leaving the key out.
        String wifiInfoListStr = wifiInfoList != null ? wifiInfoList.toString() : "";
        requestParams.put("wifiInfoList", wifiInfoListStr);
    }
}
