/*
 * Contract for sources that emit lists of user ids for a user type and room.
 */
package com.selterel.basedata.repository.user.datasource;

import com.selterel.tga.data.entity.UserType;

import java.util.List;

import rx.Observable;

public interface UserDataSource {

    /**
     * The cache implementation emits null when its cache is empty, and the remote one emits
     * nothing for unhandled types.
     */
    Observable<List<Integer>> getUsers(UserType type, int roomId);
}
