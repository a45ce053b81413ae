/*
 * Wraps the downloads table in the shared SQLite helper. Static methods create, drop and
 * step-migrate the schema. A single process-wide instance passes insert, update, delete and query
 * calls through with the table name filled in. getTotalBytes and queryVideoCounts use the same
 * filter, control 3 and a null or listed video mimetype, while updateDataPath rewrites file paths
 * in bulk.
 */
package com.zalnera.android.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zalnera.android.util.LogUtils;

public class DownloadDatabase
{
	/**
	 * Set on the first getInstance call and reused afterwards; getInstance's class lock keeps
	 * concurrent first calls from building two instances.
	 */
	private static DownloadDatabase instance;
	private PptvDatabaseHelper dbHelper;

	private DownloadDatabase(Context context)
	{
		this.dbHelper = PptvDatabaseHelper.getInstance(context);
	}
	
	/**
	 * Stores the application context rather than the caller's, so the singleton never holds an
	 * Activity; every call after the first ignores its context argument.
	 */
	public static synchronized DownloadDatabase getInstance(Context context){
		if (instance == null)
			instance = new DownloadDatabase(context
					.getApplicationContext());
		return instance;
	}

	/**
	 * Builds the full current column set in one statement; the upgrade path is not replayed on a
	 * fresh database.
	 */
	public static void onCreate(SQLiteDatabase db)
	{
		createTable(db);
	}
	
	/**
	 * Migrations run in ascending version order, and each block raises oldVersion so the next
	 * block starts from the schema it left. Example: oldVersion 612 skips the first three blocks,
	 * then adds the 614 columns and everything after.
	 */
	public static void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion)
	{
		if (oldVersion < 604) {
			PptvDatabaseHelper.execSql(db, "ALTER TABLE downloads ADD COLUMN total_time INTEGER");
			PptvDatabaseHelper.execSql(db, "ALTER TABLE downloads ADD COLUMN channel_type TEXT");
			PptvDatabaseHelper.execSql(db, "ALTER TABLE downloads ADD COLUMN channel_name TEXT");
			oldVersion = 604;
		}
		
		if (oldVersion < 606) {
			PptvDatabaseHelper.execSql(db, "ALTER TABLE downloads ADD COLUMN playlink_id INTEGER");
			oldVersion = 606;
		}
		
		if ( oldVersion < 612 ) {
			PptvDatabaseHelper.execSql(db, "ALTER TABLE downloads ADD COLUMN ft INTEGER");
			oldVersion = 612;
		}
		
		if ( oldVersion < 614 ) {
			PptvDatabaseHelper.execSql(db, "ALTER TABLE downloads ADD COLUMN video_title TEXT");
			PptvDatabaseHelper.execSql(db, "ALTER TABLE downloads ADD COLUMN video_sloturl TEXT");
			PptvDatabaseHelper.execSql(db, "ALTER TABLE downloads ADD COLUMN channel_vt TEXT");
			PptvDatabaseHelper.execSql(db, "ALTER TABLE downloads ADD COLUMN video_bitrate TEXT");
			oldVersion = 614;
		}
		
		if ( oldVersion < 617 ) {
			PptvDatabaseHelper.execSql(db, "ALTER TABLE downloads ADD COLUMN app_sid TEXT");
			PptvDatabaseHelper.execSql(db, "ALTER TABLE downloads ADD COLUMN app_icon TEXT");
			PptvDatabaseHelper.execSql(db, "ALTER TABLE downloads ADD COLUMN app_link TEXT");
			PptvDatabaseHelper.execSql(db, "ALTER TABLE downloads ADD COLUMN app_package TEXT");
			PptvDatabaseHelper.execSql(db, "ALTER TABLE downloads ADD COLUMN app_start_report TEXT");
			PptvDatabaseHelper.execSql(db, "ALTER TABLE downloads ADD COLUMN app_finish_report TEXT");
			PptvDatabaseHelper.execSql(db, "ALTER TABLE downloads ADD COLUMN allow_3g INTEGER");
			oldVersion = 617;
		}
		
		if ( oldVersion < 619) {
			PptvDatabaseHelper.execSql(db, "ALTER TABLE downloads ADD COLUMN virtual_weburl TEXT");
			PptvDatabaseHelper.execSql(db, "ALTER TABLE downloads ADD COLUMN virtual_siteid TEXT");
			PptvDatabaseHelper.execSql(db, "ALTER TABLE downloads ADD COLUMN virtual_extid TEXT");
			PptvDatabaseHelper.execSql(db, "ALTER TABLE downloads ADD COLUMN virtual_contenttype TEXT");
			PptvDatabaseHelper.execSql(db, "ALTER TABLE downloads ADD COLUMN app_install TEXT");
			PptvDatabaseHelper.execSql(db, "ALTER TABLE downloads ADD COLUMN app_installsuc TEXT");
			oldVersion = 619;
		}
		
		if ( oldVersion < 620) {
			PptvDatabaseHelper.execSql(db, "ALTER TABLE downloads ADD COLUMN uuid TEXT");
			oldVersion = 620;
		}
		
		if ( oldVersion < 626) {
			PptvDatabaseHelper.execSql(db, "ALTER TABLE downloads ADD COLUMN location_code TEXT");
			oldVersion = 626;
		}
		
		// From this step on, each statement is wrapped so a failure is logged and the remaining
		// steps still run, instead of the exception aborting the upgrade.
		if ( oldVersion < 637) {
			try{
				PptvDatabaseHelper.execSql(db, "ALTER TABLE downloads ADD COLUMN read integer");
			}catch (Throwable e) {
				LogUtils.error(""+e,e);
			}
			try{
				// Sets read to 1 on every row present at upgrade time; without it those rows would
				// hold NULL in the new column.
				PptvDatabaseHelper.execSql(db, "update downloads set read = 1");
			}catch (Throwable e) {
				LogUtils.error(""+e,e);
			}
			oldVersion = 637;
		}
		
		if ( oldVersion < 638) {
			try{
				PptvDatabaseHelper.execSql(db, "ALTER TABLE downloads ADD COLUMN video_date text");
			}catch (Throwable e) {
				LogUtils.error(""+e,e);
			}
			oldVersion = 638;
		}
		
		if ( oldVersion < 645) {
			try{
				PptvDatabaseHelper.execSql(db, "ALTER TABLE downloads ADD COLUMN ft_all integer");
			}catch (Throwable e) {
				LogUtils.error(""+e,e);
			}
		}
		
	}
	
	public int update(ContentValues values, String selection,
			String[] selectionArgs) {
		return this.dbHelper.update("downloads", values, selection,
				selectionArgs);
	}

	public int delete(String where, String[] whereArgs) {
		return this.dbHelper.delete("downloads", where, whereArgs);
	}
	
	/**
	 * The int id is bound as a string parameter. Exceptions are swallowed and the deleted-row
	 * count is dropped, so callers get no signal either way.
	 */
	public void deleteById(int id){
		try {
			delete("_id == ?", new String[]{""+id});
		} catch (Exception e) {
		}
	}
	
	public long insert(ContentValues values){
		return this.dbHelper.insert("downloads", values);
	}
	
	/**
	 * Convenience overload with no grouping; every query overload forwards to the helper with the
	 * table fixed to downloads, and the caller must close the returned Cursor.
	 */
	public Cursor query(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return query(projection, selection, selectionArgs, null, null, sortOrder);
	}
	
	public Cursor query(String[] projection, String selection,
			String[] selectionArgs, String groupBy, String having,
			String sortOrder) {
		return this.dbHelper.query("downloads", projection, selection, selectionArgs, groupBy,
				having, sortOrder);
	}
	
	
	/**
	 * Same as the six-argument form plus a LIMIT clause passed through unchanged.
	 */
	public Cursor query(String[] projection, String selection,
			String[] selectionArgs, String groupBy, String having,
			String sortOrder,String limit) {
		return this.dbHelper.query("downloads", projection, selection, selectionArgs, groupBy,
				having, sortOrder,limit);
	}
	
	
	
	/**
	 * Returns 0 for a null context, an empty vid, or any exception during the query, so 0 does not
	 * prove the vid has no downloads.
	 */
	public static long getTotalBytes(Context context, String vid) {
		if (context == null || TextUtils.isEmpty(vid))
			return 0;
		
		long result = 0;
		try {
			SQLiteDatabase db = DownloadDatabase.getInstance(context).dbHelper.getReadableDatabase();
			// An aggregate with no GROUP BY returns one row even when nothing matches; in that
			// case TotalSize is NULL.
			String sql = "SELECT SUM(total_bytes) AS TotalSize FROM downloads WHERE channel_vid == ?"
					+ " AND control == '3' AND (mimetype is null OR mimetype in ('video/mp4','video/mp4-local','video/virtual') )";
			Cursor cursor = db.rawQuery(sql, new String[]{vid});
			
			if (cursor.getCount() != 0) {
				cursor.moveToFirst();
				result = cursor.getLong(cursor.getColumnIndexOrThrow("TotalSize"));
			}
			
			cursor.close();
		} catch (Exception e) {
			
		}
		
		return result;
	}
	
	public static void dropTable(SQLiteDatabase db)
	{
		PptvDatabaseHelper.execSql(db, "DROP TABLE IF EXISTS downloads");
	}
	
	/**
	 * Declares every column the upgrade steps add, so a fresh database and a migrated one have the
	 * same layout; a new column must be added both here and in onUpgrade.
	 */
	private static void createTable(SQLiteDatabase db)
	{
		String sqlString = 
				"CREATE TABLE IF NOT EXISTS downloads(" +
						"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
						"uri TEXT, " +
						"method INTEGER, " +
						"entity TEXT, " +
						"no_integrity BOOLEAN default 1, " +
						"hint TEXT, " +
						"otaupdate BOOLEAN, " +
						"_data TEXT, " +
						"mimetype TEXT, " +
						"destination INTEGER, " +
						"no_system BOOLEAN, " +
						"visibility INTEGER, " +
						"control INTEGER default 0, " +
						"last_control INTEGER default 0," +
						"status INTEGER default 0, " +
						"numfailed INTEGER, " +
						"lastmod BIGINT, " +
						"notificationpackage TEXT, " +
						"notificationclass TEXT, " +
						"notificationextras TEXT, " +
						"cookiedata TEXT, " +
						"useragent TEXT, " +
						"referer TEXT, " +
						"total_bytes INTEGER, " +
						"current_bytes INTEGER, " +
						"etag TEXT, " +
						"uid INTEGER, " +
						"otheruid INTEGER, " +
						"title TEXT, " +
						"description TEXT, " +
						"scanned BOOLEAN, " +
						"download_speed INTEGER, " +
						"channel_vid INTEGER, " +
						"channel_imgurl TEXT, " +
						"channel_act TEXT, " +
						"channel_mark INTEGER, " +
						"channel_duration INTEGER, " +
						"channel_playcode TEXT, " +
						"total_time INTEGER, " +
						"channel_type TEXT, " +
						"channel_name TEXT, " +
						"playlink_id INTEGER, " +
						"ft INTEGER, " +
						"video_title TEXT," +
						"video_sloturl TEXT," +
						"channel_vt TEXT," +
						"video_bitrate TEXT," +
						"app_sid TEXT, " +
						"app_icon TEXT, " +
						"app_link TEXT, " +
						"app_finish_report TEXT, " +
						"app_start_report TEXT, " +
						"app_package TEXT, " +
						"allow_3g INTEGER, " +
						"virtual_weburl TEXT, " +
						"virtual_siteid TEXT, " +
						"virtual_extid TEXT, " +
						"virtual_contenttype TEXT, " +
						"app_install TEXT, " +
						"app_installsuc TEXT, " +
						"uuid TEXT, " +
						"location_code TEXT," +
						"read integer," +
						"video_date text," +
						"ft_all integer);";
		
		PptvDatabaseHelper.execSql(db, sqlString);
	}
	
	/**
	 * Re-points pending downloads at a new media root and always returns 0, whatever number of
	 * rows changed.
	 */
	public static int updateDataPath(Context ctx, String mediaroot)
	{
		DownloadDatabase download = DownloadDatabase.getInstance(ctx);
		SQLiteDatabase db = download.dbHelper.getWritableDatabase();
		String sqlSelect;
		ContentValues values = new ContentValues();
		values.put("_data", "" + mediaroot);
		// Builds _data by concatenating the bound root with each row's hint. Example: root
		// "/sdcard/v/" and hint "a.mp4" give "/sdcard/v/a.mp4". Only rows with no bytes written
		// and control other than 1 are touched.
		sqlSelect = "update downloads set _data= ? || hint  where current_bytes = 0 and control != 1";  
		db.execSQL(sqlSelect, new Object[]{"" + mediaroot});
		return 0;
	}
	
	/**
	 * Returns one row per channel_vid, newest lastmod first; the class lock covers building the
	 * query only, not reading the Cursor.
	 */
	public static Cursor queryVideoCounts(Context context)
	{
		   synchronized (DownloadDatabase.class) {
	  
	  // video_count counts rows in the group, readcount sums their read flags, and * adds the
	  // columns of one row from that group.
	  String[] proj = {"count(*) as video_count","sum(read) as readcount ","*"};
	  String filter = "control == '3' AND (mimetype is null OR mimetype in (?,?,?)  )";
	  String[] args = new String[] { "video/mp4","video/mp4-local","video/virtual" };
	  Cursor cursor = DownloadDatabase.getInstance(context).query(proj, filter, args, "channel_vid",null,"lastmod DESC");
	  return cursor;
		}
	
	}
	
}
