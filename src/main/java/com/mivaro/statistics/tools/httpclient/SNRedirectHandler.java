package com.mivaro.statistics.tools.httpclient;

import org.apache.http.HttpResponse;
import org.apache.http.impl.client.DefaultRedirectHandler;
import org.apache.http.protocol.HttpContext;

/**
 * Redirect handler of SNDefaultHttpClient: the first redirect of a request marks its redirect
 * start, each followed redirect moves the redirect end.
 */
final class SNRedirectHandler extends DefaultRedirectHandler {
    private final SNDefaultHttpClient client;

    SNRedirectHandler(SNDefaultHttpClient client) {
        this.client = client;
    }

    @Override
    public boolean isRedirectRequested(HttpResponse response, HttpContext context) {
        boolean redirect = super.isRedirectRequested(response, context);
        if (redirect) {
            long now = System.currentTimeMillis();
            // 0 means no redirect seen yet for this entry. A chain of three redirects keeps the
            // first one's time as the start.
            if (client.getEntry().getRedirectStart() == 0L) {
                client.getEntry().setRedirectStart(now);
            }
            // Moved on every followed redirect, so after a chain it holds the time of the last
            // one.
            client.getEntry().redirectEnd = now;
        }
        return redirect;
    }
}
