/*
 * Declares the callback a presenter drives: the loading switch, network error codes and playing a
 * model.
 */
package com.mivaro.sport.player;

/**
 * 播放器MVP契约
 */
public interface PlayerContracts {
    interface PlayerCallback<T extends BasePlayerPresenter, M extends BaseVideoModel> {

        void setLoading(boolean b);
        void onNetworkError(int errorIdentification);
        void play(M model) throws Exception;
    }
}
