/*
 * Stores JsAlarm objects in a SQLite table, one row per alarm, with the id, start time and type
 * together acting as the key. The static onCreate, onUpgrade and dropTable methods manage the
 * schema on a raw SQLiteDatabase. The singleton instance reads and writes through the shared
 * PptvDatabaseHelper. Each row holds the key columns for filtering plus the alarm's toString()
 * text in data, and every read rebuilds the object with JsAlarm.parse, so those two must stay
 * compatible.
 */
package com.zalnera.android.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zalnera.android.data.model.js.JsAlarm;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

public class JsAlarmDao {
    private static JsAlarmDao instance = null;
    private PptvDatabaseHelper dbHelper = null;

    private JsAlarmDao(Context context) {
        dbHelper = PptvDatabaseHelper.getInstance(context.getApplicationContext());
    }

    /**
     * Lazily creates the one shared DAO on the first call, so only that first call's context is
     * used. The constructor keeps only the helper built from its application context.
     */
    public static JsAlarmDao getInstance(Context context) {
        if (instance == null) {
            synchronized (JsAlarmDao.class) {
                if (instance == null) {
                    instance = new JsAlarmDao(context);
                }
            }
        }
        return instance;
    }
    
    /**
     * 数据库表
     */
    private static final String JS_ALARM_TABLE = "js_alarms";
    
    /**
     * The table has no primary key or unique constraint, so saveAlarm's lookup before insert is
     * what keeps one row per id, start_time and type. IF NOT EXISTS lets onUpgrade call this when
     * the table already exists, and a failure is logged rather than thrown.
     */
    private static void createTable(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ").append(JS_ALARM_TABLE);
        sb.append("(");
        {
            sb.append("id").append(" integer,");
            sb.append("start_time").append(" integer,");
            sb.append("type").append(" integer,");
            sb.append("insert_time").append(" integer,");
            sb.append("data").append(" text");
        }
        sb.append(");");
        try {
            PptvDatabaseHelper.execSql(db, sb.toString());
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
    }

    public static void onCreate(SQLiteDatabase db) {
    	createTable(db);
    }

    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any database upgraded from version 639 or below gets the table created, and IF NOT
		// EXISTS makes the call harmless if it is already there.
		if (oldVersion <= 639) {
			onCreate(db);
		}
	}
    
    public static void dropTable(SQLiteDatabase db) {
        try {
            String sql = "DROP TABLE IF EXISTS " + JS_ALARM_TABLE;
            PptvDatabaseHelper.execSql(db, sql);
        } catch (Exception e) {
            LogUtils.error("jdoe alarm databases dropTable -> " + e);
        }
    }
    
    /**
     * 根据id，开始时间，类型构建查询字符串
     */
    private String buildWhereClause(int alarmId, long startTime, int type) {
        // Values are appended as plain numbers with no bound arguments, e.g. (5, 1000, 2) gives
        // "id=5 and start_time=1000 and type=2".
        StringBuilder whereClause = new StringBuilder();
        whereClause.append("id").append("=").append(alarmId);
        whereClause.append(" and ");
        whereClause.append("start_time").append("=").append(startTime);
        whereClause.append(" and ");
        whereClause.append("type").append("=").append(type);
        return whereClause.toString();
    }

    /**
     * 保存闹钟
     */
    public long saveAlarm(JsAlarm alarm) {
        // Returns -1 for a null alarm or a missing helper. If a row with the same key exists, it
        // returns that alarm's id. Otherwise it returns the value from dbHelper.insert, or -1 if
        // that throws.
        long rows = -1;
        if (alarm == null || dbHelper == null) {
            return rows;
        }
        // Looking up first keeps the key unique, which the table itself does not enforce; an
        // existing row is left unchanged, not overwritten.
        JsAlarm findAlarm = getAlarm(alarm.alarmId, alarm.startTime, alarm.type);
        if (findAlarm != null) {
            return findAlarm.alarmId;
        }
        try {
            ContentValues values = new ContentValues();
            values.put("id", alarm.alarmId);
            values.put("start_time", alarm.startTime);
            values.put("type", alarm.type);
            // The whole alarm is serialised with toString(), and getAlarmByQuery and
            // getAlarmsByType rebuild it with JsAlarm.parse.
            values.put("data", alarm.toString());
            // insert_time records the moment of saving, and getAlarmsByType sorts on it to list
            // the newest first.
            values.put("insert_time", System.currentTimeMillis());
            rows = dbHelper.insert(JS_ALARM_TABLE, values);
        } catch (Exception e) {
            LogUtils.error("jdoe upload databases saveAlarmInfo -> " + e);
        }
        return rows;
    }
    
    /**
     * 根据闹钟id，开始时间，类型获取闹钟详情
     */
    public JsAlarm getAlarm(int alarmId, long startTime, int type) {
        return getAlarmByQuery(buildWhereClause(alarmId, startTime, type));
    }
    
    /**
     * 根据查询语句查询出闹钟信息
     */
    private JsAlarm getAlarmByQuery(String whereClause) {
        JsAlarm alarm = null;
        // Null comes back for a missing helper, an empty clause, no matching row, or any query or
        // parse error.
        if (dbHelper == null || TextUtils.isEmpty(whereClause)) {
            return alarm;
        }
        Cursor cursor = null;
        try {
            cursor = dbHelper.query(JS_ALARM_TABLE, null, whereClause, null, null);
            if (cursor == null) {
                return alarm;
            }
            // Only the first matching row is parsed; the break ends the loop, so any further
            // matching rows are ignored.
            while (cursor.moveToNext()) {
                final String output = cursor.getString(
                        cursor.getColumnIndexOrThrow("data"));
                alarm = JsAlarm.parse(output);
                break;
            }
        } catch (Exception e) {
            LogUtils.error("jdoe jsAlarm databases getAlarmByQuery -> " + e);
        } finally {
            // The finally block closes the cursor on the normal path, on the early return and
            // after an exception.
            closeCursor(cursor);
        }
        return alarm;
    }
    
    /**
     * 根据闹钟类型获取全部的闹钟
     */
    public ArrayList<JsAlarm> getAlarmsByType(int type) {
        // Returns null when the helper is missing, the cursor is null or anything throws. An empty
        // list means the query ran but found no rows of that type.
        if (dbHelper == null) {
            return null;
        }
        ArrayList<JsAlarm> list = null;
        Cursor cursor = null;
        try {
            // Rows are ordered by insert_time descending, so the most recently saved alarms come
            // first in the list.
            cursor = dbHelper.query(JS_ALARM_TABLE, 
                    null, 
                    "type" + "=" + type, 
                    null, 
                    "insert_time" + " desc");
            if (cursor == null) {
                return list;
            }

            list = new ArrayList<JsAlarm>();
            while (cursor.moveToNext()) {
                final String output = cursor.getString(
                        cursor.getColumnIndexOrThrow("data"));
                final JsAlarm model = JsAlarm.parse(output);
                list.add(model);
            }
            return list;
        } catch (Exception e) {
            LogUtils.error("jdoe jsAlarm databases getAllAlarm -> " + e);
            return null;
        } finally {
            closeCursor(cursor);
        }
    }
    
    /**
     * 根据类型删除全部的闹钟
     */
    public int deleteAlarmsByType(int type) {
    	// Returns the count reported by dbHelper.delete, or -1 if the call throws.
    	int rows = -1;
        try {
            rows = dbHelper.delete(JS_ALARM_TABLE, "type" + " = " + type,
                    null);
        } catch (Exception e) {
            LogUtils.error("jdoe deleteAlarmRecord error : " + e);
        }
        return rows;
    }
    
    /**
     * 根据闹钟id，开始时间，类型删除闹钟
     */
    public int deleteAlarm(int alarmId, long startTime, int type) {
        int rows = -1;
        // Uses the same clause as getAlarm, so it removes exactly the rows that saveAlarm would
        // treat as the same alarm.
        String whereClause = buildWhereClause(alarmId, startTime, type);
        try {
            rows = dbHelper.delete(JS_ALARM_TABLE, whereClause, null);
        } catch (Exception e) {
            LogUtils.error("jdoe deleteAlarmRecord error : " + e);
        }
        return rows;
    }
    
    /**
     * 根据闹钟实例的id和类型和开始时间寻找
     */
    public JsAlarm findAlarm(JsAlarm alarm) {
        // The alarm must be non-null; its key fields go through the same lookup as getAlarm.
        return getAlarmByQuery(buildWhereClause(alarm.alarmId, alarm.startTime, alarm.type));
    }

    /**
     * 关闭游标
     */
    private void closeCursor(Cursor cursor) {
        // Close errors are logged and swallowed, so they cannot replace a method's result or an
        // earlier exception.
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                LogUtils.error("jdoe alarm databases closeCursor -> " + e);
            }
        }
    }
}
