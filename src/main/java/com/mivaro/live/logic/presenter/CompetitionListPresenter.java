/*
 * Loads the competition list screen: it combines the competition request with the match count
 * request, zips their results into one flat list of category headers, each followed by its
 * competitions with counts attached, and keeps that list in items for the view. A loading flag
 * stops a second fetch while one is running. Success calls onStatusChanged(0), failure calls
 * onRetryRequested(0), and an empty result becomes a single NullBean placeholder. unsubscribe
 * cancels the request and clears the flag.
 */
package com.mivaro.live.logic.presenter;

import android.text.TextUtils;

import com.hwangjr.rxbus.RxBus;
import com.zalnera.androidphone.sport.api.model.NullBean;
import com.zalnera.androidphone.sport.common.LoadDataStatus;
import com.mivaro.live.entity.CompetitionCategoryEntity;
import com.mivaro.live.entity.CompetitionEntity;
import com.mivaro.live.entity.CompetitionListHeaderItem;
import com.mivaro.live.entity.CompetitionListItem;
import com.mivaro.live.entity.CompetitionMatchNumEntity;
import com.mivaro.live.entity.CompetitionMatchNumResultEntity;
import com.mivaro.live.entity.CompetitionResultEntity;
import com.mivaro.live.entity.api.LiveListApi;
import com.mivaro.live.logic.presenter.schedule.PresenterContract;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class CompetitionListPresenter implements PresenterContract.Presenter {

    private PresenterContract.View2 view;
    private Subscription subscription;
    /**
     * The same list object is kept for the presenter's lifetime and setItems refills it, so a view
     * holding the result of getItems sees the new rows.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * True from loadData until onNext or onError runs, or until unsubscribe resets it.
     */
    private boolean loading;

    public CompetitionListPresenter(PresenterContract.View2 view) {
        this.view = view;
    }

    /**
     * A null response, data or item list gives an empty result; a missing match count response
     * only leaves the counts unset.
     */
    private List<Object> buildItems(CompetitionResultEntity competitionResult,
                                    CompetitionMatchNumResultEntity competitionMatchNumResult) {
        List<Object> result = new ArrayList<>();

        if (competitionResult != null && competitionResult.data != null && competitionResult.data.itemList != null) {
            List<CompetitionCategoryEntity> itemList = competitionResult.data.itemList;

            for (CompetitionCategoryEntity category : itemList) {
                CompetitionListHeaderItem headerItem = new CompetitionListHeaderItem();
                headerItem.cateName = category.itemName;
                // Each category adds a header even when it has no competitions; for example A with
                // two competitions and B with none give the rows A, c1, c2, B.
                result.add(headerItem);

                if (category.competitionList != null) {

                    for (CompetitionEntity competition : category.competitionList) {
                        CompetitionListItem competitionListItem = new CompetitionListItem();
                        competitionListItem.competitionId = competition.competitionId;
                        competitionListItem.competitionLogo = competition.competitionLogo;
                        competitionListItem.competitionName = competition.competitionName;
                        competitionListItem.adInfo = competition.adInfo;

                        if (competitionMatchNumResult != null && competitionMatchNumResult.data != null
                                && competitionMatchNumResult.data.list != null) {
                            // Each match count is used once: the first entry with the same id is
                            // copied and removed, so later searches scan fewer entries. For
                            // example, with ids [7, 9] and competition 9, entry 7 is skipped and 9
                            // matches, leaving [7]. This removes entries from the response's own
                            // list.
                            for (Iterator<CompetitionMatchNumEntity> it = competitionMatchNumResult.data.list.iterator();
                                 it.hasNext(); ) {
                                CompetitionMatchNumEntity numItem = it.next();
                                // Entries with an empty or null id never match, even when the
                                // competition id is also empty.
                                if (!TextUtils.isEmpty(numItem.competitionId)
                                        && numItem.competitionId.equals(competitionListItem.competitionId)) {
                                    competitionListItem.matchNum = numItem.matchNum;
                                    competitionListItem.showText = numItem.showText;
                                    it.remove();
                                    break;
                                }
                            }
                        }

                        result.add(competitionListItem);
                    }
                }
            }
        }

        return result;
    }

    private void setItems(List<Object> items) {
        this.items.clear();
        // A null list only empties items.
        if (items != null) {
            this.items.addAll(items);
        }
    }

    private void fetchCompetitions() {
        Observable<CompetitionResultEntity> competitionResultOb = LiveListApi.getCompetitionListObservable();

        Observable<CompetitionMatchNumResultEntity> competitionMatchNumResultOb =
                LiveListApi.getCompetitionListMatchInfoObservable();

        // zipWith pairs the two responses, so rows are built only once both have arrived, and an
        // error in either one goes to onError.
        subscription = competitionResultOb.map(new Func1<CompetitionResultEntity, CompetitionResultEntity>() {
            @Override
            public CompetitionResultEntity call(CompetitionResultEntity competitionResultEntity) {
                return competitionResultEntity;
            }
        })
                .zipWith(
                        competitionMatchNumResultOb,
                        new Func2<CompetitionResultEntity, CompetitionMatchNumResultEntity, List<Object>>() {
                            @Override
                            public List<Object> call(CompetitionResultEntity competitionResultEntity,
                                                     CompetitionMatchNumResultEntity competitionMatchNumResultEntity) {
                                return buildItems(competitionResultEntity, competitionMatchNumResultEntity);
                            }
                        }
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the previous rows stay, and only an empty list gets the
                        // placeholder, so the view has at least one row to show.
                        ensureNonEmpty();
                        loading = false;
                        if (view != null) {
                            view.onRetryRequested(0);
                        }
                    }

                    // The items are replaced before the view is told, so the view reads the new
                    // list in onStatusChanged.
                    public void handleItems(List<Object> items) {
                        setItems(items);
                        ensureNonEmpty();
                        loading = false;
                        if (view != null) {
                            view.onStatusChanged(0);
                        }
                    }

                    @Override
                    public void onNext(List<Object> objects) {
                        handleItems(objects);
                    }
                });
    }

    /**
     * Gives the list one NullBean row when it is empty, so an empty screen still has an entry to
     * show.
     */
    private void ensureNonEmpty() {
        if (items.size() == 0) {
            items.clear();
            items.add(new NullBean());
        }
    }

    public List<Object> getItems() {
        return items;
    }

    public void loadData(@LoadDataStatus.Status int loadStatus) {
        // A call made while a fetch is running is dropped, not queued.
        if (loading) {
            return;
        }

        loading = true;
        // Only status 0 starts a fetch; any other status clears the flag and does nothing else.
        switch (loadStatus) {
            case 0:
                fetchCompetitions();
                break;
            default:
                loading = false;
                break;
        }
    }

    @Override
    public void subscribe() {
        // Registers this presenter on the shared RxBus; unsubscribe undoes this.
        RxBus.get().register(this);
    }

    @Override
    public void unsubscribe() {
        RxBus.get().unregister(this);
        if (subscription != null) {
            // Cancelling the running request stops both callbacks, which is why loading is reset
            // here instead.
            subscription.unsubscribe();
        }
        loading = false;
    }
}
