/*
 * Registration outcome callback: token on success, code and message on failure.
 */
package com.galvedor.lib.umeng;

public interface GalveDorRegisterResultReceiver {

    void onPushRegisterSuccess(String token);

    void onPushRegisterFailure(String code, String message);

}
