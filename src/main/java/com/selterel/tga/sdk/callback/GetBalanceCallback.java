/*
 * Callback that delivers one long value, named length, through onGetbalance.
 */
package com.selterel.tga.sdk.callback;

import com.selterel.basedomain.biz.base.BaseCallback;

public interface GetBalanceCallback extends BaseCallback {
    void onGetbalance(long length);
}
