/*
 * Keeps a bounded local queue of event log entries in flat_app_event_log. saveLog appends one
 * BipLog, getAllLogs reads every stored entry, and deleteSentLog removes an entry by session id
 * after it is sent. The column-name fields are shared by table creation, reads and writes, so a
 * rename there changes all of them together.
 */
package com.zalnera.android.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalnera.android.commonclass.DbItem;
import com.zalnera.android.data.model.BipLog;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

public class FlatAppEventLogDatabase
{

	/**
	 * Built from the application context, so a wrapper made with an Activity does not retain that
	 * Activity.
	 */
	private final PptvDatabaseHelper dbHelper;
	private final Context context;
	private static String sessionColumn = "session_id";
	private static String actContentColumn = "act_content";
	private static String sendFailColumn = "send_fail";
	private static String urlColumn = "url";
	private FlatAppEventLogDatabase(Context context) {
		this.context = context.getApplicationContext();
		dbHelper = PptvDatabaseHelper.getInstance(this.context);
	}
	
	public static FlatAppEventLogDatabase create(Context context){
		return new FlatAppEventLogDatabase(context);
	}
	
	public static void onCreate(SQLiteDatabase db)
	{
		createTable(db);
	}
	
	public static void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		if ( oldVersion < 648 ) {
			createTable(db);
		}
	
	}
	
	public static void createTable(SQLiteDatabase db){
		
		StringBuilder stringBuilder = new StringBuilder("");
		stringBuilder.append( "CREATE TABLE IF NOT EXISTS flat_app_event_log(" ).append( "_id INTEGER PRIMARY KEY AUTOINCREMENT," );
		stringBuilder.append( sessionColumn ).append(  " TEXT, ");
		stringBuilder.append( sendFailColumn ).append( " TEXT, " );
		stringBuilder.append( urlColumn ).append( " TEXT, " );
		stringBuilder.append( actContentColumn ).append( " TEXT" );
		stringBuilder.append( ");" );
		
		String createTableSQL = stringBuilder.toString();
		try {
			PptvDatabaseHelper.execSql(db, createTableSQL);
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}
	}
	
	public static void dropTable(SQLiteDatabase db){
		try {
			PptvDatabaseHelper.execSql(db, "DROP TABLE IF EXISTS flat_app_event_log");
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}
	}
	
	/**
	 * Returns an empty list if the query fails, or the entries read before the failure if it fails
	 * partway through; errors are logged, never thrown.
	 */
	public ArrayList<BipLog> getAllLogs(){
		Cursor cursor = null;
		ArrayList<BipLog> logList = new ArrayList<BipLog>();
		BipLog log;
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			cursor = db.rawQuery("select * from flat_app_event_log",null);
			
			while(cursor.moveToNext()){
				log = new BipLog();
				log.setSessionid(cursor.getString(cursor.getColumnIndexOrThrow(sessionColumn)));//session
				log.setActContent(cursor.getString(cursor.getColumnIndexOrThrow(actContentColumn)));//act
				log.setSendFail(cursor.getString(cursor.getColumnIndexOrThrow(sendFailColumn)));//send fail
				log.setUrl(cursor.getString(cursor.getColumnIndexOrThrow(urlColumn)));//url
				logList.add(log);
			}
			
		} catch (Exception e) {
			LogUtils.error(""+e);
		}finally{
			if (cursor!=null) {
				cursor.close();
			}
		}
		
		return logList;
	}
	
	/**
	 * Items that are not BipLog are ignored. Every row sharing the item's session id is deleted,
	 * not only one.
	 */
	public void deleteSentLog(DbItem item){
		if (item instanceof BipLog) {
			BipLog flatLog = (BipLog)item;
			try {
				SQLiteDatabase db = dbHelper.getWritableDatabase();
				db.delete("flat_app_event_log", sessionColumn+"=?", new String[]{flatLog.getSessionid()});
				LogUtils.debug("flatappevent send success,delete one log:" + flatLog.getSessionid());
			} catch (Exception e) {
				LogUtils.error(""+e);
			}
		}
	}
	
	public void saveLog(BipLog log){
		Cursor cursor = null;
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// The full-table query serves only to count rows.
			cursor = db.query("flat_app_event_log", null, null, null, null, null, null);
			
			// keep the table bounded: once it holds 200 rows, drop the first 100
			if (cursor.getCount()>=200) {
				// No ORDER BY is given, so which 100 ids come back is up to SQLite.
				String execSql = "select _id from flat_app_event_log limit 100";
				cursor.close();
				cursor = db.rawQuery(execSql,null);
				StringBuffer sqlBuffer = new StringBuffer();
				// The leading 0 keeps the IN list valid even if no ids are returned. AUTOINCREMENT
				// ids start at 1, so 0 matches nothing. Example: ids 7 and 8 produce "where _id in
				// (0,7,8)".
				sqlBuffer.append("delete from flat_app_event_log where _id in (0");
				while (cursor.moveToNext()) {
					sqlBuffer.append(",").append(cursor.getString(cursor.getColumnIndexOrThrow("_id")));
				}
				sqlBuffer.append(");");
				PptvDatabaseHelper.execSql(db, sqlBuffer.toString());
			}
			
			// With 200 rows before trimming, 100 are removed and this insert leaves 101.
			ContentValues value = new ContentValues();
			value.put(sessionColumn, log.getSessionid());
			value.put(actContentColumn, log.getActContent());
			value.put(sendFailColumn, log.getSendFail());
			value.put(urlColumn, log.getUrl());
			
			db.insert( "flat_app_event_log", null, value);
			LogUtils.debug("flatappevent save one log:"+log.getSessionid());
		} catch (Exception e) {
			LogUtils.error(""+e);
		}finally{
			if(cursor!=null)
				cursor.close();
		}
		
	}
}
