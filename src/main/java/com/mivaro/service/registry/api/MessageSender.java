package com.mivaro.service.registry.api;

/**
 * Hands a link (a web page or an app page) to the host app, which opens it.
 */
public interface MessageSender {
    /**
     * The host decides how to open the link, whether web page or app page.
     */
    void send(String link);
}
