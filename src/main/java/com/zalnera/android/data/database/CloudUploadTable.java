/*
 * Creates and drops cloud_upload_table; databases older than version 626 get the table during
 * upgrade.
 */
package com.zalnera.android.data.database;

import android.database.sqlite.SQLiteDatabase;

import com.zalnera.android.util.LogUtils;

public class CloudUploadTable {
	public static void createTable(SQLiteDatabase db) {
		// Errors from creation are logged, not rethrown; execSql already swallows SQL errors
		// itself.
		try {
			PptvDatabaseHelper
			.execSql(
					db,
					"CREATE TABLE IF NOT EXISTS cloud_upload_table(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
			                + "icon_url TEXT, " 
			                + "title TEXT, " 
			                + "total_size TEXT, "
			                + "com_feature TEXT, " 
			                + "upload_size TEXT ,"
			                + "task_state INTEGER ,"
			                + "remote_path TEXT ,"
			                + "usr_name TEXT ,"
			                + "upload_speed INTEGER ,"
			                + "is_in_checked_state INTEGER );");
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}
	}
	
	public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Re-running on a database that already has the table does nothing because of IF NOT
		// EXISTS.
		if (oldVersion < 626) {
			createTable(db);
		}
	}

	public static void dropTable(SQLiteDatabase db) {
		try {
			PptvDatabaseHelper.execSql(db, "DROP TABLE IF EXISTS cloud_upload_table");
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}
	}
}
