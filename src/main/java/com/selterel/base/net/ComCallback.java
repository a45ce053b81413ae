/*
 * Marker type that bounds the callback parameter of BaseReq.
 */
package com.selterel.base.net;

public interface ComCallback {
}
