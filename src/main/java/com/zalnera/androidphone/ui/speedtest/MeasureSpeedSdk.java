/*
 * Wraps MeasureSpeedManager as a process-wide singleton in which every call catches and logs
 * exceptions, so exceptions from the SDK are logged instead of reaching callers.
 */
package com.zalnera.androidphone.ui.speedtest;

import android.content.Context;

import com.zalnera.android.util.LogUtils;
import com.ixraren.app.MeasureSpeedManager;
import com.ixraren.measure.monitor.SystemInfoCollector;

/**
 * @description 测速
 */
public class MeasureSpeedSdk {
	
	private MeasureSpeedSdk() {
	}

	/**
	 * The holder class is initialised on the first getInstance call, and the JVM runs that
	 * initialisation once, so one instance exists.
	 */
	private static class SingletonHolder {
		private static final MeasureSpeedSdk INSTANCE = new MeasureSpeedSdk();
	}

	public static MeasureSpeedSdk getInstance() {
		return SingletonHolder.INSTANCE;
	}
	

	public void init(Context context) {
		try{
			// init passes the application context, a device UUID from SystemInfoCollector and the
			// app cache directory.
			MeasureSpeedManager.getInstance().init(context.getApplicationContext(),
					SystemInfoCollector.getDeviceUuid(context),
					null, Integer.parseInt("4"), context.getCacheDir().getAbsolutePath(), 
					null, null);
		}catch(Exception e){
			LogUtils.error("MeasureSpeedSdk " + e);
		}
	}

	public void setSilenceForbidden(boolean isSilence) {
		try{
			MeasureSpeedManager.getInstance().setSilenceForbidden(isSilence);
		}catch(Exception e){
			LogUtils.error("MeasureSpeedSdk " + e);
		}
	}
	
	public void startMeasure() {
		try{
			MeasureSpeedManager.getInstance().startMeasure(1L, null);
		}catch(Exception e){
			LogUtils.error("MeasureSpeedSdk " + e);
		}
	}

	public void stopMeasure() {
		try{
			// The stop is logged at error level before the call.
			LogUtils.error("MeasureSpeedSdk" + "  measureSpeedStop 手动停止测速");
			MeasureSpeedManager.getInstance().stopMeasure(0L);
		}catch(Exception e){
			LogUtils.error("MeasureSpeedSdk " + e);
		}
	}
	
}
