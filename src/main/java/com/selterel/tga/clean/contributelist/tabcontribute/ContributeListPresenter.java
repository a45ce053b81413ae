/*
 * Loads one contribution ranking for a room and hands it to the ListPresenter base. Rank type 3
 * goes through SportRankListUseCase and every other type through GetRankListUseCase. Both results
 * are trimmed to pageSizeFor(rankType) before loadData replaces the list. A null result takes the
 * same error route as a failed request. detachView releases both use cases after the base detach.
 */
package com.selterel.tga.clean.contributelist.tabcontribute;

import com.selterel.basedomain.biz.GetRankListUseCase;
import com.selterel.basedomain.biz.sportroom.SportRankListUseCase;
import com.selterel.basedomain.entity.clean.RankItem;
import com.selterel.tga.clean.base.presenter.ListPresenter;
import com.selterel.tga.clean.base.presenter.ListView2;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;

/**
 * Desction:贡献榜
 */
public class ContributeListPresenter extends ListPresenter<RankItem, ListView2<RankItem>> {

    private GetRankListUseCase rankListUseCase;
    private SportRankListUseCase sportRankListUseCase;
    private Subscription subscription;
    private int roomId;
    private int rankType;

    @Inject
    public ContributeListPresenter(ActivityDeps activityDeps, GetRankListUseCase rankListUseCase, SportRankListUseCase sportRankListUseCase) {
        super(activityDeps, rankListUseCase, sportRankListUseCase);
        this.rankListUseCase = rankListUseCase;
        this.sportRankListUseCase = sportRankListUseCase;
    }

    /**
     * Returns 10 for type 0 and 30 for any other type; for example, type 1 or 3 gives 30.
     */
    public int pageSizeFor(int rankType) {
        int pageSize = 30;
        switch (rankType) {
            case 0://日榜
                pageSize = 10;
                break;
        }
        return pageSize;
    }

    public void loadRank(final int rankType, int _roomId) {
        //每次都先显示加载状态
        if (isViewAttached()) {
            getView().showLoadingState(true);
        }
        final int pageSize = pageSizeFor(rankType);
        // The sport request below reads the roomId field rather than the parameter, so this
        // assignment must come before it.
        this.roomId = _roomId;
        this.rankType = rankType;
        // Type 3 uses the sport use case with only the room id; other types send both type and
        // room.
        if (rankType == 3) {
            sportRankListUseCase.execute(new SportRankListUseCase.GetSportRankListReqParameter(roomId), new SportRankListUseCase.Callback() {
                @Override
                public void onLoadFailed(Throwable e) {
                    onLoadError(e, true);
                }

                @Override
                public void onLoadSuccess(List<RankItem> rankItems) {
                    if (rankItems == null) {
                        onLoadError(new Throwable(), true);
                    } else {
                        // subList returns a view backed by rankItems; for example, 25 items with
                        // page size 10 become the first 10, while 8 items pass through unchanged.
                        List<RankItem> fixList = rankItems.size() > pageSize ? rankItems.subList(0, pageSize) : rankItems;
                        loadData(true, fixList);
                    }
                }
            });
        } else {
            GetRankListUseCase.GetRankListReqParameter reqParameter = new GetRankListUseCase.GetRankListReqParameter(rankType, roomId);
            rankListUseCase.execute(reqParameter, new GetRankListUseCase.Callback() {
                @Override
                public void onLoadFailed(Throwable e) {
                    onLoadError(e, true);
                }

                @Override
                public void onLoadSuccess(List<RankItem> rankItems) {
                    if (rankItems == null) {
                        // A null list becomes an error with a bare Throwable, the same route as
                        // onLoadFailed.
                        onLoadError(new Throwable(), true);
                    } else {
                        List<RankItem> fixList = rankItems.size() > pageSize ? rankItems.subList(0, pageSize) : rankItems;
                        loadData(true, fixList);
                    }
                }
            });
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        // Both use cases are released, whichever served the last request.
        rankListUseCase.release();
        sportRankListUseCase.release();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
