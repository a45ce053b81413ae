/*
 * Gets a one-shot, high-accuracy position from the AMap location client and shares it through the
 * object returned by AdLocation.getinstance(), which both fresh fixes and the cached file copy
 * overwrite. getAppLocation starts the flow. With external storage it first loads the cache file
 * and notifies listeners with it, then asks the client for a fix; without storage it asks
 * directly. A successful fix updates the shared object, rewrites the cache file and notifies
 * listeners again, so one call can reach a listener twice, first with cached and then with fresh
 * values. Listeners must be registered before getAppLocation to see the cached value.
 */
package com.zalnera.androidphone.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zalnera.android.ad.vast.AdLocation;
import com.zalnera.android.util.AdUtils;
import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.Lists;
import com.zalnera.android.util.LogUtils;

import java.io.File;
import java.util.List;

public class BaiduLocationUtil {

	/**
	 * Holds the last successful fix; the location callback writes it and loadCachedLocation reads
	 * it.
	 */
	private static final String locationFilePath = DirectoryManager.VAST_AD_DIR+"gaode_location_file";//缓存的经纬度信息


	private List<OnGetLocationListener> listeners = Lists.newArrayList();//获取经纬度的回调
	private MyLocationListener locationListener;
	private AMapLocationClient locationClient;
	
	private AdLocation adLocation = AdLocation.getinstance();//用adLocation类来封装经纬度信息

	private AMapLocationClientOption locationOption;

	public interface OnGetLocationListener{
		public void onGetLocation(AdLocation location);
	}

	private class MyLocationListener implements AMapLocationListener{
		@Override
		public void onLocationChanged(AMapLocation location) {
			// Only fixes with error code 0 are applied; a failed fix leaves the shared object, the
			// cache file and the listeners untouched.
			if (location != null && location.getErrorCode() == 0) {
				Double mLat = location.getLatitude();
				Double mLon = location.getLongitude();
				adLocation.setLatitude(mLat);
				adLocation.setLongitude(mLon);
				adLocation.setAccuracy(location.getAccuracy());

				// City code and address are replaced only for fixes from the "lbs" provider; other
				// fixes keep the earlier values, which may come from the cache.
				if ("lbs".equals(location.getProvider())) {
					adLocation.setCityCode(location.getCityCode());
					adLocation.setAddress(location.getAddress());
				}

				LogUtils.error("gaode location from gaode server:" + adLocation.getLatitude() + "---mLon:" + adLocation.getLongitude() + "---mAcc:" + adLocation.getAccuracy() + "---citycode:" + adLocation.getCityCode());
				//文件保存

				File f = new File(DirectoryManager.VAST_AD_DIR);
				if (!f.exists()) {
					f.mkdirs();
				}
				File file = new File(locationFilePath);
				AdLocation.saveAdLocation(adLocation, file);

				notifyListeners(adLocation);
			}
		}
	}

	private void notifyListeners(AdLocation location) {
		for (OnGetLocationListener listener: listeners){
			if (listener != null) listener.onGetLocation(location);
		}
	}

    public BaiduLocationUtil(Context context){
    	locationClient = new AMapLocationClient(context.getApplicationContext());
		locationOption = new AMapLocationClientOption();
    }

	/**
	 * Copies each field into the shared object instead of replacing it, so anything holding that
	 * object sees the update. An unreadable file (null result) skips the notification, but the
	 * client request still follows.
	 */
	private void loadCachedLocation(){
		File f = new File(DirectoryManager.VAST_AD_DIR);
		if (!f.exists()) {
			f.mkdirs();
		}

		File file = new File(locationFilePath);
		if (file.exists()) {
			AdLocation readAdLocation = AdLocation.readAdLocation(file);
			if (readAdLocation != null) {
				adLocation.setLatitude(readAdLocation.getLatitude());
				adLocation.setLongitude(readAdLocation.getLongitude());
				adLocation.setAccuracy(readAdLocation.getAccuracy());
				adLocation.setCityCode(readAdLocation.getCityCode());
				adLocation.setAddress(readAdLocation.getAddress());

				notifyListeners(adLocation);
				LogUtils.error("gaode mLat from file:"+adLocation.getLatitude()+"---mLon:"+adLocation.getLongitude()+"---mAcc:"+adLocation.getAccuracy()+"---citycode:"+adLocation.getCityCode());
			}
		}

		requestLocationFromServer();
	}
	
	public void getAppLocation(){
    	LogUtils.info("gaode Location start");
		try {
			if (!AdUtils.existSdCard()) {
				requestLocationFromServer();
			} else {
				loadCachedLocation();
			}
		} catch (Exception e) {
			LogUtils.error("gaode "+e);
		}

	}

	public void registerLocationListener(OnGetLocationListener listener){
		if (listener != null){
			listeners.add(listener);
		}
	}

	/**
	 * The listener is created on the first call and reused afterwards; each call re-applies the
	 * option and starts a single fix.
	 */
	public void requestLocationFromServer() {
		locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
		locationOption.setOnceLocation(true);//只定位一次
		
		locationClient.setLocationOption(locationOption);
		if (locationListener == null) {
			locationListener = new MyLocationListener();
		}
		locationClient.setLocationListener(locationListener);
		locationClient.startLocation();
	}
	
	/**
	 * Stops and destroys the client, then clears the reference; exceptions from the client are
	 * logged.
	 */
	public void stopLocation(){
		try {
			if (locationClient != null) {
				locationClient.stopLocation();
				locationClient.onDestroy();
			}
			locationClient = null;
		} catch (Exception e) {
			LogUtils.error(""+e);
		}
	}

	public void unregisterLocationListener(OnGetLocationListener listener){
		if (listener != null){
			listeners.remove(listener);
		}
	}
}
