/*
 * Stores vid, subid and username triples in a dubi_record table and reports whether an id is
 * already stored for a user. saveRecord calls hasRecord with the subid and skips the insert on a
 * match. The static methods create the table on a fresh install or when upgrading from a version
 * below 639.
 */
package com.zalnera.android.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalnera.android.util.LogUtils;

public class DubiRecordDatabase
{
	private PptvDatabaseHelper dbHelper;
	
	private DubiRecordDatabase(Context context)
	{
		dbHelper = PptvDatabaseHelper.getInstance(context);
	}
	

	/**
	 * Returns a new wrapper on every call, so the synchronized on saveRecord only serialises calls
	 * made through the same instance.
	 */
	public static DubiRecordDatabase getInstance( Context context){
		return new	DubiRecordDatabase(context);
	}
	
	public static void onCreate(SQLiteDatabase db)
	{
		createTable( db);
	}
	
	public static void onUpgrade(SQLiteDatabase db, int oldVersion,int newVersion)
	{
		if ( oldVersion < 639 ) {
			createTable(db);
		}
	}
	
	public static void dropTable(SQLiteDatabase db){
		
		try {
			PptvDatabaseHelper.execSql(db, "DROP TABLE IF EXISTS dubi_record");
		} catch (Exception e) {
			LogUtils.error(""+e,e);
		}
	}
	
	private static void createTable(SQLiteDatabase db){
		try {

			String sqlString = 
					"CREATE TABLE IF NOT EXISTS dubi_record (" 
					+"_id integer primary key autoincrement, "
					+"vid TEXT, "
					+"subid TEXT, "
					+"username TEXT"
					+" )";

			PptvDatabaseHelper.execSql(db, sqlString);

		} catch (Exception e) {
			LogUtils.error("create topic data error " + e.getMessage());
		}
	}
	
	public synchronized void saveRecord(String vid,String subid,String username ){
		
		try {
			
			// Nulls become empty strings, so a record saved without a username is stored under ""
			// and only matches later "" lookups.
			if ( vid == null ) {
				vid = "";
			} 
			if ( subid == null ) {
				subid = "";
			}
			if ( username == null ) {
				username = "";
			}
			// An empty vid or subid is never stored, and an existing match for the subid and
			// username stops a duplicate insert.
			if ( "".equals(vid) || "".equals(subid) ) {
				return;
			} else if (hasRecord(subid, username)) {
				return;
			}
			
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			ContentValues con = new ContentValues();
			con.put("vid", vid);
			con.put("subid", subid);
			con.put("username", username);
			
			db.insert("dubi_record", null, con);
			
		} catch (Exception e) {
			LogUtils.error("save dubi record error");
		}
	}
	
	/**
	 * Matches id against either the vid or the subid column, with an exact username. Returns false
	 * for an empty id and on any exception. The finally block closes the cursor even after the
	 * early true return.
	 */
	public boolean hasRecord(String id ,String username ){
		
		Cursor cur = null;
		try {
			
			if ( id == null || "".equals(id) ) {
				return false;
			}
			
			if (username == null) {
				username ="";
			}
			cur = dbHelper.getWritableDatabase().query("dubi_record", null, "(vid=? OR subid=?) AND username =?", new String[]{id,id , username}, null, null, null);
			
			if (cur != null && cur.getCount() > 0) {
				return true;
			}
			
		} catch (Exception e) {
			
			LogUtils.error("jdoe get dubi record error ");
		}finally{
			if (cur != null) {
				cur.close();
				cur = null;
			}
			
		}
		
		return false;
	}
}
