/*
 * Single SQLiteOpenHelper for pptv.db. Every table class plugs into onCreate and onUpgrade through
 * its own static hooks, and each hook decides what to do from the version numbers. The update,
 * delete and insert wrappers notify ContentObservers registered per table name, which are held by
 * weak reference, but only after a change actually happened. The query wrappers and execSql log
 * failures instead of throwing, so callers detect errors by null cursors or sentinel return
 * values.
 */
package com.zalnera.android.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalnera.android.upload.UploadRecordStore;
import com.zalnera.android.upload.videocrop.VideoCropTable;
import com.zalnera.android.util.LogUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;

public class PptvDatabaseHelper extends SQLiteOpenHelper {
	public static final String FIELD_ID = "_id";

	/**
	 * Raising this number triggers onUpgrade; table classes compare oldVersion against thresholds
	 * such as 626, 628, 629 and 637.
	 */
	private static final int DATABASE_VERSION = 648;

	private static final String DATABASE_NAME = "pptv.db";

	private static PptvDatabaseHelper instance;

	/**
	 * Maps a table name to weakly referenced observers, so a registered observer can still be
	 * garbage-collected.
	 */
	private HashMap<String, HashSet<WeakReference<ContentObserver>>> observers = new HashMap<String, HashSet<WeakReference<ContentObserver>>>();

	private PptvDatabaseHelper(Context c) {
		super(c, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Gets the instance of PptvDatabaseHelper.
	 */
	public static synchronized PptvDatabaseHelper getInstance(Context c) {
		// Synchronized lazy creation; only the first caller's context is used, converted to the
		// application context.
		if (instance == null)
			instance = new PptvDatabaseHelper(c.getApplicationContext());
		return instance;
	}

	/**
	 * Executes the given SQL statement.
	 */
	public static void execSql(SQLiteDatabase db, String sql) {
		// Errors are logged and swallowed, so a caller's own try/catch around execSql never sees
		// SQL failures.
		try {
			db.execSQL(sql);
		} catch (Exception e) {
			LogUtils.error(e.toString());
		} 

	}

	/**
	 * Same as above, with bindArgs filling the ? placeholders in order.
	 */
	public static void execSql(SQLiteDatabase db, String sql, Object[] bindArgs) {
		try {
			db.execSQL(sql, bindArgs);
		} catch (Exception e) {
			LogUtils.error(e.toString());
		} 

	}

	private void notifyObservers(String table) {
		try {
			HashSet<WeakReference<ContentObserver>> observers = this.observers
					.get(table);
			if (observers != null) {
				// Cleared references are collected first and removed after the loop, because
				// removing from the set while iterating it would throw
				// ConcurrentModificationException.
				HashSet<WeakReference<ContentObserver>> reserves = new HashSet<WeakReference<ContentObserver>>();
				for (WeakReference<ContentObserver> ref : observers) {
					if (ref.get() != null)
						ref.get().dispatchChange(true);
					else
						reserves.add(ref);
				}

				for (WeakReference<ContentObserver> ref : reserves) {
					observers.remove(ref);
				}

				reserves.clear();
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		} 
	}

	public int update(String table, ContentValues values, String whereClause,
			String[] whereArgs) {
		// -1 means an exception, 0 means no rows matched; only a positive count notifies
		// observers.
		int updated = -1;
		try {
			updated = getWritableDatabase().update(table, values, whereClause,
					whereArgs);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}

		if (updated > 0) {
			notifyObservers(table);
		}
		return updated;
	}

	public int delete(String table, String whereClause, String[] whereArgs) {
		int deleted = -1;
		try {
			deleted = getWritableDatabase()
					.delete(table, whereClause, whereArgs);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}

		if (deleted > 0) {
			notifyObservers(table);
		}

		return deleted;
	}

	public long insert(String table, ContentValues values) {
		// -1 comes both from SQLite's own failure result and from a caught exception; either way
		// observers are not notified.
		long id = -1L;
		try {
			id = getWritableDatabase().insert(table, null, values);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}

		if (id != -1L) {
			notifyObservers(table);
		}

		return id;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		DacFailedManager.createTable(db);
		ChannelManager.createTable(db);
		SearchHistoryDao.onCreate(db);
		GCSearchDatabaseHelper.onCreate(db);
		UUIDDatabaseHelper.onCreate(db);
		HistoryRecordManager.onCreate(db);
		DownloadDatabase.onCreate(db);
		FavoriteDatabase.onCreate(db);
		WidgetDao.onCreate(db);
		PushDatabaseHelper.onCreate(db);
		SyncDao.initTables(db);
		WayDataManager.onCreate(db);
		CacheDatabase.createTables(db);
		SubscribeDatabaseHelper.onCreate(db);
		LiveReserveDao.onCreate(db);
		SportLiveReserveDatabaseHelper.onCreate(db);
		FilterHistoryDatabase.onCreate(db);
		CloudUploadTable.createTable(db);
		VideoTimeDao.onCreate(db);
		CloudTipTable.createTable(db);
		VideoTopicDao.onCreate(db);
		HistoryTable.onCreate(db);
		FavoriteTable.onCreate(db);
		UploadRecordStore.onCreate(db);
		VideoCropTable.create(db);
		ChannelFilterManager.createTable(db);
		TopicDao.onCreate(db);
		DubiRecordDatabase.onCreate(db);
		JsAlarmDao.onCreate(db);
		VideoSupportDatabaseHelper.onCreate(db);
		RecommendTopicDatabaseHelper.onCreate(db);
		BipLogDao.onCreate(db);
		FlatAppEventLogDatabase.onCreate(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Each upgrade hook receives the original versions and applies only the steps above its
		// own thresholds.
		if (oldVersion < newVersion) {
			DacFailedManager.upgradeTable(db, oldVersion, newVersion);
			ChannelManager.upgradeTable(db, oldVersion, newVersion);
			SearchHistoryDao.onUpgrade(db, oldVersion, newVersion);
			GCSearchDatabaseHelper.onUpgrade(db, oldVersion, newVersion);
			UUIDDatabaseHelper.onUpgrade(db, oldVersion, newVersion);
			HistoryRecordManager.onUpgrade(db, oldVersion, newVersion);
			DownloadDatabase.onUpgrade(db, oldVersion, newVersion);
			FavoriteDatabase.onUpgrade(db, oldVersion, newVersion);
			WidgetDao.onUpgrade(db, oldVersion, newVersion);
			PushDatabaseHelper.onUpgrade(db, oldVersion, newVersion);
			SyncDao.upgradeDatabase(db, oldVersion, newVersion);
			WayDataManager.onUpgrade(db, oldVersion, newVersion);
			CacheDatabase.upgradeTables(db, oldVersion, newVersion);
			SubscribeDatabaseHelper.onUpgrade(db, oldVersion, newVersion);
			LiveReserveDao.onUpgrade(db, oldVersion, newVersion);
			SportLiveReserveDatabaseHelper.onUpgrade(db, oldVersion,
					newVersion);
			FilterHistoryDatabase.onUpgrade(db, oldVersion, newVersion);
			CloudUploadTable.upgradeTable(db, oldVersion, newVersion);
			VideoTimeDao.onUpgrade(db, oldVersion, newVersion);
			CloudTipTable.upgradeTable(db, oldVersion, newVersion);
			HistoryTable.onUpgrade(db, oldVersion, newVersion);
			FavoriteTable.onUpgrade(db, oldVersion, newVersion);
			UploadRecordStore.onUpgrade(db, oldVersion, newVersion);
			VideoCropTable.upgrade(db, oldVersion, newVersion);
			ChannelFilterManager.upgradeTable(db, oldVersion, newVersion);
			TopicDao.onUpgrade(db, oldVersion, newVersion);
			VideoTopicDao.onUpgrade(db, oldVersion, newVersion);
			DubiRecordDatabase.onUpgrade(db, oldVersion, newVersion);
			JsAlarmDao.onUpgrade(db, oldVersion, newVersion);
			VideoSupportDatabaseHelper.onUpgrade(db, oldVersion, newVersion);
			RecommendTopicDatabaseHelper.onUpgrade(db, oldVersion, newVersion);
			BipLogDao.onUpgrade(db, oldVersion, newVersion);
			FlatAppEventLogDatabase.onUpgrade(db, oldVersion, newVersion);
		} else {
			// Otherwise every table is dropped and the schema is rebuilt with onCreate, discarding
			// all stored data.
			DacFailedManager.dropTable(db);
			ChannelManager.dropTable(db);
			SearchHistoryDao.dropTable(db);
			GCSearchDatabaseHelper.dropTable(db);
			UUIDDatabaseHelper.dropTable(db);
			HistoryRecordManager.dropTable(db);
			DownloadDatabase.dropTable(db);
			FavoriteDatabase.dropTable(db);
			WidgetDao.dropTable(db);
			PushDatabaseHelper.dropTable(db);
			SyncDao.dropTable(db);
			VideoTopicDao.dropTable(db);
			WayDataManager.dropTables(db);
			CacheDatabase.dropTables(db);
			SubscribeDatabaseHelper.dropTable(db);
			LiveReserveDao.dropTable(db);
			SportLiveReserveDatabaseHelper.dropTable(db);
			FilterHistoryDatabase.dropTable(db);
			CloudUploadTable.dropTable(db);
			VideoTimeDao.dropTable(db);
			CloudTipTable.dropTable(db);
			HistoryTable.dropTable(db);
			FavoriteTable.dropTable(db);
			UploadRecordStore.dropTable(db);
			VideoCropTable.dropTable(db);
			ChannelFilterManager.dropTable(db);
			TopicDao.dropTable(db);
			DubiRecordDatabase.dropTable(db);
			JsAlarmDao.dropTable(db);
			VideoSupportDatabaseHelper.dropTable(db);
			RecommendTopicDatabaseHelper.dropTable(db);
			BipLogDao.dropTable(db);
			FlatAppEventLogDatabase.dropTable(db);
			onCreate(db);
		}
	}

	/**
	 * Convenience overload without GROUP BY or HAVING.
	 */
	public Cursor query(String table, String[] columns, String selection,
			String[] selectionArgs, String orderBy) {
		return query(table, columns, selection, selectionArgs, null, null,
				orderBy);
	}

	public Cursor query(String table, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy) {
		Cursor cursor = null;
		try {
			// Reads also go through getWritableDatabase. Null is returned on failure, so callers
			// must check the cursor before using it.
			cursor = getWritableDatabase().query(table, columns, selection,
					selectionArgs, groupBy, having, orderBy);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return cursor;
	}

	/**
	 * Same as the seven-argument form, with a LIMIT clause added.
	 */
	public Cursor query(String table, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy, String limit) {
		Cursor cursor = null;
		try {
			cursor = getWritableDatabase().query(table, columns, selection,
					selectionArgs, groupBy, having, orderBy, limit);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		} 
		return cursor;
	}

}
