/*
 * Wraps a shared DBOpenHelper for the "downloads" table as a process-wide singleton, passing
 * inserts, queries, updates, deletes and content observers through with the table name filled in.
 * Static onCreate, onUpgrade and dropTable act on a database handle passed in: onCreate builds the
 * full current schema, and onUpgrade adds columns step by step so an old database reaches the same
 * shape. The static query helpers fetch the singleton themselves and return open cursors that the
 * caller must close.
 */
package com.zalnera.download.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zalnera.videoplayer.utils.LogUtils;

public class DownloadDatabaseHelper implements DbDelHelper{
	private DBOpenHelper dbOpenHelper;
	public static final String DB_TABLE = "downloads"; 
	
	private static DownloadDatabaseHelper instance;
	private DownloadDatabaseHelper(Context context){
		dbOpenHelper = DBOpenHelper.getInstance(context);
	}

	/**
	 * Synchronized so that concurrent first calls build only one instance. It keeps the
	 * application context rather than the caller's context, and only the context from the first
	 * call is ever used.
	 */
	public synchronized static DownloadDatabaseHelper getInstance(Context context){
		if(instance == null){
			instance = new DownloadDatabaseHelper(context.getApplicationContext());
		}		
		return instance;
	}
	public static void dropTable(SQLiteDatabase db){
		DBOpenHelper.execSQL(db, "DROP TABLE IF EXISTS "+DB_TABLE);
	}
	public static void onCreate(SQLiteDatabase db) {
        // This column list must match what onUpgrade adds; a new column belongs in both places, or
        // fresh and upgraded databases will differ.
        String cMDhZTableSql = "CREATE TABLE IF NOT EXISTS downloads"
                + "("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "uri TEXT, method INTEGER, entity TEXT, " 
                + "no_integrity BOOLEAN default 1, hint TEXT, "
                + "otaupdate BOOLEAN, _data TEXT, "
                + "mimetype TEXT, destination INTEGER, no_system BOOLEAN, "
                + "visibility INTEGER, control INTEGER default 0, "
                + "last_control INTEGER default 0,status INTEGER default 0, numfailed INTEGER, "
                + "lastmod BIGINT, " 
                + "notificationpackage TEXT, "
                + "notificationclass TEXT, notificationextras TEXT, "
                + "cookiedata TEXT, " + "useragent TEXT, "
                + "referer TEXT, " + "total_bytes INTEGER, "
                + "current_bytes INTEGER, " + "etag TEXT, "
                + "uid INTEGER, otheruid INTEGER, "
                + "title TEXT, " + "description TEXT, "
                + "scanned BOOLEAN, "+ "download_speed INTEGER, "
                + "channel_vid INTEGER, "+ "channel_imgurl TEXT, " 
                + "channel_act TEXT, "+ "channel_mark INTEGER, "
                +"channel_duration INTEGER, channel_playcode TEXT, " 
                +"total_time INTEGER, "+ "channel_type TEXT, " 
                +"channel_name TEXT, "+ "playlink_id INTEGER, " 
                + "ft INTEGER, " + "video_title TEXT," + "video_sloturl TEXT," 
                + "channel_vt TEXT," + "video_bitrate TEXT," 
                + "app_sid TEXT, " 
    			+ "app_icon TEXT, " 
    			+ "app_link TEXT, " 
    			+ "app_finish_report TEXT, " 
    			+ "app_start_report TEXT, " 
    			+ "app_package TEXT, "
    			+ "allow_3g INTEGER, "
    			+ "virtual_weburl TEXT, "
    			+ "virtual_siteid TEXT, " 
    			+ "virtual_extid TEXT, " 
    			+ "virtual_contenttype TEXT, " 
    			+ "app_install TEXT, " 
    			+ "app_installsuc TEXT, " 
    			+ "uuid TEXT, " 
    			+ "location_code TEXT,"
    			+ "read integer, "
    			+ "cid TEXT, "
    			+ "ppType TEXT "
                + ");";
        DBOpenHelper.execSQL(db, cMDhZTableSql);
    }
	/**
	 * Schema version thresholds for onUpgrade: each block runs when the stored version is below
	 * its constant, and they are checked in ascending order.
	 */
	private static final int FIX_OBSOLETE_DATABASE = 604;
	private static final int CLEAN_BAD_DATABASE = 606;
	private static final int ADD_116_COLUMN = 612;
	private static final int ADD_NO_SYSTEM_COLUMN = 614;
	private static final int ADD_701_COLUMN = 617;
	private static final int ADD_719_COLUMN = 619;
	private static final int ADD_721_COLUMN = 620;
	private static final int ADD_726_COLUMN = 626;
	private static final int ADD_737_COLUMN = 637;
	/**
	 * Each block raises oldVersion to its threshold, so the checks run in sequence. For example,
	 * from version 614 the first four blocks are skipped because 614 is not below 614, and the
	 * 617, 619, 620, 626 and 637 blocks run in that order. newVersion is not read.
	 */
	public static void onUpgrade(SQLiteDatabase db,int oldVersion,int newVersion){
		if(oldVersion < FIX_OBSOLETE_DATABASE){
			DBOpenHelper.execSQL(db, "ALTER TABLE downloads ADD COLUMN total_time INTEGER");
			DBOpenHelper.execSQL(db, "ALTER TABLE downloads ADD COLUMN channel_type TEXT");
			DBOpenHelper.execSQL(db, "ALTER TABLE downloads ADD COLUMN channel_name TEXT");
			oldVersion = FIX_OBSOLETE_DATABASE;
		}
		if(oldVersion < CLEAN_BAD_DATABASE){
			DBOpenHelper.execSQL(db, "ALTER TABLE downloads ADD COLUMN playlink_id INTEGER");
			oldVersion = CLEAN_BAD_DATABASE;
		}
		if(oldVersion < ADD_116_COLUMN){
			DBOpenHelper.execSQL(db, "ALTER TABLE downloads ADD COLUMN ft INTEGER");
			oldVersion = ADD_116_COLUMN;
		}
		
		if(oldVersion < ADD_NO_SYSTEM_COLUMN){
			DBOpenHelper.execSQL(db, "ALTER TABLE downloads ADD COLUMN video_title TEXT");
			DBOpenHelper.execSQL(db, "ALTER TABLE downloads ADD COLUMN video_sloturl TEXT");
			DBOpenHelper.execSQL(db, "ALTER TABLE downloads ADD COLUMN channel_vt TEXT");
			DBOpenHelper.execSQL(db, "ALTER TABLE downloads ADD COLUMN video_bitrate TEXT");
			oldVersion = ADD_NO_SYSTEM_COLUMN;
		}
		if (oldVersion < ADD_701_COLUMN) {
			DBOpenHelper.execSQL(db, "ALTER TABLE downloads ADD COLUMN app_sid TEXT");
			DBOpenHelper.execSQL(db, "ALTER TABLE downloads ADD COLUMN app_icon TEXT");
			DBOpenHelper.execSQL(db, "ALTER TABLE downloads ADD COLUMN app_link TEXT");
			DBOpenHelper.execSQL(db, "ALTER TABLE downloads ADD COLUMN app_package TEXT");
			DBOpenHelper.execSQL(db, "ALTER TABLE downloads ADD COLUMN app_start_report TEXT");
			DBOpenHelper.execSQL(db, "ALTER TABLE downloads ADD COLUMN app_finish_report TEXT");
			DBOpenHelper.execSQL(db, "ALTER TABLE downloads ADD COLUMN allow_3g INTEGER");
			oldVersion = ADD_701_COLUMN;
		}
		if (oldVersion < ADD_719_COLUMN) {
			DBOpenHelper.execSQL(db, "ALTER TABLE downloads ADD COLUMN virtual_weburl TEXT");
			DBOpenHelper.execSQL(db, "ALTER TABLE downloads ADD COLUMN virtual_siteid TEXT");
			DBOpenHelper.execSQL(db, "ALTER TABLE downloads ADD COLUMN virtual_extid TEXT");
			DBOpenHelper.execSQL(db, "ALTER TABLE downloads ADD COLUMN virtual_contenttype TEXT");
			DBOpenHelper.execSQL(db, "ALTER TABLE downloads ADD COLUMN app_install TEXT");
			DBOpenHelper.execSQL(db, "ALTER TABLE downloads ADD COLUMN app_installsuc TEXT");
			oldVersion = ADD_719_COLUMN;
		}
		if (oldVersion < ADD_721_COLUMN) {
			DBOpenHelper.execSQL(db, "ALTER TABLE downloads ADD COLUMN uuid TEXT");
			oldVersion = ADD_721_COLUMN;
		}
		if (oldVersion < ADD_726_COLUMN) {
			DBOpenHelper.execSQL(db, "ALTER TABLE downloads ADD COLUMN location_code TEXT");
			oldVersion = ADD_726_COLUMN;
		}
        // This step wraps each statement in its own try, so a failed ALTER, such as a read column
        // that already exists, is logged and the update still runs.
        if (oldVersion < ADD_737_COLUMN) {
            try
            {
                DBOpenHelper.execSQL(db, "ALTER TABLE downloads ADD COLUMN read integer");
            }
            catch (Throwable e)
            {
                LogUtils.error(""+e, e);
            }
            try
            {
                // Marks every existing row with read = 1, including rows that were in the table
                // before this upgrade.
                DBOpenHelper.execSQL(db, "update downloads set read = 1");
            }
            catch (Throwable e)
            {
                LogUtils.error(""+e, e);
            }
            oldVersion = ADD_737_COLUMN;
        }
	}
    
    /**
     * 
     * @param sdpath
     * 更新所有未开始下载的地址
     */
    public static int updateDownloadPosition(Context context,String sdpath){
 	   DownloadDatabaseHelper db = DownloadDatabaseHelper.getInstance(context);
 	   SQLiteDatabase database = db.dbOpenHelper.getWritableDatabase();
 	   ContentValues values = new ContentValues();
  	   values.put("_data", ""+sdpath);
     // Rows with current_bytes = 0 and control other than 1 get _data rebuilt as sdpath followed
     // by their own hint. For example, sdpath "/sdcard/dl/" and hint "a.mp4" give
     // "/sdcard/dl/a.mp4". The method returns 0 whatever the outcome.
     database.execSQL("update downloads set _data= ? || hint " +
    		 " where current_bytes = 0 " + " and control != 1", new Object[]{""+sdpath});
 	   return 0;
    }
    
    public int delete(String where, String[] whereArgs){
    	return dbOpenHelper.delete(DB_TABLE, where, whereArgs);
    }
    /**
     * Any exception from the delete is caught and dropped, so the caller gets no sign of failure.
     */
    public void delete(int id){
    	String[] whereArgs = {id+""};
    	try{
    		delete("_id == ?", whereArgs);
    	}catch(Exception e){
    		
    	}
    }
    /**
     * Reads _id from the cursor's current row, so the cursor must already be positioned on a row;
     * a null cursor is ignored.
     */
    public void delete(Cursor cursor){
    	if(cursor != null){
    		int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
    		delete("_id == ?", new String[]{id+""});
    	}
    }
	@Override
	public void deleteAll() {
		try{
	    	delete("control != '3' AND (mimetype='application/vnd.android.package-archive' OR "
                    + "channel_type IS NULL" + ")",null);
		}catch (Exception e) {
			  LogUtils.error(e.toString(), e);
		}
	}
	public long insert(ContentValues values){
		return dbOpenHelper.insert(DB_TABLE, values);
	}
	public Cursor query(String[] projection, String selection,
            String[] selectionArgs, String sortOrder){
		return query(projection, selection, selectionArgs, null, null, sortOrder);
	}
	public Cursor query(String[] projection, String selection,
            String[] selectionArgs, String groupBy, String having,
            String sortOrder){
		return dbOpenHelper.query(DB_TABLE, projection, selection, selectionArgs, groupBy, having, sortOrder);
		
	}
	public Cursor query(String[] projection, String selection,
            String[] selectionArgs, String groupBy, String having,
            String orderBy, String limit){
		return dbOpenHelper.query(DB_TABLE, projection, selection, selectionArgs, groupBy, having, orderBy,limit);
	}
	public void registerContentObserver(ContentObserver co){
		dbOpenHelper.registerContentObserver(DB_TABLE, co);
	}
	public void unregisterContentObserver(ContentObserver co){
		dbOpenHelper.unregisterContentObserver(co);
	}
    public int update(ContentValues values, String where, String[] whereArgs){
    	return dbOpenHelper.update(DB_TABLE, values, where, whereArgs);
    }
    /**
     * The id is joined straight into the SQL text, and only rows whose control is 6, 2 or 1 match.
     * The caller owns the returned cursor.
     */
    public static Cursor getCursorById(Context context,long id){
    	  Cursor cursor = getInstance(context).dbOpenHelper.getReadableDatabase().rawQuery(
				"SELECT * FROM " + DB_TABLE + " WHERE _id = "+id+" AND control IN(6,2,1)", null);
		return cursor;
    }
    
	/**
	 * String.valueOf turns a null link into the text "null", so the bound argument is never null.
	 */
	public static Cursor getCursorByApkLink(Context context,String apklink) {
		DownloadDatabaseHelper db = DownloadDatabaseHelper.getInstance(context);

		Cursor cursor = db.dbOpenHelper.getReadableDatabase().rawQuery("SELECT * FROM " + DB_TABLE + " WHERE app_link = ?",
				new String[]{String.valueOf(apklink)});

		return cursor;
	}
	
	  /**
	   * Moves the given cursor to its first row as a side effect. It returns null for a null or
	   * empty cursor, and also when app_link is missing, which is logged at debug level.
	   */
	  public static String  getApkLink(Cursor cursor){
		 
		  String apklink = null;
		  if(cursor!=null && cursor.moveToFirst()){
			  if(!cursor.isClosed()){
			  try{
				  apklink = cursor.getString(cursor.getColumnIndexOrThrow("app_link"));
			   }catch(Exception e){
			  		LogUtils.debug("exception ");
			   }
		   	}
		  }
		  return apklink;
	  }
	
	/**
	 * 统计频道id总共下载了多少
	 * @param context
	 * @param c_vid
	 * @return
	 */
	public static long getDownloadedChannelTotalSize(final Context context, String c_vid)
	{
		long nTotalSize = 0L;
		
		// A null context or an empty id returns 0 without touching the database.
		if (context == null || TextUtils.isEmpty(c_vid))
			return nTotalSize;
		
		try
		{
			DownloadDatabaseHelper db = DownloadDatabaseHelper.getInstance(context);
			// Adds up total_bytes for this channel_vid over rows whose control is '3' and whose
			// mimetype is null or one of the three listed video types.
			Cursor cursor = db.dbOpenHelper.getReadableDatabase().rawQuery("SELECT SUM(total_bytes) AS TotalSize " +
					"FROM downloads WHERE channel_vid == ? AND control == '3' AND (mimetype is null OR mimetype in " +
					"('video/mp4','video/mp4-local','video/virtual') )",
					new String[]{c_vid});
			
			if (cursor.getCount() != 0)
			{
				cursor.moveToFirst();
				nTotalSize = cursor.getLong(cursor.getColumnIndexOrThrow("TotalSize"));
			}
			
			// The cursor is closed here only on the normal path. Any exception, including one from
			// the query, is swallowed, and the method returns whatever nTotalSize held at that
			// point.
			cursor.close();
		}
		catch (Exception e)
		{
			
		}
		
		
		return nTotalSize;
		
	}
}
