/*
 * A lazily created singleton that holds the shared SportsDbHelper and hands out its writable
 * database. If init was not called first, getInstance initializes itself from ContextHolder's
 * context.
 */
package com.mivaro.sports.modulepublic.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mivaro.sports.modulepublic.manager.ContextHolder;

/**
 * Function: 数据库管理类
 * <p>
 * 持有数据库帮助类，提供可写数据库
 * </p>
 */
public class DatabaseManager {

    private static DatabaseManager instance = null;

    /**
     * Set only inside init, together with instance, so a non-null instance always has a helper.
     */
    private static SQLiteOpenHelper databaseHelper;

    /**
     * 获取DatabaseManager实例
     *
     * @return 实例
     */
    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            // With no explicit init, ContextHolder must already hold a context, or this call
            // fails.
            init(ContextHolder.getInstance().getContext());
        }
        return instance;
    }

    /**
     * DatabaseManager初始化
     *
     * @param context context
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new DatabaseManager();
            databaseHelper = SportsDbHelper.getInstance(context);
        }
    }

    public synchronized SQLiteDatabase getDatabase() {
        // On first use, getWritableDatabase creates or opens the file, and it triggers
        // SportsDbHelper.onCreate when the file does not exist yet.
        return databaseHelper.getWritableDatabase();
    }

}
