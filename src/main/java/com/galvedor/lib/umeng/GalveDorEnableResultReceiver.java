/*
 * Callback pair reporting whether enabling push succeeded or failed with code.
 */
package com.galvedor.lib.umeng;

public interface GalveDorEnableResultReceiver {

    void onPushEnableSuccess();

    void onPushEnableFailure(String code, String message);

}
