package com.selterel.basedomain.biz.msg.callbacks;

/**
 * DrawEnvelopeCallback 的子类型，用于单独监听
 */
public interface DrawEnvelopeSubCallback extends DrawEnvelopeCallback {

}
