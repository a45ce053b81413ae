/*
 * Callback reporting a switch operation's success or failure with a message.
 */
package com.galvedor.lib.umeng;

public interface GalveDorSwitchResult {

    void onSwitchSuccess(String message);

    void onSwitchFailure(String message);

}
