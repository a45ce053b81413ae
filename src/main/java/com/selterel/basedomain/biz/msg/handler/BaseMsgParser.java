/*
 * Base for message parsers: MsgParserManager gives each new parser itself and the callback, and
 * subclasses implement parse and pass their callback work to notifyResult, which runs it on the
 * manager's executor; if no manager is set, that work is dropped.
 */
package com.selterel.basedomain.biz.msg.handler;

import com.selterel.basedomain.biz.msg.callbacks.BaseCallback;
import com.selterel.basedomain.biz.msg.common.MsgConfig;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.utils.log.Logger2;

public abstract class BaseMsgParser<T extends BaseCallback> {
    protected  T callback;
    protected MsgParserManager manager;

    public BaseMsgParser(){

    }

    public void setCallback(T callback) {
        this.callback = callback;
    }

    public void setManager(MsgParserManager manager) {
        this.manager = manager;
    }

    protected void notifyResult(Runnable runnable){
        Logger2.debug("MsgParser====notifyResult");
        if(manager != null){
            manager.execute(runnable);
        }
    }

    /**
     * Returning false makes MsgParserManager run its whole parse pipeline again on the same
     * message.
     */
    abstract boolean parse(MsgConfig context, PollMsgBean recordedList, T callback);
}
