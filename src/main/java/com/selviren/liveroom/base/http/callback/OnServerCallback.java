/*
 * Typed result callback: onOK gets the parsed data, and onError gets a code and a message.
 */
package com.selviren.liveroom.base.http.callback;

public interface OnServerCallback<T> {

    void onError(int serverCode, String msg);

    /**
     * @param item data对象
     */
    void onOK(T item);
}
