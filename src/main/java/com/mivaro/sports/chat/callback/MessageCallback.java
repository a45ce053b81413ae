/*
 * Single-method contract for showing one message, with a flag for adding a view.
 */
package com.mivaro.sports.chat.callback;

import com.mivaro.sports.chat.entity.model.MsgEntity;

public interface MessageCallback {
    public void showMessage(MsgEntity messageBean, boolean isAddView);
}
