package com.selterel.livecore.domain.repository;

import com.selterel.livecore.data.bean.RoomStatusBean;
import com.selterel.livearch.presenter2.Presenter;

import io.reactivex.k;

public interface RoomStatusService extends Presenter {
    /**
     * Room status for an anchor and a source type.
     */
    k<RoomStatusBean> getRoomStatus(String anchorId, int fromType);
}
