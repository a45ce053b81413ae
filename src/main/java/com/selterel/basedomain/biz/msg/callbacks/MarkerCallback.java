package com.selterel.basedomain.biz.msg.callbacks;

/**
 * 标记事件回调接口
 */
public interface MarkerCallback extends BaseCallback {

}
