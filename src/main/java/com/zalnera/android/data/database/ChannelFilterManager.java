/*
 * Gives singleton access to the channel_filter table in the shared app database, and provides
 * static create, upgrade and drop hooks that the database helper calls during its lifecycle.
 * Lookups go through the helper's query wrapper with the location bound as a parameter. The first
 * row, ordered by update time, supplies the name.
 */
package com.zalnera.android.data.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zalnera.android.util.LogUtils;

/**
 * Manager for the channel filter table
 */
public class ChannelFilterManager {
	
	private static final String TABLE_CHANNEL_FILTER = "channel_filter";
	private static final String COLUMN_CHANNEL_LOCATION = "channel_location";
	private static final String COLUMN_CHANNEL_NAME = "channel_name";
	private static final String COLUMN_FILTER_DATA = "filter_data";
	private static final String COLUMN_UPDATE_TIME = "update_time";

	/**
	 * Volatile, so the double-checked locking in getInstance cannot hand another thread a partly
	 * constructed instance.
	 */
	private static volatile ChannelFilterManager instance = null;
	private PptvDatabaseHelper dbHelper= null;
	
	private ChannelFilterManager(Context context) {
		// Keeps only the application context, so the singleton does not pin an activity in memory.
		dbHelper = PptvDatabaseHelper.getInstance(context.getApplicationContext());
	}

	public static ChannelFilterManager getInstance(Context context) {
		if (instance == null)  {
			synchronized(ChannelFilterManager.class){
				if (instance == null ) {
					// Only the first caller's context is used; the contexts passed on later calls
					// are ignored.
					instance = new ChannelFilterManager(context);
				}
			}
		}
		return instance;
	}
	
	public static void createTable(SQLiteDatabase db) {
		createFilterTable(db);
	}
	
	public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Databases created before version 637 lack this table. On any other database the CREATE
		// IF NOT EXISTS has no effect.
		if (oldVersion < 637) {
			createTable(db);
		}
	}
	
	/**
	 * The location argument is not read; the clause is always "channel_location=?", and the value
	 * is bound separately as a selection argument.
	 */
	private String locationWhereClause(String location){
		StringBuilder where = new StringBuilder();
		where.append(COLUMN_CHANNEL_LOCATION);
		where.append("=?");
		return where.toString();
	}
	
	public static void dropTable(SQLiteDatabase db) {
		try {
			PptvDatabaseHelper.execSql(db, "DROP TABLE IF EXISTS " + TABLE_CHANNEL_FILTER);
		} catch (Exception e) {
			LogUtils.error("danielxu channel databases dropTable -> " + e);
		}
	}
	
	/**
	 * Creates the channel filter table
	 */
	private static void createFilterTable(SQLiteDatabase db) {
		StringBuilder sqlBuilder = new StringBuilder();

		sqlBuilder.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_CHANNEL_FILTER);
		sqlBuilder.append("(");
		sqlBuilder.append(PptvDatabaseHelper.FIELD_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
		sqlBuilder.append(COLUMN_CHANNEL_LOCATION).append(" varchar(50),");
		sqlBuilder.append(COLUMN_CHANNEL_NAME).append(" varchar(20),");
		sqlBuilder.append(COLUMN_FILTER_DATA).append(" text,");
		sqlBuilder.append(COLUMN_UPDATE_TIME).append(" varchar(30)");
		sqlBuilder.append(");");
		try {
			PptvDatabaseHelper.execSql(db, sqlBuilder.toString());
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}
	}
	
	/**
	 * 根据推荐频道标号查询对应的名字值
	 * @param location 推荐频道标号
	 * @return 返回name值
	 */
	public String getChannelName(String location){
		if(TextUtils.isEmpty(location)){
			return "";
		}
		String name = "";
		Cursor cursor = null;
		try{
			// update_time is a varchar, so rows sort as text in ascending order. If several rows
			// share a location, the one with the smallest update_time string comes first and is
			// used.
			cursor = dbHelper.query(TABLE_CHANNEL_FILTER, new String[] { COLUMN_CHANNEL_NAME} ,
					locationWhereClause(location),
					new String[] {location}, COLUMN_UPDATE_TIME);
			// An empty result leaves name as "", the same value returned for an empty location.
			if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
				name = cursor.getString(0);
			}
		}catch(Exception e){
			// Any query error is logged and swallowed, so callers see "" rather than an exception.
			LogUtils.error("danielxu get channel name -->"+e);
		}finally{
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return name;
	}
}
