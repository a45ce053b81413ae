package com.mivaro.mobile.epa.NetworkKits.net;

/**
 * Observer of an ObservableNetDataHelper: told each time the data is updated.
 */
public interface NetDataListener<T> {
    /**
     * Receives the updated data itself, so listeners need not read it back.
     */
    void onUpdate(T data);
}
