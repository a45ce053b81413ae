/*
 * Static helpers that read and write Android SharedPreferences, either the app's default file or a
 * named private file given as spName. The getters and single-value setters each open the named
 * file on every call. The single-value setters write one value and commit synchronously. The two
 * Map-based setters dispatch on each value's runtime type. On a failed write, the setters log the
 * error and remove the key through removePreference, which always acts on the default preferences
 * file, not on spName.
 */
package com.zalnera.android.gamecenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zalnera.android.util.LogUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class SharedPreferencesUtils
{
    /**
     * Private constructor; the class holds only static methods.
     */
    private SharedPreferencesUtils()
    {
    }

    /**
     * 删除方法
     * 
     * @param context
     * @param key
     */
    private static void removePreference(Context context, String key)
    {
        try
        {
            // Works on the default preferences file only, so a key stored in a named spName file
            // is not affected by this removal.
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = sp.edit();
            editor.remove(key);
            // commit writes synchronously on the calling thread; its boolean result is ignored,
            // and any exception is logged instead of thrown.
            editor.commit();
        }
        catch (Exception e)
        {
            LogUtils.error(e.toString());
        }
    }

    /**
     * 快速获取SharedPreferences编辑器
     * 
     * @param context
     * @return
     */
    public static SharedPreferences.Editor getEditor(Context context)
    {
        // Each call returns a fresh editor; nothing is saved until the caller calls commit or
        // apply on it.
        return PreferenceManager.getDefaultSharedPreferences(context).edit();
    }
    
    public static float getPreference(Context context, String spName, String key, float defValue)
    {
      return context.getSharedPreferences(spName, Context.MODE_PRIVATE).getFloat(key, defValue);
    }
  
    /**
     * The overload is picked by the type of defValue: 0 selects this int version and 0L the long
     * one. If the stored value has a different type, SharedPreferences throws ClassCastException,
     * so reads must match the type that was written.
     */
    public static int getPreference(Context context, String spName, String key, int defValue)
    {
      return context.getSharedPreferences(spName, Context.MODE_PRIVATE).getInt(key, defValue);
    }
  
    public static long getPreference(Context context, String spName, String key, long defValue)
    {
      return context.getSharedPreferences(spName, Context.MODE_PRIVATE).getLong(key, defValue);
    }
  
    public static String getPreference(Context context, String spName, String key, String defValue)
    {
      return context.getSharedPreferences(spName, Context.MODE_PRIVATE).getString(key, defValue);
    }
  
    public static boolean getPreference(Context context, String spName, String key, boolean defValue)
    {
      return context.getSharedPreferences(spName, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    /**
     * 快速获取SharedPreferences
     * 
     * @param context
     * @return
     */
    public static SharedPreferences getPreferences(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * 获取 SharedPreferences
     * 
     * @param spName
     */
    public static SharedPreferences getPreferences(Context context, String spName)
    {
        // 获取SharedPreferences
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    /**
     * 默认设置SharePreferences
     * 
     * @param context
     * @param contentMap
     * @return
     */
    public static boolean setDefaultPreferences(Context context, Map<String, Object> contentMap)
    {
        // Stays false only for a null or empty map; it becomes true even when every value had an
        // unsupported type and nothing was written.
        boolean result = false;
        // 判断参数是否合法
        if (null != contentMap && !contentMap.isEmpty())
        {
            Set<String> keys = contentMap.keySet();
            // 判断key
            if (null != keys && !keys.isEmpty())
            {
                String key = null;
                Object value = null;
                // 获取编辑器SharedPreferences
                SharedPreferences.Editor editor = getEditor(context);
                // 添加数据到 SharedPreferences
                for (Iterator<String> it = keys.iterator(); it.hasNext();)
                {
                    key = it.next();
                    // Values other than Boolean, Integer, String and Long, including Float and
                    // null, match no branch and are skipped without any log.
                    value = contentMap.get(key);
                    try
                    {
                        if (value instanceof Boolean)
                        {
                            editor.putBoolean(key, (Boolean) value);
                        }
                        else if (value instanceof Integer)
                        {
                            editor.putInt(key, (Integer) value);
                        }
                        else if (value instanceof String)
                        {
                            editor.putString(key, (String) value);
                        }
                        else if (value instanceof Long)
                        {
                            editor.putLong(key, (Long) value);
                        }
                    }
                    catch (Exception e)
                    {
                        // 记录错误
                        LogUtils.error(e.getMessage());
                        // 删除错误赋值
                        removePreference(context, key);
                    }
                }
                // 提交
                editor.commit();
                // All puts from the loop land in one commit, so the whole map is saved together;
                // the commit's own success flag is not checked.
                result = true;
            }
        }
        return result;
    }

    /**
     * 设置单变量 float
     * 
     * @param context
     * @param spName
     * @param key
     * @param value
     */
    public static void setPreferences(Context context, String spName, String key, float value)
    {
        try
        {
            // 获取SharedPreferences对象
            Context ctx = context;
            SharedPreferences sp = ctx.getSharedPreferences(spName, Context.MODE_PRIVATE);
            // 存入数据
            SharedPreferences.Editor editor = sp.edit();
            // Goes through the float setter, so it can only be read back with the float
            // getPreference overload.
            editor.putFloat(key, value);
            editor.commit();
        }
        catch (Exception e)
        {
            // 记录错误
            LogUtils.error(e.getMessage());
            // 删除错误赋值
            removePreference(context, key);
        }
    }

    /**
     * 设置单变量 int
     * 
     * @param context
     * @param spName
     * @param key
     * @param value
     */
    public static void setPreferences(Context context, String spName, String key, int value)
    {
        try
        {
            // 获取SharedPreferences对象
            Context ctx = context;
            SharedPreferences sp = ctx.getSharedPreferences(spName, Context.MODE_PRIVATE);
            // 存入数据
            SharedPreferences.Editor editor = sp.edit();
            // GCSharedPreferences stores the day of the month here, for example 17, and reads it
            // back with getPreference using the int default 0.
            editor.putInt(key, value);
            editor.commit();
        }
        catch (Exception e)
        {
            // 记录错误
            LogUtils.error(e.getMessage());
            // 删除错误赋值
            removePreference(context, key);
        }
    }

    /**
     * 设置单变量 Long
     * 
     * @param context
     * @param spName
     * @param key
     * @param value
     */
    public static void setPreferences(Context context, String spName, String key, long value)
    {
        try
        {
            // 获取SharedPreferences对象
            Context ctx = context;
            SharedPreferences sp = ctx.getSharedPreferences(spName, Context.MODE_PRIVATE);
            // 存入数据
            SharedPreferences.Editor editor = sp.edit();
            editor.putLong(key, value);
            editor.commit();
        }
        catch (Exception e)
        {
            // 记录错误
            LogUtils.error(e.getMessage());
            // 删除错误赋值
            removePreference(context, key);
        }
    }

    /**
     * 设置单变量String
     * 
     * @param context
     * @param spName
     * @param key
     * @param value
     */
    public static void setPreferences(Context context, String spName, String key, String value)
    {
        try
        {
            // 获取SharedPreferences对象
            Context ctx = context;
            SharedPreferences sp = ctx.getSharedPreferences(spName, Context.MODE_PRIVATE);
            // 存入数据
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, value);
            editor.commit();
        }
        catch (Exception e)
        {
            // 记录错误
            LogUtils.error(e.getMessage());
            // 删除错误赋值
            removePreference(context, key);
        }
    }

    /**
     * 设置单变量 boolean
     * 
     * @param context
     * @param spName
     * @param key
     * @param value
     */
    public static void setPreferences(Context context, String spName, String key, boolean value)
    {
        try
        {
            // 获取SharedPreferences对象
            Context ctx = context;
            SharedPreferences sp = ctx.getSharedPreferences(spName, Context.MODE_PRIVATE);
            // 存入数据
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(key, value);
            editor.commit();
        }
        catch (Exception e)
        {
            // 记录错误
            LogUtils.error(e.getMessage());
            // 删除错误赋值
            removePreference(context, key);
        }
    }

    /**
     * 设置 SharePreferences
     * 
     * @param context
     * @param spName
     * @param contentMap
     */
    public static boolean setPreferences(Context context, String spName, Map<String, Object> contentMap)
    {
        // Unlike setDefaultPreferences, each key is written by its own single-value setter, so a
        // map with three entries gives three separate synchronous commits to the spName file.
        boolean result = false;
        // 判断参数是否合法
        if (null != contentMap && !contentMap.isEmpty())
        {
            Set<String> keys = contentMap.keySet();
            // 判断key
            if (null != keys && !keys.isEmpty())
            {
                for (Iterator<String> it = keys.iterator(); it.hasNext();)
                {
                    String key = it.next();
                    // There is no Float branch here, so a Float value is skipped even though a
                    // float setter exists; null and any other type are skipped too.
                    Object value = contentMap.get(key);
                    // 按照不同类型来设置SharePreferences
                    if (value instanceof Boolean)
                    {
                        // The cast to Boolean is unboxed to boolean, which selects the boolean
                        // overload.
                        setPreferences(context, spName, key, (Boolean) value);
                    }
                    else if (value instanceof Integer)
                    {
                        setPreferences(context, spName, key, ((Integer) value).intValue());
                    }
                    else if (value instanceof String)
                    {
                        setPreferences(context, spName, key, (String) value);
                    }
                    else if (value instanceof Long)
                    {
                        setPreferences(context, spName, key, ((Long) value).longValue());
                    }
                }
                // Set once the loop ends, no matter how many values matched a supported type or
                // how many writes failed inside the setters.
                result = true;
            }
        }
        return result;
    }
    
}
