package com.selterel.basedomain.biz.msg.callbacks;

/**
 * 回调接口基类
 */
public interface BaseCallback {
}
