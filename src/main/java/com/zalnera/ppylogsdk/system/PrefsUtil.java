package com.zalnera.ppylogsdk.system;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 配置util
 */
public class PrefsUtil
{
    /**
     * 获取字符串
     * @param context context
     * @param key key
     * @param defValue 获取不到值,返回默认值
     *
     * @return 返回获取到的值
     *
     */
    public static String getString(Context context, String key, String defValue) {
        String value = null;
        SharedPreferences preferences = context.getSharedPreferences("userConfig",
                Context.MODE_PRIVATE);
        value = preferences.getString(key, defValue);
        return value;
    }

    /**
     * 存储字符串
     * @param context
     * @param key key值
     * @param value 存储的字符串值
     */
    public static void putString(Context context, String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences("userConfig",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }
}
