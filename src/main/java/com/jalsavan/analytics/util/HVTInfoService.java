package com.jalsavan.analytics.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * 待上报记录的存储：每个表按 id 顺序保存 (key, info)
 */
public class HVTInfoService extends SQLiteOpenHelper {

    public HVTInfoService(Context context) {
        this(context, "hvt.db");
    }

    protected HVTInfoService(Context context, String dbName) {
        // Every instance holds the application context, so it does not keep an Activity alive.
        super(context.getApplicationContext(), dbName, null, 1);
    }

    /**
     * No schema here: table() creates each table on first use, one per name passed in.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private SQLiteDatabase table(String table) {
        SQLiteDatabase db = getWritableDatabase();
        // Runs on every access so any table name works without a prior create; the name is
        // concatenated into SQL, so it must be a plain identifier.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT, info TEXT)");
        return db;
    }

    public synchronized void save(String key, String info, String table) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("info", info);
        table(table).insert(table, null, values);
    }

    /**
     * 按 id 顺序取最早的 size 条
     */
    public synchronized ArrayList<HMTInfo> getScrollData(String table, int size) {
        ArrayList<HMTInfo> list = new ArrayList<HMTInfo>();
        Cursor cursor = table(table).query(table, new String[]{"id", "key", "info"}, null, null, null, null,
                "id ASC", String.valueOf(size));
        try {
            while (cursor.moveToNext()) {
                list.add(new HMTInfo(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * 删除 id 及之前的记录
     */
    public synchronized void deleteData(String table, int id) {
        // Deleting by id <= with the last id of a getScrollData batch clears the whole batch;
        // AUTOINCREMENT keeps newer rows above that id.
        table(table).delete(table, "id <= ?", new String[]{String.valueOf(id)});
    }

    public synchronized void emptyTable(String table) {
        table(table).delete(table, null, null);
    }
}
