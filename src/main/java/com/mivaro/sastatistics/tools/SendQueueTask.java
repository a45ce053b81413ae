/*
 * Retries cached records whose keys are listed comma-separated in queueKeys. Each record is read
 * from the owner's cache, split on "!@!" into system and business JSON, and sent. A sent record is
 * removed from the cache. Keys that failed are comma-joined and written under "wait_send_queue",
 * replacing the previous list.
 */
package com.mivaro.sastatistics.tools;

import android.text.TextUtils;

import com.mivaro.sastatistics.entity.BizData;
import com.mivaro.sastatistics.entity.SysData;
import com.mivaro.sastatistics.http.HttpParam;

import java.util.ArrayList;
import java.util.List;

final class SendQueueTask implements Runnable {
    final StatisticsManager owner;
    final String queueKeys;

    SendQueueTask(StatisticsManager owner, String queuekeys) {
        this.owner = owner;
        this.queueKeys = queuekeys;
    }

    public final void run() {
        String[] mKeys = queueKeys.split(",");
        boolean[] sendStates = new boolean[mKeys.length];
        for (int i = 0; i < mKeys.length; i++) {
            String data = owner.cache.get(mKeys[i], "");
            // A key with no stored data counts as sent, so it is dropped from the rewritten queue.
            if (TextUtils.isEmpty(data)) {
                sendStates[i] = true;
                continue;
            }
            // sysData and bizData are declared for each record, so a record missing its business
            // part does not reuse the previous record's value.
            String[] all = data.split("!@!");
            SysData sysData = null;
            BizData bizData = null;
            // A record without "!@!" yields one part, leaving bizData null; unparseable parts also
            // become null through GsonUtil.fromJson.
            if (all.length > 0) {
                sysData = GsonUtil.fromJson(all[0], SysData.class);

            }
            if (all.length > 1) {
                bizData = GsonUtil.fromJson(all[1], BizData.class);
            }
            HttpParam param = new HttpParam();
            param.environment = owner.sendType;
            param.https = owner.isHttpsEnabled();
            param.sysData = sysData;
            param.bizData = bizData;
            Logger2.info("sendQueueData..." + mKeys[i]);
            boolean result = owner.httpClient.send(param);
            if (result) {
                sendStates[i] = true;
                // 删除已经成功发送的
                owner.cache.removeKey(mKeys[i]);
                StatisticsManager.onVoiceInfosSent(bizData.voiceInfos);
            } else {
                sendStates[i] = false;
            }

        }
        // 任何时候都要保证之前没发送成功掉消息都保存到队列中
        List<String> failKeys = new ArrayList<String>();
        for (int i = 0; i < mKeys.length; i++) {
            if (i < sendStates.length) {
                if (sendStates[i] == false) {
                    failKeys.add(mKeys[i]);
                }
            } else {
                failKeys.add(mKeys[i]);
            }
        }
        StringBuffer sbkey = new StringBuffer(100);
        int size = failKeys.size();
        for (int i = 0; i < size; i++) {
            sbkey.append(",").append(failKeys.get(i));
        }
        String queueKeyStr = sbkey.toString();
        // Each key was prefixed with a comma, so the first character is stripped. For example,
        // failures b and d build ",b,d" and store "b,d"; with no failures an empty string is
        // stored.
        if (queueKeyStr.length() != 0) {
            queueKeyStr = queueKeyStr.substring(1);
        }
        owner.cache.put("wait_send_queue", queueKeyStr);
    }
}
