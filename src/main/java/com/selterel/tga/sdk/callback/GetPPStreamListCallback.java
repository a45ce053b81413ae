/*
 * Callback that delivers a stream list as one string, or the failure's Throwable.
 */
package com.selterel.tga.sdk.callback;

import com.selterel.basedomain.biz.base.BaseCallback;

public interface GetPPStreamListCallback extends BaseCallback {
    void onGetPPStreamList(String streamList);

    void onFailure(Throwable e);
}
