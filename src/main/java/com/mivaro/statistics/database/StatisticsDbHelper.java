package com.mivaro.statistics.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 统计数据库：key_value 保存单值 (同 key 覆盖)，remain_data 保存待发送的记录
 */
public class StatisticsDbHelper extends SQLiteOpenHelper {

    public StatisticsDbHelper(Context context) {
        // This is version 1. Raising it runs onUpgrade, which drops both tables and loses every
        // stored value and pending record.
        super(context, "cloudytrace_statistics.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE key_value (key TEXT PRIMARY KEY, value TEXT)");
        // AUTOINCREMENT never reuses an _id, so _id order is insertion order.
        db.execSQL("CREATE TABLE remain_data (_id INTEGER PRIMARY KEY AUTOINCREMENT, dataType TEXT, value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS key_value");
        db.execSQL("DROP TABLE IF EXISTS remain_data");
        onCreate(db);
    }
}
