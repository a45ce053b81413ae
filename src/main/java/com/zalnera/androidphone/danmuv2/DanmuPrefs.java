/*
 * Static getters and setters for three danmu settings (color, position and cosplay id), all stored
 * as ints in the private shared preferences file named "danmu". Each call fetches the preferences
 * afresh. Setters use apply, so the in-memory value changes at once and the disk write is queued
 * asynchronously.
 */
package com.zalnera.androidphone.danmuv2;

import android.content.Context;
import android.content.SharedPreferences;

public class DanmuPrefs {
    public static int getColor(Context mContext) {
        SharedPreferences prefs = mContext.getSharedPreferences("danmu", Context.MODE_PRIVATE);
        // The default is opaque white in ARGB.
        return prefs.getInt("color", 0xFFFFFFFF);
    }

    public static void setColor(Context mContext, int color) {
        SharedPreferences prefs = mContext.getSharedPreferences("danmu", Context.MODE_PRIVATE);
        prefs.edit().putInt("color", color).apply();
    }

    public static int getPosition(Context mContext) {
        SharedPreferences prefs = mContext.getSharedPreferences("danmu", Context.MODE_PRIVATE);
        // -1 is returned when no position has been saved.
        return prefs.getInt("position", -1);
    }

    public static void setPosition(Context mContext, int position) {
        SharedPreferences prefs = mContext.getSharedPreferences("danmu", Context.MODE_PRIVATE);
        prefs.edit().putInt("position", position).apply();
    }

    public static int getCosplay(Context mContext) {
        SharedPreferences prefs = mContext.getSharedPreferences("danmu", Context.MODE_PRIVATE);
        // The default 0 matches the id DanmuDataLoader gives its placeholder item.
        return prefs.getInt("cosplay", 0);
    }

    public static void setCosplay(Context mContext, int cosplay) {
        SharedPreferences prefs = mContext.getSharedPreferences("danmu", Context.MODE_PRIVATE);
        prefs.edit().putInt("cosplay", cosplay).apply();
    }
}
