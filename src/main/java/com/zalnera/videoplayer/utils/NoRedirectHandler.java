package com.zalnera.videoplayer.utils;

import org.apache.http.HttpResponse;
import org.apache.http.client.RedirectHandler;
import org.apache.http.protocol.HttpContext;

import java.net.URI;

/**
 * Follows no redirect, so the headers of the first response (Location ...) can be read.
 */
final class NoRedirectHandler implements RedirectHandler {

    @Override
    public boolean isRedirectRequested(HttpResponse response, HttpContext context) {
        // false makes the client hand back the 3xx response itself.
        return false;
    }

    @Override
    public URI getLocationURI(HttpResponse response, HttpContext context) {
        // Not called while isRedirectRequested returns false.
        return null;
    }
}
