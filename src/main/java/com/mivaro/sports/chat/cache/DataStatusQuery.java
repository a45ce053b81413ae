/*
 * Emulates a keyed object store on the SQLite table data_status. queryDataStatus reads the first
 * row matching a type and id, closes the cursor, then builds a bean for the types
 * CommentorRealmBean and MatchRealmBean. Every other type, and any missing row or query error,
 * returns null. closeCursor and logException are the cleanup and error helpers used on that path.
 */
package com.mivaro.sports.chat.cache;

import android.database.Cursor;

import com.mivaro.sports.chat.entity.CommentorRealmBean;
import com.mivaro.sports.chat.entity.MatchRealmBean;
import com.mivaro.sports.modulepublic.db.DatabaseManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;

/**
 * 描    述：通用的模拟查询RealmObject
 */

public class DataStatusQuery {

    public static Object queryDataStatus(String type, String id) {
        Object obj = null;
        Cursor cursor = null;
        String dataId = "";
        String dataStatus = "";
        String dataExt = "";
        boolean isFound = false;
        try {
            // Bound parameters carry the type and id, so their values never become part of the SQL
            // text.
            String sql = "Select * from data_status where dataType = ? and dataId = ?";
            cursor = DatabaseManager.getInstance().getDatabase().rawQuery(sql, new String[]{type, id});
            // Only the first matching row is read; further rows with the same type and id are
            // ignored.
            if (cursor != null && cursor.moveToFirst()) {
                if (!cursor.isAfterLast()) {
                    dataId = cursor.getString(cursor.getColumnIndex("dataId"));
                    dataStatus = cursor.getString(cursor.getColumnIndex("dataStatus"));
                    dataExt = cursor.getString(cursor.getColumnIndex("dataExt"));
                    isFound = true;
                }
            }
        } catch (Exception ex) {
            // Query errors are absorbed here, and the caller just sees null because isFound stays
            // false.
            logException(ex);
        } finally {
            // Runs on success and failure alike, so the cursor is closed before any mapping
            // happens.
            closeCursor(cursor);
        }
        if (!isFound) {
            obj = null;
        } else {
            // For example, type MatchRealmBean with a row whose dataId is "7" and dataStatus is
            // "1" gives a MatchRealmBean with matchId "7" and isPraise "1".
            if (type.equals("CommentorRealmBean")) {
                CommentorRealmBean commentorRealmBean = new CommentorRealmBean();
                commentorRealmBean.commId = dataId;
                commentorRealmBean.isPraise = dataStatus;
                obj = commentorRealmBean;
            } else if (type.equals("MatchRealmBean")) {
                MatchRealmBean matchRealmBean = new MatchRealmBean();
                matchRealmBean.matchId = dataId;
                matchRealmBean.isPraise = dataStatus;
                obj = matchRealmBean;
            } else if (type.equals("RedBagBean") || type.equals("GrabRedBagBean") || type.equals("GrabCancelRedBagBean")) {

            } else if (type.equals("PushGuessBean")) {

            } else if (type.startsWith("PraiseBean")) {

            } else {
                obj = null;
            }

        }
        return obj;

    }


    public static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    public static void logException(Exception ex) {
        // The stack trace is printed into an in-memory buffer, which is then closed and dropped,
        // so nothing reaches the log.
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(bao);
        ex.printStackTrace(ps);
        try {
            bao.close();
        } catch (IOException e) {
            logException(e);
        }

    }
}
