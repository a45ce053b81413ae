/*
 * Cancellable contract shared by single requests and request groups.
 */
package com.selterel.base.net;

public interface Request {
    void cancel();
}
