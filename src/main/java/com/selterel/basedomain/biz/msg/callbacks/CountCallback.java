package com.selterel.basedomain.biz.msg.callbacks;

/**
 * 连击数
 */
public interface CountCallback extends BaseCallback {

    /**
     * 连击回调
     * @param count 连击数
     */
    void onCount(int count);
}
