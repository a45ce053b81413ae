package com.selterel.livecore.domain.repository;

import com.selterel.livecore.data.bean.RoomAdvertBean;
import com.selterel.livearch.presenter2.Presenter;

import io.reactivex.k;

/**
 * Room advert lookup by room id.
 */
public interface RoomAdvertService extends Presenter {
    k<RoomAdvertBean> getRoomAdvert(int roomId);
}
