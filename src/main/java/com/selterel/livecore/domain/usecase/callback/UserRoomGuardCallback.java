/*
 * Callback with two paths: onUserRoomGuard receives a UserRoomGuardBean, and onError receives a
 * Throwable.
 */
package com.selterel.livecore.domain.usecase.callback;

import com.selterel.livearch.presenter3.Marker;
import com.selterel.livecore.data.bean.UserRoomGuardBean;

public interface UserRoomGuardCallback extends Marker{

    void onUserRoomGuard(UserRoomGuardBean data);

    void onError(Throwable e);

}
