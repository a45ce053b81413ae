package com.mivaro.mobile.epa.kits.safe;

import com.ijm.security.api.UpdateListener;

/**
 * Passes the result of a virus library update on to the caller's listener.
 */
public class UpdateVirusLibraryListenerImpl implements UpdateListener {
    private UpdateResultListener updateResultListener;

    public interface UpdateResultListener {
        void result(boolean success, String version);
    }

    /**
     * A null listener is allowed; results are then dropped.
     */
    public UpdateVirusLibraryListenerImpl(UpdateResultListener updateResultListener) {
        this.updateResultListener = updateResultListener;
    }

    @Override
    public void updateResult(boolean success, String version) {
        if (updateResultListener != null) {
            updateResultListener.result(success, version);
        }
    }
}
