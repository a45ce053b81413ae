/*
 * Passes a bean's change-template info to onTemplateChange through notifyResult, and drops beans
 * that carry none. The info is read again inside the Runnable, and the callback parameter is not
 * null-checked here.
 */
package com.selterel.basedomain.biz.msg.handler;

import com.selterel.basedomain.biz.msg.callbacks.TemplateChangeCallback;
import com.selterel.basedomain.biz.msg.common.MsgConfig;
import com.selterel.basedomain.entity.PollMsgBean;

public class TemplateChangeParser extends BaseMsgParser<TemplateChangeCallback> {

    @Override
    boolean parse(MsgConfig config, final PollMsgBean bean, final TemplateChangeCallback callback) {
        if (bean == null || bean.getChangeTemplateInfo() == null) return true;

        notifyResult(new Runnable() {
            @Override
            public void run() {
                callback.onTemplateChange(bean.getChangeTemplateInfo());
            }
        });
        return true;
    }
}
