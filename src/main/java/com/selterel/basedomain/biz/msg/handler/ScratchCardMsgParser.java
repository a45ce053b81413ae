/*
 * Deserializes the whole message body into a SportTicket with Gson, stores it as the message tag,
 * and posts onTicket through notifyResult. Empty bodies are skipped, and any exception thrown
 * while mapping is printed and swallowed, so a malformed body produces no callback; parse always
 * returns true.
 */
package com.selterel.basedomain.biz.msg.handler;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.selterel.basedomain.biz.msg.callbacks.TicketCallback;
import com.selterel.basedomain.biz.msg.common.MsgConfig;
import com.selterel.basedomain.entity.EntityMapper;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.SportTicket;

/**
 * 刮刮卡
 */
public class ScratchCardMsgParser extends BaseMsgParser<TicketCallback> {


    @Override
    boolean parse(MsgConfig config, final PollMsgBean bean, final TicketCallback callback) {
        if (bean != null && callback != null) {
            String content = bean.getMsg();

            EntityMapper entityMapper = null;
            if (null != this.manager) {
                entityMapper = this.manager.getEntityMapper();
            }
            // Prefers the manager's EntityMapper Gson and falls back to a plain Gson when either
            // is missing; this choice is made even for empty bodies.
            Gson gson = null != entityMapper ? entityMapper.getGson() : new Gson();

            try {
                if (!TextUtils.isEmpty(content)) {
                    SportTicket sportTicket = gson.fromJson(content, SportTicket.class);
                    bean.setTag(sportTicket);
                    notifyResult(new Runnable() {
                        @Override
                        public void run() {
                            callback.onTicket(bean);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }


}
