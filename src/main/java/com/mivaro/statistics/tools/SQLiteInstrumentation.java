/*
 * Stands in for SQLiteDatabase calls at their call sites and times each one as a code-performance
 * record when collection is on. Every wrapper checks StatisticsHelper.needCollectCodePerfData
 * first: when it is false the database call runs alone. When it is true, newEvent creates a record
 * tagged with the method name, and the wrapper adds an operation flag, the database file name and,
 * where a table argument exists, the table name. It then runs the call, and recordEvent ends the
 * record and passes it to syncList. syncList appends to the list held by SNInstrumentation and
 * signals the statistics service once that list grows past 100 entries.
 */
package com.mivaro.statistics.tools;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.CancellationSignal;

import com.mivaro.statistics.agent.annotation.ReplaceCallSite;
import com.mivaro.statistics.beans.CodePerfRecord;

public class SQLiteInstrumentation {

    /**
     * Every record is typed SQLITE with class name SQLiteDatabase, so the method name is what
     * tells the wrappers apart; the four query overloads all report as query.
     */
    private static CodePerfRecord newEvent(String methodName) {
        return new CodePerfRecord(CodePerfRecord.CodePerfType.SQLITE, "SQLiteDatabase", methodName);
    }

    /**
     * Takes the text after the last slash of the database path, e.g. /data/app/databases/notes.db
     * gives notes.db. A null path, a path with no slash (lastIndex -1) or one ending in a slash
     * all give an empty string.
     */
    private static String getDbName(SQLiteDatabase db) {
        String dbName = "";
        String dbPath = db.getPath();
        if (dbPath != null) {
            int lastIndex = dbPath.lastIndexOf("/");
            if (lastIndex >= 0) {
                dbName = dbPath.substring(lastIndex + 1, dbPath.length());
            }
        }
        return dbName;
    }

    /**
     * Called only after the wrapped database call returns normally; if that call throws, no record
     * reaches syncList and the exception passes to the caller unchanged.
     */
    private static void recordEvent(CodePerfRecord event) {
        event.markEnd();
        syncList(event);
    }

    /**
     * Raw SQL gets the flag sql and only the database name, since the table sits inside the
     * statement text and is not parsed out.
     */
    @ReplaceCallSite
    public static void execSQL(SQLiteDatabase db, String sql) throws SQLException {
        if (!StatisticsHelper.needCollectCodePerfData()) {
            db.execSQL(sql);
        } else {
            CodePerfRecord event = newEvent("execSQL");
            event.getParams().put("opFlag", "sql");
            event.getParams().put("dbName", getDbName(db));
            db.execSQL(sql);
            recordEvent(event);
        }
    }

    @ReplaceCallSite
    public static void execSQL(SQLiteDatabase db, String sql, Object[] bindArgs) throws SQLException {
        if (!StatisticsHelper.needCollectCodePerfData()) {
            // Same as the one-argument form; bindArgs are passed through and not recorded.
            db.execSQL(sql, bindArgs);
        } else {
            CodePerfRecord event = newEvent("execSQL");
            event.getParams().put("opFlag", "sql");
            event.getParams().put("dbName", getDbName(db));
            db.execSQL(sql, bindArgs);
            recordEvent(event);
        }
    }

    @ReplaceCallSite
    public static long insert(SQLiteDatabase db, String table, String nullColumnHack,
                              ContentValues values) {
        // Starts at 0 but both branches overwrite it with db.insert's result, which per the
        // Android API is the new row id or -1 on failure; insert reports errors through that -1
        // rather than an exception, so failed inserts are still recorded.
        long rtn = 0;
        if (!StatisticsHelper.needCollectCodePerfData()) {
            rtn = db.insert(table, nullColumnHack, values);
        } else {
            CodePerfRecord event = newEvent("insert");
            event.getParams().put("opFlag", "i");
            event.getParams().put("dbName", getDbName(db));
            event.getParams().put("tbName", table);
            rtn = db.insert(table, nullColumnHack, values);
            recordEvent(event);
        }
        return rtn;
    }

    /**
     * Shares flag i with the other insert wrappers, so only the method name separates them in the
     * data; a thrown SQLException skips the record.
     */
    @ReplaceCallSite
    public static long insertOrThrow(SQLiteDatabase db, String table, String nullColumnHack,
                              ContentValues values) throws SQLException {
        long rtn = 0;
        if (!StatisticsHelper.needCollectCodePerfData()) {
            rtn = db.insertOrThrow(table, nullColumnHack, values);
        } else {
            CodePerfRecord event = newEvent("insertOrThrow");
            event.getParams().put("opFlag", "i");
            event.getParams().put("dbName", getDbName(db));
            event.getParams().put("tbName", table);
            rtn = db.insertOrThrow(table, nullColumnHack, values);
            recordEvent(event);
        }
        return rtn;
    }

    /**
     * conflictAlgorithm is forwarded untouched and not stored, so records for different conflict
     * modes look alike apart from timing.
     */
    @ReplaceCallSite
    public static long insertWithOnConflict(SQLiteDatabase db, String table, String nullColumnHack,
                                     ContentValues initialValues, int conflictAlgorithm) {
        long rtn = 0;
        if (!StatisticsHelper.needCollectCodePerfData()) {
            rtn = db.insertWithOnConflict(table, nullColumnHack, initialValues, conflictAlgorithm);
        } else {
            CodePerfRecord event = newEvent("insertWithOnConflict");
            event.getParams().put("opFlag", "i");
            event.getParams().put("dbName", getDbName(db));
            event.getParams().put("tbName", table);
            rtn = db.insertWithOnConflict(table, nullColumnHack, initialValues, conflictAlgorithm);
            recordEvent(event);
        }
        return rtn;
    }

    /**
     * replace and replaceOrThrow both use flag r; replace reports failure as -1, while
     * replaceOrThrow throws an SQLException that bypasses recording.
     */
    @ReplaceCallSite
    public static long replace(SQLiteDatabase db, String table, String nullColumnHack,
                               ContentValues initialValues) {
        long rtn = 0;
        if (!StatisticsHelper.needCollectCodePerfData()) {
            rtn = db.replace(table, nullColumnHack, initialValues);
        } else {
            CodePerfRecord event = newEvent("replace");
            event.getParams().put("opFlag", "r");
            event.getParams().put("dbName", getDbName(db));
            event.getParams().put("tbName", table);
            rtn = db.replace(table, nullColumnHack, initialValues);
            recordEvent(event);
        }
        return rtn;
    }

    @ReplaceCallSite
    public static long replaceOrThrow(SQLiteDatabase db, String table, String nullColumnHack,
                               ContentValues initialValues) throws SQLException {
        long rtn = 0;
        if (!StatisticsHelper.needCollectCodePerfData()) {
            rtn = db.replaceOrThrow(table, nullColumnHack, initialValues);
        } else {
            CodePerfRecord event = newEvent("replaceOrThrow");
            event.getParams().put("opFlag", "r");
            event.getParams().put("dbName", getDbName(db));
            event.getParams().put("tbName", table);
            rtn = db.replaceOrThrow(table, nullColumnHack, initialValues);
            recordEvent(event);
        }
        return rtn;
    }

    /**
     * Both update wrappers use flag u and return the number of affected rows as given by the
     * database, including 0 when the where clause matches nothing.
     */
    @ReplaceCallSite
    public static int update(SQLiteDatabase db, String table, ContentValues values,
                             String whereClause, String[] whereArgs) {
        int rtn = 0;
        if (!StatisticsHelper.needCollectCodePerfData()) {
            rtn = db.update(table, values, whereClause, whereArgs);
        } else {
            CodePerfRecord event = newEvent("update");
            event.getParams().put("opFlag", "u");
            event.getParams().put("dbName", getDbName(db));
            event.getParams().put("tbName", table);
            rtn = db.update(table, values, whereClause, whereArgs);
            recordEvent(event);
        }
        return rtn;
    }

    @ReplaceCallSite
    public static int updateWithOnConflict(SQLiteDatabase db, String table, ContentValues values,
                                    String whereClause, String[] whereArgs, int conflictAlgorithm) {
        int rtn = 0;
        if (!StatisticsHelper.needCollectCodePerfData()) {
            rtn = db.updateWithOnConflict(table, values, whereClause, whereArgs, conflictAlgorithm);
        } else {
            CodePerfRecord event = newEvent("updateWithOnConflict");
            event.getParams().put("opFlag", "u");
            event.getParams().put("dbName", getDbName(db));
            event.getParams().put("tbName", table);
            rtn = db.updateWithOnConflict(table, values, whereClause, whereArgs, conflictAlgorithm);
            recordEvent(event);
        }
        return rtn;
    }

    /**
     * Flag d; the returned count is passed through unchanged, and whereClause and whereArgs are
     * not recorded, only the table.
     */
    @ReplaceCallSite
    public static int delete(SQLiteDatabase db, String table, String whereClause, String[] whereArgs) {
        int rtn = 0;
        if (!StatisticsHelper.needCollectCodePerfData()) {
            rtn = db.delete(table, whereClause, whereArgs);
        } else {
            CodePerfRecord event = newEvent("delete");
            event.getParams().put("opFlag", "d");
            event.getParams().put("dbName", getDbName(db));
            event.getParams().put("tbName", table);
            rtn = db.delete(table, whereClause, whereArgs);
            recordEvent(event);
        }
        return rtn;
    }

    /**
     * The timed span ends when rawQuery returns the cursor, so rows read later by moving the
     * cursor fall outside the record. No tbName is added because only SQL text is given.
     */
    @ReplaceCallSite
    public static Cursor rawQuery(SQLiteDatabase db, String sql, String[] selectionArgs) {
        Cursor cursor = null;
        if (!StatisticsHelper.needCollectCodePerfData()) {
            cursor = db.rawQuery(sql, selectionArgs);
        } else {
            CodePerfRecord event = newEvent("rawQuery");
            event.getParams().put("opFlag", "q");
            event.getParams().put("dbName", getDbName(db));
            cursor = db.rawQuery(sql, selectionArgs);
            recordEvent(event);
        }
        return cursor;
    }

    /**
     * editTable is not used for tbName; as with rawQuery, only the flag q and the database name
     * are stored.
     */
    @ReplaceCallSite
    public static Cursor rawQueryWithFactory(SQLiteDatabase db,
                                             SQLiteDatabase.CursorFactory cursorFactory, String sql, String[] selectionArgs,
                                             String editTable) {
        Cursor cursor = null;
        if (!StatisticsHelper.needCollectCodePerfData()) {
            cursor = db.rawQueryWithFactory(cursorFactory, sql, selectionArgs, editTable);
        } else {
            CodePerfRecord event = newEvent("rawQueryWithFactory");
            event.getParams().put("opFlag", "q");
            event.getParams().put("dbName", getDbName(db));
            cursor = db.rawQueryWithFactory(cursorFactory, sql, selectionArgs, editTable);
            recordEvent(event);
        }
        return cursor;
    }

    /**
     * Each table-based query wrapper adds the table argument as tbName, which the raw query forms
     * cannot supply.
     */
    @ReplaceCallSite
    public static Cursor query(SQLiteDatabase db, String table, String[] columns, String selection,
                               String[] selectionArgs, String groupBy, String having, String orderBy) {
        Cursor cursor = null;
        if (!StatisticsHelper.needCollectCodePerfData()) {
            cursor = db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
        } else {
            CodePerfRecord event = newEvent("query");
            event.getParams().put("opFlag", "q");
            event.getParams().put("dbName", getDbName(db));
            event.getParams().put("tbName", table);
            cursor = db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
            recordEvent(event);
        }
        return cursor;
    }

    /**
     * Reported under queryWithFactory rather than query, so the two families stay separate even
     * though both use flag q.
     */
    @ReplaceCallSite
    public static Cursor queryWithFactory(SQLiteDatabase db,
                                          SQLiteDatabase.CursorFactory cursorFactory, boolean distinct, String table,
                                          String[] columns, String selection, String[] selectionArgs, String groupBy,
                                          String having, String orderBy, String limit) {
        Cursor cursor = null;
        if (!StatisticsHelper.needCollectCodePerfData()) {
            cursor = db.queryWithFactory(cursorFactory, distinct, table, columns, selection,
                selectionArgs, groupBy, having, orderBy, limit);
        } else {
            CodePerfRecord event = newEvent("queryWithFactory");
            event.getParams().put("opFlag", "q");
            event.getParams().put("dbName", getDbName(db));
            event.getParams().put("tbName", table);
            cursor = db.queryWithFactory(cursorFactory, distinct, table, columns, selection,
                selectionArgs, groupBy, having, orderBy, limit);
            recordEvent(event);
        }
        return cursor;
    }

    /**
     * distinct and limit are forwarded but not recorded, so records from this overload differ from
     * the eight-argument query only by timing.
     */
    @ReplaceCallSite
    public static Cursor query(SQLiteDatabase db, boolean distinct, String table, String[] columns,
                               String selection, String[] selectionArgs, String groupBy, String having,
                               String orderBy, String limit) {
        Cursor cursor = null;
        if (!StatisticsHelper.needCollectCodePerfData()) {
            cursor = db.query(distinct, table, columns, selection, selectionArgs, groupBy, having,
                orderBy, limit);
        } else {
            CodePerfRecord event = newEvent("query");
            event.getParams().put("opFlag", "q");
            event.getParams().put("dbName", getDbName(db));
            event.getParams().put("tbName", table);
            cursor = db.query(distinct, table, columns, selection, selectionArgs, groupBy, having,
                orderBy, limit);
            recordEvent(event);
        }
        return cursor;
    }

    /**
     * Same record shape as the query overloads above; limit is forwarded as text and not stored.
     */
    @ReplaceCallSite
    public static Cursor query(SQLiteDatabase db, String table, String[] columns, String selection,
                               String[] selectionArgs, String groupBy, String having, String orderBy,
                               String limit) {
        Cursor cursor = null;
        if (!StatisticsHelper.needCollectCodePerfData()) {
            cursor = db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        } else {
            CodePerfRecord event = newEvent("query");
            event.getParams().put("opFlag", "q");
            event.getParams().put("dbName", getDbName(db));
            event.getParams().put("tbName", table);
            cursor = db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
            recordEvent(event);
        }
        return cursor;
    }

    /**
     * The CancellationSignal overloads of SQLiteDatabase exist from API 16 (JELLY_BEAN); below
     * that this returns null without touching the database or recording anything, so callers on
     * such devices get no cursor.
     */
    @ReplaceCallSite
    public static Cursor query(SQLiteDatabase db, boolean distinct, String table, String[] columns,
                               String selection, String[] selectionArgs, String groupBy, String having,
                               String orderBy, String limit, CancellationSignal cancellationSignal) {
        Cursor cursor = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return cursor;
        }

        if (!StatisticsHelper.needCollectCodePerfData()) {
            cursor = db.query(distinct, table, columns, selection, selectionArgs, groupBy, having,
                orderBy, limit, cancellationSignal);
        } else {
            CodePerfRecord event = newEvent("query");
            event.getParams().put("opFlag", "q");
            event.getParams().put("dbName", getDbName(db));
            event.getParams().put("tbName", table);
            // A cancellation signalled during the query surfaces as an exception from db.query and
            // skips recordEvent like any other failure.
            cursor = db.query(distinct, table, columns, selection, selectionArgs, groupBy, having,
                orderBy, limit, cancellationSignal);
            recordEvent(event);
        }
        return cursor;
    }

    @ReplaceCallSite
    public static Cursor queryWithFactory(SQLiteDatabase db,
                                          SQLiteDatabase.CursorFactory cursorFactory, boolean distinct, String table,
                                          String[] columns, String selection, String[] selectionArgs, String groupBy,
                                          String having, String orderBy, String limit, CancellationSignal cancellationSignal) {
        Cursor cursor = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return cursor;
        }

        if (!StatisticsHelper.needCollectCodePerfData()) {
            cursor = db.queryWithFactory(cursorFactory, distinct, table, columns, selection,
                selectionArgs, groupBy, having, orderBy, limit, cancellationSignal);
        } else {
            CodePerfRecord event = newEvent("queryWithFactory");
            event.getParams().put("opFlag", "q");
            event.getParams().put("dbName", getDbName(db));
            event.getParams().put("tbName", table);
            cursor = db.queryWithFactory(cursorFactory, distinct, table, columns, selection,
                selectionArgs, groupBy, having, orderBy, limit, cancellationSignal);
            recordEvent(event);
        }
        return cursor;
    }

    @ReplaceCallSite
    public static Cursor rawQuery(SQLiteDatabase db, String sql, String[] selectionArgs,
                                  CancellationSignal cancellationSignal) {
        Cursor cursor = null;
        // Same API 16 guard as the other CancellationSignal wrappers: returns null on older
        // versions before any database work.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return cursor;
        }

        if (!StatisticsHelper.needCollectCodePerfData()) {
            cursor = db.rawQuery(sql, selectionArgs, cancellationSignal);
        } else {
            CodePerfRecord event = newEvent("rawQuery");
            event.getParams().put("opFlag", "q");
            event.getParams().put("dbName", getDbName(db));
            cursor = db.rawQuery(sql, selectionArgs, cancellationSignal);
            recordEvent(event);
        }
        return cursor;
    }

    @ReplaceCallSite
    public static Cursor rawQueryWithFactory(SQLiteDatabase db,
                                             SQLiteDatabase.CursorFactory cursorFactory, String sql, String[] selectionArgs,
                                             String editTable, CancellationSignal cancellationSignal) {
        Cursor cursor = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return cursor;
        }

        if (!StatisticsHelper.needCollectCodePerfData()) {
            cursor = db.rawQueryWithFactory(cursorFactory, sql, selectionArgs, editTable, cancellationSignal);
        } else {
            CodePerfRecord event = newEvent("rawQueryWithFactory");
            event.getParams().put("opFlag", "q");
            event.getParams().put("dbName", getDbName(db));
            cursor = db.rawQueryWithFactory(cursorFactory, sql, selectionArgs, editTable, cancellationSignal);
            recordEvent(event);
        }
        return cursor;
    }


    /**
     * Being static synchronized, calls through this method run one at a time; the inner lock on
     * the shared list also excludes other code that locks the same list. A null event returns at
     * once without touching the list.
     */
    public static synchronized void syncList(CodePerfRecord event) {
        if (event == null) {
            return;
        }

        int num = 0;
        synchronized (SNInstrumentation.mCodePerfList) {
            // num is the size right after this add, read under the same lock, e.g. 100 entries
            // before the add gives 101.
            num = SNInstrumentation.mCodePerfList.size();
            SNInstrumentation.mCodePerfList.add(event);
            num++;
        }

        StatLog.logDebugLine("sqlite...syncList: " + event);

        // 缓存超过100条时通知上报
        if (num > 100) {
            // Any add that leaves more than 100 entries sends message 10 again, so while the list
            // stays above 100 each further event sends one more; the send happens outside the list
            // lock.
            StatisticsService.getInstance().getHandler().sendEmptyMessage(10);
        }
    }
}
