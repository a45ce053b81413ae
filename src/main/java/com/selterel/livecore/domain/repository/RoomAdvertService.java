/*
 * Declares one call that fetches a room's advert data as an Observable of RoomAdvertBean, whose
 * items RoomAdvertEntity's constructor accepts.
 */
package com.selterel.livecore.domain.repository;

import com.selterel.livecore.data.bean.RoomAdvertBean;
import com.selterel.livearch.presenter.Presenter;

import io.reactivex.Observable;

public interface RoomAdvertService extends Presenter {
    Observable<RoomAdvertBean> getRoomAdvert(int roomId);
}
