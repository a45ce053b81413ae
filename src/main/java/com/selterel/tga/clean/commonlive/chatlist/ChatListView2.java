/*
 * Callbacks the presenter drives: toggling the loading indicator and delivering one chat message.
 */
package com.selterel.tga.clean.commonlive.chatlist;

import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.tga.clean.base.presenter.BaseView2;

public interface ChatListView2 extends BaseView2 {
    void setLoading(boolean show);
    void receiveMsg(PollMsgBean pollMsgBean);
}
