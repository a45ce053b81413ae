/*
 * Records which vote was chosen for a video and topic in a video_topic table. TextHolder carries a
 * row: name holds the vid, value the voteid and type the topicid. saveVote looks the pair up
 * through queryVote and then inserts or updates, and it is synchronized on the instance, while
 * getInstance hands out a new instance on each call. The static schema methods work on a database
 * passed in by the caller.
 */
package com.zalnera.android.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalnera.android.data.TextHolder;
import com.zalnera.android.util.LogUtils;

public class VideoTopicDao {
    private PptvDatabaseHelper dbHelper;

    private VideoTopicDao(Context appcontext) {
        dbHelper = PptvDatabaseHelper.getInstance(appcontext);
    }

    public static synchronized VideoTopicDao getInstance(Context context) {
        context = context.getApplicationContext();
        return new VideoTopicDao(context);
    }

    public static void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Databases from before version 637 get the table here; IF NOT EXISTS keeps the call
        // harmless when it already exists.
        if (oldVersion < 637) {
            createTable(db);
        }
    }

    public static void dropTable(SQLiteDatabase db) {
        String dropSql = "DROP TABLE IF EXISTS video_topic";
        try {
            PptvDatabaseHelper.execSql(db, dropSql);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
    }

    private static void createTable(SQLiteDatabase db) {
        String sql = "CREATE TABLE IF NOT EXISTS video_topic (_id integer primary key autoincrement, vid TEXT, voteid TEXT, topicid TEXT )";
        try {
            PptvDatabaseHelper.execSql(db, sql);
        } catch (Exception e) {
            LogUtils.error("create topic data error " + e.getMessage());
        }
    }

    /**
     * Returns the first row matching both vid and topic, or null when none matches or the query
     * throws.
     */
    public TextHolder queryVote(String vid, String topic) {
        TextHolder data = null;
        Cursor c = null;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            c = db.query("video_topic", null, "vid=? AND topicid=?", new String[]{vid, topic},
                    null, null, null);
            if (c != null) {
                int nameColumnIndex = c.getColumnIndexOrThrow("vid");
                int valueColumnIndex = c.getColumnIndexOrThrow("voteid");
                int fieldColumnIndex = c.getColumnIndexOrThrow("topicid");

                if (c.moveToNext()) {
                    data = new TextHolder();
                    data.name = c.getString(nameColumnIndex);
                    data.value = c.getString(valueColumnIndex);
                    data.type = c.getString(fieldColumnIndex);
                }
            }

        } catch (Exception e) {
            data = null;
            LogUtils.error("get local vote data error " + e.getMessage());
        } finally {
            if (c != null)
                c.close();
        }
        return data;
    }

    /**
     * Null data is ignored. The lookup and the write are separate statements, so the choice
     * between insert and update rests on the row queryVote saw a moment before.
     */
    public synchronized void saveVote(TextHolder data) {
        if (data == null)
            return;
        try {
            TextHolder topic = queryVote(data.name, data.type);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("vid", data.name);
            values.put("voteid", data.value);
            values.put("topicid", data.type);

            if (topic == null) {
                db.insert("video_topic", null, values);
            } else {
                // The update matches on vid and topicid, replacing the stored vote for the pair.
                db.update("video_topic", values, "vid=? AND topicid=?", new String[]{data.name, data.type});
            }
        } catch (Exception e) {
            LogUtils.error("insert or update vote" + e.getMessage());
        }
    }
}
