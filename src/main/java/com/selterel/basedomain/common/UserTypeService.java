/*
 * Maps a room user to a UserType, and a UserType in a room back to a list of user ids.
 */
package com.selterel.basedomain.common;

import com.selterel.tga.data.entity.UserType;

import java.util.List;

import rx.Observable;

/**
 * 用户类型(普通、房管、vip)
 */

public interface UserTypeService extends ServiceContext {

    Observable<UserType> getUserType(int roomId, int userId);

    Observable<List<Integer>> getUserIdsByType(UserType userType, int roomId);
}
