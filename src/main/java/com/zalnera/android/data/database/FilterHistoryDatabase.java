/*
 * Manages only the schema of filter_history, a table with no primary key keyed by type and filter.
 * It is created on a fresh install, or when upgrading from a version below 621.
 */
package com.zalnera.android.data.database;

import android.database.sqlite.SQLiteDatabase;

public class FilterHistoryDatabase 
{

	
	public static void onCreate(SQLiteDatabase db)
	{
		createTable(db);
	}
	
	public static void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		if ( oldVersion < 621) {
			createTable(db);
			
		}
	}
	
	public static void dropTable(SQLiteDatabase db)
	{
		PptvDatabaseHelper.execSql(db, "DROP TABLE IF EXISTS filter_history");
	}
	
	private static void createTable(SQLiteDatabase db)
	{
		String sqlString = 
				"CREATE TABLE IF NOT EXISTS filter_history(" +
						"type_id INTEGER, " +
						"type_name VARCHAR, " +
						"filter_tag VARCHAR, " +
						"filter_name VARCHAR, " +
						"time LONG);";
		
		PptvDatabaseHelper.execSql(db, sqlString);
	}
	
}
