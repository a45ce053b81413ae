/*
 * Supplies a persistent device identifier kept in a one-column uuid table. getUUID returns the
 * value cached in a static field, otherwise the newest stored row, and only when neither exists
 * derives one from the telephony device id or a random UUID, saves it and caches it. The cache is
 * shared by all instances, so once it is filled later calls skip the database entirely. The static
 * onCreate and dropTable methods manage the table on a database supplied by the caller.
 */
package com.zalnera.android.data.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zalnera.android.data.DataService;
import com.zalnera.android.util.LogUtils;

import java.util.UUID;

public class UUIDDatabaseHelper {

    private PptvDatabaseHelper dbHelper;

    private Context context;

    /**
     * Set only in getUUID and never cleared, so values passed to save later in the process do not
     * change what getUUID returns.
     */
    private static String cachedUuid = null;

    private UUIDDatabaseHelper(Context context) {
        this.dbHelper = PptvDatabaseHelper.getInstance(context);
        this.context = context.getApplicationContext();
    }

    public static UUIDDatabaseHelper getInstance(Context context) {
        return new UUIDDatabaseHelper(context);
    }

    private static void createTable(SQLiteDatabase db) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("CREATE TABLE IF NOT EXISTS uuid (");
            sb.append("_id integer primary key autoincrement,");
            sb.append("uuid TEXT);");
            PptvDatabaseHelper.execSql(db, sb.toString());
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
    }

    public static void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    /**
     * Makes no schema change on upgrade; the table is created only through onCreate.
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getUUID(boolean useImei) {
        if (!TextUtils.isEmpty(cachedUuid)) {
            return cachedUuid;
        }

        LogUtils.info("devtrace read uuid start => " + SystemClock.elapsedRealtime());
        String uuid = queryUuid();
        LogUtils.info("devtrace read uuid end => " + SystemClock.elapsedRealtime());
        boolean saved = !TextUtils.isEmpty(uuid);
        if (!saved) {
            // fall back to the device id, then to a random UUID
            if (useImei) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                uuid = tm == null ? null : tm.getDeviceId();
                LogUtils.error("imei: " + uuid);
            }
            if (TextUtils.isEmpty(uuid)) {
                uuid = UUID.randomUUID().toString();
                LogUtils.error("uuid: " + uuid);
            }
            LogUtils.info("devtrace save uuid start => " + SystemClock.elapsedRealtime());
            save(uuid);
            LogUtils.info("devtrace save uuid end => " + SystemClock.elapsedRealtime());
        }

        cachedUuid = uuid;
        return uuid;
    }

    public String getUUID() {
        String channel = DataService.getReleaseChannel();
        // Release channel "2030", compared without regard to case, skips the device id; any other
        // channel, including a null one, tries it first.
        return "2030".equalsIgnoreCase(channel) ? getUUID(false) : getUUID(true);
    }

    private String queryUuid() {
        String uuid = null;
        Cursor c = null;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Rows are read newest first, so when save has added several values the most recently
            // inserted one is returned.
            c = db.rawQuery("select uuid from uuid order by _id desc", null);
            if (c.moveToFirst()) {
                uuid = c.getString(0);
            }
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        } finally {
            if (c != null) c.close();
        }
        return uuid;
    }

    /**
     * Appends a new row rather than replacing one, so repeated saves accumulate; null or empty
     * input is ignored.
     */
    public synchronized void save(String uuid) {
        if (TextUtils.isEmpty(uuid))
            return;

        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("uuid", uuid);
            db.insert("uuid", null, values);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
    }

    public static void dropTable(SQLiteDatabase db) {
        try {
            PptvDatabaseHelper.execSql(db, "DROP TABLE IF EXISTS uuid");
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
    }

}
