/*
 * Creates the sport_live_reserve table of reservations and can drop it. Each reservation holds a
 * video id, title, times, read flag, icon url, purchase window, section, prices and bought state.
 * Creation and drop errors are only logged.
 */
package com.zalnera.android.data.database;

import android.database.sqlite.SQLiteDatabase;

import com.zalnera.android.util.LogUtils;

public class SportLiveReserveDatabaseHelper {

	private static String vidColumn = "vid";

	private static String titleColumn = "title";

	private static String startTimeColumn = "start_time";

	private static String endTimeColumn = "end_time";

	private static String isReadColumn = "is_read";

	private static String updateTimeColumn = "update_time";

	/**
	 * icon url
	 */
	private static String iconUrlColumn = "icon_url";

	public static void onCreate(SQLiteDatabase db) {
		createTable(db);
	}

	public static void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
		// Upgrades from below 620 create the full table, which already has icon_url, so oldV is
		// set to 622 to skip the ALTER that follows.
		if (oldV < 620) {
			createTable(db);
			oldV = 622;
		}
		if (oldV < 622) {
			// Upgrades from 620 or 621 add only icon_url; this ALTER is not inside a try, so its
			// failure reaches the caller.
			PptvDatabaseHelper.execSql(db, "ALTER TABLE " + "sport_live_reserve"
					+ " ADD COLUMN " + iconUrlColumn + " TEXT");
		}
	}

	public static void dropTable(SQLiteDatabase db) {
		try {
			PptvDatabaseHelper.execSql(db, "DROP TABLE IF EXISTS sport_live_reserve");
		} catch (Exception e) {
            LogUtils.error(e.toString());
		}
	}

	private static void createTable(SQLiteDatabase db) {
		// is_bought defaults to the text '2' when an insert omits it.
		String sql = "CREATE TABLE IF NOT EXISTS sport_live_reserve"
				+ "("
				+ "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ vidColumn + " TEXT, "
				+ titleColumn + " TEXT, "
				+ updateTimeColumn + " INTEGER, "
				+ isReadColumn + " INTEGER, "
				+ startTimeColumn + " TEXT, "
				+ endTimeColumn + " TEXT, "
                + iconUrlColumn + " TEXT,"
				+ "buy_start_time" + " TEXT,"
				+ "buy_end_time" + " TEXT,"
				+ "section_id" + " TEXT,"
				+ "price" + " FLOAT,"
				+ "price_vip" + " FLOAT,"
				+ "is_bought" + " TEXT DEFAULT '2');";
		try {
			PptvDatabaseHelper.execSql(db, sql);
		} catch (Exception e) {
            LogUtils.error(e.toString());
		}
	}
}
