/*
 * Declares room rank lists, lucky gift data, week star lists and live room info, all as
 * Observables.
 */
package com.selterel.basedomain.common;

import com.selterel.basedomain.entity.clean.LiveRoomInfo;
import com.selterel.basedomain.entity.clean.LuckyGiftBean;
import com.selterel.basedomain.entity.clean.RankItem;
import com.selterel.basedomain.entity.clean.WeekStarBean;

import java.util.List;

import rx.Observable;

/**
 * 房间排行榜、房间配置信息
 */
public interface RoomRankService extends ServiceContext {
    Observable<List<RankItem>> getRankList(int type, int roomId);

    Observable<LuckyGiftBean> getLuckyGift();

    Observable<List<WeekStarBean>> getWeekStars(String roomId);

    Observable<LiveRoomInfo> getLiveRoomInfo(String roomId, int platform);

    /**
     * Takes a roomIds string, while getWeekStars takes a single roomId; both emit WeekStarBean
     * lists.
     */
    Observable<List<WeekStarBean>> getPreviousWeekStars(String roomIds);
}
