/*
 * Stand-in for the X5 WebView SDK (com.tencent.smtt), the browser core that the web pages of the live
 * rooms load in; no registry serves it. It runs over the platform WebView and has only the members the
 * program calls: decides whether a page with a certificate error goes on loading.
 */
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void proceed();

    void cancel();
}
