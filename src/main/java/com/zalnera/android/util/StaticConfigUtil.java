/*
 * Fetches a JSON configuration on a background thread, keeps it in a shared static field and saves
 * its raw text to a private app file. The getters read keys from that field, loading the saved
 * file on first use. After a successful download the getters see the new values without rereading
 * the file. If neither source yields a config, each getter logs the error and returns null.
 */
package com.zalnera.android.util;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

public class StaticConfigUtil {

	private static JSONObject config;

	private static void loadConfig(Context context) throws Exception{
		// Loads at most once: a config already in memory, from an earlier load or download, is
		// kept and the file is not reread.
		if(config==null){
			BufferedReader reader = new BufferedReader(new InputStreamReader(context.openFileInput("static_config")));
			// Only the first line is parsed, so the saved JSON must be on one line; saveConfig
			// writes the server text unchanged.
			String temp = reader.readLine();
			config = new JSONObject(temp);
			reader.close();
		}
	}

	private static void saveConfig(Context context, String configString) throws Exception{
		FileOutputStream fos = context.openFileOutput("static_config",
				Context.MODE_PRIVATE);
		fos.write(configString.getBytes());
		fos.close();
	}

	public static void downloadConfig(final Context context){
		// A null context returns at once and queues no request.
		if(context==null) return;
		ThreadPool.add(new Runnable(){
			@Override
			public void run() {
				Bundle bundle = new Bundle();
				bundle.putString("configType", "dictionary");
				bundle.putString("deviceid", UUIDDatabaseHelper.getInstance(context).getUUID());
				bundle.putString("devicetype", Build.MANUFACTURER + "|"+ Build.MODEL + "|"+Build.DEVICE);
				bundle.putString("osv", Build.VERSION.RELEASE);
				bundle.putString("sv", DataService.getLocalVersionName(context));
				bundle.putString("platform", "android_phone");
				bundle.putString("appplt", "aph");
				bundle.putString("appver", DeviceInfo.getAppVersionName(context));
				bundle.putString("appid", context.getPackageName());
				bundle.putString("channel", DataService.getReleaseChannel());
				// Blocking GET with a 10000 ms timeout, safe here only because it runs on a pool
				// thread.
				BaseLocalModel model = HttpUtils.httpGet("http://#cldctrl.mobile.example/generalConfig", HttpUtils.generateQuery(bundle), 10000, false);
				String configString = null;
				if(model != null){
					configString = model.getData();
				}
				
				if(!TextUtils.isEmpty(configString)){
					try{
						// The cache is replaced before saving, so bad JSON leaves both cache and
						// file untouched, while a failed save still keeps the new in-memory
						// config.
						config = new JSONObject(configString);
						saveConfig(context, configString);
					} catch(Exception e){
						LogUtils.error("staticConfig : " + e.toString());
					}
				}
			}
			
		});
	}
	
	public static String getWebPlayerDomains(Context context){
		String domains = null;
		try {
			loadConfig(context);
			// A missing file, bad JSON or absent key all land in the catch and give null.
			domains = config.getString("webPlayer_domains");
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}	
		return domains;
	}

	public static String getWebPlayerJS(Context context){
		String js = null;
		try {
			loadConfig(context);
			js = config.getString("webPlayer");
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}
		return js;
	}
}
