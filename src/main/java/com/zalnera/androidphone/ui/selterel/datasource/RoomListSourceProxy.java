/*
 * Process-wide wrapper around another room list source; it forwards each load and relays both
 * callback results unchanged.
 */
package com.zalnera.androidphone.ui.selterel.datasource;

import com.zalnera.android.data.selterel.model.SelteRelRoomModel;

import java.util.List;

public class RoomListSourceProxy implements RoomListSource {

    /**
     * Set once by the first getInstance call, and every load goes through it.
     */
    private final RoomListSource delegate;

    private static volatile RoomListSourceProxy instance;

    private RoomListSourceProxy(RoomListSource delegate) {
        this.delegate = delegate;
    }

    /**
     * Double-checked lazy singleton; only the delegate passed on the first call is kept, and later
     * arguments are ignored.
     */
    public static RoomListSourceProxy getInstance(RoomListSource delegate) {
        if (instance == null) {
            synchronized (RoomListSourceProxy.class) {
                if (instance == null) {
                    instance = new RoomListSourceProxy(delegate);
                }
            }
        }
        return instance;
    }

    @Override
    public void load(String requestBody, final RoomListCallback callback) {
        // A null callback means no request is made at all.
        if (callback != null) {
            delegate.load(requestBody, new RoomListCallback() {
                @Override
                public void onSuccess(List<SelteRelRoomModel.RoomInfo2> data) {
                    callback.onSuccess(data);
                }

                @Override
                public void onFailure() {
                    callback.onFailure();
                }
            });
        }
    }
}
