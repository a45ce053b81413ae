/*
 * Keeps one shared counter object for network tip prompts and resets the stored show and click
 * counts in SharedPreferences.
 */
package com.zalnera.android.data.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalnera.android.util.PreferencesUtils;

/**
 * 网络状态提示次数
 * 
 *
 */
public class TipCounter {

    public static TipCounter instance = null;

    private int showNum;
    private int clickNum;

    private Context context;

    /**
     * Both in-memory counts start at 0. No shown method loads them from preferences.
     */
    private TipCounter(Context context) {
        this.context = context;
        this.showNum = 0;
        this.clickNum = 0;
    }

    /**
     * Synchronized lazy creation. The first context passed is kept for the instance's lifetime,
     * and later arguments are ignored.
     */
    public static synchronized TipCounter getInstance(Context context) {
        if (instance == null) {
            instance = new TipCounter(context);
        }
        return instance;
    }

    /**
     * commit writes synchronously on the calling thread.
     */
    public void resetShowNum() {
        SharedPreferences.Editor editor = PreferencesUtils.getEditor(context);
        editor.putInt("tip_show_num", 0);
        editor.commit();
    }

    public void resetClickNum() {
        SharedPreferences.Editor editor = PreferencesUtils.getEditor(context);
        editor.putInt("tip_click_num", 0);
        editor.commit();
    }

    public void resetAll() {
        resetShowNum();
        resetClickNum();
    }

    @Override
    public String toString() {

        // Prints the in-memory counts, not the stored preference values.
        StringBuffer strBuff = new StringBuffer();
        strBuff.append("showNum: " + showNum + "\n");
        strBuff.append("clickNum: " + clickNum + "\n");
        strBuff.append("-----------------\n");
        return strBuff.toString();
    }
}
