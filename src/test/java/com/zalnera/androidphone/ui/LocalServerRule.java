package com.zalnera.androidphone.ui;

import com.mivaro.statistics.LocalHttpServer;

import org.junit.rules.ExternalResource;

/**
 * A server on 127.0.0.1 for a test, set as the JVM's http and https proxy: the hosts the code
 * names are reached here (plain http gets the server's replies; https tunnels are refused).
 */
public final class LocalServerRule extends ExternalResource {
    public LocalHttpServer server;

    @Override
    protected void before() throws Throwable {
        server = new LocalHttpServer();
        String port = server.hostPort().substring("127.0.0.1:".length());
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", port);
        }
        // Emptied so that no host bypasses the proxy.
        System.setProperty("http.nonProxyHosts", "");
    }

    @Override
    protected void after() {
        // Clears the same properties, so later tests in this JVM connect directly.
        for (String scheme : new String[]{"http", "https"}) {
            System.clearProperty(scheme + ".proxyHost");
            System.clearProperty(scheme + ".proxyPort");
        }
        System.clearProperty("http.nonProxyHosts");
        server.close();
    }
}
