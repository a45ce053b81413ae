/*
 * Action that reports whether the cached account has a phone number. execute posts a ToggleState
 * event on the default EventBus: on when the number is non-empty, off when it is null or empty. It
 * then returns code 8 with a fixed message.
 */
package com.selterel.tga.clean.action;

import android.content.Context;
import android.text.TextUtils;

import com.selterel.tga.clean.event.ToggleState;
import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.BaseAction;
import com.selterel.tga.core.execution.ActionRequest;
import com.selterel.tga.data.cache.AccountCache;

import org.greenrobot.eventbus.EventBus;

/**
 * desc  :绑定手机后根据是否已有手机号发送结果事件
 * <p>
 */

public class BindPhoneResultAction extends BaseAction {
    private AccountCache accountCache;

    public BindPhoneResultAction(AccountCache accountCache) {
        this.accountCache = accountCache;
    }

    @Override
    public ActionResult execute(Context context, ActionRequest actionRequest) throws Exception {
        // TextUtils.isEmpty treats both null and "" as empty, so either one leads to STATE_OFF.
        if (!TextUtils.isEmpty(accountCache.getUserAccount().getPhoneNum())) {
            EventBus.getDefault().post(new ToggleState(ToggleState.STATE_ON));
        } else {
            EventBus.getDefault().post(new ToggleState(ToggleState.STATE_OFF));
        }
        return new ActionResult.Builder().setCode(8).setMessage("receiver bind phone result").build();
    }
}
