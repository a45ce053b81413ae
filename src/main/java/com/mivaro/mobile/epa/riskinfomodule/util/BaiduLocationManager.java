/*
 * Wraps the Baidu location client as a process-wide singleton that fetches one usable fix, keeps
 * its city, province and coordinates, copies them into LocationCache and reports to a
 * RiskInfoProxy.BaiduLocationListener. Callers run getInstance, then init with a context,
 * optionally setListener, and then start; start without init does nothing because locationClient
 * is still null. The client asks for a fix every 9 seconds until one with both city and province
 * arrives; it then calls the listener's success and stops itself. Every other outcome calls fail,
 * and the client keeps running.
 */
package com.mivaro.mobile.epa.riskinfomodule.util;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.riskinfomodule.RiskInfoProxy;

public class BaiduLocationManager {

    private static BaiduLocationManager instance = null;

    private LocationClient locationClient = null;
    private LocationClientOption locationOption = null;

    /**
     * Last good fix, written only from the location callback; these stay null and 0.0 until then.
     */
    private String city, province;
    private double latitude, longitude;

    private RiskInfoProxy.BaiduLocationListener listener;

    /**
     * Builds the request options once: high accuracy mode, address lookup (needed for city and
     * province), GPS on, bd09ll coordinates, a 9 second repeat and no cached result. If any setter
     * throws, the exception is logged and locationOption may stay null, which makes init skip
     * creating the client.
     */
    private BaiduLocationManager() {
        try {
            locationOption = new LocationClientOption();
            locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            locationOption.setIsNeedAddress(true);
            locationOption.setOpenGps(true);
            locationOption.setCoorType("bd09ll");
            locationOption.setScanSpan(9000);//9s
            locationOption.disableCache(true);
            locationOption.setIgnoreKillProcess(false);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    public static BaiduLocationManager getInstance() {

        if (instance == null) {
            synchronized (BaiduLocationManager.class) {
                if (instance == null) {
                    instance = new BaiduLocationManager();
                }
            }
        }
        return instance;
    }

    /**
     * Creates a new client on each call and attaches the callback and options. With a null context
     * or no options, locationClient is left as it was.
     */
    public void init(Context context) {

        if (context != null && locationOption != null) {
            locationClient = new LocationClient(context);
            locationClient.registerLocationListener(new BDLocationListener() {

                @Override
                public void onReceiveLocation(BDLocation location) {
                    if (location == null) {
                        if (listener != null) {
                            listener.fail();
                        }
                        return;
                    }
                    StringBuffer sb = new StringBuffer();
                    // Only GPS, network and offline fix types can succeed. A fix of these types
                    // with an empty city or province falls through to the failure path and logs an
                    // empty description.
                    if (location.getLocType() == BDLocation.TypeGpsLocation
                            || location.getLocType() == BDLocation.TypeNetWorkLocation
                            || location.getLocType() == BDLocation.TypeOffLineLocation) {
                        if (!TextUtils.isEmpty(location.getCity()) && !TextUtils.isEmpty(location.getProvince())) {
                            String city = location.getCity();
                            String province = location.getProvince();
                            double latitude = location.getLatitude();
                            double longitude = location.getLongitude();

                            BaiduLocationManager.this.city = city;
                            BaiduLocationManager.this.province = province;
                            BaiduLocationManager.this.latitude = latitude;
                            BaiduLocationManager.this.longitude = longitude;

                            LocationCache cache = LocationCache.getInstance();
                            cache.setCity(BaiduLocationManager.this.city);
                            cache.setProvince(BaiduLocationManager.this.province);
                            cache.setLatitude(BaiduLocationManager.this.latitude);
                            cache.setLongitude(BaiduLocationManager.this.longitude);

                            LogUtils.e("BaiduLocation", city + "/" + province + "/" + latitude + "/" + longitude);

                            if (listener != null) {
                                listener.success(location);
                            }
                            // Stopping after the first good fix ends the 9 second repeat, so no
                            // further fixes are requested until start runs again.
                            stop();
                            return;
                        }
                    } else if (location.getLocType() == BDLocation.TypeServerError) {
                        sb.append("\ndescribe : ");
                        sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
                    } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                        sb.append("\ndescribe : ");
                        sb.append("网络不通导致定位失败，请检查网络是否通畅");
                    } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                        sb.append("\ndescribe : ");
                        sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
                    }
                    LogUtils.e("BaiduLocation", sb.toString());
                    if (listener != null) {
                        listener.fail();
                    }
                }
            });
            locationClient.setLocOption(locationOption);
        }
    }

    public void setListener(RiskInfoProxy.BaiduLocationListener listener) {
        this.listener = listener;
    }

    /**
     * requestLocation right after start asks for a fix at once. The isStarted check makes a second
     * start call do nothing while the client is running.
     */
    public void start() {
        if (locationClient != null && !locationClient.isStarted()) {
            locationClient.start();

            locationClient.requestLocation();
        }
    }

    public void stop() {
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
    }
}
