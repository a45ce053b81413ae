/*
 * Implements DeviceFpInter as a process-wide singleton that gathers DeviceInfoUtils readings into
 * a map, turns the map into JSON, passes it through Common.transform and Base64, and then either
 * returns the result or posts it to a collector endpoint. init must run before collect or
 * getToken, because it supplies the context, appCode, env and ext that collection and SendTask
 * read. collect is callable from WebView JavaScript: type 1 returns the encoded payload, and any
 * other type starts a background upload whose raw response body later shows up through getFpToken.
 * getToken collects with type 1 and uploads on a new thread, reporting the token or a failure
 * message to its callback.
 */
package com.mivaro.fpinterface;

import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;
import android.webkit.JavascriptInterface;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SimpleDeviceFpInter implements DeviceFpInter {
	private String appCode;//在dfp提交申请的appCode
	private Context context;
	private DeviceFp.ENV env;
	private String ext;
	private int initType;//初始化的方式
	private String reason;

	private String token;

	private static SimpleDeviceFpInter INSTANCE;

	/**
	 * Only the first call's initType and reason are kept. Later calls get the same instance, and
	 * their arguments are ignored.
	 */
	public static synchronized SimpleDeviceFpInter getInstance(int initType, String reason){
		if(INSTANCE == null){
			INSTANCE = new SimpleDeviceFpInter(initType,reason);
		}
		return INSTANCE;
	}

	private SimpleDeviceFpInter(int initType,String reason){
		this.initType = initType;
		this.reason = reason;
	}

	@Override
	public void init(Context context,FpInitCallback callBack, String appCode, DeviceFp.ENV env, String ext) {
		this.context = context;
		this.appCode = appCode;
		this.env = env;
		this.ext = ext;
		// onSuccess runs on the caller's thread before init returns, and callBack must not be
		// null.
		callBack.onSuccess(INSTANCE);
	}

	@Override
	@JavascriptInterface
	public String collect(String data, int type) {
		// data becomes the appCode field of the payload unless type is 1.
		return collectDeviceInfo(data, type);
	}

	/**
	 * 获取设备信息
	 * @param data
	 * @param type
	 * @return 当type=1时，返回编码后的设备信息，否则异步上报并返回success
	 */
	private String collectDeviceInfo(String data, int type){
		Map<String, Object> map = new HashMap<String, Object>();
		StringBuilder excep = new StringBuilder();
		// All lookups share one try block, so the first exception skips the rest. Only the keys
		// added before it are sent, and the exception text goes into excep.
		try {
			if (type == 1) {
				map.put("appCode", appCode);
			} else {
				map.put("appCode", data);
			}
			map.put("uptime", SystemClock.uptimeMillis());// 开机以来的运行时间
			map.put("androidId", android.os.Build.ID);
			map.put("apkMd5", DeviceInfoUtils.getSignMd5(context));
			map.put("basebandVersion", DeviceInfoUtils.getBasebandVersion());
			map.put("blueMac", DeviceInfoUtils.getBluetoothInfo(context));
			map.put("brand", android.os.Build.BRAND);
			map.put("currentTime", System.currentTimeMillis());
			map.put("debugConnected", Debug.isDebuggerConnected());
			map.put("device", android.os.Build.DEVICE);
			map.put("display", android.os.Build.DISPLAY);

			map.put("hardware", android.os.Build.HARDWARE);
			map.put("host", android.os.Build.HOST);
			map.put("imei", DeviceInfoUtils.getIMEI(context));
			map.put("imsi", DeviceInfoUtils.getIMSI(context));
			map.put("isRoot", DeviceInfoUtils.hasRoot());

			map.put("model", android.os.Build.MODEL);

			map.put("osVersion", android.os.Build.VERSION.RELEASE);
			map.put("packageName",context.getPackageName());
			map.put("product", android.os.Build.PRODUCT);
			map.put("radio", DeviceInfoUtils.getRadioInfo());
			// Index 0 is the width in pixels, index 1 the height in pixels, and index 2 the
			// diagonal in inches.
			double [] screenInfo = DeviceInfoUtils.getScreenInfo(context);
			map.put("screenWidthPix", screenInfo[0]);
			map.put("screenHeightPix",screenInfo[1]);
			map.put("screenInch",screenInfo[2]);
			map.put("fpVersion", "1.4.4");
			map.put("serial", android.os.Build.SERIAL);

			map.put("tags", android.os.Build.TAGS);

			map.put("totalMemory",DeviceInfoUtils.getTotalMem(context));
			long [] sdCard = DeviceInfoUtils.getSdcardStorageInfo();
			// The storage keys are left out when external storage is not mounted.
			if(sdCard!=null && sdCard.length==2){
				map.put("sdcardStorage",sdCard[0]);
				map.put("availableSdcardStorage",sdCard[1]);
			}

			map.put("wifiMac",DeviceInfoUtils.getWifiMac(context));
			map.put("user", android.os.Build.USER);

			map.put("versionCodeName", android.os.Build.VERSION.CODENAME);
			map.put("sdkType", "android");
			map.put("manufacturer", android.os.Build.MANUFACTURER);
			map.put("", android.os.Build.CPU_ABI);
			map.put("fingerprint", android.os.Build.FINGERPRINT);
			map.put("bootloader", android.os.Build.BOOTLOADER);
			map.put("board",android.os.Build.BOARD);
			// app_name is looked up by name in the host package. If that resource does not exist,
			// getIdentifier gives 0, getString throws, and collection stops at this point.
			map.put("appName", context.getString(context.getResources().getIdentifier("app_name", "string", context.getPackageName())));
			map.put("runningApps",DeviceInfoUtils.getRunningApps(context));

			map.put("appVersionCode",DeviceInfoUtils.getAppVersionCode(context));
			map.put("appVersionName",DeviceInfoUtils.getAppVersionCodeName(context));
			map.put("initType", initType);
			map.put("uuid2",DeviceInfoUtils.getUUID(context));
			map.put("cpuNum",DeviceInfoUtils.getNumberOfCPUCores());
			map.put("display",android.os.Build.DISPLAY);
			map.put("sensor",DeviceInfoUtils.getSensorList(context));
			map.put("systemStorage",DeviceInfoUtils.getSystemStorageInfo());
		} catch (Exception e) {
			excep.append(e.toString()).append("\n\n");
		}

		// The reason given to getInstance is appended after any exception text.
		if(!TextUtils.isEmpty(reason)){
			excep.append("reason:"+reason);
		}
		map.put("excep",excep.toString());
		String xmlInfo = new JSONObject(map).toString();
		xmlInfo = Common.transform(xmlInfo, new String());

		String result = "success";
		// Base64.DEFAULT wraps long output with line breaks, and URLEncoder later escapes those
		// for the form body.
		xmlInfo = Base64.encodeToString(xmlInfo.getBytes(), Base64.DEFAULT);

		if(type==1){
			result = xmlInfo;
		}else {
			// Clears the previous token, so getFpToken returns null until this upload gets an HTTP
			// 200 response.
			token = null;
			// This upload has no callback, so its outcome is seen only through token.
			new Thread(new SendTask(null,xmlInfo,SendTask.DEFAULT_RETRY_TIMES)).start();
		}
		return result;
	}

	/**
	 * Because it is an inner class, it reads env, ext and appCode of the singleton and writes its
	 * token.
	 */
	private class SendTask implements Runnable {
		private static final int DEFAULT_RETRY_TIMES = 2;
		private static final int DEFAULT_NETWORK_TIMEOUT = 3000;
		private static final String SUCCESS = "000000";
		private FpTokenCallback callback;
		private String requestInfo;
		/**
		 * Counts retries. With maxRetryNum 2, a request is tried at most three times: retryNum
		 * goes 0, 1, 2, and the third failure reports onFail.
		 */
		private int retryNum = 0;
		private final int maxRetryNum;

		public SendTask(FpTokenCallback callback, String requestInfo, int maxRetryNum) {
			this.callback = callback;
			this.requestInfo = requestInfo;
			this.maxRetryNum = maxRetryNum;
		}

		@Override
		public void run() {
			// 失败时在当前线程重试，直到达到maxRetryNum
			while (true) {
				try {
					String respStr = null;
					URL url = null;
					// env selects a fixed collector URL. With env null, ext is used instead when
					// it matches Patterns.WEB_URL.
					if (env == DeviceFp.ENV.PRE) {
						url = new URL("http://pre.fp-collector.example/dfprs-collect/fp/android-simple-porto.json");
					} else if (env == DeviceFp.ENV.PRD) {
						url = new URL("http://fp-collector.example/dfprs-collect/fp/android-simple-porto.json");
					} else if (env == DeviceFp.ENV.SIT) {
						url = new URL("http://sit.fp-collector.example/dfprs-collect/fp/android-simple-porto.json");
					} else if (env == DeviceFp.ENV.PREN) {
						url = new URL("http://pren.fp-collector.example/dfprs-collect/fp/android-simple-porto.json");
					} else if (env == DeviceFp.ENV.POC) {
						url = new URL("http://poc.fp-collector.example/dfprs-collect/fp/android-simple-porto.json");
					} else if (env == DeviceFp.ENV.PST) {
						url = new URL("http://pst.fp-collector.example/dfprs-collect/fp/android-simple-porto.json");
					} else if(env==null && !TextUtils.isEmpty(ext) && Patterns.WEB_URL.matcher(ext).matches()){
						//兼容其他在dfp申请的地址
						ext = ext.replace("android-porto.json","android-simple-porto.json");
						url = new URL(ext);
					}else{
						// An unknown configuration fails at once, without using any retries.
						if(callback!=null){
							callback.onFail("unknown mode");
						}
						return;
					}

					HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
					httpConn.setReadTimeout(DEFAULT_NETWORK_TIMEOUT);
					httpConn.setConnectTimeout(DEFAULT_NETWORK_TIMEOUT);
					httpConn.setDoInput(true);
					httpConn.setDoOutput(true);
					httpConn.setRequestMethod("POST");

					// The form body has two URL-encoded fields; feature carries the Base64
					// payload.
					String data = "appCode=" + URLEncoder.encode(appCode, "UTF-8")
							+ "&feature=" + URLEncoder.encode(requestInfo, "UTF-8");

					httpConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					// Content-Length is the byte count of the same default-charset encoding that
					// is written below.
					httpConn.setRequestProperty("Content-Length",String.valueOf(data.getBytes().length));

					OutputStream outStream = httpConn.getOutputStream();
					outStream.write(data.getBytes());
					outStream.flush();
					// Only HTTP 200 is read. Any other status counts as a failed attempt.
					if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						InputStream inputStream = httpConn.getInputStream();
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						byte[] buf = new byte[1024];
						int len;
						while ((len = inputStream.read(buf)) != -1) {
							baos.write(buf, 0, len);
						}
						inputStream.close();
						baos.close();
						respStr = new String(baos.toByteArray());
						// token holds the raw response body and is set before the JSON is parsed,
						// so it stays set even if parsing or the result check fails.
						token = respStr;
						JSONObject json = new JSONObject(respStr);
						String resultCode = json.getString("");
						// Success requires the result code 000000 in the response. The token field
						// is then handed to the callback.
						if (SUCCESS.equals(resultCode)) {
							respStr = json.getString("token");
							if (callback != null) {
								callback.onSuccess(respStr);
							}
							return;
						} else {
							if (retryNum >= maxRetryNum) {
								if (callback != null) {
									callback.onFail("server return error:"+json.getString(""));
								}
								return;
							} else {
								retryNum++;
							}
						}
					} else {
						//服务异常也重试
						if (retryNum >= maxRetryNum) {
							if (callback != null) {
								callback.onFail("server http resp error:" + httpConn.getResponseCode()+", "+httpConn.getResponseMessage());
							}
							return;
						} else {
							retryNum++;
						}
					}
				} catch (Exception e) {
					// Any exception, such as a timeout, a bad URL or a JSON error, uses the same
					// retry budget as a server error.
					if (retryNum < maxRetryNum) {
						retryNum++;
					} else {
						if (callback != null) {
							callback.onFail(e.toString());
						}
						return;
					}
				}
			}
		}
	}

	@JavascriptInterface
	public String getFpToken(){
		// Returns the raw body stored by the most recent HTTP 200 response, or null.
		return token;
	}

	@Override
	public void getToken(final FpTokenCallback callback) {
		// Collection runs on the caller's thread with type 1; only the upload runs on the new
		// thread.
		new Thread(new SendTask(callback,collectDeviceInfo(appCode,1),SendTask.DEFAULT_RETRY_TIMES)).start();
	}

}
