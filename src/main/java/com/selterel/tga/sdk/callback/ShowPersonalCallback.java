/*
 * Callback with one notification, showNew, that takes no arguments.
 */
package com.selterel.tga.sdk.callback;

import com.selterel.basedomain.biz.base.BaseCallback;

public interface ShowPersonalCallback extends BaseCallback {
    void showNew();
}
