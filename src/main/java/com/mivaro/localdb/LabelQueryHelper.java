/*
 * Loads the labels of one type from either the full label table or the hot-list table, building
 * one LabelSelectResult per row through the shared buildLabel mapper. Both queries return a new
 * list, possibly empty; database errors are passed to logException and end the read, keeping
 * whatever rows were already added.
 */
package com.mivaro.localdb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mivaro.info.data.po.LabelSelectResult;
import com.mivaro.sports.modulepublic.db.DatabaseManager;
import com.mivaro.sports.hw.common_utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

public class LabelQueryHelper {

    /**
     * 按标签类型载入标签
     *
     * @param labelType 标签类型
     * @return 标签列表
     */
    public static List<LabelSelectResult> queryLabels(String labelType) {
        List<LabelSelectResult> attentionList = new ArrayList<>();
        // An empty type skips the database entirely, and the empty list is returned.
        if (!StringUtils.isEmpty(labelType)) {
            Cursor cursor = null;
            try {
                SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
                // Passing null for the columns selects every column, and buildLabel then picks the
                // ones it needs by name.
                cursor = database.query("label_info_detail", null, "labelType=? ", new String[]{labelType}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        // buildLabel catches its own errors, so a row that fails partway is still
                        // added, with only the fields set before the failure.
                        attentionList.add(buildLabel(cursor));
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                logException(e);
            } finally {
                closeCursor(cursor);
            }
        }
        return attentionList;
    }

    /**
     * Accepts null so the finally block works when the query threw before a cursor was assigned.
     */
    public static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    public static void logException(Exception e) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        e.printStackTrace(new PrintStream(out));
        try {
            out.close();
        } catch (IOException e1) {
            logException(e1);
        }
    }


    /**
     * 由游标当前行创建 LabelSelectResult对象
     *
     * @param cursor 已定位到数据行的游标
     * @return LabelSelectResult对象
     */
    private static LabelSelectResult buildLabel(Cursor cursor) {
        LabelSelectResult item = new LabelSelectResult();
        try {
            // Columns are read by name in this order; a failure on any one skips the remaining
            // setters for this item.
            item.setLabelId(cursor.getString(cursor.getColumnIndex("labelId")));
            item.setLabelName(cursor.getString(cursor.getColumnIndex("labelName")));
            item.setLabelLogo(cursor.getString(cursor.getColumnIndex("labelLogo")));
            item.setLabelType(cursor.getString(cursor.getColumnIndex("labelType")));
        } catch (Exception e) {
            logException(e);
        }
        return item;
    }

    /**
     * 载入热门标签
     *
     * @param labelType 标签类型
     * @return 热门标签列表
     */
    public static List<LabelSelectResult> queryHotLabels(String labelType) {
        List<LabelSelectResult> hotLabels = new ArrayList<>();
        if (!StringUtils.isEmpty(labelType)) {
            Cursor cursor = null;
            try {
                SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
                // Same filter and row mapping as queryLabels, run against the hot-list table.
                cursor = database.query("label_info_detail_hot_list", null, "labelType=? ", new String[]{labelType}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        hotLabels.add(buildLabel(cursor));
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                logException(e);
            } finally {
                closeCursor(cursor);
            }
        }
        return hotLabels;
    }
}
