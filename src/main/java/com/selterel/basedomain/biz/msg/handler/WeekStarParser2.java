/*
 * Forwards week-star data to onPlayerEvent unless the data has type 2 and a non-null, empty rank
 * list. Every other combination is forwarded, including a null rank list or any other data type.
 */
package com.selterel.basedomain.biz.msg.handler;

import com.selterel.basedomain.biz.msg.callbacks.PlayerEventCallback;
import com.selterel.basedomain.biz.msg.common.MsgConfig;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.WeekStarDataEntity;

public class WeekStarParser2 extends BaseMsgParser<PlayerEventCallback> {

    @Override
    boolean parse(MsgConfig config, final PollMsgBean bean, final PlayerEventCallback callback) {
        if (config == null || bean == null || callback == null || bean.getWeekStarDataEntity() == null) return true;
        final WeekStarDataEntity weekStarDataEntity = bean.getWeekStarDataEntity();
        // Type 2 with three ranks is forwarded, type 2 with zero ranks is dropped, and type 1 with
        // zero ranks is forwarded.
        if (weekStarDataEntity.getDataType() != 2 || weekStarDataEntity.getRankList() == null || weekStarDataEntity.getRankList().size() != 0) {
            notifyResult(new Runnable() {
                @Override
                public void run() {
                    callback.onPlayerEvent(bean);
                }
            });
        }
        return true;
    }

}
