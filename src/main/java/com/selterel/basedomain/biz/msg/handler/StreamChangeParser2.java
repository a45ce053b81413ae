/*
 * Maps a non-empty change-stream type to a code for CountCallback.onCount: "Change" 1, "Quite" 2,
 * "TryAgain" 3 and "Close" 4. Any other non-empty string still posts a Runnable that does nothing.
 * The type is read again inside the Runnable, so the code sent reflects the bean as it is when the
 * Runnable runs.
 */
package com.selterel.basedomain.biz.msg.handler;

import android.text.TextUtils;

import com.selterel.basedomain.biz.msg.callbacks.CountCallback;
import com.selterel.basedomain.biz.msg.common.MsgConfig;
import com.selterel.basedomain.entity.PollMsgBean;

public class StreamChangeParser2 extends BaseMsgParser<CountCallback> {

    @Override
    boolean parse(MsgConfig config, final PollMsgBean bean, final CountCallback callback) {
        if (config == null || bean == null || callback == null) return true;
        if (!TextUtils.isEmpty(bean.getChangestreamType())) {
            notifyResult(new Runnable() {
                @Override
                public void run() {
                    if (callback == null || bean == null) return;
                    String changeType = bean.getChangestreamType();
                    // Matching is exact and case-sensitive, so "change" produces no call.
                    if ("Change".equals(changeType)) {
                        callback.onCount(1);
                    } else if ("Quite".equals(changeType)) {
                        callback.onCount(2);
                    } else if ("TryAgain".equals(changeType)) {
                        callback.onCount(3);
                    } else if ("Close".equals(changeType)) {
                        callback.onCount(4);
                    }
                }
            });
        }

        return true;
    }


}
