/*
 * Keeps a widget's channel list and a cache of images keyed by url in two SQLite tables. Static
 * methods create and drop both tables during database setup and upgrade, and they log SQL errors
 * instead of throwing them. query reads one page of channel rows by cursor position and then fills
 * each payload's image through getImage. Each hit in getImage stamps the image row's last_date
 * with the current time. Both readers swallow exceptions and return what they had gathered.
 */
package com.zalnera.android.data.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.ChannelPayload;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

public class WidgetDao {

	/**
	 * Both getImage and query open the database through this helper by calling
	 * getWritableDatabase.
	 */
	private PptvDatabaseHelper dbHelper;
	
    public static void onCreate(SQLiteDatabase db) {
    	createTable(db);
    }

    public static void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
    	// Databases older than version 605 get both tables here. Both statements use IF NOT
    	// EXISTS.
    	if (oldV < 605) {
    		createTable(db);
    	}
    }
    
    public static void dropTable(SQLiteDatabase db) {
        try {
            // If the first drop throws, the second is skipped and only one message is logged.
            PptvDatabaseHelper.execSql(db, "DROP TABLE IF EXISTS widget_channel_info");
            PptvDatabaseHelper.execSql(db, "DROP TABLE IF EXISTS widget_image");
        } catch (SQLException e) {
            LogUtils.error("couldn't drop table in downloads database");
        }
    }

    private static void createTable(SQLiteDatabase db) {
        try {
            PptvDatabaseHelper.execSql(db,
                    "CREATE TABLE IF NOT EXISTS widget_channel_info (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "vid INTEGER, " +
                    "playCode TEXT, " +
                    "title TEXT, " +
                    "type TEXT, " +
                    "catalog TEXT, " +
                    "director TEXT, " +
                    "act TEXT, " +
                    "year TEXT, " +
                    "area TEXT, " +
                    "imgurl TEXT, " +
                    "sloturl TEXT, " +
                    "state INTEGER, " +
                    "mark INTEGER, " +
                    "duration INTEGER " +
                    ");");
            PptvDatabaseHelper.execSql(db, 
                    "CREATE TABLE IF NOT EXISTS widget_image (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "url TEXT, " +
                    "data TEXT, " +
                    "last_date INTEGER " +
                    ");");
        } catch (SQLException e) {
            LogUtils.error("couldn't create table in downloads database", e);
        }
    }
    
    public byte[] getImage(String url) {
    	// Stays null for an empty url, for a url with no row, or when the query itself fails.
    	byte[] mGloryPic = null;
        SQLiteDatabase db = null;
        if (TextUtils.isEmpty(url)) {
        	return mGloryPic;
        }
        try {
        	// A writable handle is needed because a hit also updates last_date.
        	db = dbHelper.getWritableDatabase();
            Cursor cursor = db.query("widget_image", null,
            		"url=?", new String[]{url}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                	mGloryPic = cursor.getBlob(cursor.getColumnIndexOrThrow("data"));
                	// refresh the access time of the cached image
                	ContentValues values = new ContentValues();
                	values.put("last_date", System.currentTimeMillis());
                	// Every row with this url gets the new time, not just the first one read.
                	db.update("widget_image", values, "url=?", new String[]{url});
                } else {
                    return mGloryPic;
                }
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            // If the update fails after the read, the blob already read is still returned.
            LogUtils.error(e.toString(), e);
        }
    	return mGloryPic;
    }
    
	/**
	 * 查询库
	 * @param page 页码
	 * @param pageNum 每页条数
	 * @return 查询到的频道及其图片
	 */
    public ArrayList<ChannelPayload> query(int page, int pageNum) {
    	ArrayList<ChannelPayload> temp = new ArrayList<ChannelPayload>();
    	SQLiteDatabase db = null;
    	try {
    		db = dbHelper.getWritableDatabase();
    		Cursor cursor = db.query("widget_channel_info",
    				null, null, null, null, null, null);
    		try {
    			int iVid = cursor.getColumnIndexOrThrow("vid");
    			int iTitle = cursor.getColumnIndexOrThrow("title");
    			int iDuration = cursor.getColumnIndexOrThrow("duration");
    			int iMark = cursor.getColumnIndexOrThrow("mark");
    			int iPlayCode = cursor.getColumnIndexOrThrow("playCode");
    			int iSloturl = cursor.getColumnIndexOrThrow("sloturl");
    			// Pages start at 1. For example, page 2 with pageNum 10 gives step 10 and max 20,
    			// which covers cursor rows 10 to 19. A page of 0 or less gives a negative start,
    			// so the loop adds nothing.
    			int step = (page - 1) * pageNum;
    			int max = page * pageNum;
    			while (step < max) {
    				// The loop stops early when the table has fewer rows than the page asks for.
    				if (!cursor.moveToPosition(step)) {
    					break;
    				}
    				ChannelPayload payload = new ChannelPayload();
    				ChannelInfo channel = new ChannelInfo();
    				channel.setVid(cursor.getInt(iVid));
    				channel.setTitle(cursor.getString(iTitle));
    				channel.setDuration(cursor.getFloat(iDuration));
    				channel.setMark(cursor.getDouble(iMark));
    				channel.setPlayCode(cursor.getString(iPlayCode));
    				channel.setSloturl(cursor.getString(iSloturl));
    				payload.channel = channel;
    				temp.add(payload);
    				step++;
    			}
    		} finally {
    			cursor.close();
    		}
    	} catch (Exception e) {
    		// The rows added before the failure are kept and still returned.
    		LogUtils.error(e.toString(), e);
    	}
    	// Images are fetched after the cursor is closed, with one getImage query per row. An empty
    	// sloturl leaves data null.
    	for (ChannelPayload payload : temp) {
			if (payload.channel != null) {
				payload.data = getImage(payload.channel.getSloturl());
			}
		}
    	return temp;
    }
}
