/*
 * Exposes two SQLite tables, key_value and remain_data, through a ContentProvider whose authority
 * is built from the app package name. onCreate sets the authority via init, registers one URI per
 * table in a static UriMatcher, and creates the database helper. Each data method maps the URI to
 * its table and runs the SQL call; write methods then notify observers on a URI built from that
 * table's StatisticsContract content URI. Exceptions are logged and turned into results of -1 or
 * null. The write methods are synchronized on the provider, and bulkInsert reuses insert inside
 * one transaction.
 */
package com.mivaro.statistics.contentprovider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.mivaro.statistics.database.StatisticsContract;
import com.mivaro.statistics.database.StatisticsDbHelper;
import com.mivaro.statistics.tools.StatLog;

/**
 * 统计数据的Provider，提供 key_value 与 remain_data 两张表的访问
 *
 */
public class StatisticContentProvider extends ContentProvider {
    /**
     * Static, so it is rebuilt on each onCreate and shared by all instances. Match code 0 is
     * key_value and 1 is remain_data.
     */
    private static UriMatcher uriMatcher;
    private StatisticsDbHelper databaseHelper;
    /**
     * Null until setAuthority or init runs. The matcher entries and StatisticsContract both depend
     * on it.
     */
    private static String authority;

    public static String getAuthority() {
        return authority;
    }

    public static void setAuthority(Context context) {
        // e.g. the package com.example.app gives
        // com.example.app.cloudytrace.StatisticContentProvider.
        authority = context.getPackageName() + ".cloudytrace.StatisticContentProvider";
    }

    /**
     * Sets the authority for this package, if none is set yet, and the table uris built from it.
     */
    public static void init(Context context) {
        // An authority that is already set is kept, but StatisticsContract is re-initialised with
        // it on every call.
        if (authority == null) {
            setAuthority(context);
        }
        StatisticsContract.init(authority);
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        // Stays -1 for an unmatched URI or an exception, which keeps those cases apart from zero
        // rows deleted.
        int result = -1;
        try {
            SQLiteDatabase db = databaseHelper.getWritableDatabase();

            switch (uriMatcher.match(uri)) {
                case 0:
                    result = db.delete("key_value", selection, selectionArgs);
                    if (result > 0) {
                        // The appended id is the number of deleted rows, not a row id.
                        Uri newUri = ContentUris.appendId(StatisticsContract.EpisodeClickListener.CONTENT_URI.buildUpon(),
                                result).build();
                        getContext().getContentResolver().notifyChange(newUri, null);
                    } else {
                        StatLog.logInfo("Error: Failed to delete row " + uri);
                    }
                    break;
                case 1:
                    result = db.delete("remain_data", selection, selectionArgs);
                    if (result > 0) {
                        Uri newUri = ContentUris.appendId(StatisticsContract.RemainDataTable.CONTENT_URI.buildUpon(), result).build();
                        getContext().getContentResolver().notifyChange(newUri, null);
                    } else {
                        StatLog.logInfo("Error: Failed to delete row " + uri);
                    }
                    break;
            }

        } catch (Exception e) {
            StatLog.logError("delete Error: exception--" + e.getMessage());
        }
        return result;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        Uri newUri = null;

        try {
            SQLiteDatabase db = databaseHelper.getWritableDatabase();

            switch (uriMatcher.match(uri)) {
                // CONFLICT_REPLACE removes any row that clashes on a unique constraint and inserts
                // the new one, so a duplicate key overwrites instead of failing.
                case 0:
                    // 第一个参数是表示表名
                    // 第二个参数是用来指定在没有指定插入数据的情况下给某些可为空的列自动赋值NULL
                    long result = db.insertWithOnConflict("key_value", null, values,
                            SQLiteDatabase.CONFLICT_REPLACE);
                    // insertWithOnConflict returns -1 on failure, so only a positive row id builds
                    // the notification URI; otherwise newUri stays null.
                    if (result > 0) {
                        newUri = ContentUris.appendId(StatisticsContract.EpisodeClickListener.CONTENT_URI.buildUpon(), result)
                                .build();
                        getContext().getContentResolver().notifyChange(newUri, null);
                    } else {
                        StatLog.logInfo("Error: Failed to insert row into " + uri);
                    }
                    break;
                case 1:

                    long remainRowId = db.insertWithOnConflict("remain_data", null, values,
                            SQLiteDatabase.CONFLICT_REPLACE);

                    if (remainRowId > 0) {
                        newUri = ContentUris.appendId(StatisticsContract.RemainDataTable.CONTENT_URI.buildUpon(), remainRowId).build();
                        getContext().getContentResolver().notifyChange(newUri, null);
                    } else {
                        StatLog.logInfo("Error: Failed to insert row into " + uri);
                    }
                    break;
            }

        } catch (Exception e) {
            StatLog.logError("insert Error: exception--" + e.getMessage());
        }
        return newUri;
    }

    @Override
    public boolean onCreate() {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

        // init must run before addURI, because the matcher entries read the static authority that
        // init sets.
        init(getContext());
        uriMatcher.addURI(authority, "key_value", 0);
        uriMatcher.addURI(authority, "remain_data", 1);

        // 获取数据库帮助类实例
        databaseHelper = new StatisticsDbHelper(getContext());

        return databaseHelper != null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        try {
            // Unlike the write methods this one is not synchronized. The returned Cursor belongs
            // to the caller, who must close it.
            SQLiteDatabase db = databaseHelper.getReadableDatabase();

            switch (uriMatcher.match(uri)) {
                case 0:
                    return db.query("key_value", projection, selection,
                            selectionArgs, null, null, sortOrder);
                case 1:
                    return db.query("remain_data", projection, selection, selectionArgs, null,
                            null, sortOrder);
            }
        } catch (Exception e) {
            StatLog.logError("query Error: exception--" + e.getMessage());
        }

        // Reached for an unmatched URI or after an exception.
        return null;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // As in delete, -1 marks no match or an exception.
        int result = -1;

        try {
            SQLiteDatabase db = databaseHelper.getWritableDatabase();

            switch (uriMatcher.match(uri)) {
                case 0:
                    result = db.update("key_value", values, selection, selectionArgs);

                    if (result > 0) {
                        // As in delete, the appended id is the count of updated rows.
                        Uri newUri = ContentUris.appendId(StatisticsContract.EpisodeClickListener.CONTENT_URI.buildUpon(),
                                result).build();
                        getContext().getContentResolver().notifyChange(newUri, null);
                    } else {
                        StatLog.logInfo("Error: Failed to update row " + uri);
                    }
                    break;
                case 1:
                    result = db.update("remain_data", values, selection, selectionArgs);

                    if (result > 0) {
                        Uri newUri = ContentUris.appendId(StatisticsContract.RemainDataTable.CONTENT_URI.buildUpon(), result).build();
                        getContext().getContentResolver().notifyChange(newUri, null);
                    } else {
                        StatLog.logInfo("Error: Failed to update row " + uri);
                    }
                    break;

            }
        } catch (Exception e) {
            StatLog.logError("update Error: exception--" + e.getMessage());
        }
        return result;
    }

    /**
     * @purpose 执行批量插入
     */
    @Override
    public synchronized int bulkInsert(Uri uri, ContentValues[] values) {
        // This sits outside the try, so a failure opening the database reaches the caller instead
        // of being logged.
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        int counter = 0;
        try {
            db.beginTransaction();
            // counter is set to the full array length before the loop. The return value therefore
            // counts attempted rows even when a single insert fails, because insert logs and
            // swallows its own exceptions. A null array throws here and returns 0.
            counter = values.length;
            for (int i = 0; i < counter; i++) {
                // Calling the synchronized insert from this synchronized method works because Java
                // monitors are reentrant. Each row sends its own change notification.
                insert(uri, values[i]);
            }
            // The commit is marked only when the loop completes; endTransaction in finally rolls
            // back otherwise.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            StatLog.logError("bulkInsert Error: exception--" + e.getMessage());
        } finally {
            db.endTransaction();
        }
        return counter;
    }


}
