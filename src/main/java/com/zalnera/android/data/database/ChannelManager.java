/*
 * Resolves the install channel string. A key=value file under /system/etc is consulted first;
 * otherwise the single Base64-encoded row in the channel table is read. When neither yields a
 * value, or the stored value is "update" and the caller supplies a different one, the new channel
 * is reported as an event, stored and returned. Instances hold no state of their own; storage goes
 * through the shared database helper.
 */
package com.zalnera.android.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Base64;

import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.util.LogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class ChannelManager {
    private static final String TABLE_NAME = "channel";
    private static final String FIELD_CHANNEL = "channel";
    private final PptvDatabaseHelper dbHelper;
    private final Context context;

    /**
     * Synchronized, yet every call builds a fresh instance; all persistent state lives in the
     * shared helper.
     */
    public static synchronized ChannelManager getInstance(Context context) {
        return new ChannelManager(context);
    }

    private ChannelManager(Context context) {
        this.context = context;
        dbHelper = PptvDatabaseHelper.getInstance(context
                .getApplicationContext());
    }

    /**
     * Returns the value from the first line that splits on "=" into exactly two parts with an
     * exactly matching key. For example, "channel=abc" with key "channel" gives "abc". Lines such
     * as "a=b=c" or "channel=" do not split into two parts and are skipped. An empty path or key,
     * a missing file, or any read error yields "".
     */
    private static String readConfig(String path, String key) {
        String v = "";
        BufferedReader br = null;
        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(key)) {
            try {
                File f = new File(path);
                if (f == null || !f.exists()) {
                    LogUtils.error("kevinwu -> read config : f is null ");
                    return v;
                }
                br = new BufferedReader(new FileReader(f));
                String tem = null;
                while ((tem = br.readLine()) != null) {
                    if (TextUtils.isEmpty(tem)) {
                        continue;
                    }
                    LogUtils.debug("kevinwu -> read config :" + tem);
                    String str[] = tem.split("=");
                    if (str != null && str.length == 2) {
                        if (key.equals(str[0])) {
                            v = str[1];
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                LogUtils.error("kevinwu getConfig error: " + e, e);
            } finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (Exception e) {
                        LogUtils.error("kevinwu getConfig error: " + e, e);
                    }
                }
            }
        }
        return v;
    }
    public static void createTable(SQLiteDatabase db) {
        createChannelTable(db);
    }

    /**
     * No upgrade steps; the table is only created in onCreate.
     */
    public static void upgradeTable(SQLiteDatabase db, int oldVersion,
            int newVersion) {

    }

    public static void dropTable(SQLiteDatabase db) {
        PptvDatabaseHelper.execSql(db, "DROP TABLE IF EXISTS channel");
    }

    /**
     * Clearing first keeps the table at most one row, which is why resolveChannel reads only the
     * first row. The value is stored Base64-encoded from the platform-default byte encoding, and
     * resolveChannel decodes it the same way.
     */
    private synchronized void insertChannel(String channel) {
        clearChannels();
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(FIELD_CHANNEL, Base64.encodeToString(channel.getBytes(), android.util.Base64.DEFAULT));
            // Passing the column name as the null-column hack lets SQLite insert a row even if
            // values were empty.
            db.insert(TABLE_NAME, FIELD_CHANNEL, values);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        } 
        
    }

    private static void createChannelTable(SQLiteDatabase db) {
        StringBuilder sqlBuilder = new StringBuilder();
        sqlBuilder.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME);
        sqlBuilder.append(" (_id integer primary key autoincrement, ");
        sqlBuilder.append(FIELD_CHANNEL).append(" TEXT");
        sqlBuilder.append(");");
        PptvDatabaseHelper.execSql(db, sqlBuilder.toString());
    }

    /**
     * An empty newChannel returns "update" immediately without reading or writing storage.
     */
    public String resolveChannel(String newChannel) {
        LogUtils.debug("newChannel:" + newChannel);
        if (TextUtils.isEmpty(newChannel)) {
            LogUtils.error("TextUtils.isEmpty(newChannel)");
            return "update";
        }

        // the system config file takes precedence over the stored channel

        String data = "";

        // A channel found in the system file wins and is never written to the table.
        String readtmp = readConfig("/system/etc/pptv.properties", "channel");
        if (TextUtils.isEmpty(readtmp)) {
            Cursor cursor = null;
            try {
                // Only the first row is read; insertChannel keeps the table to one row.
                cursor = dbHelper.getWritableDatabase().rawQuery("select " + FIELD_CHANNEL + " from " + TABLE_NAME, null);
                if (cursor != null && cursor.moveToFirst()) {
                    data = new String(Base64.decode(cursor.getString(0), android.util.Base64.DEFAULT));
                }
            } catch (Exception e) {
                LogUtils.error(e.toString(), e);
            } finally {
                if (cursor != null)
                    cursor.close();
            }


        } else {
            data = readtmp;
        }

        // Example: stored "update" with newChannel "xyz" reports and stores "xyz" and returns it.
        // Stored "abc" with newChannel "xyz" returns "abc" unchanged. Nothing stored means
        // newChannel is reported, stored and returned.
        if (TextUtils.isEmpty(data) || ("update".equals(data) && !"update".equals(newChannel))) {
            AccountManager2.reportEventWithValue(context, "channel_statistics", newChannel);
            insertChannel(newChannel);
            data = newChannel;
        }

        LogUtils.debug("data:" + data);
        return data;
    }

    /**
     * Deletes every row directly on the database, bypassing the helper's observer notification;
     * errors are logged.
     */
    public void clearChannels() {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.delete(TABLE_NAME, null, null);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        } 
        
    }
}
