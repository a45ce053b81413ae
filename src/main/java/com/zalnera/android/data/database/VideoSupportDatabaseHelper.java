/*
 * Stores per-user vote types for videos in the video_support table and looks them up. The table is
 * created when the database is first created and on upgrades from versions below 641. getInstance
 * returns a new helper on each call.
 */
package com.zalnera.android.data.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalnera.android.util.LogUtils;

public class VideoSupportDatabaseHelper {

	private PptvDatabaseHelper database;

	private VideoSupportDatabaseHelper(Context context) {
		database = PptvDatabaseHelper.getInstance(context);
	}

	public static synchronized VideoSupportDatabaseHelper getInstance(Context context) {
		return new VideoSupportDatabaseHelper(context.getApplicationContext());
	}

	public static void onCreate(SQLiteDatabase db) {
		createTable(db);
	}

	public static void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
		if (oldV < 641) {
			createTable(db);
		}
	}

	public static void dropTable(SQLiteDatabase db) {
		try {
			PptvDatabaseHelper.execSql(db, "DROP TABLE IF EXISTS video_support");
		} catch (Exception e) {
            LogUtils.error(e + "", e);
		}
	}

	private static void createTable(SQLiteDatabase db) {
		try {
			PptvDatabaseHelper.execSql(db, "CREATE TABLE IF NOT EXISTS video_support (_id integer primary key autoincrement, vid VARCHAR(20), username TEXT, votetype INTEGER )");
		} catch (Exception e) {
			LogUtils.error("create topic data error " + e.getMessage());
		}
	}

	public int getVoteType(long vid, String username) {
		Cursor cursor = null;
		try {
			SQLiteDatabase database = this.database.getWritableDatabase();
			// The vid is bound as its decimal string, e.g. 123 becomes "123", to compare against
			// the VARCHAR column.
			cursor = database.query("video_support", null, "vid=? AND username =?", new String[] { "" + vid, username }, null, null, null);
			if (cursor != null) {
				int columnIndex = cursor.getColumnIndexOrThrow("votetype");
				// Only the first matching row is read when several rows share the vid and
				// username.
				if (cursor.moveToNext()) {
					return cursor.getInt(columnIndex);
				}
			}
		} catch (Exception e) {
			LogUtils.error("getVoteType error");
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// 0 is returned both when no vote is stored and when the query fails.
		return 0;
	}

}
