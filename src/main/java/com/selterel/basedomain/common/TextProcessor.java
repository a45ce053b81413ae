/*
 * Declares a synchronous string-to-string text transformation plus the inherited ServiceContext
 * stores.
 */
package com.selterel.basedomain.common;

/**
 * 业务上对text的解析处理
 */

public interface TextProcessor extends ServiceContext {
    String process(String text);
}
