/*
 * Keeps per-video content start and end times in a video_time table looked up by video_id.
 * saveTime writes a pair by updating any existing row for the video and inserting when none
 * matched, and getContentTime reads the pair back, defaulting to zeros. The static schema methods
 * run on a database supplied by the caller, while the instance methods use PptvDatabaseHelper.
 * Errors are logged rather than thrown.
 */
package com.zalnera.android.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalnera.android.util.LogUtils;

public class VideoTimeDao {
    private PptvDatabaseHelper dbHelper;

    private VideoTimeDao(Context appcontext) {
        dbHelper = PptvDatabaseHelper.getInstance(appcontext);
    }


    /**
     * Returns a new instance on each call, built from the application context.
     */
    public static synchronized VideoTimeDao getInstance(Context context) {
        context = context.getApplicationContext();
        return new VideoTimeDao(context);
    }

    static void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Databases from before version 627 get the table here; IF NOT EXISTS makes repeating the
        // call harmless.
        if (oldVersion < 627) {
            createTable(db);
        }
    }

    static void dropTable(SQLiteDatabase db) {
        String DROP_TABLE = "DROP TABLE IF EXISTS video_time";
        try {
            PptvDatabaseHelper.execSql(db, DROP_TABLE);
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
    }

    private static void createTable(SQLiteDatabase db) {
        String DATA_TABLE = "video_time";

        String[][] cols = new String[][]{
                {"_id", "INTEGER PRIMARY KEY AUTOINCREMENT"},
                {"video_id", "INTEGER"},
                {"content_start_time", "INTEGER"},
                {"content_end_time", "INTEGER"},
        };

        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ").append(DATA_TABLE).append("(");

        for (String col[] : cols) {
            sb.append(col[0]).append(" ").append(col[1]).append(",");
        }

        // Each column ends with a comma, so only the last character is cut before closing, giving
        // "content_end_time INTEGER);".
        int len = sb.length();
        sb.delete(len - 1, len);
        sb.append(");");

        try {
            PptvDatabaseHelper.execSql(db, sb.toString());
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
    }

    /**
     * Returns true when the update changed a row or the insert produced a row id. Example: the
     * first save for id 42 updates 0 rows, then inserts and returns true; an exception before
     * either call leaves result at -1 and returns false. If several rows share the video id, the
     * update changes all of them.
     */
    public boolean saveTime(long id, int start, int end) {
        long result = -1;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("video_id", id);
            values.put("content_start_time", start);
            values.put("content_end_time", end);
            // video_id has no unique constraint, so the existing row for the video is updated first.
            String where = "video_id=?";
            String[] whereArgs = new String[]{String.valueOf(id)};
            result = db.update("video_time", values, where, whereArgs);

            // no row for this video yet: insert one instead
            if (result <= 0) {
                result = db.insert("video_time", null, values);
            }

        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return result != -1;

    }

    /**
     * Returns {start, end} from the first matching row, or {0, 0} when the video has no row or the
     * read throws.
     */
    public int[] getContentTime(long id) {
        int[] time = new int[]{0, 0};
        try {
            String tableName = "video_time";
            String[] columns = new String[]{"_id", "video_id", "content_start_time", "content_end_time"};
            String where = "video_id=?";
            String[] whereArgs = new String[]{String.valueOf(id)};

            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor auidoCursor = db.query(tableName, columns, where, whereArgs,
                    null, null, null);

            if (auidoCursor != null) {

                if (auidoCursor.moveToFirst()) {
                    time[0] = auidoCursor.getInt(auidoCursor
                            .getColumnIndex("content_start_time"));
                    time[1] = auidoCursor.getInt(auidoCursor
                            .getColumnIndex("content_end_time"));
                }
                if (!auidoCursor.isClosed())
                    auidoCursor.close();
            }
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }

        return time;
    }

}
