/*
 * Stores update-prompt flags as booleans in the private "update" preferences file. putFlag writes
 * synchronously with commit, and getFlag returns the default for a key never written.
 */
package com.zalnera.androidphone.update;

import android.content.Context;
import android.content.SharedPreferences;

public final class UpdatePrefs {

	public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("update", Context.MODE_PRIVATE);
    }
	
	public static void putFlag(Context context, String key, boolean flag) {
	    SharedPreferences.Editor editor = getPrefsEditor(context);
	    editor.putBoolean(key, flag);
        editor.commit();
    }
	
	public static SharedPreferences.Editor getPrefsEditor(Context context) {
        return getPrefs(context).edit();
    }
	
	public static boolean getFlag(Context context, String key, boolean defValue) {
	    return getPrefs(context).getBoolean(key, defValue);
    }
	
}
