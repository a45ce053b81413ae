/*
 * Builds and maintains a date-grouped list of live matches and programmes for one of three
 * sources: the hot list, one competition's category list, or a favourite list (per-user when
 * logged in, local label IDs otherwise). loadData picks a fetch method by load status and source.
 * Each fetch wraps a LiveListApi Observable and maps the response through applyFirstPage,
 * applyNextPage or applyPreviousPage. Those methods update the shared paging cursors, merge the
 * response into allServerData (keyed by date), rebuild the flat allListData with buildListItems,
 * and recompute the "today" scroll positions. A score refresh syncs server time, collects today's
 * and yesterday's match IDs, fetches scores and patches both stores. Callers read the positions
 * through the getters after a load completes.
 */
package com.mivaro.live.logic.presenter;

import android.text.TextUtils;

import com.zalnera.androidphone.sport.common.LoadDataStatus;
import com.zalnera.androidphone.sport.ui.live.util.CompetitionStatusUtil;
import com.mivaro.info.data.po.LabelSelectResult;
import com.mivaro.live.entity.LiveListDateHeaderItemData;
import com.mivaro.live.entity.LiveListNOVSItemData;
import com.mivaro.live.entity.LiveListNoRelayAuthorityItemData;
import com.mivaro.live.entity.LiveListResultEntity;
import com.mivaro.live.entity.LiveListVSItemData;
import com.mivaro.live.entity.LiveMatchScoreInfoEntity;
import com.mivaro.live.entity.LiveMatchScoreInfoResultEntity;
import com.mivaro.live.entity.api.LiveListApi;
import com.mivaro.live.entity.result.GetServerStatusResult;
import com.mivaro.live.logic.model.base.ListItemData;
import com.mivaro.localdb.LabelQueryHelper;
import com.mivaro.sports.modulepublic.manager.ServerTime;
import com.mivaro.sports.modulepublic.manager.UserManager;
import com.mivaro.sports.modulepublic.utils.DateStyle;
import com.mivaro.sports.modulepublic.utils.DateUtil;
import com.mivaro.sports.modulepublic.utils.ListUtils;
import com.mivaro.sports.modulepublic.utils.SafeParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The source flags are fixed at construction, and each constructor sets at most one of them.
 * Paging state lives in fields, so one instance serves one list screen across its initial, next,
 * previous and score loads.
 */
public class LiveHotListPresenter implements LiveListPresenter, Serializable {


    private static final long serialVersionUID = 786837897l;

    /**
     * Checked in the order hot list, category, favourite inside loadData. If none is true, every
     * load status ends in a score update.
     */
    private boolean isHotList;
    private boolean isFavor;
    private boolean isCategory;

    private String competitionId;

    /**
     * For a logged-in user, set only by updateUserFavor from a customized-list response. For a
     * guest, isUserFavor recomputes it on each call.
     */
    private boolean userFavor;
    /**
     * These three positions are recomputed by updateTodayPositions after every page is applied.
     * They index into allListData, so they are only meaningful for the list returned by that same
     * load.
     */
    private int todayPosition;
    private int firstItemPositionInToday;
    private int lastItemPositionInToday;
    /**
     * Set only by applyPreviousPage: the position just before the header that was first prior to
     * the prepend, so the view can keep its place after older data is inserted above.
     */
    private int prevIndex;
    /**
     * Start time of the item chosen by findTodayPosition. findFirstTodayPosition and
     * findLastTodayPosition use it as the reference day. If no item qualifies in a later call, it
     * keeps its previous value.
     */
    private String todayStartTime; //오늘 시작시간


    /**
     * Cursor for loading older pages. loadData status 0 replaces it with a fresh Next.
     * applyPreviousPage fills it in place, or sets it to null when the server returns an
     * incomplete cursor. A null cursor makes every previous-page fetch return an empty list until
     * the next initial load.
     */
    private LiveListResultEntity.Next preNext = new LiveListResultEntity.Next(); //이전 페이지의 페이징 매개 변수
    /**
     * Cursor for loading newer pages. applyFirstPage and applyNextPage copy the server's pageIndex
     * and startDate into it in place. They set it to null when either field is missing, after
     * which next-page fetches return an empty list.
     */
    private LiveListResultEntity.Next moreNext = new LiveListResultEntity.Next(); //다음 페이지의 페이징 매개 변수

    /**
     * Date key to that day's entities. LinkedHashMap order is the display order, so the merge
     * methods decide where a page lands by insertion order. buildMatchIdsForScores and
     * updateMatchScores look keys up in YYYYMMDD form, so they only find days whose keys use that
     * format.
     */
    private LinkedHashMap<String, List<LiveListResultEntity.LiveListEntity>> allServerData = new LinkedHashMap<>();//서버 데이터
    /**
     * Flat rows (date headers plus match/programme items) built from allServerData. The same
     * instance is returned to callers by every load, and is cleared and refilled on each page.
     */
    private List<ListItemData> allListData = new ArrayList<>();  //리스트에 대한 데이터
    private List<Subscription> mSubscriptionList = new ArrayList<>();
    /**
     * Refreshed from LabelQueryHelper on every buildLabelIdString call, so a guest's label changes
     * apply on the next request.
     */
    private List<LabelSelectResult> mLocalSelectResultList;//로컬 구독 라벨
    /**
     * Queried once when the presenter is created. buildListItems marks home or guest teams whose
     * teamId equals one of these label IDs.
     */
    private List<LabelSelectResult> labelSelectResults = LabelQueryHelper.queryHotLabels("8");

    /**
     * attr 2 selects the hot list and attr 3 the favourite list. Any other value leaves all source
     * flags false.
     */
    public LiveHotListPresenter(int attr) {
        switch (attr) {
            case 2:
                isHotList = true;
                break;
            case 3:
                isFavor = true;
                break;
        }
    }


    /**
     * A non-empty competition ID selects the category source. An empty or null string leaves all
     * flags false, and competitionId stays null.
     */
    public LiveHotListPresenter(String str) {
        if (!TextUtils.isEmpty(str)) {
            competitionId = str;
            isCategory = true;
        }
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        // Only subscriptions still active are unsubscribed. The list is then cleared so a later
        // call does not touch them again.
        for (int i = 0; i < mSubscriptionList.size(); i++) {
            Subscription subscription = mSubscriptionList.get(i);
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
        mSubscriptionList.clear();
    }

    /**
     * Returns a cold Observable; nothing is requested until the caller subscribes. Each data
     * branch breaks as soon as its source flag matches, so at most one request is built per call.
     */
    @Override
    public Observable<List<ListItemData>> loadData(@LoadDataStatus.Status int status) {
        Observable<List<ListItemData>> loadDataObservable = null;
        switch (status) {
            // Fresh cursors are needed because the apply methods mutate or null these fields;
            // without the reset a second initial load would resume from the old page or return
            // nothing.
            case 0:   //최초 로딩
                moreNext = new LiveListResultEntity.Next();
                preNext = new LiveListResultEntity.Next();
                if (isHotList) {
                    loadDataObservable = fetchFirstHotListPage(moreNext);
                    break;
                }
                if (isCategory) {
                    loadDataObservable = fetchCategoryList(moreNext, competitionId);
                    break;
                }
                if (isFavor) {
                    // Login state is read at every load, so a user who logs in or out between
                    // pages switches between the nickname/token request and the label-ID request
                    // on the next call.
                    if(UserManager.isLoggedIn()){
                        loadDataObservable = fetchCustomizedList(moreNext, UserManager.getNickname(),UserManager.getUserToken());
                    }else {
                        loadDataObservable = fetchLabelList(moreNext,buildLabelIdString());
                    }
                    break;
                }
                // 유형이 없으면 다음 case 로 이어짐
            case 1:   // 다음 페이지 로딩
                // Also reached from case 0 when no source flag is set; with no flag it falls on
                // through to the previous-page and score cases.
                if (isHotList) {
                    loadDataObservable = fetchNextHotListPage(moreNext);
                    break;
                }
                if (isCategory) {
                    loadDataObservable = fetchNextCategoryPage(moreNext, competitionId);
                    break;
                }
                if (isFavor) {
                    if(UserManager.isLoggedIn()){
                        loadDataObservable = fetchNextCustomizedPage(moreNext,UserManager.getNickname(),UserManager.getUserToken());
                    }else {
                        loadDataObservable = fetchNextLabelPage(moreNext,buildLabelIdString());
                    }
                    break;
                }
            case 2:  //이전 페이지 로딩
                if (isHotList) {
                    // Uses preNext, which applyFirstPage never fills, so the first previous-page
                    // load after an initial load goes out with an empty cursor.
                    loadDataObservable = fetchPrevHotListPage(preNext);
                    break;
                }
                if (isCategory) {
                    loadDataObservable = fetchPrevCategoryPage(preNext, competitionId);
                    break;
                }
                if (isFavor) {
                    if(UserManager.isLoggedIn()){
                        loadDataObservable = fetchPrevCustomizedPage(preNext,UserManager.getNickname(),UserManager.getUserToken());
                    }else {
                        loadDataObservable = fetchPrevLabelPage(preNext,buildLabelIdString());

                    }
                    break;
                }
            // Reached directly for status 3, or by fall-through from any status when no source
            // flag is set.
            case 3:  //점수 업데이트
                loadDataObservable = loadScoreUpdates();
                break;
        }

        // Null for any status outside 0 to 3, since no case assigns the Observable.
        return loadDataObservable;
    }

    @Override
    public int getTodayPosition() {
        return todayPosition;
    }

    @Override
    public int getFirstItemPositionInToday() {
        return firstItemPositionInToday;
    }

    @Override
    public int getLastItemPositionInToday() {
        return lastItemPositionInToday;
    }


    @Override
    public int getPrevIndex() {
        return prevIndex;
    }

    /**
     * Guests get a fresh answer from the local label database on each call: true when at least one
     * label with a non-empty ID exists.
     */
    @Override
    public boolean isUserFavor() {
        if(UserManager.isLoggedIn()){
            return userFavor;
        }else {
            String resultList = buildLabelIdString();
            userFavor =  !TextUtils.isEmpty(resultList);
            return userFavor;
        }
    }

    public boolean isCategory() {
        return isCategory;
    }

    public boolean isFavor() {
        return isFavor;
    }

    public boolean isHotList() {
        return isHotList;
    }


    /**
     * 빈 목록
     */
    private Observable<List<ListItemData>> emptyListObservable() {
        // Used whenever a required cursor or identifier is missing. It emits one new empty list
        // and completes, and leaves allListData and the cursors untouched.
        return Observable.just(new ArrayList<>());
    }


    /**
     * 핫 리스트 첫 페이지 요청
     */
    private Observable<List<ListItemData>> fetchFirstHotListPage(final LiveListResultEntity.Next myNext) {
        // No schedulers are set on this chain, so the request and applyFirstPage run on whatever
        // scheduler the subscriber supplies. The empty pageIndex and startDate ask the server for
        // its default first page.
        return LiveListApi.getLiveHotListObservable2("", "", "1")
                .map(new Func1<LiveListResultEntity, List<ListItemData>>() {
                    @Override
                    public List<ListItemData> call(LiveListResultEntity liveListResultEntity) {
                        return applyFirstPage(liveListResultEntity, myNext);
                    }
                });
    }

    /**
     * 핫 리스트 다음 페이지 요청
     */
    private Observable<List<ListItemData>> fetchNextHotListPage(final LiveListResultEntity.Next myNext) {
        // Next-page requests pass "1" as the third argument and previous-page requests pass "0".
        // The map step runs on the io scheduler because of subscribeOn, so the shared lists are
        // mutated off the main thread and the result is observed on the main thread.
        if (myNext != null) {
            return LiveListApi.getLiveHotListObservable2(myNext.pageIndex, myNext.startDate, "1")
                    .map(new Func1<LiveListResultEntity, List<ListItemData>>() {
                        @Override
                        public List<ListItemData> call(LiveListResultEntity liveListResultEntity) {
                            return applyNextPage(liveListResultEntity, myNext);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io());
        }
        return emptyListObservable();

    }

    /**
     * 이전 핫 데이터 요청
     */
    private Observable<List<ListItemData>> fetchPrevHotListPage(final LiveListResultEntity.Next myNext) {
        if (myNext != null) {
            // When the cursor holds neither a page index nor a start date (null or empty), empty
            // strings are sent instead of the cursor values. Otherwise the stored cursor is sent
            // as is.
            if (TextUtils.isEmpty(myNext.pageIndex) && TextUtils.isEmpty(myNext.startDate)) {
                // 페이징 매개 변수가 없으면 빈 값으로 요청
                return LiveListApi.getLiveHotListObservable2("", "", "0")
                        .map(new Func1<LiveListResultEntity, List<ListItemData>>() {
                            @Override
                            public List<ListItemData> call(LiveListResultEntity liveListResultEntity) {
                                return applyPreviousPage(liveListResultEntity, myNext);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io());
            } else {
                return LiveListApi.getLiveHotListObservable2(myNext.pageIndex, myNext.startDate, "0")
                        .map(new Func1<LiveListResultEntity, List<ListItemData>>() {
                            @Override
                            public List<ListItemData> call(LiveListResultEntity liveListResultEntity) {
                                return applyPreviousPage(liveListResultEntity, myNext);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io());

            }
        }
        return emptyListObservable();

    }

    /**
     * 카테고리 첫 페이지 요청
     */
    private Observable<List<ListItemData>> fetchCategoryList(final LiveListResultEntity.Next myNext, String competitionId) {
        // Without a competition ID no request is made and an empty list is emitted.
        if (!TextUtils.isEmpty(competitionId)) {
            return LiveListApi.getLiveCategoryListObservable("", "", "1", competitionId)
                    .map(new Func1<LiveListResultEntity, List<ListItemData>>() {
                        @Override
                        public List<ListItemData> call(LiveListResultEntity liveListResultEntity) {
                            return applyFirstPage(liveListResultEntity, myNext);
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        }
        return emptyListObservable();

    }

    /**
     * 카테고리 다음 페이지 요청
     */
    private Observable<List<ListItemData>> fetchNextCategoryPage(final LiveListResultEntity.Next myNext, final String competitionId) {
        if (myNext != null && !TextUtils.isEmpty(competitionId)) {
            return LiveListApi.getLiveCategoryListObservable(myNext.pageIndex, myNext.startDate, "1", competitionId)
                    .map(new Func1<LiveListResultEntity, List<ListItemData>>() {
                        @Override
                        public List<ListItemData> call(LiveListResultEntity liveListResultEntity) {
                            return applyNextPage(liveListResultEntity, myNext);
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());

        }
        return emptyListObservable();
    }

    /**
     * 카테고리 이전 페이지 요청, 페이징 매개 변수가 없으면 빈 값으로 요청
     */
    private Observable<List<ListItemData>> fetchPrevCategoryPage(final LiveListResultEntity.Next prevNext, final String competitionId) {
        if (prevNext != null && !TextUtils.isEmpty(competitionId)) {
            if (TextUtils.isEmpty(prevNext.pageIndex) && TextUtils.isEmpty(prevNext.startDate)) {
                return LiveListApi.getLiveCategoryListObservable("", "", "0", competitionId)
                        .map(new Func1<LiveListResultEntity, List<ListItemData>>() {
                            @Override
                            public List<ListItemData> call(LiveListResultEntity liveListResultEntity) {
                                return applyPreviousPage(liveListResultEntity, prevNext);
                            }
                        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
            } else {
                return LiveListApi.getLiveCategoryListObservable(prevNext.pageIndex, prevNext.startDate, "0", competitionId)
                        .map(new Func1<LiveListResultEntity, List<ListItemData>>() {
                            @Override
                            public List<ListItemData> call(LiveListResultEntity liveListResultEntity) {
                                return applyPreviousPage(liveListResultEntity, prevNext);
                            }
                        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
            }
        }
        return emptyListObservable();
    }

    /**
     * 로그인 사용자 맞춤 리스트 첫 페이지 요청
     */
    private Observable<List<ListItemData>> fetchCustomizedList(final LiveListResultEntity.Next myNext, String nickname, String userLevel) {
        // Both the nickname and the token (passed as userLevel) must be non-empty. Otherwise an
        // empty list is emitted and userFavor is left unchanged.
        if (!TextUtils.isEmpty(nickname) && !TextUtils.isEmpty(userLevel)) {
            return LiveListApi.getLiveCustomizedListObservable("", "", "1", nickname, userLevel)
                    .map(new Func1<LiveListResultEntity, List<ListItemData>>() {
                        @Override
                        public List<ListItemData> call(LiveListResultEntity liveListResultEntity) {
                            // Runs before applyFirstPage so isUserFavor reflects this response
                            // when the list is delivered. Only the first customized page updates
                            // it.
                            updateUserFavor(liveListResultEntity);
                            return applyFirstPage(liveListResultEntity, myNext);
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        }
        return emptyListObservable();
    }

    /**
     * 구독 라벨 리스트 첫 페이지 요청
     */
    private Observable<List<ListItemData>> fetchLabelList(final LiveListResultEntity.Next myNext, String labelIds) {
        if (!TextUtils.isEmpty(labelIds)) {
            // This four-argument overload sends the comma-joined label IDs from buildLabelIdString
            // instead of user credentials.
            return LiveListApi.getLiveCustomizedListObservable("", "", "1", labelIds)
                    .map(new Func1<LiveListResultEntity, List<ListItemData>>() {
                        @Override
                        public List<ListItemData> call(LiveListResultEntity liveListResultEntity) {
                            return applyFirstPage(liveListResultEntity, myNext);
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        }
        return emptyListObservable();
    }

    /**
     * 로그인 사용자 맞춤 리스트 다음 페이지 요청
     */
    private Observable<List<ListItemData>> fetchNextCustomizedPage(final LiveListResultEntity.Next myNext, String nickname, String userLevel) {
        // The cursor must be non-null. A cursor nulled by an incomplete server response ends
        // paging here with an empty list.
        if (myNext != null && !TextUtils.isEmpty(nickname) && !TextUtils.isEmpty(userLevel)) {
            return LiveListApi.getLiveCustomizedListObservable(myNext.pageIndex, myNext.startDate, "1", nickname, userLevel)
                    .map(new Func1<LiveListResultEntity, List<ListItemData>>() {
                        @Override
                        public List<ListItemData> call(LiveListResultEntity liveListResultEntity) {
                            return applyNextPage(liveListResultEntity, myNext);
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        }
        return emptyListObservable();
    }

    /**
     * 구독 라벨 리스트 다음 페이지 요청
     */
    private Observable<List<ListItemData>> fetchNextLabelPage(final LiveListResultEntity.Next myNext, String labelIds) {
        if (myNext != null && !TextUtils.isEmpty(labelIds)) {
            return LiveListApi.getLiveCustomizedListObservable(myNext.pageIndex, myNext.startDate, "1", labelIds)
                    .map(new Func1<LiveListResultEntity, List<ListItemData>>() {
                        @Override
                        public List<ListItemData> call(LiveListResultEntity liveListResultEntity) {
                            return applyNextPage(liveListResultEntity, myNext);
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        }
        return emptyListObservable();
    }

    /**
     * 로그인 사용자 맞춤 리스트 이전 페이지 요청
     */
    private Observable<List<ListItemData>> fetchPrevCustomizedPage(final LiveListResultEntity.Next prevNext, String nickname, String userLevel) {
        if (prevNext != null && !TextUtils.isEmpty(nickname) && !TextUtils.isEmpty(userLevel)) {
            // Same empty-cursor rule as the other previous-page fetches. Credentials are checked
            // first, so a missing nickname or token emits an empty list even when the cursor is
            // set.
            if (TextUtils.isEmpty(prevNext.pageIndex) && TextUtils.isEmpty(prevNext.startDate)) {
                return LiveListApi.getLiveCustomizedListObservable("", "", "0", nickname, userLevel)
                        .map(new Func1<LiveListResultEntity, List<ListItemData>>() {
                            @Override
                            public List<ListItemData> call(LiveListResultEntity liveListResultEntity) {
                                return applyPreviousPage(liveListResultEntity, prevNext);
                            }
                        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
            } else {
                return LiveListApi.getLiveCustomizedListObservable(prevNext.pageIndex, prevNext.startDate, "0", nickname, userLevel)
                        .map(new Func1<LiveListResultEntity, List<ListItemData>>() {
                            @Override
                            public List<ListItemData> call(LiveListResultEntity liveListResultEntity) {
                                return applyPreviousPage(liveListResultEntity, prevNext);
                            }
                        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
            }
        }
        return emptyListObservable();
    }

    /**
     * 구독 라벨 리스트 이전 페이지 요청
     */
    private Observable<List<ListItemData>> fetchPrevLabelPage(final LiveListResultEntity.Next prevNext, String labelIds) {
        // A guest with no stored label IDs gets an empty list without a request.
        if (prevNext != null && !TextUtils.isEmpty(labelIds)) {
            if (TextUtils.isEmpty(prevNext.pageIndex) && TextUtils.isEmpty(prevNext.startDate)) {
                return LiveListApi.getLiveCustomizedListObservable("", "", "0", labelIds)
                        .map(new Func1<LiveListResultEntity, List<ListItemData>>() {
                            @Override
                            public List<ListItemData> call(LiveListResultEntity liveListResultEntity) {
                                return applyPreviousPage(liveListResultEntity, prevNext);
                            }
                        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
            } else {
                return LiveListApi.getLiveCustomizedListObservable(prevNext.pageIndex, prevNext.startDate, "0", labelIds)
                        .map(new Func1<LiveListResultEntity, List<ListItemData>>() {
                            @Override
                            public List<ListItemData> call(LiveListResultEntity liveListResultEntity) {
                                return applyPreviousPage(liveListResultEntity, prevNext);
                            }
                        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
            }
        }
        return emptyListObservable();
    }

    /**
     * attentionFlag 로 사용자 관심 여부 갱신
     */
    private void updateUserFavor(LiveListResultEntity data) {
        // Only "0" and "1" change the flag. A null data block, an empty flag or any other value
        // keeps the previous userFavor.
        if (data.data != null) {
            String attentionFlag = data.data.attentionFlag;
            if (!TextUtils.isEmpty(attentionFlag)) {
                if (attentionFlag.equals("0")) {
                    userFavor = false;
                } else if (attentionFlag.equals("1")) {
                    userFavor = true;
                }
            }
        }
    }


    /**
     * 리스트 최초 데이터 로드
     */
    private List<ListItemData> applyFirstPage(LiveListResultEntity data, LiveListResultEntity.Next currentNext) {
        // Replaces the whole list rather than merging. It returns null when the response or its
        // data block is null, and allListData is then left as it was.
        List<ListItemData> listResult = null;
        if (data != null && data.data != null) {
            if(!TextUtils.isEmpty(data.data.timestamp)) {
                // Long.valueOf throws NumberFormatException on a non-numeric timestamp. Inside the
                // map step RxJava turns that into an onError, and none of the list state below is
                // changed.
                ServerTime.getInstance().setServerTime(Long.valueOf(data.data.timestamp));
            }
            LiveListResultEntity.Next newNext = data.data.next;
            if (newNext != null) {
                // Both fields must be non-null to advance. If the server sends a next object with
                // either field null, the moreNext field itself is set to null, which stops further
                // next-page loads. If next is absent entirely, the cursor is left as it was.
                if (newNext.pageIndex != null && newNext.startDate != null) {
                    currentNext.pageIndex = newNext.pageIndex;
                    currentNext.startDate = newNext.startDate;
                } else {
                    moreNext = null;
                }
            }
            //서버 데이터 초기화
            if (data.data.list != null) {
                // Only a non-null list replaces the stored data. With a null list, allServerData
                // keeps its old days while allListData below becomes empty.
                allServerData.clear();
                allServerData.putAll(data.data.list);
            }
            //리스트 데이터 재구성
            allListData.clear();
            // Built from the response map rather than allServerData. After the putAll above the
            // two hold the same days in the same order.
            List<ListItemData> newItems = buildListItems(data.data.list);
            allListData.addAll(newItems);
            //오늘 위치 업데이트
            updateTodayPositions();
            // Returns the shared list instance, not a copy, so later loads change what the caller
            // holds.
            listResult = allListData;
        }

        return listResult;
    }

    /**
     * 리스트 다음 페이지 데이터 로드
     */
    private List<ListItemData> applyNextPage(LiveListResultEntity data, LiveListResultEntity.Next currentNext) {
        // Appends a newer page. The cursor handling matches applyFirstPage, then the page is
        // merged after the existing days and the whole list is rebuilt from allServerData.
        List<ListItemData> result = null;
        if (data != null && data.data != null) {
            if(!TextUtils.isEmpty(data.data.timestamp)) {
                ServerTime.getInstance().setServerTime(Long.valueOf(data.data.timestamp));
            }
            LiveListResultEntity.Next newNext = data.data.next;
            if (newNext != null) {
                if (newNext.pageIndex != null && newNext.startDate != null) {
                    currentNext.pageIndex = newNext.pageIndex;
                    currentNext.startDate = newNext.startDate;
                } else {
                    moreNext = null;
                }
            }
            //새 데이터를 기존 데이터 뒤에 병합
            mergeIntoServerData(data.data.list);
            //리스트 데이터 재구성
            allListData.clear();
            // Rebuilding from the merged map rather than appending new rows keeps one header per
            // date. A day split across two pages appears under a single header.
            List<ListItemData> newItems = buildListItems(allServerData);
            allListData.addAll(newItems);
            //오늘 위치 업데이트
            updateTodayPositions();
            result = allListData;
        }

        return result;
    }

    /**
     * 이전 페이지 데이터 로드
     */
    private List<ListItemData> applyPreviousPage(LiveListResultEntity data, LiveListResultEntity.Next currentNext) {
        // Prepends an older page and records prevIndex. An incomplete cursor in the response sets
        // preNext to null, which ends backward paging.
        List<ListItemData> result = null;
        if (data != null && data.data != null) {
            if(!TextUtils.isEmpty(data.data.timestamp)) {
                ServerTime.getInstance().setServerTime(Long.valueOf(data.data.timestamp));
            }
            LiveListResultEntity.Next newNext = data.data.next;
            if (newNext != null) {
                if (newNext.pageIndex != null && newNext.startDate != null) {
                    currentNext.pageIndex = newNext.pageIndex;
                    currentNext.startDate = newNext.startDate;
                } else {
                    preNext = null;
                }
            }
            //새 데이터를 기존 데이터 앞에 병합
            mergeServerData(data.data.list);
            //리스트 데이터 재구성
            LiveListDateHeaderItemData oldHeader = getFirstHeader();
            allListData.clear();
            List<ListItemData> newItems = buildListItems(allServerData);
            allListData.addAll(newItems);
            // Computed before updateTodayPositions, on the freshly rebuilt list.
            prevIndex = getPrevHeaderIndex(oldHeader);
            //오늘 위치 업데이트
            updateTodayPositions();
            result = allListData;
        }

        return result;
    }

    /**
     * 기존 첫 헤더 바로 앞의 위치
     */
    private int getPrevHeaderIndex(LiveListDateHeaderItemData oldHeader) {
        // The rebuilt list holds new header objects, so indexOf finds the old header only through
        // the header type's equals. If the old header is found at position 5, the result is 4. If
        // it is at 0 or not found (indexOf -1), the result is 0.
        if (!allListData.isEmpty()) {
            int previndex = allListData.indexOf(oldHeader);
            if (previndex - 1 >= 0) {
                return previndex - 1;
            }
        }
        return 0;
    }

    /**
     * 두 날짜 문자열의 일수 차이 (a - b)
     */
    private int dayDiffOfStrings(String aDate, String bDate) {
        // Both strings go through DateUtil.parseDateAuto. The result is positive when aDate is on
        // a later day than bDate.
        Date a = DateUtil.parseDateAuto(aDate);
        Date b = DateUtil.parseDateAuto(bDate);
        return dayDiffOfDates(a, b);
    }

    /**
     * 두 날짜의 일수 차이 (a - b), 실패하면 -1
     */
    private int dayDiffOfDates(Date a, Date b) {
        // The format-then-parse round trip drops the time of day, so only calendar days are
        // compared. Two dates two days apart give 2 whatever their hours.
        a = DateUtil.parseDate(DateUtil.formatDateOnly(a),DateStyle.YYYY_MM_DD);
        b = DateUtil.parseDate(DateUtil.formatDateOnly(b),DateStyle.YYYY_MM_DD);
        if (a != null && b != null) {
            // The millisecond gap is divided by 86,400,000 and truncated to int. A failed parse
            // also yields -1, the same value as a one-day-earlier difference, so callers testing
            // >= 0 simply skip unparseable dates.
            return (int) ((a.getTime() - b.getTime()) / (24 * 60 * 60 * 1000));
        } else {
            return -1;
        }
    }

    /**
     * 서버 데이터로 리스트 항목 구성 (헤더, VS 항목, 권한 없는 항목, NOVS 항목)
     */
    private List<ListItemData> buildListItems(LinkedHashMap<String, List<LiveListResultEntity.LiveListEntity>> data) {
        // Walks days in map order and emits a header before each non-empty day, then one row per
        // entity. Null days, null entities and entities with neither matchInfo nor sectionInfo
        // produce no row. A null map gives an empty list.
        List<ListItemData> results = new ArrayList<>();
        if (data != null) {
            for (Map.Entry<String, List<LiveListResultEntity.LiveListEntity>> entry : data.entrySet()) {
                String date = entry.getKey();
                List<LiveListResultEntity.LiveListEntity> list = entry.getValue();
                if (list != null) {
                    // 날짜 헤더
                    if (list.size() > 0) {
                        // Empty days get no header, so every header in the result is followed by
                        // at least one row from the same day.
                        LiveListDateHeaderItemData itemData = new LiveListDateHeaderItemData();
                        itemData.date = date;
                        results.add(itemData);
                    }
                    for (LiveListResultEntity.LiveListEntity entity : list) {
                        if (entity != null) {
                            // Row type is chosen by which blocks are present. Both matchInfo and
                            // sectionInfo give a VS row, matchInfo alone gives a
                            // no-relay-authority row, and sectionInfo alone gives a NOVS row.
                            if(entity.matchInfo!= null){
                                if (entity.sectionInfo != null) {
                                    // 항목 VS 타입 구성

                                    LiveListVSItemData vsData = new LiveListVSItemData();
                                    vsData.flags = entity.flags;
                                    if (entity.hotPoint != null  && !TextUtils.isEmpty(entity.hotPoint.desc)) {
                                        vsData.hotPoint = entity.hotPoint.desc;
                                    }
                                    // 팀의 기본 정보
                                    if (entity.matchInfo.homeTeam != null) {
                                        vsData.hostIcon = entity.matchInfo.homeTeam.logo;
                                        vsData.hostName = entity.matchInfo.homeTeam.title;
                                        vsData.homeTeamScore = entity.matchInfo.homeTeam.score;
                                        // Every label is checked without breaking, so several
                                        // matching labels simply set the same value. A team with
                                        // no matching label leaves homeFollow at the row's
                                        // default.
                                        for (LabelSelectResult label :labelSelectResults) {
                                            if (label != null && label.getLabelId() != null && label.getLabelId().equals(entity.matchInfo.homeTeam.teamId)) {
                                                vsData.homeFollow = "0";
                                            }
                                        }
                                    }

                                    if (entity.matchInfo.guestTeam != null) {
                                        vsData.guestIcon = entity.matchInfo.guestTeam.logo;
                                        vsData.guestName = entity.matchInfo.guestTeam.title;
                                        vsData.guestTeamScore = entity.matchInfo.guestTeam.score;
                                        // Same check for the guest team, which sets guestFollow to
                                        // "1" on a match.
                                        for (LabelSelectResult label : labelSelectResults) {
                                            if (label != null && label.getLabelId() != null && label.getLabelId().equals(entity.matchInfo.guestTeam.teamId)) {
                                                vsData.guestFollow = "1";
                                            }
                                        }
                                    }

                                    // cataTitle + stageName + roundName
                                    String cataName, stageName, roundName;
                                    cataName = entity.cataTitle != null ? entity.cataTitle : "";
                                    stageName = entity.matchInfo.stageName != null ? entity.matchInfo.stageName : "";
                                    roundName = entity.matchInfo.roundName != null ? entity.matchInfo.roundName : "";
                                    // Null parts become empty strings before joining, so cataTitle
                                    // "League", a null stageName and roundName "R3" give
                                    // "LeagueR3".
                                    vsData.match = (cataName + stageName + roundName);

                                    //matchInfo>matchDatetime
                                    vsData.time = entity.matchInfo.matchDatetime;
                                    //matchInfo>period
                                    vsData.period = entity.matchInfo.period;
                                    //matchInfo>matchId
                                    vsData.matchId = entity.matchInfo.matchId;
                                    //matchInfo>playTime
                                    vsData.playTime = entity.matchInfo.playTime;
                                    //matchInfo >status
                                    vsData.matchStatus = entity.matchInfo.status;
                                    vsData.id = entity.sectionInfo.id;
                                    // 해설 정보
                                    List<LiveListResultEntity.Commentator> retCommentators = entity.sectionInfo.showCommentatorList;
                                    if (retCommentators != null) {
                                        for (LiveListResultEntity.Commentator commentator : retCommentators) {
                                            LiveListVSItemData.Commentator newCommentator = new LiveListVSItemData.Commentator();
                                            newCommentator.icon = commentator.avatar;
                                            vsData.commentators.add(newCommentator);
                                        }
                                    }

                                    if (entity.sectionInfo.list != null) {
                                        List<LiveListResultEntity.LiveSection> liveSections = new ArrayList<>();
                                        for (LiveListResultEntity.LiveSection subItem : entity.sectionInfo.list) {
                                            if (subItem != null) {
                                                // Only sections whose type is the string "0" are
                                                // kept. Null entries and other types are dropped,
                                                // and the row's list is replaced by the filtered
                                                // copy.
                                                if ("0".equals(subItem.type)) { //유형 0 만 사용
                                                    liveSections.add(subItem);
                                                }
                                            }
                                        }
                                        vsData.list = liveSections;
                                    }

                                    vsData.endTime = entity.sectionInfo.endTime;
                                    vsData.startTime = entity.sectionInfo.startTime;
                                    vsData.afterVideoFlag = entity.sectionInfo.afterVideoFlag;
                                    vsData.beforeVideoFlag = entity.sectionInfo.beforeVideoFlag;
                                    results.add(vsData);
                                } else {
                                    // 세션 정보가 없는 경기 항목
                                    LiveListNoRelayAuthorityItemData noRelayAuthorityItemData = new LiveListNoRelayAuthorityItemData();
                                    // The no-relay-authority row carries no section data.
                                    // findTodayPosition and findLastTodayPosition place it by
                                    // matchDateTime, not by a section start time.
                                    noRelayAuthorityItemData.flags = entity.flags;
                                    noRelayAuthorityItemData.matchId = entity.matchInfo.matchId;

                                    String cataName, stageName, roundName;
                                    cataName = entity.cataTitle != null ? entity.cataTitle : "";
                                    stageName = entity.matchInfo.stageName != null ? entity.matchInfo.stageName : "";
                                    roundName = entity.matchInfo.roundName != null ? entity.matchInfo.roundName : "";
                                    noRelayAuthorityItemData.match = (cataName + stageName + roundName);
                                    if (entity.matchInfo.homeTeam != null) {
                                        noRelayAuthorityItemData.hostIcon = entity.matchInfo.homeTeam.logo;
                                        noRelayAuthorityItemData.hostName = entity.matchInfo.homeTeam.title;
                                        noRelayAuthorityItemData.homeTeamScore = entity.matchInfo.homeTeam.score;
                                        for (LabelSelectResult label : labelSelectResults) {
                                            if (label != null && label.getLabelId() != null && label.getLabelId().equals(entity.matchInfo.homeTeam.teamId)) {
                                                noRelayAuthorityItemData.homeFollow = "0";
                                            }
                                        }
                                    }

                                    if (entity.matchInfo.guestTeam != null) {
                                        noRelayAuthorityItemData.guestIcon = entity.matchInfo.guestTeam.logo;
                                        noRelayAuthorityItemData.guestName = entity.matchInfo.guestTeam.title;
                                        noRelayAuthorityItemData.guestTeamScore = entity.matchInfo.guestTeam.score;
                                        for (LabelSelectResult label : labelSelectResults) {
                                            if (label != null && label.getLabelId() != null && label.getLabelId().equals(entity.matchInfo.guestTeam.teamId)) {
                                                noRelayAuthorityItemData.guestFollow = "1";
                                            }
                                        }
                                    }
                                    //matchInfo >status
                                    noRelayAuthorityItemData.status = entity.matchInfo.status;
                                    noRelayAuthorityItemData.period = entity.matchInfo.period;
                                    noRelayAuthorityItemData.playTime = entity.matchInfo.playTime;
                                    noRelayAuthorityItemData.matchDateTime = entity.matchInfo.matchDatetime;
                                    results.add(noRelayAuthorityItemData);
                                }
                            } else if (entity.sectionInfo != null) {//경기 정보 없이 세션 정보만 있는 항목
                                // Programme rows have no teams; the category logo and title stand
                                // in for the match, and the section title is the display title.
                                LiveListNOVSItemData novsData = new LiveListNOVSItemData();

                                if (entity.hotPoint != null && !TextUtils.isEmpty(entity.hotPoint.desc)) {
                                    novsData.hotPoint = entity.hotPoint.desc;
                                }
                                novsData.icon = entity.cataLogo;
                                novsData.match = entity.cataTitle;
                                novsData.flags = entity.flags;
                                novsData.title = entity.sectionInfo.title;
                                novsData.id = entity.sectionInfo.id;
                                // 해설 정보
                                List<LiveListResultEntity.Commentator> commentatorsNOVS = entity.sectionInfo.showCommentatorList;
                                if (commentatorsNOVS != null) {
                                    for (LiveListResultEntity.Commentator commentator : commentatorsNOVS) {
                                        LiveListNOVSItemData.Commentator newCommentatorNOVS = new LiveListNOVSItemData.Commentator();
                                        newCommentatorNOVS.icon = commentator.avatar;
                                        novsData.commentators.add(newCommentatorNOVS);
                                    }
                                }

                                if (entity.sectionInfo.list != null) {
                                    List<LiveListResultEntity.LiveSection> liveSections = new ArrayList<>();
                                    for (LiveListResultEntity.LiveSection subItem : entity.sectionInfo.list) {
                                        if (subItem != null) {
                                            if ("0".equals(subItem.type)) { //유형 0 만 사용
                                                liveSections.add(subItem);
                                            }
                                        }
                                    }
                                    novsData.list = liveSections;
                                }

                                // time and sectionStartTime both take the section start. The
                                // today-position search and findLastTodayPosition compare
                                // sectionStartTime.
                                novsData.time = entity.sectionInfo.startTime;
                                novsData.sectionStartTime = entity.sectionInfo.startTime;
                                novsData.sectionEndTime = entity.sectionInfo.endTime;
                                novsData.afterVideoFlag = entity.sectionInfo.afterVideoFlag;
                                novsData.beforeVideoFlag = entity.sectionInfo.beforeVideoFlag;
                                results.add(novsData);
                            }
                        }
                    }
                }
            }
        }
        return results;
    }

    /**
     * 새 데이터를 기존 데이터 앞에 병합 (같은 날짜면 기존 항목을 새 항목 뒤에 추가)
     */
    private void mergeServerData(LinkedHashMap<String, List<LiveListResultEntity.LiveListEntity>> newData) {
        // Prepends an older page. For a day present in both maps, the new entities come first and
        // the old ones follow, and that day keeps the position it has in newData. Days only in the
        // old map are appended after all new days. For example, old {d2:[a], d3:[b]} merged with
        // new {d1:[x], d2:[y]} gives {d1:[x], d2:[y,a], d3:[b]}.
        if (newData != null) {
            Iterator<Map.Entry<String, List<LiveListResultEntity.LiveListEntity>>> iterator = allServerData.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, List<LiveListResultEntity.LiveListEntity>> entry = iterator.next();
                if (newData.containsKey(entry.getKey())) {
                    List<LiveListResultEntity.LiveListEntity> oldValue = entry.getValue();
                    List<LiveListResultEntity.LiveListEntity> newValue = newData.get(entry.getKey());
                    // Mutates the list held by the response map, which becomes the stored list for
                    // that day once newData replaces allServerData.
                    newValue.addAll(oldValue);
                    iterator.remove();
                }
            }
            // putAll appends the remaining old days after the new ones in LinkedHashMap order. The
            // response map then becomes the stored map.
            newData.putAll(allServerData);
            allServerData = newData;
        }
    }

    /**
     * 점수 업데이트에 쓰는 오늘과 어제 경기의 matchId 문자열
     */
    private String buildMatchIdsForScores() {
        StringBuilder sb = new StringBuilder();

        // Keys are built with the YYYYMMDD style from the current server time, so call this after
        // the server time is refreshed. A day missing from allServerData contributes nothing.
        String todayDateFormat = DateUtil.formatDate(new Date(ServerTime.getInstance().getCurrentServerTime()), DateStyle.YYYYMMDD);
        List<LiveListResultEntity.LiveListEntity> todayEntities = allServerData.get(todayDateFormat);

        // Yesterday is the current server time minus exactly 86,400,000 milliseconds, formatted
        // the same way.
        long beforYesterday = ServerTime.getInstance().getCurrentServerTime() - 24 * 60 * 60 * 1000;
        String yesterday = DateUtil.formatDate(new Date(beforYesterday), DateStyle.YYYYMMDD);
        List<LiveListResultEntity.LiveListEntity> yesterdayEntities = allServerData.get(yesterday);

        List ids = new ArrayList();
        if (!ListUtils.isEmpty(todayEntities)) {
            ids.addAll(todayEntities);
        }
        if (!ListUtils.isEmpty(yesterdayEntities)) {
            ids.addAll(yesterdayEntities);
        }

        // Walks the combined list backward, so yesterday's IDs come first in reverse order,
        // followed by today's in reverse order. For entities A and B today and C yesterday the
        // result is "C,B,A". Entities without matchInfo or with an empty matchId are skipped.
        for (int i = ids.size() - 1; i >= 0; i--) {
            LiveListResultEntity.LiveListEntity entity = (LiveListResultEntity.LiveListEntity) ids.get(i);
            if (entity != null) {
                if (entity.matchInfo != null) {
                    String matchId = entity.matchInfo.matchId;
                    if (!TextUtils.isEmpty(matchId)) {
                        if (i > 0) {
                            sb.append(matchId).append(",");
                        } else {
                            sb.append(matchId);
                        }
                    }
                }

            }
        }
        // A comma follows every ID except the one at index 0. If that entity was skipped, the
        // string ends in a comma, and this step removes it, so "C,B," becomes "C,B". With no IDs
        // the string stays empty.
        try {
            //마지막 쉼표 제거
            String matchIdsResult = sb.toString();
            int positon = matchIdsResult.lastIndexOf(",");
            if (!TextUtils.isEmpty(matchIdsResult) && positon == matchIdsResult.length() - 1) {
                sb.deleteCharAt(positon);
            }
        } catch (StringIndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 서버 시간을 갱신한 뒤 점수 업데이트 요청
     */
    private Observable<List<ListItemData>> loadScoreUpdates() {
        // Three requests run in order: system time, then scores for the IDs built from that time,
        // then the patch. concatMap ties the score request to the emitted ID string. The emitted
        // value is allListData patched in place.
        return LiveListApi.getSystemTime().map(new Func1<GetServerStatusResult, String>() {
            @Override
            public String call(GetServerStatusResult getServerStatusResult) {
                if (getServerStatusResult != null && "0".equals(getServerStatusResult.retCode)) {
                    if(getServerStatusResult.data != null){
                        long timestamp = SafeParser.parseLong(getServerStatusResult.data.timestamp);
                        ServerTime.getInstance().setServerTime(timestamp);
                    }
                }
                // Runs after the server time update so the today and yesterday keys use the fresh
                // clock. A failed time response leaves the previous server time in use.
                return buildMatchIdsForScores();
            }
        }).concatMap(new Func1<String, Observable<LiveMatchScoreInfoResultEntity>>() {
            @Override
            public Observable<LiveMatchScoreInfoResultEntity> call(String matchIds) {
                // Requested even when the ID string is empty; the handling of that case is left to
                // the API.
                return LiveListApi.getLiveMatchScoreListObservable(matchIds);
            }
        }).map(new Func1<LiveMatchScoreInfoResultEntity, List<ListItemData>>() {
            @Override
            public List<ListItemData> call(LiveMatchScoreInfoResultEntity liveMatchScoreInfoResultEntity) {
                updateMatchScores(liveMatchScoreInfoResultEntity);
                // The same shared list instance is emitted, with scores already changed in place.
                return allListData;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }
    /**
     * 구독 라벨 ID 문자열 생성
     */
    private String buildLabelIdString() {
        // Reloads the local labels first, then joins their IDs with commas in reverse stored
        // order. Labels L1, L2, L3 give "L3,L2,L1". Labels with empty IDs are skipped.
        loadLocalSelectResults();
        StringBuilder sb = new StringBuilder();
        for (int i = mLocalSelectResultList.size() - 1; i >= 0; i--) {
            LabelSelectResult result = mLocalSelectResultList.get(i);
            if(!TextUtils.isEmpty(result.getLabelId())) {
                if (i > 0) {
                    sb.append(result.getLabelId()).append(",");
                } else {
                    sb.append(result.getLabelId());
                }
            }
        }
        return sb.toString();
    }

    /**
     * 로컬 구독 라벨 로드
     */
    private void loadLocalSelectResults() {
        // Fetched with an empty-string argument on every call; no cache is kept between requests.
        mLocalSelectResultList = LabelQueryHelper.queryLabels("");
    }

    /**
     * 서버 데이터와 리스트 항목의 점수 업데이트
     */
    private void updateMatchScores(LiveMatchScoreInfoResultEntity liveMatchScoreInfoResultEntity) {
        // Rows are copies of the server entities, so scores are written to both stores. A later
        // rebuild from allServerData then keeps today's new scores. A non-numeric timestamp throws
        // from Long.valueOf here as in the apply methods.
        if (liveMatchScoreInfoResultEntity != null && liveMatchScoreInfoResultEntity.data != null) {
            if(!TextUtils.isEmpty(liveMatchScoreInfoResultEntity.data.timestamp)) {
                ServerTime.getInstance().setServerTime(Long.valueOf(liveMatchScoreInfoResultEntity.data.timestamp));
            }
            if (liveMatchScoreInfoResultEntity.data.list != null) {
                List<LiveMatchScoreInfoEntity> list = liveMatchScoreInfoResultEntity.data.list;
                //오늘 서버 데이터 업데이트
                String todayDateFormat = DateUtil.formatDate(new Date(ServerTime.getInstance().getCurrentServerTime()), DateStyle.YYYYMMDD);
                // Only today's stored entities are patched. An ID matching an entity on another
                // day changes only the visible rows below.
                List<LiveListResultEntity.LiveListEntity> todayEntities = allServerData.get(todayDateFormat);
                if(todayEntities != null) {
                    for (LiveMatchScoreInfoEntity infoEntity : list) {
                        for (LiveListResultEntity.LiveListEntity liveListEntity : todayEntities) {
                            if (liveListEntity.matchInfo != null && infoEntity.matchId != null && infoEntity.matchId.equals(liveListEntity.matchInfo.matchId)) {
                                //점수 업데이트
                                liveListEntity.matchInfo.status = infoEntity.status;
                                if (liveListEntity.matchInfo.guestTeam != null) {
                                    liveListEntity.matchInfo.guestTeam.score = infoEntity.guestTeamScore;
                                }
                                if (liveListEntity.matchInfo.homeTeam != null) {
                                    liveListEntity.matchInfo.homeTeam.score = infoEntity.homeTeamScore;
                                }
                                liveListEntity.matchInfo.playTime = infoEntity.playTime;
                                liveListEntity.matchInfo.period = infoEntity.period;
                                // Stops at the first stored entity with this matchId, so a
                                // duplicate ID later in the same day is not patched.
                                break;
                            }
                        }
                    }
                }

                // Each score scans rows from the end down to index 1. A VS row match stops the
                // scan for that score, while a no-relay-authority match does not, so every such
                // row with the ID is patched.
                for (LiveMatchScoreInfoEntity infoEntity : list) {
                    // 리스트 항목을 뒤에서부터 업데이트
                    for (int i = allListData.size() - 1; i > 0; i--) {
                        ListItemData itemData = allListData.get(i);
                        if (itemData instanceof LiveListVSItemData) {
                            if (infoEntity.matchId != null && infoEntity.matchId.equals(((LiveListVSItemData) itemData).getMatchId())) {
                                ((LiveListVSItemData) itemData).matchStatus = infoEntity.status;
                                ((LiveListVSItemData) itemData).guestTeamScore = infoEntity.guestTeamScore;
                                ((LiveListVSItemData) itemData).homeTeamScore = infoEntity.homeTeamScore;
                                ((LiveListVSItemData) itemData).playTime = infoEntity.playTime;
                                ((LiveListVSItemData) itemData).period = infoEntity.period;
                                break;
                            }
                        } else if (itemData instanceof LiveListNoRelayAuthorityItemData) {
                            // No-relay-authority rows are matched through getId() rather than a
                            // matchId field.
                            if (infoEntity.matchId != null && infoEntity.matchId.equals(((LiveListNoRelayAuthorityItemData) itemData).getId())) {
                                ((LiveListNoRelayAuthorityItemData) itemData).status = infoEntity.status;
                                ((LiveListNoRelayAuthorityItemData) itemData).guestTeamScore = infoEntity.guestTeamScore;
                                ((LiveListNoRelayAuthorityItemData) itemData).homeTeamScore = infoEntity.homeTeamScore;
                                ((LiveListNoRelayAuthorityItemData) itemData).playTime = infoEntity.playTime;
                                ((LiveListNoRelayAuthorityItemData) itemData).period = infoEntity.period;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * VS 항목의 점수만 업데이트
     */
    private void updateVsMatchScores(LiveMatchScoreInfoResultEntity liveMatchScoreInfoResultEntity) {
        // Patches VS rows only, scanning from the end down to index 1 and stopping at the first
        // row with the same matchId. Server data and server time are not touched.
        if (liveMatchScoreInfoResultEntity != null && liveMatchScoreInfoResultEntity.data != null && liveMatchScoreInfoResultEntity.data.list != null) {
            List<LiveMatchScoreInfoEntity> list = liveMatchScoreInfoResultEntity.data.list;
            for (LiveMatchScoreInfoEntity infoEntity : list) {
                for (int i = allListData.size() - 1; i > 0; i--) {
                    ListItemData itemData = allListData.get(i);
                    if (itemData instanceof LiveListVSItemData) {
                        if (infoEntity.matchId != null && infoEntity.matchId.equals(((LiveListVSItemData) itemData).getMatchId())) {
                            ((LiveListVSItemData) itemData).matchStatus = infoEntity.status;
                            ((LiveListVSItemData) itemData).guestTeamScore = infoEntity.guestTeamScore;
                            ((LiveListVSItemData) itemData).homeTeamScore = infoEntity.homeTeamScore;
                            ((LiveListVSItemData) itemData).playTime = infoEntity.playTime;
                            ((LiveListVSItemData) itemData).period = infoEntity.period;
                            break;
                        }
                    }
                }

            }

        }
    }



    /**
     * 새 데이터를 기존 데이터 뒤에 병합 (같은 날짜면 새 항목을 기존 항목 뒤에 추가)
     */
    private void mergeIntoServerData(LinkedHashMap<String, List<LiveListResultEntity.LiveListEntity>> entryToAdd) {
        // Appends a newer page. For a day already stored, the new entities are added after the old
        // ones in the stored list, and that day keeps its old position. For example, old {d1:[a],
        // d2:[b]} with new {d2:[c], d3:[d]} gives {d1:[a], d2:[b,c], d3:[d]}.
        if (entryToAdd != null) {
            Iterator<Map.Entry<String, List<LiveListResultEntity.LiveListEntity>>> iterator = entryToAdd.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, List<LiveListResultEntity.LiveListEntity>> entry = iterator.next();
                if (allServerData.containsKey(entry.getKey())) {
                    List<LiveListResultEntity.LiveListEntity> newValue = entry.getValue();
                    List<LiveListResultEntity.LiveListEntity> oldValue = allServerData.get(entry.getKey());
                    oldValue.addAll(newValue);
                    iterator.remove();
                }
            }
            // Days seen for the first time are appended after all existing days, in the response's
            // order.
            allServerData.putAll(entryToAdd);
        }
    }

    /**
     * 리스트의 첫 번째 헤더
     */
    private LiveListDateHeaderItemData getFirstHeader() {
        // Returns null when the list is empty or its first row is not a header.
        if (!allListData.isEmpty()) {
            ListItemData itemData = allListData.get(0);
            if (itemData != null && itemData instanceof LiveListDateHeaderItemData) {
                return (LiveListDateHeaderItemData) itemData;
            }
        }
        return null;
    }

    /**
     * 오늘 위치가 초기화 되지 않음을 나타내는 값
     */
    private int getUnsetPosition() {
        // Always -1, so the check in updateTodayPositions passes whenever the list has rows.
        return -1;
    }

    /**
     * 오늘 위치들을 갱신
     */
    private void updateTodayPositions() {
        // The three searches run in this order because findTodayPosition sets todayStartTime,
        // which the other two read. With an empty list, all positions keep their previous values.
        if (allListData != null && allListData.size() > 0) {
            if (getUnsetPosition() == -1) {
                todayPosition = findTodayPosition();
                firstItemPositionInToday = findFirstTodayPosition();
                lastItemPositionInToday = findLastTodayPosition();
            }
        }
    }

    /**
     * 오늘 위치를 찾고 todayStartTime 을 설정
     */
    private int findTodayPosition() {
        // Runs up to four passes and stops at the first hit: (1) a live-status-3 row today, (2)
        // the last status-1 row today, (3) the first row with live status "0" or the first
        // no-relay row dated today or later, (4) the last status-1 row on any day. With no hit it
        // returns 0 and todayStartTime is not changed.
        long curSeverTime = ServerTime.getInstance().getCurrentServerTime();
        String todayDateFormat = DateUtil.formatDate(new Date(curSeverTime), DateStyle.YYYY_MM_DD_HH_MM_SS);
        if (allListData != null && allListData.size() > 0) {
            int result;
            // 오늘 날짜에서 상태 3인 첫 항목
            for (ListItemData item : allListData) {
                // First pass, top to bottom. A row qualifies when CompetitionStatusUtil reports 3
                // and daysBetween against the current server time is 0 for its start time.
                if (item instanceof LiveListNOVSItemData) {
                    LiveListNOVSItemData novsItemData = (LiveListNOVSItemData) item;
                    int novsStatus = CompetitionStatusUtil.getNovsCompetitionStatus(novsItemData, ServerTime.getInstance().getCurrentServerTime());
                    if (novsStatus == 3 && DateUtil.daysBetween(todayDateFormat, novsItemData.sectionStartTime) == 0) {
                        result = allListData.indexOf(item);
                        todayStartTime = ((LiveListNOVSItemData) item).sectionStartTime;
                        return result;
                    }
                } else if (item instanceof LiveListVSItemData) {
                    LiveListVSItemData vsItemData = (LiveListVSItemData) item;
                    int vsStatus = CompetitionStatusUtil.getVsCompetitionStatus(vsItemData, ServerTime.getInstance().getCurrentServerTime());
                    if (vsStatus == 3 && DateUtil.daysBetween(todayDateFormat, vsItemData.startTime) == 0) {
                        result = allListData.indexOf(item);
                        todayStartTime = ((LiveListVSItemData) item).startTime;
                        return result;
                    }
                }
            }

            // 오늘 날짜에서 상태 1인 마지막 항목
            for (int i = allListData.size() - 1; i >= 0; i--) {
                // Second pass, bottom to top, so the lowest status-1 row with the same zero-day
                // test wins.
                ListItemData item = allListData.get(i);
                if (item instanceof LiveListNOVSItemData) {
                    LiveListNOVSItemData novsItemData = (LiveListNOVSItemData) item;
                    int novsStatus = CompetitionStatusUtil.getNovsCompetitionStatus(novsItemData, ServerTime.getInstance().getCurrentServerTime());
                    if (novsStatus == 1 && DateUtil.daysBetween(todayDateFormat, novsItemData.sectionStartTime) == 0) {
                        todayStartTime = ((LiveListNOVSItemData) item).sectionStartTime;
                        return i;
                    }
                } else if (item instanceof LiveListVSItemData) {
                    LiveListVSItemData vsItemData = (LiveListVSItemData) item;
                    int vsStatus = CompetitionStatusUtil.getVsCompetitionStatus(vsItemData, ServerTime.getInstance().getCurrentServerTime());
                    if (vsStatus == 1 && DateUtil.daysBetween(todayDateFormat, vsItemData.startTime) == 0) {
                        todayStartTime = ((LiveListVSItemData) item).startTime;
                        return i;
                    }
                }
            }
            // 라이브 상태 "0" 인 첫 항목, 또는 오늘 이후의 첫 경기 항목
            for (ListItemData item : allListData) {
                // Third pass, top to bottom. Here VS and NOVS rows are tested on getLiveStatus()
                // instead of CompetitionStatusUtil.
                if (item instanceof LiveListNOVSItemData) {
                    if (((LiveListNOVSItemData) item).getLiveStatus().equals("0")) {
                        result = allListData.indexOf(item);
                        todayStartTime = ((LiveListNOVSItemData) item).sectionStartTime;
                        return result;
                    }
                } else if (item instanceof LiveListVSItemData) {
                    if (((LiveListVSItemData) item).getLiveStatus().equals("0")) {
                        result = allListData.indexOf(item);
                        todayStartTime = ((LiveListVSItemData) item).startTime;
                        return result;
                    }
                } else if (item instanceof LiveListNoRelayAuthorityItemData) {
                    LiveListNoRelayAuthorityItemData cateItem = (LiveListNoRelayAuthorityItemData) item;
                    // Accepts a no-relay row whose match day is today or later. An unparseable
                    // matchDateTime yields -1 and is skipped.
                    if (dayDiffOfStrings(cateItem.matchDateTime, todayDateFormat) >= 0) {
                        todayStartTime = ((LiveListNoRelayAuthorityItemData) item).matchDateTime;
                        return allListData.indexOf(cateItem);
                    }
                }
            }

            // 날짜와 상관없이 상태 1인 마지막 항목
            for (int i = allListData.size() - 1; i >= 0; i--) {
                // Last pass, bottom to top, with no day test: the lowest status-1 row anywhere in
                // the list.
                ListItemData item = allListData.get(i);
                if (item instanceof LiveListNOVSItemData) {
                    LiveListNOVSItemData novsItemData = (LiveListNOVSItemData) item;
                    int novsStatus = CompetitionStatusUtil.getNovsCompetitionStatus(novsItemData, ServerTime.getInstance().getCurrentServerTime());
                    if (novsStatus == 1) {
                        todayStartTime = ((LiveListNOVSItemData) item).sectionStartTime;
                        return i;
                    }
                } else if (item instanceof LiveListVSItemData) {
                    LiveListVSItemData vsItemData = (LiveListVSItemData) item;
                    int vsStatus = CompetitionStatusUtil.getVsCompetitionStatus(vsItemData, ServerTime.getInstance().getCurrentServerTime());
                    if (vsStatus == 1) {
                        todayStartTime = ((LiveListVSItemData) item).startTime;
                        return i;
                    }
                }
            }

        }
        // Reached with an empty list or when no pass matched; position 0 is the top of the list.
        return 0;
    }

    /**
     * todayStartTime 날짜의 헤더 위치
     */
    private int findFirstTodayPosition() {
        // Scans top to bottom for the first header whose date gives a daysBetween of 0 with
        // todayStartTime. Returns 0 when todayStartTime is empty or no header matches.
        int selection = 0;
        if (!TextUtils.isEmpty(todayStartTime)) {
            for (int i = 0; i < allListData.size(); i++) {
                ListItemData itemData = allListData.get(i);
                if (itemData instanceof LiveListDateHeaderItemData) {
                    LiveListDateHeaderItemData dateHeaderItemData = (LiveListDateHeaderItemData) itemData;
                    if (DateUtil.daysBetween(todayStartTime, dateHeaderItemData.date) == 0) {
                        selection = i;
                        break;
                    }
                }
            }
        }
        return selection;
    }

    /**
     * todayStartTime 날짜의 마지막 항목 위치
     */
    private int findLastTodayPosition() {
        // Scans bottom to top for the last VS, NOVS or no-relay row on the todayStartTime day,
        // each compared by its own start or match time. Headers are skipped. Returns 0 when
        // nothing matches.
        int selection = 0;
        if (!TextUtils.isEmpty(todayStartTime)) {
            for (int i = allListData.size() - 1; i >= 0; i--) {
                ListItemData itemData = allListData.get(i);
                if (itemData instanceof LiveListVSItemData) {
                    LiveListVSItemData vsItemData = (LiveListVSItemData) itemData;
                    if (DateUtil.daysBetween(todayStartTime, vsItemData.startTime) == 0) {
                        selection = i;
                        break;
                    }
                } else if (itemData instanceof LiveListNOVSItemData) {
                    LiveListNOVSItemData itemData1 = (LiveListNOVSItemData) itemData;
                    if (DateUtil.daysBetween(todayStartTime, itemData1.sectionStartTime) == 0) {
                        selection = i;
                        break;
                    }
                } else if (itemData instanceof LiveListNoRelayAuthorityItemData) {
                    LiveListNoRelayAuthorityItemData itemData1 = (LiveListNoRelayAuthorityItemData) itemData;
                    if (DateUtil.daysBetween(todayStartTime, itemData1.matchDateTime) == 0) {
                        selection = i;
                        break;
                    }
                }

            }
        }
        return selection;
    }
}
