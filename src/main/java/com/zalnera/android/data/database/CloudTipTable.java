/*
 * Defines the cloud_tip_reserve table and its create, upgrade and drop hooks. The column-name
 * strings are shared between the full CREATE statement and the ALTER statements used for older
 * databases.
 */
package com.zalnera.android.data.database;

import android.database.sqlite.SQLiteDatabase;

import com.zalnera.android.util.LogUtils;

public class CloudTipTable {

	private static String dateColumn = "cloud_tip_date";
	private static String actIdColumn = "cloud_tip_actid";
	private static String dlnaTipIsViewColumn = "dlna_tip_isview";
	private static String msgColumn = "msg";
	private static String ctypeColumn = "ctype";
	private static String clinkColumn = "clink";
	private static String timesColumn = "times";
	private static String showImgColumn = "showimg";
	private static String showColumn = "show";
	private static String imgColumn = "img";
	private static String iconColumn = "icon";
	
	public static void createTable(SQLiteDatabase db) {
		createCloudTipTable(db);
		
	}
	
	/**
	 * Upgrade steps run cumulatively. Below 628 the complete table is created and oldVersion is
	 * bumped to 628, so the 629 block is skipped and no column is added twice. Example: oldVersion
	 * 627 creates the table only; oldVersion 628 runs only the ALTERs.
	 */
	public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (oldVersion < 628) {
			createCloudTipTable(db);
			oldVersion = 628;
		}
		if(oldVersion < 629){
			// Each ALTER goes through execSql, which logs and swallows errors, so one failing
			// statement does not stop the ones after it.
			PptvDatabaseHelper.execSql(db, "ALTER TABLE cloud_tip_reserve ADD COLUMN " + msgColumn + " TEXT");
			PptvDatabaseHelper.execSql(db, "ALTER TABLE cloud_tip_reserve ADD COLUMN " + ctypeColumn + " INTEGER");
			PptvDatabaseHelper.execSql(db, "ALTER TABLE cloud_tip_reserve ADD COLUMN " + clinkColumn + " TEXT");
			PptvDatabaseHelper.execSql(db, "ALTER TABLE cloud_tip_reserve ADD COLUMN " + timesColumn + " TEXT");
			PptvDatabaseHelper.execSql(db, "ALTER TABLE cloud_tip_reserve ADD COLUMN " + showImgColumn + " TEXT");
			PptvDatabaseHelper.execSql(db, "ALTER TABLE cloud_tip_reserve ADD COLUMN " + showColumn + " INTEGER");
			PptvDatabaseHelper.execSql(db, "ALTER TABLE cloud_tip_reserve ADD COLUMN " + imgColumn + " TEXT");
			PptvDatabaseHelper.execSql(db, "ALTER TABLE cloud_tip_reserve ADD COLUMN " + iconColumn + " TEXT");
		}
	}
	
	public static void dropTable(SQLiteDatabase db) {
		try {
			// The table name here is a literal that must match the one in createCloudTipTable.
			PptvDatabaseHelper.execSql(db, "DROP TABLE IF EXISTS cloud_tip_reserve");
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}
	}
	
	private static void createCloudTipTable(SQLiteDatabase db){
		StringBuilder sqlBuilder = new StringBuilder();
		// Columns are listed in full here, including the eight that the 629 upgrade adds with
		// ALTER.
		sqlBuilder.append("CREATE TABLE IF NOT EXISTS cloud_tip_reserve");
		sqlBuilder.append("(").append(PptvDatabaseHelper.FIELD_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
		sqlBuilder.append(actIdColumn).append(" TEXT, ")
		.append(msgColumn).append(" TEXT, ")
		.append(ctypeColumn).append(" INTEGER, ")
		.append(clinkColumn).append(" TEXT, ")
		.append(timesColumn).append(" TEXT, ")
		.append(showImgColumn).append(" TEXT, ")
		.append(showColumn).append(" INTEGER, ")
		.append(imgColumn).append(" TEXT, ")
		.append(iconColumn).append(" TEXT, ")
		.append(dateColumn).append(" TEXT, ")
		.append(dlnaTipIsViewColumn).append(" TEXT);");
		
		try {
			PptvDatabaseHelper.execSql(db, sqlBuilder.toString());
		} catch (Exception e) {
			LogUtils.error(e.toString());
		} 
	}
}
