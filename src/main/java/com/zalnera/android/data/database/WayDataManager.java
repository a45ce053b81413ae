/*
 * Keeps per-user play statistics in three SQLite tables. way_get holds one configuration row per
 * username. way_post holds running counters that each record call adds onto. way_live holds the
 * longest watch time seen for each live id. Callers such as recordPlay, recordShare and saveLive
 * build a WayPostData holding only their increments, and savePost merges it into the stored row.
 * Logged-out use is stored under the empty username. Database errors are logged and swallowed, so
 * reads return null, 0 or a partial list instead of throwing.
 */
package com.zalnera.android.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.way.WayConfig;
import com.zalnera.android.data.way.WayEntry;
import com.zalnera.android.data.way.WayPostData;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class WayDataManager {

	private PptvDatabaseHelper dbHelper;
	private Context context;

	private WayDataManager(Context context) {
		this.dbHelper = PptvDatabaseHelper.getInstance(context);
		this.context = context;
	}

	/**
	 * Each call builds a new manager around the shared PptvDatabaseHelper, so instances hold no
	 * state of their own beyond it.
	 */
	public static synchronized WayDataManager getInstance(Context context) {
		return new WayDataManager(context.getApplicationContext());
	}

	/**
	 * Returns the way_get row for the username, or null when there is none or the read fails. A
	 * null username is queried as the empty string.
	 */
	private WayConfig queryWayGet(String username) {
		try {
			SQLiteDatabase db = this.dbHelper.getWritableDatabase();
			Cursor cursor = db
					.query("way_get",
							null,
							"username=? ",
							new String[]{
									TextUtils.isEmpty(username) ? ""
											: username},
							null,
							null,
							null);

			try {
				// Column indexes are resolved before moving the cursor, so a schema missing any of
				// these columns throws here and the catch turns it into null.
				int isCoolIndex = cursor
						.getColumnIndexOrThrow("iscool");
				int areaCodeIndex = cursor
						.getColumnIndexOrThrow("areacode");
				int localCodeIndex = cursor
						.getColumnIndexOrThrow("localcode");
				int timeIndex = cursor.getColumnIndexOrThrow("time");
				int dCTimeIndex = cursor
						.getColumnIndexOrThrow("dctime");
				int bootTimeIndex = cursor
						.getColumnIndexOrThrow("boottime");
				int dayTypeIndex = cursor
						.getColumnIndexOrThrow("daytype");
				int nightBegIndex = cursor
						.getColumnIndexOrThrow("nightbeg");
				int nightEndIndex = cursor
						.getColumnIndexOrThrow("nightend");
				int userTypeIndex = cursor
						.getColumnIndexOrThrow("usertype");

				if (!cursor.moveToFirst()) {
					return null;
				}

				WayConfig config = new WayConfig();
				config.isCool = cursor.getInt(isCoolIndex);
				config.areaCode = cursor.getString(areaCodeIndex);
				config.localCode = cursor.getString(localCodeIndex);
				config.serverTime = cursor.getLong(timeIndex);
				config.dcTime = cursor.getLong(dCTimeIndex);
				config.localTimeBase = cursor.getLong(bootTimeIndex);
				config.dayType = cursor.getInt(dayTypeIndex);
				config.nightBegin = cursor.getInt(nightBegIndex);
				config.nightEnd = cursor.getInt(nightEndIndex);
				config.userType = cursor.getInt(userTypeIndex);

				int cloudControl = ConfigUtil.getCloudControl(context);
				// Cloud control values 10 and 11 replace the stored user type. Any other value
				// leaves the database value as read.
				if (cloudControl == 10 || cloudControl == 11) {
					config.userType = cloudControl;
				}

				return config;

			} finally {
				cursor.close();
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return null;
	}

	public static void onCreate(SQLiteDatabase db) {
		createTables(db);
	}

	/**
	 * The version checks are cumulative, not exclusive. A database at version 600 runs all three
	 * steps, one at 620 gets both ALTERs, and one at 625 only gets localcode.
	 */
	public static void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		if (oldVersion < 611) {
			createTables(db);
		}
		if (oldVersion < 623) {
			PptvDatabaseHelper.execSql(db,
					"ALTER TABLE way_get ADD COLUMN dctime INTEGER");
		}
		if (oldVersion < 630) {
			PptvDatabaseHelper.execSql(db,
					"ALTER TABLE way_get ADD COLUMN localcode TEXT");
		}
	}

	/**
	 * Upserts the user's way_post row. The incoming post carries only increments, and it is
	 * mutated in place into the merged totals before being written.
	 */
	private void savePost(WayPostData post) {
		if (post == null) {
			LogUtils.error("post == null");
			return;
		}

		LogUtils.error(post.toString());
		WayPostData org = null;
		// Only the most recently modified row for this username (the first row of the list) is
		// used as the base for accumulation.
		ArrayList<WayPostData> posts = queryWayPosts(TextUtils
				.isEmpty(post.username) ? ""
				: post.username);
		if ((posts != null) && (!posts.isEmpty())) {
			org = posts.get(0);
		}

		try {
			SQLiteDatabase db = this.dbHelper.getWritableDatabase();
			ContentValues values = new ContentValues();

			if (TextUtils.isEmpty(post.username)) {
				values.put("username", "");
			} else {
				values.put("username", post.username);
			}

			// The device code is rewritten on every save, so it always reflects the current UUID
			// store.
			values.put("devicecode", UUIDDatabaseHelper.getInstance(context)
					.getUUID());

			// Accumulate the counters onto the stored record of this user
			if (org != null) {
				// For example, a stored mvv of 3 plus an incoming mvv of 1 writes 4. Fields the
				// caller left at 0 keep their stored value.
				post.mtime += org.mtime;
				post.dtime += org.dtime;
				post.ctime += org.ctime;
				post.stime += org.stime;

				post.matime += org.matime;
				post.datime += org.datime;
				post.catime += org.catime;
				post.satime += org.satime;

				post.mvv += org.mvv;
				post.dvv += org.dvv;
				post.cvv += org.cvv;
				post.svv += org.svv;

				post.nightvv += org.nightvv;

				post.holidayvv += org.holidayvv;

				post.sharenum += org.sharenum;

				post.feedbacknum += org.feedbacknum;

				// maxlivetime is not summed. A nonzero incoming value replaces the stored one, and
				// 0 keeps it.
				if (post.maxlivetime == 0)
					post.maxlivetime = org.maxlivetime;

				post.livebacknum += org.livebacknum;

				post.seeknum += org.seeknum;

			}
			values.put("mtime", Integer.valueOf(post.mtime));
			values.put("dtime", Integer.valueOf(post.dtime));
			values.put("ctime", Integer.valueOf(post.ctime));
			values.put("stime", Integer.valueOf(post.stime));

			values.put("matime", Integer.valueOf(post.matime));
			values.put("datime", Integer.valueOf(post.datime));
			values.put("catime", Integer.valueOf(post.catime));
			values.put("satime", Integer.valueOf(post.satime));

			values.put("mvv", Integer.valueOf(post.mvv));
			values.put("dvv", Integer.valueOf(post.dvv));
			values.put("cvv", Integer.valueOf(post.cvv));
			values.put("svv", Integer.valueOf(post.svv));

			values.put("nightvv", Integer.valueOf(post.nightvv));

			values.put("holidayvv", Integer.valueOf(post.holidayvv));

			values.put("sharenum", Integer.valueOf(post.sharenum));

			values.put("feedbacknum", Integer.valueOf(post.feedbacknum));

			values.put("maxlivetime", Integer.valueOf(post.maxlivetime));
			values.put("livebacknum", Integer.valueOf(post.livebacknum));
			values.put("seeknum", Integer.valueOf(post.seeknum));

			values.put("modify_time",

			Long.valueOf(System.currentTimeMillis()));

			// The update matches by username, so it rewrites every way_post row of that user, not
			// only the one used as the base.
			if (org == null) {
				db.insert("way_post", null, values);
			} else {
				db.update(
						"way_post",
						values,
						"username=?",
						new String[]{
								TextUtils.isEmpty(post.username) ? ""
										: post.username});
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
	}

	/**
	 * Returns at most 10 way_post rows, newest modify_time first. A null userName drops the filter
	 * and spans all users. On error, the rows read so far (possibly none) are returned.
	 */
	private ArrayList<WayPostData> queryWayPosts(String userName) {
		ArrayList<WayPostData> posts = new ArrayList<>();

		String selection = null;
		String[] selectionArgs = null;
		if (userName != null) {
			selection = "username=?";
			selectionArgs = new String[]{userName};
		}
		try {
			SQLiteDatabase db = this.dbHelper.getWritableDatabase();
			Cursor cursor = db.query("way_post", null, selection, selectionArgs,
					null, null, "modify_time DESC", "10");
			try {
				int userIndex = cursor.getColumnIndexOrThrow("username");
				int _deviceIndex = cursor.getColumnIndexOrThrow("devicecode");
				int mtIndex = cursor.getColumnIndexOrThrow("mtime");
				int dtIndex = cursor.getColumnIndexOrThrow("dtime");
				int ctIndex = cursor.getColumnIndexOrThrow("ctime");
				int stIndex = cursor.getColumnIndexOrThrow("stime");

				int maIndex = cursor.getColumnIndexOrThrow("matime");
				int daIndex = cursor.getColumnIndexOrThrow("datime");
				int caIndex = cursor.getColumnIndexOrThrow("catime");
				int saIndex = cursor.getColumnIndexOrThrow("satime");

				int mvvIndex = cursor.getColumnIndexOrThrow("mvv");
				int dvvIndex = cursor.getColumnIndexOrThrow("dvv");
				int cvvIndex = cursor.getColumnIndexOrThrow("cvv");
				int svvIndex = cursor.getColumnIndexOrThrow("svv");

				int nightvvIndex = cursor.getColumnIndexOrThrow("nightvv");

				int holidayvvIndex = cursor.getColumnIndexOrThrow("holidayvv");

				int sharenumIndex = cursor.getColumnIndexOrThrow("sharenum");

				int feedbacknumIndex = cursor
						.getColumnIndexOrThrow("feedbacknum");

				int maxlivetimeIndex = cursor
						.getColumnIndexOrThrow("maxlivetime");
				int livebacknumIndex = cursor
						.getColumnIndexOrThrow("livebacknum");

				int seeknumIndex = cursor.getColumnIndexOrThrow("seeknum");

				while (cursor.moveToNext()) {
					WayPostData wp = new WayPostData();

					wp.username = cursor.getString(userIndex);
					wp.deviceCode = cursor.getString(_deviceIndex);
					wp.mtime = cursor.getInt(mtIndex);
					wp.dtime = cursor.getInt(dtIndex);
					wp.ctime = cursor.getInt(ctIndex);
					wp.stime = cursor.getInt(stIndex);

					wp.matime = cursor.getInt(maIndex);
					wp.datime = cursor.getInt(daIndex);
					wp.catime = cursor.getInt(caIndex);
					wp.satime = cursor.getInt(saIndex);

					wp.mvv = cursor.getInt(mvvIndex);
					wp.dvv = cursor.getInt(dvvIndex);
					wp.cvv = cursor.getInt(cvvIndex);
					wp.svv = cursor.getInt(svvIndex);

					wp.nightvv = cursor.getInt(nightvvIndex);
					wp.holidayvv = cursor.getInt(holidayvvIndex);
					wp.sharenum = cursor.getInt(sharenumIndex);
					wp.feedbacknum = cursor.getInt(feedbacknumIndex);

					wp.maxlivetime = cursor.getInt(maxlivetimeIndex);
					wp.livebacknum = cursor.getInt(livebacknumIndex);

					wp.seeknum = cursor.getInt(seeknumIndex);

					posts.add(wp);
				}
			} finally {
				cursor.close();
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return posts;
	}

	/**
	 * Each DROP uses IF EXISTS, and a failure is only logged, so it can run on a partly created
	 * schema.
	 */
	public static void dropTables(SQLiteDatabase db) {
		try {
			PptvDatabaseHelper.execSql(db, "DROP TABLE IF EXISTS way_get");
			PptvDatabaseHelper.execSql(db, "DROP TABLE IF EXISTS way_post");
			PptvDatabaseHelper.execSql(db, "DROP TABLE IF EXISTS way_live");
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}
	}

	/**
	 * Returns the largest live_time recorded for the user across all live ids, because rows are
	 * sorted descending and only the first is read. Returns 0 when there are none or the read
	 * fails.
	 */
	private int queryLiveTime(String username) {
		try {
			SQLiteDatabase db = this.dbHelper.getWritableDatabase();
			Cursor cursor = db
					.query("way_live",
							null,
							"username=? ",
							new String[]{
									TextUtils.isEmpty(username) ? ""
											: username},
							null, null,
							"live_time DESC");

			try {
				int timeIndex = cursor.getColumnIndexOrThrow("live_time");

				if (!cursor.moveToFirst()) {
					return 0;
				}
				return cursor.getInt(timeIndex);
			} finally {
				cursor.close();
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return 0;
	}

	/**
	 * IF NOT EXISTS makes this repeatable, which lets onUpgrade call it for old databases without
	 * disturbing existing tables.
	 */
	private static void createTables(SQLiteDatabase db) {
		try {
			PptvDatabaseHelper
					.execSql(
							db,
							"CREATE TABLE IF NOT EXISTS way_get (_id integer primary key autoincrement, username TEXT,iscool INTEGER, areacode TEXT,localcode TEXT,time INTEGER, dctime INTEGER,boottime INTEGER, daytype INTEGER, nightbeg INTEGER,nightend INTEGER, usertype INTEGER, modify_time INTEGER);");

			PptvDatabaseHelper
					.execSql(
							db,
							"CREATE TABLE IF NOT EXISTS way_post (_id integer primary key autoincrement, username TEXT,devicecode TEXT, mtime INTEGER, dtime INTEGER,ctime INTEGER, stime INTEGER, matime INTEGER, datime INTEGER,catime INTEGER, satime INTEGER, mvv INTEGER, dvv INTEGER,cvv INTEGER, svv INTEGER, nightvv INTEGER, holidayvv INTEGER, sharenum INTEGER, feedbacknum INTEGER, maxlivetime INTEGER, livebacknum INTEGER, seeknum INTEGER, modify_time INTEGER);");

			PptvDatabaseHelper
					.execSql(
							db,
							"CREATE TABLE IF NOT EXISTS way_live (_id integer primary key autoincrement, username TEXT,live_id TEXT,live_time INTEGER, live_vv INTEGER );");
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}
	}

	/**
	 * Looks up one (username, live_id) pair. The result carries the username as name, the live id
	 * as value and the stored live_time as count, or is null when the pair is absent.
	 */
	public WayEntry queryLive(String username, String live_id) {
		try {
			SQLiteDatabase db = this.dbHelper.getWritableDatabase();
			Cursor cursor = db
					.query("way_live",
							null,
							"username=? AND live_id=?",
							new String[]{
									TextUtils.isEmpty(username) ? ""
											: username,
									live_id},
							null, null, null);

			try {
				int timeIndex = cursor.getColumnIndexOrThrow("live_time");

				if (!cursor.moveToFirst()) {
					return null;
				}

				WayEntry wayEntry = new WayEntry();
				wayEntry.name = username;
				wayEntry.value = live_id;
				wayEntry.count = cursor.getInt(timeIndex);

				return wayEntry;
			} finally {
				cursor.close();
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return null;
	}

	/**
	 * Clears the accumulated counters and live times, while way_get configuration rows are kept.
	 */
	public void clearAll() {
		try {
			SQLiteDatabase db = this.dbHelper.getWritableDatabase();
			db.delete("way_post", null, null);
			db.delete("way_live", null, null);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
	}

	/**
	 * Upserts the way_get row for config.username. An existing row is replaced field by field,
	 * with the empty username used when none is set.
	 */
	public void saveWayGet(WayConfig config) {
		if (config == null) {
			return;
		}

		WayConfig org = queryWayGet(config.username);
		try {
			SQLiteDatabase db = this.dbHelper.getWritableDatabase();
			ContentValues values = new ContentValues();

			if (TextUtils.isEmpty(config.username)) {
				values.put("username", "");
			} else {
				values.put("username", config.username);
			}

			values.put("iscool", Integer.valueOf(config.isCool));
			values.put("areacode", config.areaCode);
			values.put("localcode", config.localCode);
			values.put("time", Long.valueOf(config.serverTime));
			values.put("dctime", Long.valueOf(config.dcTime));
			values.put("boottime", Long.valueOf(config.localTimeBase));
			values.put("daytype", Integer.valueOf(config.dayType));
			values.put("nightbeg", Integer.valueOf(config.nightBegin));
			values.put("nightend", Integer.valueOf(config.nightEnd));
			values.put("usertype", Integer.valueOf(config.userType));
			values.put("modify_time",

			Long.valueOf(System.currentTimeMillis()));

			if (org == null) {
				db.insert("way_get", null, values);
			} else {
				db.update(
						"way_get",
						values,
						"username=?",
						new String[]{
								TextUtils.isEmpty(config.username) ? ""
										: config.username});
			}

		} catch (Exception e) {
			LogUtils.error(e.toString());
		}
	}

	public void saveLive(String live_id, int time) {
		LogUtils.error("id:" + live_id + " ,time:" + time);
		String username = "";

		// Logged-out sessions are recorded under the empty username.
		if (AccountPreferences.getLogin(this.context)) {
			username = AccountPreferences.getUsername(this.context);
		}

		WayEntry che = queryLive(username, live_id);

		// Only a longer time is written. With 120 stored for a live id, a call with 90 changes
		// nothing, while a call with 150 updates the row and refreshes the post.
		if ((che == null) || (time > che.count)) {
			try {
				ContentValues values = new ContentValues();

				values.put("username", username);
				values.put("live_id", live_id);
				values.put("live_time", Integer.valueOf(time));

				SQLiteDatabase db = this.dbHelper.getWritableDatabase();
				if (che == null)
					db.insert("way_live", null, values);
				else {
					db.update("way_live", values,
							"username=? AND live_id=?", new String[]{

									username, live_id});
				}
			} catch (Exception e) {
				LogUtils.error(e.toString(), e);
			}

			// After the write, the user's maximum over all live ids becomes maxlivetime. Every
			// other counter in this post is 0, so savePost's merge leaves them unchanged.
			int livetime = queryLiveTime(username);

			WayPostData post = new WayPostData();
			post.username = username;
			post.maxlivetime = livetime;

			savePost(post);
		}
	}

	/**
	 * Adds one play to the counter group chosen by plays ("1" to "4"), storing startime and
	 * playtime in that group. A user without a way_get row, or an unknown type, records nothing.
	 */
	public void recordPlay(String plays, int startime, int playtime) {
		LogUtils.error("type:" + plays + " ,time:" + startime

		+ " ,duration:" + playtime);
		String username = "";
		if (AccountPreferences.getLogin(this.context)) {
			username = AccountPreferences.getUsername(this.context);
		}

		WayConfig config = queryWayGet(username);
		if (config == null) {
			LogUtils.error("wayGet==null");
			return;
		}

		WayPostData post = new WayPostData();
		post.username = username;
		if ("1".equals(plays)) {
			post.mtime = startime;
			post.matime = playtime;
			post.mvv = 1;
		} else if ("2".equals(plays)) {
			post.dtime = startime;
			post.datime = playtime;
			post.dvv = 1;
		} else if ("3".equals(plays)) {
			post.ctime = startime;
			post.catime = playtime;
			post.cvv = 1;
		} else if ("4".equals(plays)) {
			post.stime = startime;
			post.satime = playtime;
			post.svv = 1;
		} else {
			LogUtils.error("type not in (1,2,3,4)");
			return;
		}

		// A dayType of 1 marks the play as a holiday view.
		if (1 == config.dayType) {
			post.holidayvv = 1;
		}

		Calendar calendar = Calendar.getInstance();

		// Field 11 is Calendar.HOUR_OF_DAY, giving 0 to 23 in the device's local time zone.
		int hour = calendar.get(11);

		// The night range may wrap around midnight
		int nightBeg = config.nightBegin;
		int nightEnd = config.nightEnd;
		// With begin 22 and end 6, the second branch applies: hours 22, 23 and 0 through 5 count
		// as night, and hour 6 does not. With begin equal to end, only that single hour counts.
		if (nightEnd > nightBeg) {
			if ((hour >= nightBeg) && (hour < nightEnd)) {
				post.nightvv = 1;
			}
		} else if (nightEnd < nightBeg) {
			if ((hour >= nightBeg) || (hour < nightEnd)) {
				post.nightvv = 1;
			}
		} else if ((nightBeg == nightEnd) && (hour == nightBeg)) {
			post.nightvv = 1;
		}

		savePost(post);
	}

	/**
	 * Reads the most recently modified way_get row across all users. Only the three time fields
	 * are filled, and the other fields keep WayConfig defaults.
	 */
	public WayConfig queryLatestWayGet() {
		try {
			SQLiteDatabase db = this.dbHelper.getWritableDatabase();
			Cursor cursor = db.query("way_get", null, null, null, null, null,
					"modify_time DESC");

			try {
				int timeIndex = cursor.getColumnIndexOrThrow("time");

				int dCTimeIndex = cursor
						.getColumnIndexOrThrow("dctime");
				int bootTimeIndex = cursor
						.getColumnIndexOrThrow("boottime");

				if (!cursor.moveToFirst()) {
					return null;
				}

				WayConfig config = new WayConfig();
				config.serverTime = cursor.getLong(timeIndex);
				config.localTimeBase = cursor.getLong(bootTimeIndex);
				config.dcTime = cursor.getLong(dCTimeIndex);

				return config;
			} finally {
				cursor.close();
			}
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}
		return null;
	}

	public WayConfig getCloudWayGet() {
		String username = "";
		if (AccountPreferences.getLogin(this.context)) {
			username = AccountPreferences.getUsername(this.context);
		}
		WayConfig config = queryWayGet(username);
		// queryWayGet already replaces userType with cloud control 10 or 11, so in those cases
		// userType is nonzero here and isCool is forced: 10 gives 0 and 11 gives 1.
		if ((config != null) && (config.userType != 0)) {
			int cloudControl = ConfigUtil.getCloudControl(context);
			if (cloudControl == 10)
				config.isCool = 0;
			else if (cloudControl == 11)
				config.isCool = 1;
		}

		return config;
	}

	public void recordShare() {
		LogUtils.error("##");
		WayPostData post = new WayPostData();
		// A single share increment. savePost adds it to the user's stored total.
		post.sharenum = 1;

		post.username = (AccountPreferences.getLogin(this.context) ? AccountPreferences
				.getUsername(this.context)
				: "");

		savePost(post);
	}

	/**
	 * Returns up to the 10 newest way_post rows of all users together, not just the current one.
	 */
	public ArrayList<WayPostData> getWayPosts() {
		return queryWayPosts(null);
	}

}
