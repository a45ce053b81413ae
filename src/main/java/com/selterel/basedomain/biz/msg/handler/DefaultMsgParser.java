/*
 * Relabels messages whose type appears in the MsgTypeIndex type list as "new_type" and posts them
 * to the callback's onDetail through notifyResult. The type list is read from the index on first
 * use and kept for later calls, and messages with other types pass through untouched. parse
 * returns true in every case, including null input.
 */
package com.selterel.basedomain.biz.msg.handler;

import com.selterel.basedomain.biz.msg.callbacks.DrawEnvelopeCallback;
import com.selterel.basedomain.biz.msg.common.MsgConfig;
import com.selterel.basedomain.biz.msg.common.MsgTypeIndex;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.utils.log.Logger2;

import java.util.List;

/**
 * 已登记类型的消息标记为 new_type 后分发
 */
public class DefaultMsgParser extends BaseMsgParser<DrawEnvelopeCallback> {

    public MsgTypeIndex msgConfig;
    private List<String> unknownTypes;

    public DefaultMsgParser(MsgTypeIndex msgConfig) {
        this.msgConfig = msgConfig;
    }

    @Override
    public boolean parse(MsgConfig config, final PollMsgBean msg, final DrawEnvelopeCallback callback) {
        if (msg != null && callback != null) {
            // Loaded lazily; if getAllTypes returns null, the lookup repeats on the next call and
            // nothing is dispatched meanwhile.
            if (this.unknownTypes == null) {
                this.unknownTypes = this.msgConfig.getAllTypes();
            }

            String type = msg.getType();
            Logger2.debug("unknownType====" + type + "," + msg);
            if (this.unknownTypes != null && this.unknownTypes.contains(type)) {
                Logger2.debug("unknownType====" + type + "," + msg);
                // The type is rewritten before posting, so onDetail sees "new_type" rather than
                // the type that matched.
                msg.setType("new_type");
                notifyResult(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDetail(msg);
                    }
                });
            }
        }
        return true;
    }

}
