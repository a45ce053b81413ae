/*
 * Static helpers that read hardware, system, storage, network, telephony and package facts from
 * Android APIs, /proc and /sys, and return plain values or arrays for a caller to put into a
 * report. Most methods check a permission through Common first, and they return null, an empty
 * string or a default instead of throwing when that check or a lookup fails. getTotalMem can fall
 * back to parseFileForValue, which finds a line prefix in /proc/meminfo and hands the rest of that
 * line to extractValue. getUUID uses readExtDeviceFp and saveExtDeviceFp around one hidden file on
 * external storage, so an id created on one call is read back on later calls.
 */
package com.mivaro.fpinterface;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;

public class DeviceInfoUtils {
	
	/**
	 * Accepts only entries named cpu followed by digits, such as cpu0 or cpu12. The bare name cpu
	 * also passes because the digit loop runs zero times, while names like cpufreq or cpuidle fail
	 * on the first letter after cpu.
	 */
	private static final FileFilter CPU_FILTER= new FileFilter() {
	    @Override
	    public boolean accept(File pathname) {
	        String path = pathname.getName();
	        // matches "cpu" followed only by digits
	        if(path.startsWith("cpu")) {
	            for(int i = 3; i < path.length(); i++) {
	                if(path.charAt(i) < '0' || path.charAt(i) > '9') {
	                    return false;
	                }
	            }
	            return true;
	        }
	        return false;
	    }      
	};
	
	/**
     * Gets the total RAM of the device.
     * 
     * <br/>Note: From API 16 it uses ActivityManager.MemoryInfo (bytes), otherwise it parses MemTotal from /proc/meminfo (kB).
     *  
     * @return The total RAM, 0 if it could not be read.
     */
    @SuppressWarnings("resource")
	@TargetApi(value = Build.VERSION_CODES.JELLY_BEAN)
    static long getTotalMem(Context context) {
        long totalMem;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) { // use ActivityManager to get the total installed RAM
            MemoryInfo mi = new MemoryInfo();
            ActivityManager ams = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ams.getMemoryInfo(mi);
            totalMem = mi.totalMem;
        } else { // parse /proc/meminfo to get the total amount of memory.
            // Stays 0 when the file cannot be opened or read, because both exceptions are
            // swallowed below.
            totalMem = 0;
            try {
                FileInputStream stream = new FileInputStream("/proc/meminfo");
                try {
                    // The int result is widened to long. It is in kB, while the other branch gives
                    // bytes.
                    totalMem = parseFileForValue("MemTotal", stream);
                } finally {
                    if (stream != null) {
                        stream.close();
                    }
                }
            } catch (FileNotFoundException e) {
            } catch (IOException e) {
            }
        }
        return totalMem;
    }
    
    /**
     * Makes a single read of at most 1024 bytes, so only a key inside that first chunk can be
     * found. A line matches when it starts with textToMatch, compared byte by byte from index 0 or
     * from just after each newline. An empty stream makes length -1, so the loop never runs and 0
     * is returned, as it is on no match or IOException.
     */
    public static int parseFileForValue(String textToMatch, FileInputStream stream) {
        byte[] buffer = new byte[1024];
        try {
            int length = stream.read(buffer);
            for (int i = 0; i < length; i++) {
                if (buffer[i] == '\n' || i == 0) {
                    // Steps past the newline so the comparison starts at the first byte of the
                    // next line.
                    if (buffer[i] == '\n') i++;
                    for (int j = i; j < length; j++) {
                        // textIndex is how far into textToMatch the match has got. It never
                        // reaches textToMatch.length(), because a full match returns as soon as
                        // its last character matches.
                        int textIndex = j - i;
                        //Text doesn't match query at some point.
                        if (buffer[j] != textToMatch.charAt(textIndex)) { break; }
                        //Text matches query here.
                        if (textIndex == textToMatch.length() - 1) { return extractValue(buffer, j); }
                    }
                }
            }
        } catch (IOException ex) {
            // ignore any errors
        }
        return 0;
    }
    
    // Parses the first run of digits on the current line, starting at index.
    public static int extractValue(byte[] buffer, int index) {
        // Stops at the end of the buffer or the line, so a line with no digits gives 0. For
        // example, for the line MemTotal: 3809284 kB, with index on the final l, it skips the
        // colon and spaces and parses 3809284.
        while (index < buffer.length && buffer[index] != '\n') {
            if (buffer[index] >= '0' && buffer[index] <= '9') {
                int start = index;
                index++;
                while (index < buffer.length && buffer[index] >= '0' && buffer[index] <= '9') { index++; }
                // This String constructor uses high byte 0 for every char, so ASCII digits map
                // straight to characters. The count is index - start.
                String str = new String(buffer, 0, start, index - start);
                // A digit run beyond int range makes parseInt throw NumberFormatException, which
                // the callers shown here do not catch.
                return Integer.parseInt(str);
            }
            index++;
        }
        return 0;
    }
	
	/**
	 * 获取IMSI
	 * @param context
	 * @return
	 */
	static  String getIMSI(Context context){
		// Null when READ_PHONE_STATE is not granted; otherwise whatever TelephonyManager returns,
		// which can itself be null.
		String imsi = null;
		if(Common.checkPermission(context,Manifest.permission.READ_PHONE_STATE)){
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			imsi = tm.getSubscriberId();
		}
		return imsi;
	}
	
	
	/**
	 * 获取IMEI
	 * @param context
	 * @return
	 */
	static  String getIMEI(Context context){
		String deviceId = null;
		// The device id is read only when Common.checkPermissions accepts the two listed
		// permissions; otherwise the result is null.
		if(Common.checkPermissions(context,new String[]{Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.ACCESS_COARSE_LOCATION})){
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);//取出IMEI
			deviceId = tm.getDeviceId();
		}
		return deviceId;

	}
	
	/**
	* 获得sd卡总大小和可用大小 1024 byte
	*/
	static long[] getSdcardStorageInfo(){
		long sdcardSize[] = null;
		// Returns null unless external storage is mounted, and the caller checks for that before
		// using the array.
		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){ 
			File sdcardDir = Environment.getExternalStorageDirectory(); 
			StatFs sf = new StatFs(sdcardDir.getPath()); 
			// Block size and counts are held as long before multiplying, so the products are
			// computed in long arithmetic.
			long blockSize = sf.getBlockSize(); 
			long blockCount = sf.getBlockCount(); 
			long availCount = sf.getAvailableBlocks(); 
			sdcardSize = new long[2];
			// Index 0 is total space and index 1 is available space, both in units of 1024 bytes.
			// For example, 4096-byte blocks times 1,000,000 blocks gives 4,000,000.
			sdcardSize[0] = blockSize*blockCount /1024;
			sdcardSize[1] = blockSize*availCount /1024;
		} 
		return sdcardSize; 
	}
	/**
	* 系统分区总大小 1024 byte
	*/
	static long getSystemStorageInfo(){
		File root = Environment.getRootDirectory(); 
		StatFs sf = new StatFs(root.getPath()); 
		long blockSize = sf.getBlockSize(); 
		long blockCount = sf.getBlockCount(); 
		// Total size of the system partition, using the same block arithmetic in 1024-byte units.
		// Free space is not reported.
		long systemSize = blockSize*blockCount /1024;
		return systemSize;
	}
	/**
	* return 运行中任务的包名，以逗号分隔；无权限时为空字符串
	*/
	static String getRunningApps(Context context){
		// Each package name is followed by a comma, the last one included, so two tasks give a,b,
		// and no permission gives an empty string.
		StringBuffer sb = new StringBuffer();
		if(Common.checkPermission(context,Manifest.permission.GET_TASKS)) { 
			ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE); 
			// Integer.MAX_VALUE asks for as many tasks as the system will report.
			List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(Integer.MAX_VALUE); 

			for (ActivityManager.RunningTaskInfo runningTaskInfo : runningTasks) { 
				sb.append(runningTaskInfo.baseActivity.getPackageName());
				sb.append(",");
			} 
		} 
		return sb.toString();
	}
	
	static String getSignMd5(Context context){
		String sign = null;
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
			                    PackageManager.GET_SIGNATURES);
			Signature[] signs = packageInfo.signatures;
			// Only the first signature is hashed by Common.encryptionMd5. The result is null if
			// the package lookup fails.
			Signature sig = signs[0];
			sign = Common.encryptionMd5(sig.toByteArray());
		} catch (NameNotFoundException e) {
		}
		return sign;
	}
	
	static int getAppVersionCode(Context context){
		// -1000 is returned when the package lookup fails.
		int code = -1000;
		PackageManager manager = context.getPackageManager();
		PackageInfo info;
		try {
			info = manager.getPackageInfo(context.getPackageName(), 0);
			code = info.versionCode;
		} catch (NameNotFoundException e) {
			
		}
		return code;
	}
	
	static String getAppVersionCodeName(Context context){
		// Null when the package lookup fails.
		String name = null;
		PackageManager manager = context.getPackageManager();
		PackageInfo info;
		try {
			info = manager.getPackageInfo(context.getPackageName(), 0);
			name = info.versionName;
		} catch (NameNotFoundException e) {
			
		}
		return name;
	}
	/**
	 * return null-没有相关权限或者相关信息为空，其它-蓝牙地址
	 * @param context
	 * @return
	 */
	static String getBluetoothInfo(Context context){
		String mac = null;
		if(Common.checkPermission(context,Manifest.permission.BLUETOOTH)){
			BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			// Besides the missing-permission case, the result is also null when there is no
			// adapter or Bluetooth is turned off.
			if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
				mac = mBluetoothAdapter.getAddress();
			} 
		}
		return mac;
	}
	
	/**
	 * return null-没有相关权限，其它-WifiMac地址
	 * @param context
	 * @return
	 */
	static String getWifiMac(Context context){
		String mac = null;
		if(Common.checkPermission(context,Manifest.permission.ACCESS_WIFI_STATE)){
			WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiMan.getConnectionInfo();
			mac = wifiInfo.getMacAddress();
		}
		return mac;
	}
	
	/**
	 * 是否root
	 */
	static boolean hasRoot() {
		boolean root = false;
		String[] paths = { "/sbin/su",
                          "/data/local/xbin/su", "/data/local/bin/su", "/data/local/su",
                          "/system/xbin/su", "/system/bin/su", "/system/sd/xbin/su",
                          "/system/bin/failsafe/su"};
		// Checks every path even after a hit and returns true if any of them exists.
		for (String path : paths) {
        	if (new File(path).exists()) {
        		root = true;
        	}
        }
        return root;
    }
	
	/**
	 * 获取基带版本号
	 * @return
	 */
	static String getBasebandVersion(){
		Class<?> c = null;
		try {
			// SystemProperties is hidden from the public SDK, so it is reached by reflection.
			// get(key, default) gives no message for an unset key, and any reflection failure
			// gives null.
			c = Class.forName("android.os.SystemProperties");
			Object hideObj = c.newInstance();
			// get is static, so the instance passed to invoke is ignored by reflection.
			Method m = c.getMethod("get", String.class, String.class);
			return (String) m.invoke(hideObj, "gsm.version.baseband", "no message");
		} catch (Exception e) {
		}
		return null;
	}
	
	/**
	 * SDK 14以上使用（包括14）
	 *
	 * @return
	 */
	@SuppressWarnings("deprecation")
	@TargetApi(value = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	static String getRadioInfo() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			return Build.RADIO;
		} else {
			return Build.getRadioVersion();
		}
	}
	
	/**
	 * 获取屏幕信息，单位px
	 * @param context
	 * @return
	 */
	//<集合下标:含义:取值>-###
	//<0:长:e.g.100>
	//<1:宽:e.g.100>
	//<2:尺寸:e.g.5.3>
	@SuppressLint("NewApi")
	static double []  getScreenInfo(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// getRealSize includes the system bars and needs API 17, which is why NewApi is
		// suppressed.
		Point outPoint = new Point();
		/* 1) 获取屏幕真实的分辨率 */
		wm.getDefaultDisplay().getRealSize(outPoint);
		//2) 计算屏幕尺寸
		double x = Math.pow((outPoint.x / dm.xdpi), 2);
		// Diagonal in inches by Pythagoras on each axis's pixels over dpi. For example, 1080 px
		// and 1920 px at 400 dpi give 2.7 and 4.8 inches, and sqrt(7.29 + 23.04) is about 5.51.
		double y = Math.pow((outPoint.y / dm.ydpi), 2);
		double dpi = Math.sqrt(x + y);
		double [] dd = new double[3];
		dd[0] = outPoint.x;
		dd[1] = outPoint.y;
		dd[2] = dpi;
		return dd;
	}
	
	
	/**
	 * 获取手机厂商支持的传感器类型
	 * e.g.1,2345
	 * @param context
	 * @return
	 */
	static String getSensorList(Context context){
		String sensorInfo = null;
		SensorManager mSensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
        // 获得传感器的类型
		List<Sensor> allSensors = mSensorManager.getSensorList(Sensor.TYPE_ALL);
		// Null when no sensors are listed; otherwise the type ids, each followed by a comma, such
		// as 1,4,.
		if(allSensors != null && allSensors.size()>0){
			StringBuffer sb = new StringBuffer();
			for (Sensor s : allSensors) {
				int sensorType = s.getType();
				sb.append(sensorType);
				sb.append(",");
			}
			sensorInfo = sb.toString();
		}
		return sensorInfo;
	}
	
	/**
	 * 获取cpu核数，SDK<=10全部默认为1，otherwise<br/>
	 * 核心：统计 /sys/devices/system/cpu/ 下名为cpuX的文件数，出错时为0
	 * 
	 * @return 核心
	 */
	static int getNumberOfCPUCores() {
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
			return 1;
		}
		int cores;
		try {
			// listFiles returns null when the directory cannot be read. The NullPointerException
			// from .length then lands in the catch, giving 0.
			cores = new File("/sys/devices/system/cpu/").listFiles(CPU_FILTER).length;
		} catch (Exception e) {
			cores = 0;
		}
		return cores;
	}
	
	/**
	 * 获取UUID
	 * @param context
	 * @return
	 */
	static String getUUID(Context context){
		String uuid = null;
		// The stored id is read only when WRITE_EXTERNAL_STORAGE is granted. If nothing is found,
		// a new id is saved, but this call still returns the value that was read, so the new id is
		// returned only on a later call.
		if(Common.checkPermission(context,Manifest.permission.WRITE_EXTERNAL_STORAGE)){
			uuid = readExtDeviceFp();
		}
		//无，则新建并存储
		if(TextUtils.isEmpty(uuid)){
			if(Common.checkPermission(context,Manifest.permission.WRITE_EXTERNAL_STORAGE)){
				saveExtDeviceFp(getUid());
			}
		}
		return uuid;
	}
	
	private static String getUid(){
		String uuid = UUID.randomUUID().toString();
		// Removes the four hyphens at positions 8, 13, 18 and 23 of the 36-character UUID string,
		// leaving 32 hex digits.
		return uuid.substring(0, 8)
				+ uuid.substring(9, 13)
				+ uuid.substring(14, 18)
				+ uuid.substring(19, 23)
				+ uuid.substring(24);
	}
	
	
    /**
     * 获取设备指纹
     * @return
     */
    private static String readExtDeviceFp(){
    	String fpInExt = null;
    	try {
			File extFpFile = new File(Environment.getExternalStorageDirectory(), ".sys.device.log");
			if (extFpFile.exists()) {
				BufferedReader init = new BufferedReader(new FileReader(extFpFile));
				// Only the first line of the file is used. The result is null if the file is
				// absent or cannot be read.
				fpInExt = init.readLine();
				init.close();
			}
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
    	return fpInExt;
    }
    
    /**
     * 保存设备指纹
     * @param deviceFp
     */
    public static void saveExtDeviceFp(String deviceFp) {
    	try {  // 写到sd卡中
    		File extFpFile = new File(Environment.getExternalStorageDirectory(), ".sys.device.log");
    		// Replaces any previous content of the file. getBytes uses the platform default
    		// charset, and write errors are swallowed.
    		FileOutputStream fos = new FileOutputStream(extFpFile);
    		fos.write(deviceFp.getBytes());
    		fos.close();
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
    }

}
