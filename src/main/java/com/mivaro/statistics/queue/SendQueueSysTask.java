/*
 * Sends stored monitor records of type sendQueuesys. Each row's value must split on "!@!" into
 * exactly five labelled fields (sys, run, http, perf, time), which are stripped of their labels
 * and sent with uploadMonitor. Empty or malformed rows are deleted unsent, sent rows are deleted,
 * and failed rows remain for the next run.
 */
package com.mivaro.statistics.queue;

import android.database.Cursor;
import android.text.TextUtils;

import com.mivaro.statistics.tools.StatisticsCache;
import com.mivaro.statistics.storage.StatisticsUploader;

public final class SendQueueSysTask extends BaseSendQueue {
    public SendQueueSysTask(StatisticsCache context, String appKey, StatisticsUploader dataSender) {
        super(context, appKey, dataSender);
    }

    @Override
    public final String getQueueName() {
        return "sendQueuesys";
    }

    @Override
    protected final boolean sendData(String sysData, String bundle, String funRunData) {
        return false;
    }

    @Override
    public final void run() {
        Cursor cursor = database.queryByDataType("sendQueuesys");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String data = getStringColumn(cursor, "value");
                // The id is read before validation so that each of the three delete paths can use
                // it.
                int id = getIntColumn(cursor, "_id");
                if (TextUtils.isEmpty(data)) {
                    database.deleteById(id);
                    continue;
                }
                String[] datas = data.split("!@!");
                if (datas.length != 5) {
                    database.deleteById(id);
                    continue;
                }
                String sysData = datas[0].replace("sys_data:", "");
                String runData = datas[1].replace("run_data:", "");
                String runData2 = datas[2].replace("http_data:", "");
                String funData = datas[3].replace("perf_data:", "");
                String funData2 = datas[4].replace("time_data:", "");
                // A false result leaves the row in place, so it is retried on a later run instead
                // of being dropped.
                boolean isSuccess = dataSender.uploadMonitor(sysData, runData, runData2, funData, funData2, appKey);
                // 若发送成功从数据库中删除记录
                if (isSuccess) {
                    database.deleteById(id);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
