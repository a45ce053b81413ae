/*
 * Locates plugin files for the current CPU family and checks them against a saved server config.
 * Each query re-reads configcenter.txt from app-private storage and picks the dependencies entry
 * keyed by the CPU family. It then walks the array for the plugin type, mapping each entry's link
 * to a file under filePath by its last path segment, with .apk names swapped for .zip. isExist
 * also compares MD5 checksums, isLocalExist checks only that the files are present, and
 * getPluginOriginName and getPluginFullName build a path without checking anything. getInstance
 * creates a single instance lazily.
 */
package com.zalnera.download.extend;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zalnera.videoplayer.DirectoryManager;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.MD5;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 从后台推送得到的s，进行动态加载so的管理类
 *  
 *
 */
public class DynamicLoadManager {
	/**
	 * Set by the first getInstance call and never reset by this class, so the Context from that
	 * first call is kept.
	 */
	public static DynamicLoadManager instance = null;
	private Context context;
	/**
	 * Either CPU_ARM or CPU_X86, fixed at construction. It is both the folder name under filePath
	 * and the key looked up in the config's dependencies object.
	 */
	private String cpuArch = null;
	//x86:libppbox-android-x86-gcc44-mt-1.1.0.so(libppbox_jni-android-x86-gcc44-mt-1.1.0.so)
	//arm :libppbox-armandroid-r4-gcc44-mt-1.1.0.so(libppbox_jni-armandroid-r4-gcc44-mt-1.1.0.so)
	public static final String CPU_ARM = "arm";
	public static final String CPU_X86 = "x86";
	public static final String CONFIG_CENTER_URL = "http://#config.example/generalConfig";
	/**
	 * The plugin folder, for example /data/data/<package>/arm on an ARM device. Every local file
	 * lookup below resolves names against it, and because the field is public and mutable,
	 * reassigning it redirects all later lookups.
	 */
	public String filePath = null;
	/**
	 * 通用更新
	 */
	public static final int UPDATE_MODE_GENERAL = 0;
	/**
	 * 强制更新
	 */
	public static final int UPDATE_MODE_FORCE = 1;
	public static final String TEMP = ".temp";
	
	private DynamicLoadManager(Context context) {
		this.context = context;
		this.cpuArch = getCpuArch();
		filePath = "/data/data/" + this.context.getPackageName() + "/" + cpuArch;
	}
	
	/**
	 * Synchronized so that two threads cannot both see null and build separate instances. Later
	 * calls ignore their context argument and return the first instance.
	 */
	public synchronized static DynamicLoadManager getInstance(Context context) {
		if (null != instance) return instance;
		instance = new DynamicLoadManager(context);
		return instance;
	}
	
	/**
	 * Returns the dependencies object from the saved config, or null if the file is missing, empty
	 * or unparsable, resultcode is not 1, configvalue is empty, or there is no dependencies key.
	 * configvalue is itself JSON text, so it is parsed a second time.
	 */
	private static JSONObject loadConfigCenter(Context context) {
		JSONObject dependencies = null;
		FileInputStream inputFile = null;
		BufferedInputStream inputStream = null;
		try {
			// If the file was never written, openFileInput throws FileNotFoundException, and the
			// catch below turns that into a null result.
			inputFile = context.openFileInput("configcenter.txt");
			inputStream = new BufferedInputStream(inputFile);
			StringBuffer sb = new StringBuffer();
			byte[] b = new byte[512];
			int len = 0;
			while ((len = inputStream.read(b)) != -1) {
				sb.append(new String(b, 0, len));
			}
			
			String strResult = sb.toString();
			if (TextUtils.isEmpty(strResult)) return null;
			JSONObject jsonobj = new JSONObject(strResult);
			// optInt gives 0 for a missing or non-numeric resultcode, so such a config is treated
			// as unusable.
			int rc = jsonobj.optInt("resultcode");
			if (rc == 1) {
				String configvalue = jsonobj.optString("configvalue");
				if (!TextUtils.isEmpty(configvalue)) {
					JSONObject configvalueObj = new JSONObject(configvalue);
					if (configvalueObj.has("dependencies")) {
						dependencies = configvalueObj.getJSONObject("dependencies");
					}
				}
			}
		} catch (Exception e) {
			LogUtils.error(e.toString());
		} finally {
			if (null != inputFile) {
				try {
					inputFile.close();
				} catch (Exception e) {
					LogUtils.error(String.valueOf(e));
				}
			}
			
			if (null != inputStream) {
				try {
					inputStream.close();
				} catch (Exception e) {
					LogUtils.error(String.valueOf(e));
				}
			}
		}
		
		return dependencies;
	}
	
	/**
	 * True only if the file named by the link exists under filePath and its MD5 equals the
	 * expected checksum after the checksum is lowercased. An empty link, a missing file or any
	 * exception gives false.
	 */
	private boolean isFileMatched(String checksum, String link) {
		boolean result = false;
		try {
			if (!TextUtils.isEmpty(link)) {
				// For example, a link ending in /p2p.apk gives p2p.apk, which becomes p2p.zip, so
				// an .apk link is checked against the .zip copy on disk. A link with no slash uses
				// the whole string as the name.
				String filename = link.substring(link.lastIndexOf("/") + 1);
				if (filename.toLowerCase(Locale.getDefault()).endsWith(".apk")) {
					filename = filename.substring(0, filename.lastIndexOf(".")) + ".zip";
				}
				LogUtils.info("vivi filename:" + filename);
				File file = new File(filePath, filename);
				if (!file.exists()){
					LogUtils.info("vivi SD卡上不存在:" + filename);
				}else{
					LogUtils.info("vivi SD卡上存在该文件,开始比较大小");
					String localMD5 = MD5.MD5_32(file);
					LogUtils.info("vivi localMD5:" + localMD5);
					if(checksum.toLowerCase(Locale.getDefault()).equals(localMD5)){
						LogUtils.info("vivi check:success");
						result = true;
					}else{
						LogUtils.info("vivi check:fail");
					}
				}
			}
		} catch (Exception e) {
			LogUtils.error(String.valueOf(e));
		}
		return result;
	}
	
	/**
	 * A logging helper that prints the MD5 of each listed library and package file under
	 * DirectoryManager.ROOT_DIR. A missing file logs an empty string.
	 */
	public static void printSoFilesMD5(){
 		LogUtils.error(generateMD5("libppbox-armandroid-r4-gcc44-mt-1.1.0.so"));
		LogUtils.error(generateMD5("libppbox_jni-armandroid-r4-gcc44-mt-1.1.0.so"));
		LogUtils.error(generateMD5("libppbox-android-x86-gcc44-mt-1.1.0.so"));
		LogUtils.error(generateMD5("libppbox_jni-android-x86-gcc44-mt-1.1.0.so"));
		LogUtils.error(generateMD5("pptv_cloud.apk"));
	}
	
	/**
	 * Returns the MD5 of ROOT_DIR/filename from MD5.MD5_32, or an empty string if the file does
	 * not exist.
	 */
	public static String generateMD5(String filename){
		String md5="";
		String root = DirectoryManager.ROOT_DIR + "/";
		File file = new File(root+filename);
		if (!file.exists()) {
			LogUtils.error("vivi SD卡上不存在so"+filename);
		}else{
			LogUtils.error("vivi SD卡上存在"+filename);
			md5 = MD5.MD5_32(file);
			LogUtils.error("vivi md5:"+md5);
		}
		return md5;
	}
	
	/**
	 * Any ABI string containing arm maps to CPU_ARM, and every other non-empty value maps to
	 * CPU_X86. For example, armeabi-v7a gives arm, x86_64 gives x86, and an empty CPU_ABI defaults
	 * to arm.
	 */
	public static String getCpuArch() {
		boolean isArmCup = false;
		if(TextUtils.isEmpty(Build.CPU_ABI)) {
			return CPU_ARM;
		}
		
		String cpu_abi = Build.CPU_ABI.toLowerCase(Locale.getDefault());
		isArmCup = cpu_abi.contains(CPU_ARM);
		return isArmCup ? CPU_ARM : CPU_X86;
	}
	
	public static enum PluginType {
		CLOUD("cloud"),
		P2PSDK("p2psdk"),
		GAMECENTER("gamecenter"),
		PPKUAICHUAN("ppkuaichuan");
		
		/**
		 * The key under dependencies[cpuArch] that holds this plugin's list of {link, checksum}
		 * entries.
		 */
		String value;
		PluginType(String value) {
			this.value = value;
		}
	}
	
	/**
	 * 获取插件的文件路径，请注意对返回值的判断
	 */
	public String getPluginFullName(PluginType type) {
		// Prefers the .zip sibling of the configured .apk path. For filePath/cloud.apk, it returns
		// filePath/cloud.zip if that file exists and otherwise the .apk path itself. A null origin
		// passes through as null, and any exception also gives null.
		String fullName = null;
		try {
			String originName = getPluginOriginName(type);
			fullName = originName;
			if (!TextUtils.isEmpty(fullName) && fullName.toLowerCase(Locale.getDefault()).endsWith(".apk")) {
				fullName = fullName.substring(0, fullName.lastIndexOf(".")) + ".zip";
				File pluginFile = new File(fullName);
				if (!pluginFile.exists()) {
					fullName = originName;
				}
			}
		} catch (Exception e) {
			LogUtils.error(String.valueOf(e));
			fullName = null;
		}
		return fullName;
	}
	
	/**
	 * 根据传入的插件类型获取插件在本地的原始路径，请注意对返回值的判断
	 */
	public String getPluginOriginName(PluginType type) {
		// Returns filePath plus the file name of the first entry whose link ends in .apk, skipping
		// non-object entries and other links. It does not check that the file exists. The result
		// is null if there is no config or no entry for this CPU.
		String result = null;
		try {
			JSONObject dependencies = loadConfigCenter(context);
			if (null == dependencies || !dependencies.has(cpuArch)) return result;
			JSONArray jsonArray = dependencies.getJSONObject(cpuArch).optJSONArray(type.value);
			// If the type has no array, jsonArray is null here, and the loop's exception ends in
			// the catch with a null result.
			for (int i = 0; i < jsonArray.length(); i ++) {
				JSONObject jsonObj = jsonArray.optJSONObject(i);
				if (null == jsonObj) continue;
				String link = jsonObj.optString("link");
				if (!TextUtils.isEmpty(link) && link.toLowerCase(Locale.getDefault()).endsWith(".apk")) {
					String filename = link.substring(link.lastIndexOf("/") + 1);
					return filePath + "/" + filename;
				}
			}
		} catch (Exception e) {
			LogUtils.error(String.valueOf(e));
		}
		return result;
	}
	
	/**
	 * 根据传入的插件类型判断对应的插件在本地是否存在且与服务器端的校验值一致
	 */
	public boolean isExist(PluginType type) {
		boolean isOk = false;
		try {
			JSONObject dependencies = loadConfigCenter(context);
			if (null == dependencies || !dependencies.has(cpuArch)) return isOk;
			JSONArray jsonArray = dependencies.getJSONObject(cpuArch).optJSONArray(type.value);
			if (null == jsonArray) return isOk;
			int len = jsonArray.length();
			int successCount = 0;
			for (int i = 0; i < len; i ++) {
				// getJSONObject throws on a non-object entry, which ends the whole check as false
				// through the catch.
				JSONObject jsonObj = jsonArray.getJSONObject(i);
				if (null == jsonObj) continue;
				boolean result = isFileMatched(jsonObj.optString("checksum"), jsonObj.optString("link"));
				if (result) successCount++;
			}
			// Every entry must match, so one missing or mismatched file gives false. An empty
			// array gives 0 == 0 and therefore true.
			if (successCount == len) isOk = true;
		} catch (Exception e) {
			LogUtils.error(String.valueOf(e));
		}
		return isOk;
	}
	
	/**
	 * 判断指定类型下的每一项插件文件是否在本地存在，不比较校验值
	 * 
	 * @param type 枚举项
	 * @return 指定类型下的插件列表是否都在本地存储中保存
	 */
	public boolean isLocalExist(PluginType type) {
		boolean isOk = false;
		try {
			JSONObject dependencies = loadConfigCenter(context);
			if (null == dependencies || !dependencies.has(cpuArch)) return isOk;
			JSONArray jsonArray = dependencies.getJSONObject(cpuArch).optJSONArray(type.value);
			if (null == jsonArray) return isOk;
			int len = jsonArray.length();
			int successCount = 0;
			for (int i = 0; i < len; i ++) {
				JSONObject jsonObj = jsonArray.getJSONObject(i);
				if (null == jsonObj) continue;
				String link = jsonObj.optString("link");
				// Unlike isExist, this returns false at the first empty link or absent file, and
				// checksums are ignored.
				if (TextUtils.isEmpty(link)) return isOk;
				String filename = link.substring(link.lastIndexOf("/") + 1);
				if (filename.toLowerCase(Locale.getDefault()).endsWith(".apk")) {
					filename = filename.substring(0, filename.lastIndexOf(".")) + ".zip";
				}
				File file = new File(filePath, filename);
				if (!file.exists()) return isOk;
				successCount++;
			}
			// As in isExist, an empty array counts as present.
			if (successCount == len) isOk = true;
		} catch (Exception e) {
			LogUtils.error(String.valueOf(e));
		}
		return isOk;
	}
	
	/**
	 * Returns true only if filePath/name exists and its MD5 equals md5 after md5 is lowercased.
	 * md5 must be non-null whenever the file exists, because no exception is caught here.
	 */
	protected boolean check(String name, String md5) {
		boolean result = false;
		if (!TextUtils.isEmpty(name)) {
			File file = new File(filePath + "/" + name);
			if (file.exists()) {
				String localMD5 = MD5.MD5_32(file);
				if(md5.toLowerCase(Locale.getDefault()).equals(localMD5)){
					LogUtils.error("vivi_download_file_check:success");
					result =  true;
				}else{
					LogUtils.error("vivi_download_file_check:fail");
				}
			}
		}
		return result;
	}
	
	/**
	 * Callback contract for plugin downloads: a float progress value, the saved path on success,
	 * and the URL with a status code on failure.
	 */
	public static interface IDynamicDownloadListener {
		void onProgress(float value);
		void onSuccess(String filepath);
		void onFailure(String url, int status);
	}
}
