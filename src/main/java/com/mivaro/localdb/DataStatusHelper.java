/*
 * Keeps a small status record per item in the data_status table, keyed by a type name and an item
 * id, with a status value and an extra value alongside. loadStatusBean reads the matching row and
 * turns it into a bean whose class is chosen by the type name, filling the id, the status and, for
 * two types, the extra value. saveDataStatus calls loadStatusBean first and takes a non-null
 * result to mean the row exists, so it updates that row; otherwise it inserts a new one.
 */
package com.mivaro.localdb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mivaro.info.data.po.PraiseBean;
import com.mivaro.live2.entity.CommentorRealmBean;
import com.mivaro.live2.entity.MatchRealmBean;
import com.mivaro.live2.entity.result.GrabCancelRedBagBean;
import com.mivaro.live2.entity.result.GrabRedBagBean;
import com.mivaro.live2.entity.result.PushGuessBean;
import com.mivaro.live2.entity.result.RedBagBean;
import com.mivaro.sports.modulepublic.db.DatabaseManager;
import com.mivaro.sports.modulepublic.utils.LogUtil2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;

/**
 * Describe：本地数据状态的读写
 */

public class DataStatusHelper {

    /**
     * 根据数据类型和数据id加载本地保存的状态，无数据或类型未知时返回null
     */
    public static Object loadStatusBean(String dataType, String dataId) {
        // Fields are copied into locals inside the try and mapped only after the cursor is closed;
        // hasData stays false if the query fails or matches nothing, and the method then returns
        // null.
        Object object = null;
        Cursor cursor = null;
        String id = "";
        String status = "";
        String ext = "";
        boolean hasData = false;
        try {
            SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
            // Both keys pass through String.valueOf, so a null id is compared against the text
            // null rather than SQL NULL.
            cursor = db.rawQuery("Select * from " + "data_status" + " where dataType = ? and dataId = ?",
                    new String[]{String.valueOf(dataType), String.valueOf(dataId)});
            if (cursor != null && cursor.moveToFirst()) {
                if (!cursor.isAfterLast()) {
                    // Only the first matching row is read; any other rows with the same type and
                    // id are ignored.
                    id = cursor.getString(cursor.getColumnIndex("dataId"));
                    status = cursor.getString(cursor.getColumnIndex("dataStatus"));
                    ext = cursor.getString(cursor.getColumnIndex("dataExt"));
                    hasData = true;
                }
            }
        } catch (Exception e) {
            logException(e);
        } finally {
            closeCursor(cursor);
        }

        // A row whose dataType matches none of the branches below still gives null, which
        // saveDataStatus treats as no existing row.
        if (hasData) {
            if (dataType.equals("CommentorRealmBean")) {
                CommentorRealmBean commentorRealmBean = new CommentorRealmBean();
                commentorRealmBean.commId = id;
                commentorRealmBean.isPraise = status;
                object = commentorRealmBean;
            } else if (dataType.equals("GrabRedBagBean")) {
                GrabRedBagBean grabBean = new GrabRedBagBean();
                grabBean.activityid = id;
                grabBean.isReward = status;
                object = grabBean;
            } else if (dataType.equals("MatchRealmBean")) {
                MatchRealmBean matchRealmBean = new MatchRealmBean();
                matchRealmBean.matchId = id;
                matchRealmBean.isPraise = status;
                object = matchRealmBean;
            } else if (dataType.equals("RedBagBean")) {
                RedBagBean redRealmBean = new RedBagBean();
                redRealmBean.matchId = id;
                redRealmBean.isCancel = status;
                object = redRealmBean;
            } else if (dataType.equals("PushGuessBean")) {
                PushGuessBean pushGuessBean = new PushGuessBean();
                pushGuessBean.matchId = id;
                pushGuessBean.showGid = status;
                // Only this branch and the GrabCancelRedBagBean branch use the dataExt column; the
                // others drop it.
                pushGuessBean.pushId = ext;
                object = pushGuessBean;
            } else if (dataType.equals("GrabCancelRedBagBean")) {
                GrabCancelRedBagBean grabCancelRedBagBean = new GrabCancelRedBagBean();
                grabCancelRedBagBean.giftId = id;
                grabCancelRedBagBean.isShow = status;
                grabCancelRedBagBean.isOperate = ext;
                object = grabCancelRedBagBean;
            } else if (dataType.startsWith("PraiseBean")) {//类型名后缀为点赞类型
                PraiseBean bean = new PraiseBean();
                bean.setId(id);
                bean.setStatus(status);
                int type = 0;
                try {
                    // For the bare name PraiseBean the suffix is empty, so Integer.valueOf throws
                    // and type stays 0; a non-numeric suffix gives 0 the same way.
                    type = Integer.valueOf(dataType.substring("PraiseBean".length()));
                } catch (Exception e) {
                }
                bean.setType(type);
                object = bean;
            }
        }
        return object;
    }

    /**
     * Accepts null so the finally blocks can call it even when the query threw before a cursor was
     * assigned.
     */
    public static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    public static void logException(Exception e) {
        // Prints the stack trace into an in-memory buffer rather than to standard error.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        e.printStackTrace(new PrintStream(out));
        try {
            out.close();
        } catch (IOException e1) {
            logException(e1);
        }
    }

    /**
     * Arguments come in the order id, status, extra, type, unlike loadStatusBean, which takes the
     * type first; the existence check costs one query before each write.
     */
    public static void saveDataStatus(String dataId, String dataStatus,String dataExt,String dataType) {
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
        Object data = loadStatusBean(dataType,dataId);
        if(data!=null){//update
            try {
                StringBuffer sql = new StringBuffer();
                sql.append("UPDATE ").append("data_status").append(" SET ");
                sql.append("dataStatus").append(" = ").append("?, ");
                sql.append("dataExt").append(" = ").append("? ");
                sql.append(" WHERE ").append("dataType").append(" = ").append("? AND ");
                sql.append("dataId").append(" = ").append("?");
                LogUtil2.logInfo("SqlMatchDetailHelper","Sql = "+sql.toString());
                // Bind values follow the placeholder order: status, extra, then the WHERE keys
                // type and id; String.valueOf stores a null argument as the text null.
                database.execSQL(sql.toString(), new Object[]{String.valueOf(dataStatus), String.valueOf(dataExt),
                        String.valueOf(dataType), String.valueOf(dataId)});
            } catch (Exception e) {
            }
        }else{//insert
            try {
                StringBuffer sql = new StringBuffer();
                sql.append("INSERT INTO ").append("data_status").append(" ").append("( ");
                sql.append("dataType").append(",");
                sql.append("dataId").append(",");
                sql.append("dataStatus").append(",");
                sql.append("dataExt").append("");
                sql.append(" ) VALUES ( ");
                sql.append("?, ");
                sql.append("?, ");
                sql.append("?, ");
                sql.append("? ");
                sql.append(") ");
                LogUtil2.logInfo("SqlMatchDetailHelper","Sql = "+sql.toString());
                // Bound in the column order listed above: type, id, status, extra.
                database.execSQL(sql.toString(), new Object[]{String.valueOf(dataType), String.valueOf(dataId),
                        String.valueOf(dataStatus), String.valueOf(dataExt)});
            } catch (Exception e) {
            }
        }
    }
}
