/*
 * Wraps the Baidu location client to find the user's city and province and save them to
 * preferences. One lazily created instance is shared. LocationInit must run before startLocation,
 * which registers a listener and then configures and starts the client. The default listener
 * stores trimmed names and a timestamp, stops the client, and then updates the area code through
 * FileUtil.
 */
package com.mivaro.mobile.epa.kits.utils;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.mivaro.mobile.epa.kits.common.SprefsCommon;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

@Deprecated
public class BaiduLocationHelper {
	
	private LocationClient mLocationClient = null;
	private LocationClientOption mClientOption=null;
	private Context mContext;
	private SprefsCommon sprefsCommon;
	private static BaiduLocationHelper locationHelper=null;
	
    public static BaiduLocationHelper getBaiduLocationHelper(){
    	if(locationHelper==null)
    		locationHelper = new BaiduLocationHelper();
		return locationHelper;
	}
	
	private BaiduLocationHelper(){
	}

	/**
	 * Each call replaces the client, option and preferences objects that startLocation and the
	 * default listener use.
	 */
	public void LocationInit(Context mContext){
		this.mContext = mContext;
		mLocationClient = new LocationClient(this.mContext);
		mClientOption = new LocationClientOption();
		sprefsCommon = new SprefsCommon(mContext);
		
	}
	
	
	
	/**
	 * Reads 4096-byte blocks until end of stream and decodes each block with the platform default
	 * charset; the stream is left open for the caller.
	 */
	public String inputStream2String(InputStream in) throws IOException {  
        StringBuffer out = new StringBuffer();  
        byte[] b = new byte[4096];  
        for (int n; (n = in.read(b)) != -1;) {  
            out.append(new String(b, 0, n));  
        }  
        return out.toString();  
    }
	
	public void startLocation(){
		startLocation(new MyLocationListener());
	}

	public void startLocation(BDLocationListener listener){
		// A null listener falls back to the default one, which saves city and province.
		if(listener == null)
			mLocationClient.registerLocationListener( new MyLocationListener() );
		else
			mLocationClient.registerLocationListener( listener );
		mClientOption.setAddrType("all");//返回的定位结果包含地址信息
        mClientOption.setCoorType("bd09ll");//返回的定位结果是百度经纬度
        mClientOption.setScanSpan(9000);//设置发起定位请求的间隔时间为9000ms
        mClientOption.disableCache(true);
        mLocationClient.setLocOption(mClientOption);
        mClientOption.setPoiExtraInfo(true);
        mLocationClient.start();
        mLocationClient.requestLocation();
	}
    
    public void stopLocation(){
        if(mLocationClient!=null && mLocationClient.isStarted())
            mLocationClient.stop();
    }
    
	private class MyLocationListener implements BDLocationListener{

		@Override
		public void onReceiveLocation(BDLocation location) {

			if(location!=null && !TextUtils.isEmpty(location.getCity()) && !TextUtils.isEmpty(location.getProvince())){
				
				String city = location.getCity();
				String province = location.getProvince();
				// Drops the last character of each name before saving, so a four-character city
				// name is stored as its first three; stopping afterwards ends the 9000 ms periodic
				// requests once a usable result arrives.
				sprefsCommon.setCurrentCity(city.substring(0,city.length()-1));
				sprefsCommon.setCurrentProvince(province.substring(0,province.length()-1));
				sprefsCommon.setLocationDate(new Date().getTime());
				stopLocation();
				FileUtil.setAreaCode(mContext);

			}
			
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
			
		}		
	}	
}
