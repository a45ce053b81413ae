/*
 * Sends stored socket records. Each database row of type sendQueueSocket holds five
 * "!@!"-separated labelled fields, which run strips of their labels and passes to uploadSocket
 * with the app key. Empty or malformed rows are deleted without sending, sent rows are deleted,
 * and rows whose upload fails stay for a later run.
 */
package com.mivaro.statistics.queue;

import android.database.Cursor;
import android.text.TextUtils;

import com.mivaro.statistics.tools.StatisticsCache;
import com.mivaro.statistics.storage.StatisticsUploader;

public final class SendQueueSocketTask extends BaseSendQueue {
    public SendQueueSocketTask(StatisticsCache context, String appKey, StatisticsUploader dataSender) {
        super(context, appKey, dataSender);
    }

    @Override
    public final String getQueueName() {
        return "sendQueueSocket";
    }

    @Override
    protected final boolean sendData(String sysData, String runData, String funData) {
        return false;
    }

    @Override
    public final void run() {
        Cursor cursor = database.queryByDataType("sendQueueSocket");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String data = cursor.getString(cursor
                        .getColumnIndex("value"));
                if (TextUtils.isEmpty(data)) {
                    database.deleteById(cursor.getInt(cursor
                            .getColumnIndex("_id")));
                    continue;
                }
                // Exactly five parts are required; String.split drops trailing empty strings, so
                // "a!@!b!@!c!@!d!@!" yields four parts and the row is deleted.
                String[] datas = data.split("!@!");
                if (datas.length != 5) {
                    database.deleteById(cursor.getInt(cursor
                            .getColumnIndex("_id")));
                    continue;
                }
                // replace removes every occurrence of the label, so "sys_data:x" becomes "x";
                // fields are taken by position, not by label.
                String sysData = datas[0].replace("sys_data:", "");
                String runData = datas[1].replace("socket_data_basic:", "");
                String runData2 = datas[2].replace("socket_data_rw:", "");
                String funData = datas[3].replace("socket_data_exception:", "");
                String funData2 = datas[4].replace("socket_data_time:", "");

                boolean isSuccess = dataSender.uploadSocket(sysData, runData, runData2, funData, funData2, appKey);
                // 若发送成功从数据库中删除记录
                if (isSuccess) {
                    database.deleteById(cursor.getInt(cursor
                            .getColumnIndex("_id")));
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
