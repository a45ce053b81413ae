/*
 * Creates and drops the SQLite table videocrops through PptvDatabaseHelper.execSql. The table has
 * columns for a crop file path, info text, a percent and an integer status. SQL errors are logged
 * instead of thrown.
 */
package com.zalnera.android.upload.videocrop;

import android.database.sqlite.SQLiteDatabase;

import com.zalnera.android.data.database.PptvDatabaseHelper;
import com.zalnera.android.util.LogUtils;

public class VideoCropTable {

	private static VideoCropTable instance = null;

	public static void create(SQLiteDatabase db) {
		createTable(db);
	}

	/**
	 * Databases upgraded from version 635 or lower get the table, and IF NOT EXISTS makes a repeat
	 * create harmless.
	 */
	public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (oldVersion <= 635) {
			create(db);
		}
	}

	public static void dropTable(SQLiteDatabase db) {
		try {
			PptvDatabaseHelper.execSql(db, "DROP TABLE IF EXISTS videocrops");
		} catch (Exception ex) {
			LogUtils.error("jdoe crop databases dropTable -> " + ex);
		}
	}

	private static void createTable(SQLiteDatabase db) {
		StringBuilder sql = new StringBuilder();
		sql.append("CREATE TABLE IF NOT EXISTS ").append(
				"videocrops");
		sql.append("(");
		sql.append("crop_file_path").append(" varchar(512),");
		sql.append("crop_file_info").append(" text,");
		sql.append("crop_file_percent").append(" real,");
		sql.append("crop_file_status").append(" integer");
		sql.append(");");
		// A failure is logged and swallowed, so create and upgrade return normally even when the
		// table was not made.
		try {
			PptvDatabaseHelper.execSql(db, sql.toString());
		} catch (Exception ex) {
			LogUtils.error(ex.toString());
		}

	}
}
