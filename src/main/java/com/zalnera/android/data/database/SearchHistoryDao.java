/*
 * Stores search keywords with their timestamps in the SearchRecord table and keeps about the 15
 * most recent. insertRecord first deletes any earlier row with the same keyword. If 15 or more
 * rows remain, it deletes the keywords with the oldest time, then inserts the new row.
 * getRecentKeywords reads all rows newest first, deletes rows beyond the fifteenth and returns at
 * most 15 keywords. getInstance builds a new object on every call, each wrapping what
 * PptvDatabaseHelper.getInstance returns.
 */
package com.zalnera.android.data.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;
import java.util.Date;

public class SearchHistoryDao {
	private static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS SearchRecord(keyword varchar,searchtime long)";

	private PptvDatabaseHelper database;
 
	private SearchHistoryDao(Context context) {
		database = PptvDatabaseHelper.getInstance(context);
	}

	public static synchronized SearchHistoryDao getInstance(Context context) {
		return new SearchHistoryDao(context.getApplicationContext());
	}

	public static void onCreate(SQLiteDatabase db) {
		createTable(db);
	}

	/**
	 * No schema change is applied on upgrade.
	 */
	public static void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
	}

	public static void dropTable(SQLiteDatabase db) {
		PptvDatabaseHelper.execSql(db, "DROP TABLE IF EXISTS SearchRecord");
	}

	private static void createTable(SQLiteDatabase db) {
		PptvDatabaseHelper.execSql(db, CREATE_TABLE);
	}

	public static class SearchRecord {
		public SearchRecord(String key, long time) {
			this.keyword = key;
			this.searchTime = time;
		}

		public String getKeyword() {
			return keyword;
		}

		public long getSearchTime() {
			return searchTime;
		}

		private String keyword;
		private long searchTime;
	}
	
	/**
	 * 删除出驰出最近搜索前15条记录外的其他记录，并返回最近搜索记录
	 * @return 最近搜索记录
	 */
	private ArrayList<SearchRecord> trimAndGetRecords(){
		Cursor cs = null;
		ArrayList<SearchRecord> recordList = new ArrayList<SearchRecord>();
		try {
			SQLiteDatabase _db = database.getWritableDatabase();
			cs = _db.rawQuery("select * from SearchRecord order by searchtime desc", null);
			while (cs.moveToNext()) {
				String keyword = cs.getString(cs
						.getColumnIndex("keyword"));
				long sTime = cs.getLong(cs.getColumnIndex("searchtime"));
				recordList.add(new SearchRecord(keyword, sTime));
			}
			StringBuilder strbuf = new StringBuilder();
			// Rows from index 15 on are the extras; e.g. with 18 rows the times at indices 15, 16
			// and 17 are joined into the delete list.
			for(int i=15; i<recordList.size(); i++){
				strbuf.append(recordList.get(i).getSearchTime()+",");
			}
			if(strbuf.length() > 0){
				strbuf.deleteCharAt(strbuf.length()-1);
				// Rows are deleted by time, so any other row with one of those exact times is
				// deleted too.
				_db.execSQL("delete from SearchRecord where searchtime in (" + strbuf.toString() + ")");
			}
			// The returned list still contains the deleted rows; getRecentKeywords caps it at 15.
			return recordList;
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		} finally {
			if (cs != null)
				cs.close();
		}
		return recordList;
	}

	public void addKeyword(String text) {
		try {
			insertRecord(text, new Date().getTime());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	public void insertRecord(String text, long time) throws Exception {
		if (text == null)
			return;
			// Removing an existing copy first moves a repeated keyword to the newest position
			// instead of storing it twice.
			removeKeyword(text);
			int cur_count = getCount();
			// With 15 rows and a new keyword, removeOldest brings the count down to 14 and the
			// insert restores it to 15.
			if (cur_count >= 15)
				removeOldest();
			try {
				SQLiteDatabase _db = database.getWritableDatabase();
				try {
					String sql = "insert into SearchRecord (keyword,searchtime ) values ( ?, ?)";
					// The time is bound as a decimal string; via addKeyword it is in milliseconds
					// from Date.getTime.
					PptvDatabaseHelper.execSql(_db, sql, new String[] { text, Long.toString(time) });
				} finally {

				}
			} catch (Exception ex) {
				LogUtils.error(ex.toString(), ex);
			}
	}
	
	public boolean removeOldest() {
		try {
            SQLiteDatabase _db = database.getWritableDatabase();
			Cursor cs = null;
			try {
				// Every row holding the minimum time is found, and each found keyword is deleted
				// entirely, so several rows can be removed at once.
				cs = _db.rawQuery(
						"select keyword from SearchRecord where searchtime = (select min(searchtime) from SearchRecord)",
						null);
				while (cs.moveToNext()) {
					String keyword = cs
							.getString(cs
									.getColumnIndex("keyword"));
					PptvDatabaseHelper.execSql(_db, "delete from SearchRecord where keyword = ?",
							new String[] { keyword });
				}
				return true;
			} finally {
				if (cs != null)
					cs.close();
			}
		} catch (Exception ex) {
			LogUtils.error(ex.toString(), ex);
		}
		return false;
	}

	public int getCount() {
		int result = 0;
		try {
            SQLiteDatabase _db = database.getWritableDatabase();
			Cursor cs = null;
			try {
				cs = _db.query("SearchRecord", new String[] { "keyword" },
						null, null, null, null, null);
				// Counts rows through a one-column query; an exception leaves the count at 0.
				result = cs.getCount();
			} finally {
				if (cs != null)
					cs.close();
			}
		} catch (Exception ex) {
			LogUtils.error(ex.toString(), ex);
		}

		return result;

	}

	/**
	 * remove keyword
	 * 
	 * @param text
	 */
	public boolean removeKeyword(String text) {
		try {
            SQLiteDatabase _db = database.getWritableDatabase();
			try {
				PptvDatabaseHelper.execSql(_db, "delete from SearchRecord where keyword = ?",
						new String[] { text });
				return true;
			} finally {
			}
		} catch (Exception ex) {
			LogUtils.error(ex.toString(), ex);
		}
		return false;
	}

	/**
	 * get all records, newest first
	 */
	public ArrayList<SearchRecord> getAllRecords() {
		Cursor cs = null;
		ArrayList<SearchRecord> recordList = new ArrayList<SearchRecord>();

		try {
			SQLiteDatabase db = database.getWritableDatabase();
			cs = db.rawQuery("select * from SearchRecord", null);
			while (cs.moveToNext()) {
				String keyword = cs.getString(cs
						.getColumnIndex("keyword"));
				long sTime = cs.getLong(cs.getColumnIndex("searchtime"));
				// Inserting at index 0 reverses the order in which the query returns rows; no
				// ORDER BY is given.
				recordList.add(0, new SearchRecord(keyword, sTime));
			}

			return recordList;
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		} finally {
			if (cs != null)
				cs.close();
		}
		return recordList;
	}

	public ArrayList<String> getRecentKeywords() {
		ArrayList<SearchRecord> tempSearchList = trimAndGetRecords();
		ArrayList<String> keywde = new ArrayList<String>();
		// Returns at most 15 keywords, in the descending time order from trimAndGetRecords.
		for(int i=0; i<15 && i<tempSearchList.size(); i++){
			keywde.add(tempSearchList.get(i).getKeyword());
		}
		return keywde;
	}
	
	public boolean clearAll(){
		try {
			SQLiteDatabase _db = database.getWritableDatabase();
			try {
				PptvDatabaseHelper.execSql(_db, "delete from SearchRecord");
				return true;
			} finally {

			}
		} catch (Exception ex) {
			LogUtils.error(ex.toString(), ex);
		}
		return false;
	}

}
