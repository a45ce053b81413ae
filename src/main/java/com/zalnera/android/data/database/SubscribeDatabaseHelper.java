/*
 * Manages the subscribe table (cid, read flag, message, delete and subscribe flags, time). It
 * creates, migrates and drops the table, and deletes rows by a set of cids. getInstance returns a
 * new helper on each call, built with the application context.
 */
package com.zalnera.android.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.zalnera.android.util.LogUtils;

import java.util.Set;

public class SubscribeDatabaseHelper {
	private static String readColumn = "read";

	private static String tableName = "subscribe";

	private static String isDelColumn = "is_del";
	
	private static String isSubscribeColumn = "is_subcribe";

	private Context _context;

	private PptvDatabaseHelper database;
	
	private SubscribeDatabaseHelper(Context context) {
		_context = context;
		database = PptvDatabaseHelper.getInstance(_context);
	}

	public static synchronized SubscribeDatabaseHelper getInstance(
			Context context) {
		return new SubscribeDatabaseHelper(context.getApplicationContext());
	}
	
	public static void onCreate(SQLiteDatabase db) {
		createTable(db);
	}

	public static void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
		// Versions up to 619 get the whole table, only version 620 gets the two flag columns
		// added, and versions above 620 are left unchanged.
		if (oldV <= 619) {
			createTable(db);
		} else if (oldV == 620) {
			try {
				PptvDatabaseHelper.execSql(db, "ALTER TABLE " + tableName + " ADD COLUMN " + isDelColumn
						+ " INTEGER;");
				
				PptvDatabaseHelper.execSql(db, "ALTER TABLE " + tableName + " ADD COLUMN " + isSubscribeColumn
						+ " INTEGER;");
				
				ContentValues localContentValues = new ContentValues();
				localContentValues.put(isSubscribeColumn, 1);
				localContentValues.put(isDelColumn, 0);
				// A null where clause updates every existing row, marking each one subscribed and
				// not deleted.
				db.update(tableName, localContentValues, null, null);
			} catch (Exception e) {
				// If any step fails, the table is dropped and recreated empty, so its rows are
				// lost but the schema is complete.
				dropTable(db);
				createTable(db);
                LogUtils.error("" + e);
			}
		}
	}

	public static void dropTable(SQLiteDatabase db) {
		try {
			PptvDatabaseHelper.execSql(db, "DROP TABLE IF EXISTS " + tableName);
		} catch (SQLException e) {
			LogUtils.error("couldn't drop table in downloads database");
		}
	}

	private static void createTable(SQLiteDatabase db) {
		try {
			PptvDatabaseHelper.execSql(db, "CREATE TABLE IF NOT EXISTS " + tableName + " (_id"
					+ " INTEGER PRIMARY KEY AUTOINCREMENT, cid INTEGER, " + readColumn
					+ " INTEGER, msg TEXT, " + isDelColumn
					+ " INTEGER, " + isSubscribeColumn + " INTEGER, time INTEGER);");
		} catch (SQLException e) {
			LogUtils.error("couldn't create table in downloads database", e);
		}
	}
	
	public void deleteByCids(Set<Long> cids) {
		if (cids == null || cids.size() == 0)
			return;
		try {
			StringBuilder strbuf = new StringBuilder();
			for (Long cid : cids)
				strbuf.append(cid + ",");
			// Removes the trailing comma, which is always present because the set is non-empty
			// here; e.g. {3, 7} gives "3,7", in the set's iteration order.
			strbuf.deleteCharAt(strbuf.length() - 1);
			SQLiteDatabase db = database.getWritableDatabase();
			String sql = "delete from " + tableName + " where cid in (" + strbuf.toString() + ")";
			// Uses the class lock, so this delete is serialized across all SubscribeDatabaseHelper
			// instances.
			synchronized (SubscribeDatabaseHelper.class) {
				db.execSQL(sql);
			}
		} catch (Exception e) {
		}
	}
}
