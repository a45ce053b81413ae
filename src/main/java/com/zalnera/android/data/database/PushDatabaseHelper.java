/*
 * Creates the push table (autoincrement id, item id, body, time and read flag) when the database
 * is first created and when it is upgraded from a schema version below 607, and can drop it; SQL
 * failures are logged and rethrown so the caller's create or upgrade fails.
 */
package com.zalnera.android.data.database;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.zalnera.android.util.LogUtils;

public class PushDatabaseHelper {

    public static void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // CREATE TABLE IF NOT EXISTS makes this a no-op when the table already exists.
        if (oldVersion < 607) {
            createTable(db);
        }
    }

    public static void dropTable(SQLiteDatabase db) {
        try {
            PptvDatabaseHelper.execSql(db, "DROP TABLE IF EXISTS push");
        } catch (SQLException e) {
            LogUtils.error("couldn't drop table in downloads database");
            throw e;
        }
    }

    private static void createTable(SQLiteDatabase db) {
        try {
            PptvDatabaseHelper.execSql(db, "CREATE TABLE IF NOT EXISTS push" + "(" + "_id"
                    + " INTEGER PRIMARY KEY AUTOINCREMENT," + "item_id" + " TEXT, " + "body"
                    + " TEXT, " + "time" + " INTEGER, " + "read" + " INTEGER" + ");");
        } catch (SQLException e) {
            LogUtils.error("couldn't create table in downloads database");
            throw e;
        }
    }
}
