/*
 * Declares a room-list fetch and a keyword room search, each returning an rx Observable of String
 * and each taking a page size and environment value.
 */
package com.selterel.basedomain.common.remote;

import com.selterel.basedomain.common.ServiceContext;

import rx.Observable;

public interface RoomRemoteApi extends ServiceContext {


    public Observable<String> fetchRoomList(int gameId, int pageSize, int environment);

    public Observable<String> searchRooms(String keyword, String model, int page,
                                          int pageSize, int environment);
}
