package com.zalnera.download.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The download database: one open helper per process. Writes notify the content observers
 * registered for the table.
 */
public class DBOpenHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "downloads.db";
    /**
     * Raising this number runs onUpgrade with the old and new numbers on the next open.
     */
    private static final int DB_VERSION = 637;

    private static DBOpenHelper instance;

    /**
     * Observers by table name; guarded by this object's lock.
     */
    private final Map<String, List<ContentObserver>> observers = new HashMap<String, List<ContentObserver>>();

    private DBOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Keeps the application context, so the single instance never holds an activity.
     */
    public static synchronized DBOpenHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DBOpenHelper(context.getApplicationContext());
        }
        return instance;
    }

    public static void execSQL(SQLiteDatabase db, String sql) {
        db.execSQL(sql);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        DownloadDatabaseHelper.onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        DownloadDatabaseHelper.onUpgrade(db, oldVersion, newVersion);
    }

    /**
     * Observers are notified even when the insert fails (id -1) or, below, when no row changed.
     */
    public long insert(String table, ContentValues values) {
        long id = getWritableDatabase().insert(table, null, values);
        notifyChange(table);
        return id;
    }

    public int delete(String table, String where, String[] whereArgs) {
        int n = getWritableDatabase().delete(table, where, whereArgs);
        notifyChange(table);
        return n;
    }

    public int update(String table, ContentValues values, String where, String[] whereArgs) {
        int n = getWritableDatabase().update(table, values, where, whereArgs);
        notifyChange(table);
        return n;
    }

    public Cursor query(String table, String[] projection, String selection, String[] selectionArgs,
            String groupBy, String having, String orderBy) {
        return getReadableDatabase().query(table, projection, selection, selectionArgs, groupBy, having, orderBy);
    }

    public Cursor query(String table, String[] projection, String selection, String[] selectionArgs,
            String groupBy, String having, String orderBy, String limit) {
        return getReadableDatabase().query(table, projection, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    /**
     * An observer is kept once per table; it may be registered for several tables.
     */
    public synchronized void registerContentObserver(String table, ContentObserver observer) {
        List<ContentObserver> list = observers.get(table);
        if (list == null) {
            list = new ArrayList<ContentObserver>();
            observers.put(table, list);
        }
        if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    /**
     * Removes the observer from every table it was registered for.
     */
    public synchronized void unregisterContentObserver(ContentObserver observer) {
        for (List<ContentObserver> list : observers.values()) {
            list.remove(observer);
        }
    }

    /**
     * Copies the list under the lock and dispatches outside it, so an observer can register or
     * unregister during dispatch. dispatchChange runs onChange on the observer's handler, or on
     * this thread when it has none.
     */
    private void notifyChange(String table) {
        List<ContentObserver> list;
        synchronized (this) {
            List<ContentObserver> registered = observers.get(table);
            if (registered == null) {
                return;
            }
            list = new ArrayList<ContentObserver>(registered);
        }
        for (ContentObserver observer : list) {
            observer.dispatchChange(false, null);
        }
    }
}
