/*
 * Callback interface with one method, onString, that receives a String message.
 */
package com.selterel.livecore.domain.usecase.callback;

import com.selterel.livearch.presenter3.Marker;

public interface StringCallback2 extends Marker {
    void onString(String message);
}
