/*
 * Builds the calendar's Rx request chains for live lists and per-date match counts, choosing a
 * LiveListApi endpoint according to which filters the caller passes. Each list chain passes the
 * response on unchanged, and each count chain unwraps the response to its data list, or to null.
 * All chains run the request on the io scheduler and deliver results on the Android main thread;
 * nothing here subscribes, the caller subscribes to what is returned. unsubscribe cancels the
 * subscriptions held in the list and then empties it.
 */
package com.mivaro.live.logic.presenter;

import com.zalnera.androidphone.sport.common.LoadDataStatus;
import com.mivaro.live.entity.CalendarMatchNumEntity;
import com.mivaro.live.entity.CalendarMatchNumResultEntity;
import com.mivaro.live.entity.LiveListResultEntity;
import com.mivaro.live.entity.api.LiveListApi;
import com.mivaro.live.logic.presenter.schedule.LiveDataSource;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CalendarListPresenter implements LiveDataSource.Api {

    /**
     * Subscriptions that unsubscribe cancels; the list starts empty and is cleared after each
     * unsubscribe.
     */
    private final List<Subscription> subscriptions = new ArrayList<>();
    private String tabType = "1";
    private String dateFilter = "";

    /**
     * subscribeOn still moves the request and the map to io even though it comes last, because it
     * applies to the whole upstream; observeOn moves delivery to the main thread.
     */
    @Override
    public Observable<LiveListResultEntity> loadLiveList(@LoadDataStatus.Status int loadStatus, int index,
                                                         String params) {
        // The index is sent as text, so 3 becomes "3"; params goes to the plain calendar list
        // endpoint, and the map step hands each response on unchanged.
        return LiveListApi.getCalendarListObservable("" + index, params)
                .map(new Func1<LiveListResultEntity, LiveListResultEntity>() {
                    @Override
                    public LiveListResultEntity call(LiveListResultEntity liveListResultEntity) {
                        return liveListResultEntity;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<LiveListResultEntity> loadLiveList(@LoadDataStatus.Status int loadStatus, int index,
                                                         String date, String tabType) {
        // With a date and a tab type, the customized list endpoint is used instead of the plain
        // one.
        return LiveListApi.getCalendarCustomizedListObservable("" + index, date, tabType)
                .map(new Func1<LiveListResultEntity, LiveListResultEntity>() {
                    @Override
                    public LiveListResultEntity call(LiveListResultEntity liveListResultEntity) {
                        return liveListResultEntity;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<LiveListResultEntity> loadLiveList(@LoadDataStatus.Status int loadStatus, int index,
                                                         String date, String tabType,
                                                         String category) {
        // Adding a category keeps the customized endpoint and only passes the extra filter.
        return LiveListApi.getCalendarCustomizedListObservable("" + index, date, tabType, category)
                .map(new Func1<LiveListResultEntity, LiveListResultEntity>() {
                    @Override
                    public LiveListResultEntity call(LiveListResultEntity liveListResultEntity) {
                        return liveListResultEntity;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<LiveListResultEntity> loadLiveList(@LoadDataStatus.Status int loadStatus, int index, String date,
                                                         String tabType, String category, String subCategory) {
        // A sub-category switches to the category list endpoint, the same one loadMoreLiveList
        // uses.
        return LiveListApi.getCalendarCategoryListObservable("" + index, date, tabType, category, subCategory)
                .map(new Func1<LiveListResultEntity, LiveListResultEntity>() {
                    @Override
                    public LiveListResultEntity call(LiveListResultEntity liveListResultEntity) {
                        return liveListResultEntity;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Here subscribeOn comes before observeOn, the reverse of the list chains, but the threads are
     * the same: io for the request and the unwrap, main for delivery.
     */
    @Override
    public Observable<List<CalendarMatchNumEntity>> loadCalendarMatchNums(String params, String tabType) {
        // Counts for the dates in params and the given tab, from the match info endpoint.
        return LiveListApi.getCalendarMatchInfoListObservable(params, tabType)
                .map(new Func1<CalendarMatchNumResultEntity, List<CalendarMatchNumEntity>>() {
                    @Override
                    public List<CalendarMatchNumEntity> call(CalendarMatchNumResultEntity calendarMatchNumResultEntity) {
                        // A null response, data or list yields null instead of an error; for
                        // example a response whose data is null emits null, so subscribers must
                        // treat a null list as no counts.
                        if (calendarMatchNumResultEntity != null
                                && calendarMatchNumResultEntity.data != null
                                && calendarMatchNumResultEntity.data.list != null) {
                            return calendarMatchNumResultEntity.data.list;
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<CalendarMatchNumEntity>> loadCalendarMatchNums(String params, String tabType,
                                                                          String category) {
        // The category is passed to the same match info endpoint, and null handling is the same as
        // in the two-argument form.
        return LiveListApi.getCalendarMatchInfoListObservable(params, tabType, category)
                .map(new Func1<CalendarMatchNumResultEntity, List<CalendarMatchNumEntity>>() {
                    @Override
                    public List<CalendarMatchNumEntity> call(CalendarMatchNumResultEntity calendarMatchNumResultEntity) {
                        if (calendarMatchNumResultEntity != null
                                && calendarMatchNumResultEntity.data != null
                                && calendarMatchNumResultEntity.data.list != null) {
                            return calendarMatchNumResultEntity.data.list;
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<CalendarMatchNumEntity>> loadCalendarMatchNums(String params, String tabType,
                                                                          String category, String subCategory) {
        // With a sub-category the category match info endpoint is used, as in
        // loadMoreCalendarMatchNums.
        return LiveListApi.getCalendarCategoryMatchInfoListObservable(params, tabType, category, subCategory)
                .map(new Func1<CalendarMatchNumResultEntity, List<CalendarMatchNumEntity>>() {
                    @Override
                    public List<CalendarMatchNumEntity> call(CalendarMatchNumResultEntity calendarMatchNumResultEntity) {
                        if (calendarMatchNumResultEntity != null
                                && calendarMatchNumResultEntity.data != null
                                && calendarMatchNumResultEntity.data.list != null) {
                            return calendarMatchNumResultEntity.data.list;
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<LiveListResultEntity> loadMoreLiveList(@LoadDataStatus.Status int loadState, int index,
                                                             String date, String tabType) {
        // Paging goes to the category list endpoint even without a category, unlike the date and
        // tab form of loadLiveList.
        return LiveListApi.getCalendarCategoryListObservable("" + index, date, tabType)
                .map(new Func1<LiveListResultEntity, LiveListResultEntity>() {
                    @Override
                    public LiveListResultEntity call(LiveListResultEntity liveListResultEntity) {
                        return liveListResultEntity;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<LiveListResultEntity> loadMoreLiveList(@LoadDataStatus.Status int loadState, int index,
                                                             String date, String tabType,
                                                             String category) {
        // Adds the category filter to the same category list endpoint.
        return LiveListApi.getCalendarCategoryListObservable("" + index, date, tabType, category)
                .map(new Func1<LiveListResultEntity, LiveListResultEntity>() {
                    @Override
                    public LiveListResultEntity call(LiveListResultEntity liveListResultEntity) {
                        return liveListResultEntity;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<CalendarMatchNumEntity>> loadMoreCalendarMatchNums(String params, String tabType,
                                                                              String category) {
        // Unlike loadCalendarMatchNums with a category, this uses the category match info
        // endpoint; the same null unwrap applies.
        return LiveListApi.getCalendarCategoryMatchInfoListObservable(params, tabType, category)
                .map(new Func1<CalendarMatchNumResultEntity, List<CalendarMatchNumEntity>>() {
                    @Override
                    public List<CalendarMatchNumEntity> call(CalendarMatchNumResultEntity calendarMatchNumResultEntity) {
                        if (calendarMatchNumResultEntity != null
                                && calendarMatchNumResultEntity.data != null
                                && calendarMatchNumResultEntity.data.list != null) {
                            return calendarMatchNumResultEntity.data.list;
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Subscriptions that are already cancelled are skipped, so a second call does nothing
        // further.
        for (Subscription subscription : subscriptions) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
        // Clearing drops the references, so a later unsubscribe does not revisit cancelled
        // subscriptions.
        subscriptions.clear();
    }
}
