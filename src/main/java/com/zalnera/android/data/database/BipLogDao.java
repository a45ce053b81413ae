/*
 * Stores event log entries in a bip_log SQLite table, one row per entry with a session id, content
 * text and a send-failure flag. The static onCreate, onUpgrade, createTable and dropTable methods
 * work on a database handed in by the caller, while the instance methods reach the database
 * through PptvDatabaseHelper. saveLog trims the table before each insert, queryLogs reads rows
 * chosen by a numeric code, markSendFail flags rows by session id and deleteLog removes them by
 * session id. Every method catches its exceptions and logs them instead of throwing.
 */
package com.zalnera.android.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalnera.android.commonclass.DbItem;
import com.zalnera.android.data.model.BipLog;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

public class BipLogDao {
    private final Context appContext;
    private final PptvDatabaseHelper dbHelper;
    /**
     * These names feed both the schema builder and the row reads and writes, but the raw SQL
     * strings in queryLogs spell send_fail out literally, so renaming a field's value alone would
     * not reach those strings.
     */
    private static String sessionIdColumn = "session_id";
    private static String actContentColumn = "act_content";
    private static String sendFailColumn = "send_fail";

    private BipLogDao(Context context) {
        this.appContext = context.getApplicationContext();
        this.dbHelper = PptvDatabaseHelper.getInstance(this.appContext);
    }


    /**
     * Each call builds a new instance; only the application context is kept, so holding the
     * instance does not hold on to the context that was passed in.
     */
    public static BipLogDao getInstance(Context context) {
        return new BipLogDao(context);
    }

    public static void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Databases created before version 644 get the table here; CREATE TABLE IF NOT EXISTS
        // keeps the call harmless when it already exists.
        if (oldVersion < 644) {
            createTable(db);
        }
    }

    public static void createTable(SQLiteDatabase db) {
        String BIP_LOG_TABLE = "bip_log";

        String[][] cols = new String[][]{
                {"_id", "INTEGER PRIMARY KEY AUTOINCREMENT"},
                {sessionIdColumn, "TEXT"},
                {sendFailColumn, "TEXT"},
                {actContentColumn, "TEXT"}
        };

        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ").append(BIP_LOG_TABLE).append("(");

        for (String col[] : cols) {
            sb.append(col[0]).append(" ").append(col[1]).append(", ");
        }

        // Every column is followed by ", ", so the last two characters are cut before closing,
        // giving a statement that ends in "act_content TEXT);".
        int len = sb.length();
        sb.delete(len - 2, len);
        sb.append(");");

        try {
            PptvDatabaseHelper.execSql(db, sb.toString());
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
    }

    public static void dropTable(SQLiteDatabase db) {
        try {
            PptvDatabaseHelper.execSql(db, "DROP TABLE IF EXISTS bip_log");
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
    }

    /**
     * The code picks the query: 0 returns every row, 1 up to five rows whose send_fail is 0, and 3
     * the rows flagged by markSendFail. A failure is logged and the rows read so far are returned,
     * so the caller gets a partial or empty list rather than an exception.
     */
    public ArrayList<BipLog> queryLogs(int sql) {
        ArrayList<BipLog> list = new ArrayList<>();
        Cursor c = null;
        try {
            String sqls = "";
            if (sql == 0) {
                sqls = "select * from bip_log";
            } else if (sql == 1) {
                sqls = "select * from bip_log where send_fail = 0 limit 5";
            } else if (sql == 3) {
                sqls = "select * from bip_log where send_fail = 1";
            }
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            c = db.rawQuery(sqls, null);

            while (c.moveToNext()) {
                BipLog logEntity = new BipLog();
                logEntity.setSessionid(c.getString(c.getColumnIndexOrThrow(sessionIdColumn)));
                logEntity.setActContent(c.getString(c.getColumnIndexOrThrow(actContentColumn)));
                logEntity.setSendFail(c.getString(c.getColumnIndexOrThrow(sendFailColumn)));
                list.add(logEntity);
            }
        } catch (Exception e) {
            LogUtils.error("" + e);
        } finally {
            if (c != null)
                c.close();
        }
        return list;
    }

    /**
     * Removes every row that carries the item's session id, since session_id has no unique
     * constraint; items that are not BipLog are ignored.
     */
    public void deleteLog(DbItem item) {
        if (!(item instanceof BipLog))
            return;

        try {
            BipLog log = (BipLog) item;
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.delete("bip_log", sessionIdColumn + "=?", new String[]{log.getSessionid()});
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
    }


    /**
     * Example: with 200 rows stored, up to 100 _id values are read and deleted, leaving 100, and
     * the insert then makes 101; below 200 rows the insert happens directly.
     */
    public void saveLog(BipLog log) {
        Cursor c = null;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            c = db.query("bip_log", null, null, null, null, null, null);
            int count = c.getCount();

            // keep the table bounded: once 200 rows are stored, delete 100 of them
            if (count >= 200) {
                c.close();
                c = db.rawQuery("select _id from bip_log limit 100", null);
                // The leading 0 lets each id be appended after a comma and keeps the IN list valid
                // when no id is read; AUTOINCREMENT ids start at 1, so 0 matches no row.
                StringBuffer sb = new StringBuffer("delete from bip_log where _id in (0");
                while (c.moveToNext()) {
                    sb.append(",").append(c.getString(c.getColumnIndexOrThrow("_id")));
                }
                sb.append(");");
                PptvDatabaseHelper.execSql(db, sb.toString());
            }

            ContentValues values = new ContentValues();
            values.put(sessionIdColumn, log.getSessionid());
            values.put(actContentColumn, log.getActContent());
            values.put(sendFailColumn, log.getSendFail());
            db.insert("bip_log", null, values);
        } catch (Exception e) {
            LogUtils.error("" + e);
        } finally {
            if (c != null)
                c.close();
        }
    }

    /**
     * Sets send_fail to "1" on every row with the log's session id, which is the value that
     * queryLogs code 3 selects.
     */
    public void markSendFail(BipLog log) {
        Cursor c = null;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(sendFailColumn, "1");
            db.update("bip_log", values, sessionIdColumn + "=?", new String[]{log.getSessionid()});
        } catch (Exception e) {
            LogUtils.error("" + e);
        } finally {
            if (c != null)
                c.close();
        }
    }
}
