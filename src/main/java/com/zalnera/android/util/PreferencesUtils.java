/*
 * Static helpers over Android SharedPreferences. They get and set int, long, String and boolean
 * values in a named preferences file opened with MODE_PRIVATE, and also reach the app's default
 * preferences and its Editor. Each setter opens a fresh Editor, puts one value and commits
 * synchronously. Overloads are picked by the static type of defValue or value, so a literal 5
 * selects int and 5L selects long.
 */
package com.zalnera.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

/**
 *
 * 1）支持String、int、long、boolean等类型数据的存取
 *
 * 2）支持单独Preferences的存取
 *
 */
@SuppressWarnings("all")
public final class PreferencesUtils {

    /**
     * The private constructor leaves only the static methods for use.
     */
    private PreferencesUtils() {
    }

    public static Editor getEditor(final Context ctx) {
        // This Editor belongs to the default preferences, not to a named file, and the caller must
        // commit or apply it.
        return getPreferences(ctx).edit();
    }

    /**
     * 取int数据
     */
    public static int getPreference(final Context ctx, final String prefName, final String key,
                                    final int defValue)
    {
        // Returns defValue when the key is absent; a key stored with another type makes getInt
        // throw ClassCastException.
        return ctx.getSharedPreferences(prefName, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    /**
     * 取long数据
     */
    public static long getPreference(final Context ctx, final String prefName, final String key,
                                     final long defValue)
    {
        return ctx.getSharedPreferences(prefName, Context.MODE_PRIVATE).getLong(key, defValue);
    }

    /**
     * 取String数据
     */
    public static String getPreference(final Context ctx, final String prefName, final String key,
                                       final String defValue)
    {
        // defValue may be null, and it is returned when the key is missing.
        return ctx.getSharedPreferences(prefName, Context.MODE_PRIVATE).getString(key, defValue);
    }

    /**
     * 取Boolean数据
     */
    public static boolean getPreference(final Context ctx, final String prefName, final String key,
                                        final boolean defValue)
    {
        return ctx.getSharedPreferences(prefName, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static SharedPreferences getPreferences(final Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    /**
     * 存int
     */
    public static void setPreferences(final Context ctx, final String prefName, final String key,
                                      final int value)
    {
        final Editor editor = ctx.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        // commit writes on the calling thread before returning, unlike apply.
        editor.commit();
    }

    /**
     * 存long
     */
    public static void setPreferences(final Context ctx, final String prefName, final String key,
                                      final long value)
    {
        final Editor editor = ctx.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        // Same steps as the int setter, chosen when value is a long such as 5L.
        editor.commit();
    }

    /**
     * 存String
     */
    public static void setPreferences(final Context ctx, final String prefName, final String key,
                                      final String value)
    {
        final Editor editor = ctx.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * 存boolean
     */
    public static void setPreferences(final Context ctx, final String prefName, final String key,
                                      final boolean value)
    {
        final Editor editor = ctx.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }
}
