package com.mivaro.live.logic.presenter.schedule;

import com.zalnera.androidphone.sport.common.LoadDataStatus;
import com.zalnera.androidphone.sport.base.Subscribable;
import com.mivaro.live.entity.CalendarMatchNumEntity;
import com.mivaro.live.entity.LiveListResultEntity;

import java.util.List;

import rx.Observable;

/**
 * Data source contract for the live schedule screens; every call returns a cold rx Observable, so
 * nothing is requested until it is subscribed, and the Subscribable parent ties those
 * subscriptions to the owner's lifecycle.
 */
public interface LiveDataSource {

    interface Api extends Subscribable {
        /**
         * 加载各状态直播列表，用于切换筛选时刷新页面
         *
         * @param status   传0不显示进度条，传1显示进度条
         * @param pageSize 分页size
         * @param date     日期，精确到日
         * @param type     赛事类型
         * @param matchId  赛事id，所有赛事为null
         * @param stageId  赛事阶段id， null
         */
        Observable<LiveListResultEntity> loadLiveList(@LoadDataStatus.Status int status,
                                                      int pageSize, String date, String type, String matchId, String stageId);

        /**
         * Shorter overload of the filtered list load; type, matchId and stageId are left out
         * instead of being passed explicitly.
         */
        Observable<LiveListResultEntity> loadLiveList(@LoadDataStatus.Status int status,
                                                      int pageSize, String date);

        /**
         * 加载各状态直播列表
         *
         * @param status   传0不显示进度条，传1显示进度条
         * @param pageSize 分页size
         * @param date     日期，精确到日
         * @param type     赛事类型
         */
        Observable<LiveListResultEntity> loadLiveList(@LoadDataStatus.Status int status,
                                                      int pageSize, String date, String type);

        /**
         * Same as the four-argument load, narrowed to one match; per the first overload, matchId
         * is null when all matches are wanted.
         */
        Observable<LiveListResultEntity> loadLiveList(@LoadDataStatus.Status int status,
                                                      int pageSize, String date, String type, String matchId);

        /**
         * 加载更多直播列表，用于分页
         *
         * @param status   传0不显示进度条，传1显示进度条
         * @param pageSize 分页size
         * @param date     日期，精确到日
         * @param type     赛事类型
         */
        Observable<LiveListResultEntity> loadMoreLiveList(@LoadDataStatus.Status int status,
                                                          int pageSize, String date, String type);

        /**
         * Paging variant narrowed to one match; pageSize and date must match the refresh call so
         * that pages line up.
         */
        Observable<LiveListResultEntity> loadMoreLiveList(@LoadDataStatus.Status int status,
                                                          int pageSize, String date, String type, String matchId);


        /**
         * 加载直播日历日赛程数量
         *
         * @param startDate 开始日期
         * @param endDate   结束日期
         * @param type      拓展字段(不同的业务类型)
         */
        Observable<List<CalendarMatchNumEntity>> loadCalendarMatchNums(String startDate, String endDate, String type);

        /**
         * Calendar counts with no business type given.
         */
        Observable<List<CalendarMatchNumEntity>> loadCalendarMatchNums(String startDate, String endDate);

        /**
         * Calendar counts narrowed to a single match as well as a business type.
         */
        Observable<List<CalendarMatchNumEntity>> loadCalendarMatchNums(String startDate, String endDate, String type,String match);

        /**
         * 加载更多直播日历日赛程数量
         *
         * @param startDate 开始日期
         * @param endDate   结束日期
         */
        Observable<List<CalendarMatchNumEntity>> loadMoreCalendarMatchNums(String startDate, String endDate, String type);
    }

}
