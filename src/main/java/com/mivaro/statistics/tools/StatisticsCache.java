/*
 * Persists statistics data through a ContentResolver against two provider tables: a key/value
 * table of strings and a record table of messages grouped by dataType. One instance is created
 * lazily from the first Context passed to getInstance, which also initialises
 * StatisticContentProvider. When that context is null the resolver stays null, so reads return
 * their defaults and writes do nothing. Multi-value entries are kept as one string joined by
 * "#@#", built either by the static buildCacheValue or by appendValue after reading the current
 * value through getStringValue.
 */
package com.mivaro.statistics.tools;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.mivaro.statistics.contentprovider.StatisticContentProvider;
import com.mivaro.statistics.database.StatisticsContract;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计SDK缓存数据类.
 */
public class StatisticsCache {
    /**
     * Shared instance, created once and reused, so contexts passed to later getInstance calls are
     * ignored.
     */
    private static StatisticsCache instance = null;

    /**
     * Null when the instance was built without a context; every method checks it and falls back to
     * a default result.
     */
    private ContentResolver contentResolver;

    /**
     * init data store helper.
     *
     */

    private StatisticsCache(Context context) {

        // Provider init and resolver lookup happen only with a non-null context. Because the
        // instance is never rebuilt, a null here leaves the cache without a resolver for the rest
        // of the process.
        if (null != context) {
            StatisticContentProvider.init(context);
            contentResolver = context.getContentResolver();
        }

    }

    /**构造缓存类.
     * @param context
     * @return
     */
    public static StatisticsCache getInstance(Context context) {
        // The outer test skips locking once the instance exists. The inner test, under the class
        // lock, stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (StatisticsCache.class) {
                if (instance == null) {
                    instance = new StatisticsCache(context);
                }
            }
        }
        return instance;
    }

    /**
     * append value.
     *
     * @param key    key
     * @param oldVal oldVal
     * @param newVal newVal
     * @return StringBuffer
     */
    public static String buildCacheValue(String key, String oldVal, String newVal) {
        String val;
        StringBuffer sb = new StringBuffer();
        // The "#@#" separator is added only when an old value exists: old "a" and new "b" give
        // "a#@#b", while a null or empty old gives just "b". A null newVal is appended by
        // StringBuffer as the text "null".
        if (null != oldVal && !oldVal.equals("")) {
            val = sb.append(oldVal).append("#@#").append(newVal).toString();

        } else {
            val = sb.append(newVal).toString();
        }
        // The buffer is emptied and reused only to build the debug log line; val already holds the
        // result.
        sb.delete(0, sb.length());
        sb.append("save cache append key:").append(key).append('=').append(val);
        StatLog.logDebugLine(sb.toString());
        return val;
    }

    /**delete info from db by id.
     * @param id
     * @return
     */
    public final int deleteById(long id) {
        // -1 means no resolver was available. Both that and a delete count of zero are logged with
        // the id.
        int r = -1;
        if (contentResolver != null) {
            r = contentResolver.delete(StatisticsContract.RecordTable.CONTENT_URI,
                    "",
                    new String[]{String.valueOf(id)});
        }
        if (r <= 0) {
            StatLog.logError("" + id);
        }
        return r;
    }

    /**
     * get object.
     *
     * @param key key
     * @return String
     */
    public final String getValue(String key) {
        // An empty string is the default handed to getStringValue, so callers cannot tell a
        // missing key from a stored empty value.
        String val = "";
        val = getStringValue(key, val);
        StringBuffer sb = new StringBuffer();
        sb.append("get key:").append(key).append('=').append(val);
        StatLog.logDebugLine(sb.toString());
        return val;
    }

    /**join values.
     * @param contentValues
     */
    public final void bulkInsertValues(ContentValues contentValues) {
        if (contentResolver != null) {


            // Each key of the input becomes its own row with "key" and "value" columns, so the
            // provider receives all of them in a single bulkInsert call.
            List<ContentValues> pull = new ArrayList<ContentValues>();

            /* 开始将contentvalue拆分 */
            for (String key : contentValues.keySet()) {
                /* 默认是value是String */

                ContentValues v = new ContentValues();
                v.put("key", key);
                // Precondition: every value must be a String, otherwise this cast throws
                // ClassCastException.
                v.put("value", (String) contentValues.get(key));
                pull.add(v);

            }
            ContentValues[] cvs = new ContentValues[pull.size()];
            pull.toArray(cvs);
            int insert = contentResolver.bulkInsert(StatisticsContract.KeyValueTable.CONTENT_URI, cvs);
            // Logs the input size followed directly by the inserted-row count the provider
            // reported, with no separator between them.
            StatLog.logDebugLine(String.valueOf(contentValues == null ? 0 : contentValues.size()) +
                    String.valueOf(insert));
        }
        return;

    }


    /**
     * append value.
     *
     * @param key key
     * @param val val
     */
    public final void appendValue(String key, String val) {
        // Read-modify-write: the stored value is fetched, and when it is non-empty "#@#" and the
        // new value are appended. The joined string is then written via insertValue, so stored "x"
        // plus val "y" writes "x#@#y". The read and the write are separate resolver calls with no
        // lock between them.
        String oldVal = "";
        oldVal = getStringValue(key, oldVal);

        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(oldVal)) {
            val = sb.append(oldVal).append("#@#").append(val).toString();
        }
        sb.delete(0, sb.length());
        sb.append("save append key:").append(key).append('=').append(val);
        StatLog.logDebugLine(sb.toString());
        insertValue(key, val);
    }

    /**
     * remove value.
     *
     * @param key key
     */
    public final void removeValue(String key) {
        StringBuffer sb = new StringBuffer();
        sb.append("remove key:").append(key);
        StatLog.logDebugLine(sb.toString());
        removeByKey(key);
    }

    /**
     * put value.
     *
     * @param key key
     * @param val val
     */
    public final void putValue(String key, String val) {
        StringBuffer sb = new StringBuffer();
        sb.append("save cover key:").append(key).append('=').append(val);
        StatLog.logDebugLine(sb.toString());
        insertValue(key, val);
    }

    /**
     * 保存值为false的记录.
     *
     * @param key key
     */
    public final void putFalseValue(String key) {
        // Stores the literal string "false", which getBooleanValue reads back through
        // Boolean.parseBoolean as false.
        if (contentResolver != null) {
            ContentValues values = new ContentValues();
            values.put("key", key);
            values.put("value", String.valueOf(false));
            contentResolver.insert(StatisticsContract.KeyValueTable.CONTENT_URI, values);
        }
    }

    /**
     * insert Value.
     *
     * @param key key
     * @param val val
     * @return boolean
     */
    public final boolean insertValue(String key, String val) {

        if (contentResolver != null) {
            ContentValues values = new ContentValues();
            values.put("key", key);
            values.put("value", val);
            contentResolver.insert(StatisticsContract.KeyValueTable.CONTENT_URI, values);
        }

        // Reports true even when there is no resolver and nothing was written, and ignores the Uri
        // that the insert returns.
        return true;
    }


    /**
     * 插入一条记录，同类记录达到50条时先删除一条.
     *
     * @param dataType dataType
     * @param msg      msg
     * @return 新记录id, 失败时为-1
     */
    public final long insertLimitedRecord(String dataType, String msg) {
        long id = -1;

        // The rows of this dataType are counted first. At 50 or more, the row at the cursor's
        // first position is deleted before the new one is inserted, so a type holding 50 rows
        // still holds 50 afterwards. Only one row is removed per call.
        if (contentResolver != null) {
            Cursor cursor = null;
            try {

                cursor = contentResolver.query(
                        StatisticsContract.RecordTable.CONTENT_URI,
                        new String[]{""},
                        "dataType=?",
                        new String[]{dataType},
                        "");

                Uri uri;

                if (cursor != null && cursor.getCount() >= 50) {
                    // 记录数已达50条,删除第一条
                    cursor.moveToFirst();

                    // 删除
                    contentResolver.delete(StatisticsContract.RecordTable.CONTENT_URI,
                            "",
                            new String[]{cursor.getString(
                                    cursor.getColumnIndex(""))});
                    // 插入
                    ContentValues cv = new ContentValues();
                    cv.put("dataType", dataType);
                    cv.put("value", msg);
                    uri = contentResolver.insert(StatisticsContract.RecordTable.CONTENT_URI, cv);
                } else {
                    // 插入
                    ContentValues cv = new ContentValues();
                    cv.put("dataType", dataType);
                    cv.put("value", msg);
                    uri = contentResolver.insert(StatisticsContract.RecordTable.CONTENT_URI, cv);
                }

                // ContentUris.parseId reads the id from the last path segment of the returned Uri.
                // A null Uri or any other failure lands in the catch and yields -1.
                id = ContentUris.parseId(uri);
                return id;
            } catch (Exception e) {
                StatLog.logThrowable(e);
                return -1l;
            } finally {
                // Runs on every path, including the returns inside try, so the cursor is always
                // closed.
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            }
        }
        return id;
    }


    /**
     * find the special item.
     *
     * @param key key
     * @param def def
     * @return String
     */
    public final String getStringValue(String key, String def) {
        if (contentResolver != null) {
            Cursor cursor = null;
            try {
                cursor = contentResolver.query(StatisticsContract.KeyValueTable.CONTENT_URI,
                        new String[]{"value"},
                        "key=?",
                        new String[]{key}, null);
                // Only the first matching row is read. def comes back unchanged when no row
                // matches, the column is absent, the query throws, or there is no resolver.
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex("value");
                    if (index >= 0) {
                        def = cursor.getString(index);
                    }
                }
                return def;
            } catch (Exception e) {
                StatLog.logThrowable(e);
            } finally {

                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            }
        }
        return def;
    }


    /**
     * find the special item.
     *
     * @param key key
     * @return boolean
     */
    public final boolean getBooleanValue(String key) {
        if (contentResolver != null) {
            Cursor cursor = null;
            // Defaults to true: a missing key, a missing column, a failed query or no resolver all
            // report true.
            boolean v = true;
            try {
                cursor = contentResolver.query(
                        StatisticsContract.KeyValueTable.CONTENT_URI,
                        new String[]{"value"},
                        "key=?",
                        new String[]{key},
                        null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex("value");
                    if (index >= 0) {
                        String val = cursor.getString(index);
                        // Boolean.parseBoolean accepts "true" in any letter case and gives false
                        // for anything else. So a stored "TRUE" reads true, while "yes", "1" or
                        // null read false.
                        v = Boolean.parseBoolean(val);
                    }
                }
                return v;
            } catch (Exception e) {
                StatLog.logThrowable(e);
                return true;
            } finally {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            }
        }
        return true;
    }


    /**
     * del item by key.
     *
     * @param v key
     * @return boolean
     */
    public final boolean removeByKey(String v) {
        if (contentResolver != null) {
            // Deletes every row whose key matches, not just the first. The result is true whether
            // or not a row existed or a resolver was present.
            contentResolver.delete(StatisticsContract.KeyValueTable.CONTENT_URI,
                    "key=?",
                    new String[]{v});

        }
        return true;
    }


    /**
     * 根据dataType查询记录的cursor.
     *
     * @param dataType dataType
     * @return Cursor
     */
    public final Cursor queryByDataType(String dataType) {
        // The caller owns the returned cursor and must close it. The result is null when there is
        // no resolver, and ContentResolver.query may itself return null.
        if (contentResolver != null) {
            return contentResolver.query(
                    StatisticsContract.RecordTable.CONTENT_URI,
                    null,
                    "dataType=?",
                    new String[]{dataType},
                    null);
        }
        return null;
    }

    /**
     * 判断是否有记录.
     *
     * @param dataType dataType
     * @return boolean
     */
    public final boolean hasRecords(String dataType) {

        if (contentResolver != null) {
            Cursor cursor = null;
            boolean flg = false;

            try {
                cursor = contentResolver.query(
                        StatisticsContract.RecordTable.CONTENT_URI,
                        new String[]{""},
                        "dataType=?",
                        new String[]{dataType},
                        "");

                // True exactly when the cursor has at least one row; a null cursor, an exception
                // or a missing resolver all give false.
                if (cursor != null) {
                    int count = cursor.getCount();
                    if (count != 0) {
                        flg = true;
                    }
                    return flg;
                } else {
                    return false;
                }
            } catch (Exception e) {
                StatLog.logThrowable(e);
                return false;
            } finally {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            }
        }
        return false;
    }
}
