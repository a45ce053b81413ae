/*
 * Keeps live-programme reservations in the live_reserve table, one row per vid and start time, and
 * turns rows back into Live objects. The static onCreate, onUpgrade and dropTable methods manage
 * the schema on a raw SQLiteDatabase. The instance methods open the writable database from
 * PptvDatabaseHelper on each call. insertReserve ties several methods together: it deletes any row
 * with the same vid and start time and checks getCount. At 30 rows it has removeLast drop the
 * entry that getAllReserves lists last before inserting. Most methods catch exceptions, log them
 * and return a default such as 0, -1, false, an empty string or an empty list.
 */
package com.zalnera.android.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zalnera.android.commonclass.DbItem;
import com.zalnera.android.data.model.MtbuTVList.Live;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

public class LiveReserveDao {

    private final PptvDatabaseHelper dbHelper;
    private final Context context;
    /**
     * Column names are shared by createTable, the ALTER steps in onUpgrade and every query, insert
     * and update, so each must match the stored schema.
     */
    private static String vidColumn = "vid";
    private static String titleColumn = "title";
    private static String startTimeColumn = "start_time";
    private static String endTimeColumn = "end_time";
    private static String updateTimeColumn = "update_time";
    private static String isReadColumn = "is_read";
    private static String iconUrlColumn = "icon_url";
    private static String cidColumn = "cid";

    /**
     * The context is kept because updateReserve and markAllRead fetch the helper through it again
     * instead of using dbHelper.
     */
    public LiveReserveDao(Context context) {
        this.context = context;
        dbHelper = PptvDatabaseHelper.getInstance(this.context
                .getApplicationContext());
    }

    /**
     * Builds a new DAO on every call, so instances share only the PptvDatabaseHelper.
     */
    public synchronized static LiveReserveDao getInstance(Context context) {
        return new LiveReserveDao(context.getApplicationContext());
    }

    public static void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    public static void onUpgrade(SQLiteDatabase db, int oldVersion,
            int newVersion) {
        // Steps run in order from the stored version: below 620 creates the table, below 622 adds
        // icon_url, and below 623 adds cid. An earlier step sets oldVersion to its own target, so
        // the later checks are judged from there. For example, upgrading from 621 skips creation,
        // adds icon_url, then adds cid.
        int dbVersion1 = 620;
        int dbVersion2 = 622;
        int dbVersion3 = 623;
        if (oldVersion < dbVersion1) {
            createTable(db);
            oldVersion = dbVersion1;
        }
        if (oldVersion < dbVersion2) {
            oldVersion = dbVersion2;
            String addChannelUrl =
                    "ALTER TABLE " + "live_reserve"
                            + " ADD COLUMN " + iconUrlColumn + " TEXT";
            PptvDatabaseHelper.execSql(db, addChannelUrl);
        }

        if (oldVersion < dbVersion3) {
            String addChannelUrl =
                    "ALTER TABLE " + "live_reserve"
                            + " ADD COLUMN " + cidColumn + " TEXT";
            PptvDatabaseHelper.execSql(db, addChannelUrl);
        }
    }

    /**
     * Removes the table along with every stored reservation; errors are logged, not thrown.
     */
    public static void dropTable(SQLiteDatabase db) {
        try {
            String sql =
                    "DROP TABLE IF EXISTS " + "live_reserve";
            PptvDatabaseHelper.execSql(db, sql);
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
    }

    /**
     * The full column set already includes icon_url and cid. start_time and end_time are TEXT, so
     * every lookup matches them as strings.
     */
    private static void createTable(SQLiteDatabase db) {
        String sql =
                "CREATE TABLE IF NOT EXISTS " + "live_reserve"
                        + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + LiveReserveDao.vidColumn + " TEXT, "
                        + LiveReserveDao.titleColumn + " TEXT, "
                        + LiveReserveDao.updateTimeColumn + " INTEGER, "
                        + LiveReserveDao.isReadColumn + " INTEGER, "
                        + LiveReserveDao.startTimeColumn + " TEXT, "
                        + LiveReserveDao.endTimeColumn + " TEXT, "
                        + LiveReserveDao.iconUrlColumn + " TEXT, "
                        + LiveReserveDao.cidColumn + " TEXT);";
        try {
            PptvDatabaseHelper.execSql(db, sql);
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
    }

    public int getCount() {
        int result = 0;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            Cursor cursor = null;
            try {
                // Counts rows by running an unfiltered query and reading the cursor size; any
                // error leaves the result at 0.
                cursor = db.query("live_reserve", null, null,
                        null, null, null, null);
                result = cursor.getCount();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return result;
    }

    /**
     * Removes every reservation of this vid, whatever its start time. Returns the number of rows
     * deleted, or 0 on error.
     */
    public int deleteByVid(String vid) {
        int result = 0;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            result =
                    db.delete("live_reserve", vidColumn + "=?",
                            new String[] { vid });
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return result;
    }

    /**
     * Targets one reservation by the vid and start-time pair that identifies rows throughout this
     * class. Returns the number of rows deleted, or 0 on error.
     */
    public int deleteByVidAndStartTime(String vid, String startTime) {
        int result = 0;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            result =
                    db.delete("live_reserve", vidColumn + "=? AND "
                            + startTimeColumn + "=?", new String[] { vid,
                            startTime });
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return result;
    }

    /**
     * Returns the new row id from SQLiteDatabase.insert, or -1 if that insert fails or anything
     * throws before it.
     */
    public long insertReserve(String vid, String title, String startTime,
            String endTime, long updateTime, int isRead, String iconurl,String cid) {
        long result = -1;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Deleting the same vid and start time first turns a repeat reservation into a
            // replacement and keeps the old row out of the count below.
            db.delete("live_reserve", vidColumn + "=? AND "
                    + startTimeColumn + "=?",
                    new String[] { vid, startTime });
            // keep at most 30 reservations: drop the oldest one first
            if (getCount() >= 30) {
                // With 30 rows stored, one is removed and the insert brings the total back to 30.
                // removeLast takes the last row of getAllReserves, which is the one with the
                // lowest update_time.
                removeLast();
            }

            ContentValues values = new ContentValues();
            values.put(LiveReserveDao.vidColumn, vid);
            values.put(LiveReserveDao.titleColumn, title);
            values.put(LiveReserveDao.startTimeColumn, startTime);
            values.put(LiveReserveDao.endTimeColumn, endTime);
            values.put(LiveReserveDao.updateTimeColumn, updateTime);
            values.put(LiveReserveDao.isReadColumn, isRead);
            values.put(LiveReserveDao.iconUrlColumn, iconurl);
            values.put(LiveReserveDao.cidColumn, cid);
            result = db.insert("live_reserve", null, values);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return result;
    }

    /**
     * Only Live items are handled, matched on getID() as vid and on getStartTime(); any other
     * DbItem is silently ignored.
     */
    public void deleteReserve(DbItem item) {
        if (item instanceof Live) {
            Live live = (Live) item;
            try {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                db.delete("live_reserve", vidColumn + "=? AND "
                        + startTimeColumn + "=?",
                        new String[] { live.getID(), live.getStartTime() });
            } catch (Exception e) {
                LogUtils.error("" + e);
            }
        }
    }

    /**
     * Only update_time and is_read change, on the row matching vid and start time; other columns
     * stay as they are, and a missing row is simply not touched.
     */
    public void updateReserve(String vid, String startTime, long updateTime,
            int isRead) {
        try {
            ContentValues values = new ContentValues();
            values.put(LiveReserveDao.updateTimeColumn, updateTime);
            values.put(LiveReserveDao.isReadColumn, isRead);
            String whereClause =
                    LiveReserveDao.vidColumn + "=? AND "
                            + LiveReserveDao.startTimeColumn + "=?";
            String[] whereArgs = new String[] { vid, startTime };
            PptvDatabaseHelper helper =
                    PptvDatabaseHelper.getInstance(context);
            helper.update("live_reserve", values, whereClause,
                    whereArgs);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
    }
    
    /**
     * Returns the stored cid for the vid and start-time pair. It returns an empty string when vid
     * is empty, no row matches or the query throws.
     */
    public String getCid(String vid, String startTime) {
        String cid = "";
        if (TextUtils.isEmpty(vid)) {
            return cid;
        }
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            cursor = db
                    .query("live_reserve", null, vidColumn + "=? AND "
                            + startTimeColumn + "=?", new String[] { vid, startTime}, null,
                            null, null);
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                cid = cursor.getString(cursor.getColumnIndexOrThrow(cidColumn));
            }
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                LogUtils.error(e.toString(), e);
            }
        }
        return cid;
    }

    /**
     * Deletes the last entry of getAllReserves, which is sorted by update_time descending, so the
     * least recently updated reservation goes. With no rows, get(-1) throws, the catch logs it and
     * false is returned. True only means the delete call completed.
     */
    public boolean removeLast() {
        boolean result = false;
        ArrayList<Live> lives = new ArrayList<Live>();
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            lives = getAllReserves();
            Live live = lives.get(lives.size() - 1);
            db.delete("live_reserve", vidColumn + "=? AND "
                    + startTimeColumn + "=?",
                    new String[] { live.getID(), live.getStartTime() });
            result = true;
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return result;
    }

    /**
     * True when any reservation exists for vid, regardless of start time; an empty vid or an error
     * gives false.
     */
    public boolean hasReserve(String vid) {
        if (TextUtils.isEmpty(vid)) {
            return false;
        }
        boolean result = false;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            cursor =
                    db.query("live_reserve", null, vidColumn
                            + "=?", new String[] { vid }, null, null, null);
            int count = cursor.getCount();
            if (count > 0) {
                result = true;
            }
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                LogUtils.error(e.toString(), e);
            }
        }
        return result;
    }

    /**
     * Returns the _id of whichever row the query yields first for this vid, since no ordering is
     * given, or -1 when none matches or an error occurs.
     */
    public int getIdByVid(String vid) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            cursor =
                    db.query("live_reserve", null, vidColumn
                            + "=?", new String[] { vid }, null, null, null);
            // The early returns inside the try still run the finally block, so the cursor is
            // closed on these paths too.
            if (cursor == null)
                return -1;
            if (! cursor.moveToFirst())
                return -1;
            // first column is the _id primary key
            return cursor.getInt(0);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                LogUtils.error(e.toString(), e);
            }
        }
        return -1;
    }

    /**
     * Builds Live objects ordered by update_time, newest first, and looks up the column positions
     * once before the loop. is_read is not copied onto Live. If a row fails mid-way, the objects
     * built so far are returned rather than an empty list.
     */
    public ArrayList<Live> getAllReserves() {
        ArrayList<Live> reservesLive = new ArrayList<Live>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            cursor =
                    db.query("live_reserve", null, null, null,
                            null, null, updateTimeColumn + " DESC");

            int vidIndex = cursor.getColumnIndexOrThrow(vidColumn);
            int titleIndex = cursor.getColumnIndexOrThrow(titleColumn);
            int startTimeIndex = cursor.getColumnIndexOrThrow(startTimeColumn);
            int endTimeIndex = cursor.getColumnIndexOrThrow(endTimeColumn);
            int iconUrlIndex = cursor.getColumnIndexOrThrow(iconUrlColumn);
            int cidIndex = cursor.getColumnIndexOrThrow(cidColumn);
            int updateTimeIndex = cursor.getColumnIndexOrThrow(updateTimeColumn);
            
            while (cursor.moveToNext()) {
                Live live = new Live();
                live.setID(cursor.getString(vidIndex));
                live.setTitle(cursor.getString(titleIndex));
                live.setStartTime(cursor.getString(startTimeIndex));
                live.setEndTime(cursor.getString(endTimeIndex));
                live.setIconUrl(cursor.getString(iconUrlIndex));
                live.setCid(cursor.getString(cidIndex));
                live.setUpdateTime(cursor.getLong(updateTimeIndex));
                reservesLive.add(live);
            }
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);

        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                LogUtils.error(e.toString(), e);
            }
        }
        return reservesLive;
    }

    /**
     * Narrower than hasReserve(vid): this returns true only when a row has both this vid and this
     * exact start time.
     */
    public boolean hasReserve(String vid, String startTime) {
        if (TextUtils.isEmpty(vid)) {
            return false;
        }
        boolean result = false;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            cursor =
                    db.query("live_reserve", null, vidColumn
                            + "=? AND " + startTimeColumn + "=?",
                            new String[] { vid, startTime }, null, null, null);
            int count = cursor.getCount();
            if (count > 0) {
                result = true;
            }
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                LogUtils.error(e.toString(), e);
            }
        }
        return result;
    }

    /**
     * Same lookup as getIdByVid but on the pair. Since insertReserve deletes the pair before
     * inserting, rows written through it give at most one match here.
     */
    public int getIdByVidAndStartTime(String vid, String startTime) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            cursor =
                    db.query("live_reserve", null, vidColumn
                            + "=? AND " + startTimeColumn + "=?",
                            new String[] { vid, startTime }, null, null, null);
            if (cursor == null)
                return -1;
            if (! cursor.moveToFirst())
                return -1;
            return cursor.getInt(0);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                LogUtils.error(e.toString(), e);
            }
        }
        return -1;
    }

    /**
     * A null where clause sets is_read to 1 on every row. Throwable is caught here, not just
     * Exception.
     */
    public void markAllRead() {
        try {
            ContentValues values = new ContentValues();
            values.put(isReadColumn, 1);
            PptvDatabaseHelper helper =
                    PptvDatabaseHelper.getInstance(context);
            helper.update("live_reserve", values, null, null);
        } catch (Throwable tr) {
            LogUtils.error(tr.toString(), tr);
        }
    }
}
