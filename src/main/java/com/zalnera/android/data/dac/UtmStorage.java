/*
 * Keeps one utm string in shared preferences together with the time it was saved. getUtm returns
 * it only while DateUtils.isToday accepts that time; otherwise it clears both keys and returns the
 * empty string. Errors are logged and do not propagate.
 */
package com.zalnera.android.data.dac;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalnera.android.network.DateUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.PreferencesUtils;

public class UtmStorage {
    public static String getUtm(Context pContext) {
    	String utm = "";
		try {
			SharedPreferences sp = PreferencesUtils.getPreferences(pContext);
			long lastSaveTime = sp.getLong("utm_save_last_time", 0);
			// A value saved on an earlier day, or never saved (time 0), is wiped here and "" is
			// returned.
			if (!DateUtils.isToday(lastSaveTime)) {
				clearUtm(pContext);
				return utm;
			}
			
			utm = sp.getString("utm", "");
		} catch (Exception e) {
			LogUtils.error("" + e);
		}
		return utm;
	}
    
    public static void saveUtm(Context pContext, String pUtm) {
    	try {
			SharedPreferences.Editor editor = PreferencesUtils.getEditor(pContext);
			editor.putString("utm", pUtm);
			// Each save resets the timestamp, so the value stays valid for the day of the latest
			// save.
			editor.putLong("utm_save_last_time", System.currentTimeMillis());
			editor.commit();
		} catch (Exception e) {
			LogUtils.error("" + e);
		}
	}
    
    private static void clearUtm(Context pContext) {
    	try {
			SharedPreferences.Editor editor = PreferencesUtils.getEditor(pContext);
			editor.putString("utm", "");
			// Time 0 makes later getUtm calls take the not-today path again.
			editor.putLong("utm_save_last_time", 0);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error("" + e);
		}
	}
}
