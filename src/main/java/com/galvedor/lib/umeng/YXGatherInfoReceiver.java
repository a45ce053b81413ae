/*
 * Callback reporting success or failure of information gathering with a message.
 */
package com.galvedor.lib.umeng;

public interface YXGatherInfoReceiver {

    void onGatherInfoSuccess(String message);

    void onGatherInfoFailure(String message);

}
