/*
 * Owns the favorite table: creates and drops it, and deletes entries by videoId. onUpgrade makes
 * no schema changes, and getInstance builds a fresh wrapper on the application context on every
 * call.
 */
package com.zalnera.android.data.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zalnera.android.util.LogUtils;

public class FavoriteDatabase
{
	private PptvDatabaseHelper dbHelper;

	private FavoriteDatabase(Context ctx){
		this.dbHelper = PptvDatabaseHelper.getInstance(ctx);
	}

	public static synchronized FavoriteDatabase getInstance(Context ctx){ 
		return new FavoriteDatabase(ctx.getApplicationContext());
	}

	/**
	 * A failure to create the table is logged rather than thrown, so the open continues without
	 * it.
	 */
	public static void onCreate(SQLiteDatabase db)
	{
		 //序号,视频名称,视频图片,视频演员,视频标签,视频时长,视频索引，点播类型  收藏条目
	    try
	    {
			String sqlString_create = "CREATE TABLE IF NOT EXISTS favorite (" +
					"id integer primary key autoincrement, "+
					"videoName varchar(30), "+
					"videoPicUrl varchar(100), "+
					"videoActor varchar(100), "+
					"videoMark varchar(20), "+
					"videoLength varchar(20),"+
					"videoId  varchar(20), "+
					"isClicked varchar(10)"+ 
					")";
			PptvDatabaseHelper.execSql(db, sqlString_create);
	    }
	    catch(Exception e)
	    {
	    	LogUtils.error(e.toString());
	    }
	}

	public static void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion)
	{
	}

	public static void dropTable(SQLiteDatabase db)
	{
		try
		{
			PptvDatabaseHelper.execSql(db, "DROP TABLE IF EXISTS favorite");
		}
		catch (Exception e)
		{
			LogUtils.error(e.toString());
		}
	}


	/**
	 * Removes every row carrying this videoId through a bound parameter; errors are only logged,
	 * so the caller is never told whether anything was deleted.
	 */
	public void deleteFavorite(String videoId) {
		
		try {
			PptvDatabaseHelper.execSql(
				dbHelper.getWritableDatabase(),
				"delete from favorite where videoId=?", 
				new Object[]{videoId});
		} catch (Exception e) {
			LogUtils.error(e.toString(),e);
		}
	
	}
}
