/*
 * Keeps a recent-search history in the GCSearchRecord table, each keyword stored once with its
 * last search time and the row count capped at 20 by addToSearchRecord. Adding a keyword first
 * deletes any row with the same text, then evicts the oldest row when 20 remain, then inserts;
 * readers return all rows or the newest ones by time. The table is created through the static
 * onCreate, and every instance method opens the writable database from the PptvDatabaseHelper it
 * holds.
 */
package com.zalnera.android.data.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;
import java.util.Date;

public class GCSearchDatabaseHelper {
    /**
     * Keyword paired with its search time in milliseconds, as produced by the one-argument
     * addToSearchRecord through Date.getTime.
     */
    public static class SearchRecord {
        private String keyword;
        private long searchTime;
        
        public SearchRecord(String keyword, long searchTime) {
            this.keyword = keyword;
            this.searchTime = searchTime;
        }
    }

    private PptvDatabaseHelper dbHelper;
    
    private GCSearchDatabaseHelper(Context context) {
        dbHelper = PptvDatabaseHelper.getInstance(context);
    }
    
    private static void createTable(SQLiteDatabase db) {
        // searchtime is declared long, which gives it NUMERIC affinity in SQLite, so the time
        // strings bound at insert are stored as numbers and order by searchtime sorts numerically.
        PptvDatabaseHelper.execSql(db, "CREATE TABLE IF NOT EXISTS GCSearchRecord(keyword varchar,searchtime long)");
    }
    
    public static void dropTable(SQLiteDatabase db) {
        PptvDatabaseHelper.execSql(db, "DROP TABLE IF EXISTS GCSearchRecord");
    }

    /**
     * Returns a new helper on each call, wrapping the application context; an instance keeps no
     * state beyond its PptvDatabaseHelper.
     */
    public static synchronized GCSearchDatabaseHelper getInstance(Context context) {
        return new GCSearchDatabaseHelper(context.getApplicationContext());
    }

    public static void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    /**
     * No upgrade steps; an existing table is left as it is.
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

    /**
     * Stamps the keyword with the current time in milliseconds and swallows any exception, so
     * callers never see a failure.
     */
    public void addToSearchRecord(String keyword) {
        try {
            addToSearchRecord(keyword, new Date().getTime());
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * A null keyword is ignored. Example: with 20 rows and a new keyword, the oldest row is
     * deleted and the insert brings the count back to 20; if the keyword was already present, its
     * delete leaves 19, so nothing else is evicted and it returns with the new time.
     */
    public void addToSearchRecord(String keyword, long searchTime) throws Exception {
        if (keyword == null) {
            return;
        }
        
        // Remove the old one
        removeFromSearchRecord(keyword);
        
        // Remove when record count to big
        if (getSearchRecordCount() >= 20) {
            // Errors in these helpers are caught inside them: a failed count reads as 0 and a
            // failed eviction only returns false, so the insert still runs.
            removeLastModifyed();
        }
        
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            PptvDatabaseHelper.execSql(db, "insert into GCSearchRecord (keyword,searchtime ) values ( ?, ?)",
                    new String[] { keyword, Long.toString(searchTime) });
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
    }
    
    public void close() {
        LogUtils.verbose("close");
    }
    
    /**
     * Rows are prepended, so the list is the reverse of the order the unsorted query yields; no
     * order by is applied.
     */
    public ArrayList<SearchRecord> getSearchRecord() {
        ArrayList<SearchRecord> result = new ArrayList<SearchRecord>();
        
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            Cursor cursor = null;
            try {
                cursor = db.rawQuery("select * from GCSearchRecord", null);
                while (cursor.moveToNext()) {
                    String kwd = cursor.getString(cursor.getColumnIndex("keyword"));
                    long time = cursor.getLong(cursor.getColumnIndex("searchtime"));
                    
                    result.add(0, new SearchRecord(kwd, time));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        
        return result;
    }
    
    /**
     * Counts by fetching only the keyword column and reading the cursor size; any error gives 0.
     */
    public int getSearchRecordCount() {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            Cursor cursor = null;
            try {
                cursor = db.query("GCSearchRecord", new String[]{"keyword"}, null, null, null, null, null);
                return cursor.getCount();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            return 0;
        }
    }
    
    /**
     * Newest first by searchtime, at most limit keywords; the limit value is appended to the SQL
     * text.
     */
    public ArrayList<String> getSearchStrings(int limit) {
        ArrayList<String> result = new ArrayList<String>();
        
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            Cursor cursor = null;
            try {
                cursor = db.rawQuery("select * from GCSearchRecord order by searchtime desc limit " + limit, null);
                while (cursor.moveToNext()) {
                    String kwd = cursor.getString(cursor.getColumnIndex("keyword"));
                    
                    result.add(kwd);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        
        return result;
    }
    
    public boolean removeAllSearchRecord() {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            PptvDatabaseHelper.execSql(db, "delete from GCSearchRecord");
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            return false;
        }
        
        return true;
    }
    
    /**
     * Deletes every row whose keyword matches exactly; returns false only when an exception is
     * caught.
     */
    public boolean removeFromSearchRecord(String keyword) {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            
            PptvDatabaseHelper.execSql(db, "delete from GCSearchRecord where keyword = ?", new String[] { keyword });
            
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            return false;
        }
        
        return true;
    }
    
    /**
     * Evicts the oldest entry by deleting all rows with the keyword found at the minimum
     * searchtime; on an empty table the aggregate still yields one row with a null keyword, and
     * the delete then matches nothing.
     */
    public boolean removeLastModifyed() {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            Cursor cursor = null;
            
            try {
                // SQLite returns the keyword of the row holding the minimum searchtime
                cursor = db.rawQuery("select keyword, min(searchtime) from GCSearchRecord", null);
                while (cursor.moveToNext()) {
                    String kwd = cursor.getString(cursor.getColumnIndex("keyword"));
                    
                    PptvDatabaseHelper.execSql(db, "delete from GCSearchRecord where keyword = ?", new String[] { kwd });
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            return false;
        }
        
        return true;
    }
    
}
