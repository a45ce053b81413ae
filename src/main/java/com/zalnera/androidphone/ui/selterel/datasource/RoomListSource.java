/*
 * Asynchronous room list loading: load takes a request body and reports either a parsed room list
 * or a bare failure.
 */
package com.zalnera.androidphone.ui.selterel.datasource;

import com.zalnera.android.data.selterel.model.SelteRelRoomModel;

import java.util.List;

public interface RoomListSource {

    void load(String requestBody, RoomListCallback callback);

    interface RoomListCallback {

        void onSuccess(List<SelteRelRoomModel.RoomInfo2> data);

        void onFailure();
    }
}
