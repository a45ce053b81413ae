/*
 * Posts the message's score list to onScores through notifyResult when it holds exactly two
 * entries, one per side; null lists or lists of any other size are dropped, and parse always
 * returns true.
 */
package com.selterel.basedomain.biz.msg.handler;

import com.selterel.basedomain.biz.msg.callbacks.ScoresCallback;
import com.selterel.basedomain.biz.msg.common.MsgConfig;
import com.selterel.basedomain.entity.PollMsgBean;

import java.util.List;

/**
 * 得分解析器
 *
 */
public class ScoreMsgParser extends BaseMsgParser<ScoresCallback> {
    @Override
    boolean parse(MsgConfig config, final PollMsgBean bean, final ScoresCallback callback) {
        if (callback != null && bean != null) {
            final List<Long> scores = bean.getScores();
            if (scores != null && scores.size() == 2) {
                notifyResult(new Runnable() {
                    @Override
                    public void run() {
                        callback.onScores(scores);
                    }
                });
            }
        }
        return true;
    }
}
