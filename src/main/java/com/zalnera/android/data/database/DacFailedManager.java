/*
 * Keeps message texts in the Dac_Failed table, de-duplicated by text. addRecord inserts only when
 * findByMsg finds no match, getAllRecords lists every row, and removeRecord deletes a row by id.
 * Each getInstance call returns a new object backed by the shared helper.
 */
package com.zalnera.android.data.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

public class DacFailedManager {
	private static final String TABLE_DAC_FAILED = "Dac_Failed";

	/**
	 * One row of the table: its integer id and the message text.
	 */
	public static class FailedRecord {
		public String msg;
		public int id = 0;

		public FailedRecord(int id, String msg) {
			this.id = id;
			this.msg = msg;
		}

	}

	private PptvDatabaseHelper dbHelper;

	private DacFailedManager(Context c) {
		dbHelper = PptvDatabaseHelper.getInstance(c);
	}

	public static synchronized DacFailedManager getInstance(Context c) {
		return new DacFailedManager(c.getApplicationContext());
	}

	public static void createTable(SQLiteDatabase db) {
		createFailedTable(db);
	}

	public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	public static void dropTable(SQLiteDatabase db) {
		PptvDatabaseHelper.execSql(db, "DROP TABLE IF EXISTS " + TABLE_DAC_FAILED);
	}

	/**
	 * Creates the failed DAC message table
	 */
	private static void createFailedTable(SQLiteDatabase db) {
		try {
			PptvDatabaseHelper.execSql(db,
									"CREATE TABLE IF NOT EXISTS " +
									TABLE_DAC_FAILED + " (id integer primary key, msg varchar)");
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
	}

	public ArrayList<FailedRecord> getAllRecords() {
		Cursor cursor = null;
		ArrayList<FailedRecord> records = new ArrayList<FailedRecord>();
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			try {
				String sql = "select * from " + TABLE_DAC_FAILED;

				cursor = db.rawQuery(sql, null);
				while (cursor.moveToNext()) {
					Integer id = cursor.getInt(cursor.getColumnIndex("id"));
					String msg = cursor.getString(cursor.getColumnIndex("msg"));
					// Inserting at index 0 reverses the order in which the cursor returned the
					// rows.
					records.add(0, new FailedRecord(id, msg));
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		// On any error, returns whatever was collected so far, possibly an empty list.
		return records;
	}

	public void addRecord(String msg) {
		// Messages whose text is already stored are not inserted again.
		if (findByMsg(msg) == null) {
			try {
				SQLiteDatabase db = dbHelper.getWritableDatabase();
				PptvDatabaseHelper.execSql(db,
						"insert into " +
						TABLE_DAC_FAILED +
						" (  msg ) values ( ? ) ", new String[]{msg});
			} catch (Exception e) {
				LogUtils.error(e.toString(), e);
			}
		}
	}

	/**
	 * Returns true once the statement has been passed to execSql, which logs and swallows SQL
	 * errors. False comes back only if opening the database throws.
	 */
	public boolean removeRecord(int id) {
		Cursor cursor = null;
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			try {
				PptvDatabaseHelper.execSql(db, "delete from "
						+ TABLE_DAC_FAILED + " where id = " + id);
				return true;
			} finally {
				if (cursor != null)
					cursor.close();
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return false;
	}

	/**
	 * Returns null when no row matches or the query fails.
	 */
	public FailedRecord findByMsg(String msg) {
		FailedRecord record = null;
		Cursor cursor = null;
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			String sql = "select * from " + TABLE_DAC_FAILED + " where msg = ?";
			try {
				cursor = db.rawQuery(sql, new String[]{msg});
				// If several rows share the text, the last one read is returned.
				while (cursor.moveToNext()) {
					Integer id = cursor.getInt(cursor.getColumnIndex("id"));
					String m = cursor.getString(cursor.getColumnIndex("msg"));
					record = new FailedRecord(id, m);
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return record;
	}
}
