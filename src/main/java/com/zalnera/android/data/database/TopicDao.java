/*
 * Records, for each user name from AccountPreferences, the option chosen for a topic in the topic
 * table and reads it back. The static onCreate, onUpgrade and dropTable methods manage the schema.
 * The singleton inserts and queries through PptvDatabaseHelper, and each row and each lookup is
 * tied to the current user name so that different users' choices stay apart.
 */
package com.zalnera.android.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.util.LogUtils;

public class TopicDao {

	private PptvDatabaseHelper dbHelper;
	private Context context;
	private static TopicDao instance = null;
	private TopicDao(Context context) {
		dbHelper = PptvDatabaseHelper.getInstance(context);
		this.context = context.getApplicationContext();
	}

	public static TopicDao getInstance(Context context) {
		if (instance == null) {
			synchronized (TopicDao.class) {
				if (instance == null) {
					instance = new TopicDao(context);
				}
			}
		}
		return instance;
	}

	public static void onCreate(SQLiteDatabase db) {
		createTable(db);
	}
	
	/**
	 * Databases older than version 637 get the table created, and IF NOT EXISTS makes the call
	 * harmless otherwise.
	 */
	public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	    if(oldVersion < 637){
	        createTable(db);
	    }
	}
	
	public static void dropTable(SQLiteDatabase db) {
		try {
			String sql = "DROP TABLE IF EXISTS " + "topic";
			PptvDatabaseHelper.execSql(db, sql);
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}
	}

	private static void createTable(SQLiteDatabase db) {
		String sql = "CREATE TABLE IF NOT EXISTS " + "topic" + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "topic_id" + " LONG, "
				+ "topic_type" + " INTEGER, "
				+ "topic_option" + " LONG,"
				+ "user_name" + " TEXT);";
		try {
			PptvDatabaseHelper.execSql(db, sql);
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}
	}
	
	/**
	 * Appends a new row without checking for an earlier one for the same topic and user, and
	 * leaves topic_type unset. Returns the row id from insert, or -1 on failure.
	 */
	public long insertTopic(long topicId, long topicOption) {
        long result = -1;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
			values.put("topic_id", topicId);
			values.put("topic_option", topicOption);
			values.put("user_name", AccountPreferences.getUsername(context));
            result = db.insert("topic", null, values);
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
        return result;
    }

	/**
	 * Returns topic_option from the first row matching both this topic id and the current user
	 * name, or -1 when none matches or the query throws.
	 */
	public long query(long topicId) {
		Cursor cursor = null;
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			cursor = db.query("topic", null,
					"topic_id" + "=?" + " AND " + "user_name" + "=?",
					new String[] { String.valueOf(topicId), AccountPreferences.getUsername(context)}, null, null, "topic_id");
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getLong(cursor.getColumnIndex("topic_option"));
			}
		} catch (Exception e) {
		    LogUtils.error(e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return -1;
	}
}
