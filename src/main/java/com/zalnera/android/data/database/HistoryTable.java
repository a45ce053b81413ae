/*
 * Creates and drops the browser_history table, whose rows hold a title, url and date, on the given
 * database. Any error from the SQL is logged and not thrown.
 */
package com.zalnera.android.data.database;

import android.database.sqlite.SQLiteDatabase;

import com.zalnera.android.util.LogUtils;

public class HistoryTable {

    public static void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    public static void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
    	// Databases older than version 634 get the table here. IF NOT EXISTS makes the call
    	// harmless when the table already exists.
    	if (oldV < 634) {
    		createTable(db);
    	}
    }
    
    public static void dropTable(SQLiteDatabase db) {
    	// The error is caught and logged, so a failed drop does not stop the caller.
    	try {
			PptvDatabaseHelper.execSql(db, "DROP TABLE IF EXISTS browser_history");
		} catch (Exception e) {
			LogUtils.error("browser history drop table" + e.toString());
		}
    }

    private static void createTable(SQLiteDatabase db) {
    	try {
    		String sqlStr = "CREATE TABLE IF NOT EXISTS browser_history(" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "title TEXT, " +
                    "url TEXT, " +
                    "date LONG);";
			PptvDatabaseHelper.execSql(db, sqlStr );
		} catch (Exception e) {
			LogUtils.error("browser history create table " + e.toString());
		}
    }
}
