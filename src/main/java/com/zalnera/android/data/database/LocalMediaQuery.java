/*
 * Lists external-storage videos from MediaStore that last at least six seconds and are not files
 * recorded in the download database or files under either ad directory.
 * queryLocalMediaNotInDownload first asks getDownloadedPaths for a quoted, comma-separated list of
 * paths. It then builds the selection string from that list and returns the MediaStore cursor
 * sorted newest id first, which the caller must close. The two index helpers read the id and data
 * columns from such a cursor.
 */
package com.zalnera.android.data.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 查询本地媒体
 */
public class LocalMediaQuery {

    private static LocalMediaQuery instance = null;

    private LocalMediaQuery() {

    }

    /**
     * Lazily creates the single shared instance; synchronized so two first calls cannot each build
     * one.
     */
    public static synchronized LocalMediaQuery getInstance() {
        if (instance == null) {
            instance = new LocalMediaQuery();
        }
        return instance;
    }

    public int getIdColumnIndex(Cursor cursor) {
        return cursor.getColumnIndex(MediaStore.Video.Media._ID);
    }

    public int getDataColumnIndex(Cursor cursor) {
        return cursor.getColumnIndex(MediaStore.Video.Media.DATA);
    }

    /**
     * get local media list not in pptv download database
     */
    public Cursor queryLocalMediaNotInDownload(Context context) {
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

        String downPath = getDownloadedPaths(context);
        StringBuilder where = new StringBuilder();
        where.append("duration >= 6000 ");
        // getDownloadedPaths returns null on failure and an empty string when no rows qualify;
        // both skip the NOT IN clause, since "NOT IN ()" would not be valid SQL.
        if (!TextUtils.isEmpty(downPath)) {
            where.append(" AND " + MediaStore.Video.Media.DATA + " NOT IN (" + downPath + ")");
        }
        where.append(" AND " + MediaStore.Video.Media.DATA + " NOT LIKE '%" + DirectoryManager.VAST_AD_DIR + "%'" +
                " AND " + MediaStore.Video.Media.DATA + " NOT LIKE '%" + DirectoryManager.OLD_VAST_AD_DIR + "%'");
        LogUtils.error("getLocalMediaNotInDownload uri is => " + uri + " , where = " + where.toString());
        // A null projection returns every column; sorting by _ID descending puts the most recently
        // added rows first.
        return context.getContentResolver().query(uri, null, where.toString(), null,
                MediaStore.Video.Media._ID + " desc");
    }

    /**
     * 获取下载数据库中的视频文件路径，拼接成 SQL 的 IN 列表
     */
    private String getDownloadedPaths(Context context) {
        // Stays null if the download query yields no cursor or throws, which the caller treats
        // like an empty list.
        String where = null;
        String[] mimePhone = { "video/mp4", "video/mp4-local", "video/virtual" };
        Cursor cursor = null;
        List<String> list = null;
        try {
            cursor = DownloadDatabase.getInstance(context).query(null, "mimetype in (?,?,?) ", mimePhone,
                    null);
            if (cursor != null) {
                list = new ArrayList<String>(cursor.getCount());
                int columnIndex = cursor.getColumnIndex("_data");
                // On an empty cursor moveToFirst leaves it after the last row, so the loop body
                // never runs.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    // 同时记录绝对路径和规范路径
                    String path = cursor.getString(columnIndex);
                    if (!TextUtils.isEmpty(path)) {
                        File file = new File(path);
                        // Both the absolute and canonical forms are kept so that a path reached
                        // through a symbolic link still matches whichever form the media row
                        // holds; if the canonical lookup fails, only the second form is lost.
                        list.add(file.getAbsolutePath());
                        try {
                            list.add(file.getCanonicalPath());
                        } catch (IOException ex) {
                            LogUtils.warn(ex.toString());
                        } catch (SecurityException ex) {
                            LogUtils.warn(ex.toString());
                        }
                    }
                    cursor.moveToNext();
                }
            }
        } catch (SQLiteException ex) {
            LogUtils.warn(ex.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (list != null) {
            StringBuilder sb = new StringBuilder();
            for (String ps : list) {
                if (!TextUtils.isEmpty(ps)) {
                    //replace "'"
                    ps = ps.replaceAll("'", "''");
                    // Only the first entry has no leading comma, giving e.g. '/a.mp4', '/b.mp4'.
                    sb.append(String.format(sb.length() > 0 ? ", '%s'" : "'%s'", ps));
                }
            }
            where = sb.toString();
        }
        return where;
    }

}
