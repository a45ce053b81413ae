/*
 * Loads pages of relation entries into a list view and sends follow or unfollow requests for one
 * entry. loadRelations picks the fans or stars use case by type, passes a page value from
 * dataHelper, and hands the results to the base class's loadDataSilently or onLoadError.
 * toggleFollow saves the row position and entry in fields; the success callback restores them from
 * its own captured copies before updateFollowState writes the new status and fan count into the
 * entry and reports to the view. Failures from follow requests reach the view through showError,
 * which, like updateFollowState and the total callbacks, checks that a view is attached.
 */
package com.selterel.tga.clean.userspace.relation;

import com.selterel.basedomain.biz.CheckFansUseCase;
import com.selterel.basedomain.biz.CheckStarsUserCase;
import com.selterel.basedomain.biz.SubscribeUseCase;
import com.selterel.basedomain.biz.UnSubscribeUseCase;
import com.selterel.basedomain.entity.clean.RelationBean;
import com.selterel.tga.clean.base.presenter.ListPresenter;
import com.selterel.tga.clean.d.usecase.ActivityDeps;
import com.selterel.utils.common.NumberUtil;

import java.util.List;

import javax.inject.Inject;

/**
 * Drives the fan and followed-user lists and the follow toggle. The position and relation fields
 * hold the toggle request that was last sent or answered.
 */
public class RelationPresenter extends ListPresenter<RelationBean, RelationView> {

    private CheckFansUseCase checkFansUseCase;
    private CheckStarsUserCase checkStarsUseCase;
    private SubscribeUseCase subscribeUseCase;
    private UnSubscribeUseCase unsubscribeUseCase;
    /**
     * List position of the entry being toggled, handed back unchanged in onFollowResult.
     */
    private int position;
    /**
     * True for a follow request and false for an unfollow; sent to the view as the new state.
     */
    private boolean subscribed;
    /**
     * updateFollowState overwrites this entry's followStatus and fansCount in place, so the view
     * gets back the same object it passed in.
     */
    private RelationBean relation;

    @Inject
    public RelationPresenter(ActivityDeps repository, CheckStarsUserCase useCase, CheckFansUseCase checkUseCase
            , SubscribeUseCase subscribeUseCase, UnSubscribeUseCase unsubscribeUseCase) {
        // The base class receives the fans use case before the stars one, the reverse of this
        // constructor's parameter order.
        super(repository, checkUseCase, useCase, subscribeUseCase, unsubscribeUseCase);
        checkFansUseCase = checkUseCase;
        checkStarsUseCase = useCase;
        this.subscribeUseCase = subscribeUseCase;
        this.unsubscribeUseCase = unsubscribeUseCase;
    }

    /**
     * Runs from use-case callbacks, so a detached view is skipped. Each callback first restores the
     * position, relation and subscribed values of the request it answers.
     */
    private void updateFollowState(int status, int count) {
        if (isViewAttached()) {
            // The success callback has just restored relation from its own request, so the answer
            // is written to the matching entry.
            relation.followStatus = status;
            relation.fansCount = count;
            getView().onFollowResult(position, subscribed, relation);
        }
    }

    private void showError(String error) {
        if (isViewAttached()) {
            getView().onError(error);
        }
    }

    public void toggleFollow(int followStatus, final int position, final RelationBean relation) {
        this.position = position;
        this.relation = relation;
        // A followStatus of 0 sends a follow request; any other value sends an unfollow.
        if (followStatus == 0) {
            // The user ID is turned into a string and parsed back by NumberUtil; for example, a
            // userID of 42 becomes "42" and then 42.
            subscribeUseCase.execute(new SubscribeUseCase.ReqParams(NumberUtil.parseInt("" + relation.userID)), new SubscribeUseCase.SubscribeListener() {

                @Override
                public void onSubscribed(int followStatus, int fansCount) {
                    // The captured arguments are restored because a later toggleFollow call may
                    // have overwritten the fields before this answer arrives.
                    RelationPresenter.this.position = position;
                    RelationPresenter.this.relation = relation;
                    subscribed = true;
                    updateFollowState(followStatus, fansCount);
                }

                @Override
                public void onSubscribeError(String errorMsg, int errorCode) {
                    showError(errorMsg);
                }

            });
            // Set after execute returns; the callbacks also set it for the request they report.
            subscribed = true;
        } else {
            unsubscribeUseCase.execute(new UnSubscribeUseCase.ReqParams(NumberUtil.parseInt("" + relation.userID)),
                    new UnSubscribeUseCase.UnSubscribeListener() {
                        @Override
                        public void onUnsubscribed(int followStatus, int fansCount) {
                            RelationPresenter.this.position = position;
                            RelationPresenter.this.relation = relation;
                            subscribed = false;
                            updateFollowState(followStatus, fansCount);
                        }

                        @Override
                        public void onUnsubscribeError(String errorMsg, int errorCode) {
                            showError(errorMsg);
                        }

                    });
            // Matches the follow branch, marking the request as an unfollow.
            subscribed = false;
        }
    }

    /**
     * A type of 0 loads fans; any other value loads followed users. The callbacks report their own
     * isFirst flag back.
     */
    public void loadRelations(final int type, String id, final boolean isFirst) {
        // When no view is attached, nothing is requested and no callback can run.
        if (!isViewAttached()) return;
        getView().onStartLoad(isFirst);
        // The base class's dataHelper supplies the value sent as the request's count; it depends
        // on whether this is a first load.
        int count = dataHelper.getPage(isFirst);
        if (type == 0) {
            checkFansUseCase.execute(new CheckFansUseCase.CheckFansReq
                            (id, count, isFirst),
                    new CheckFansUseCase.CheckFansCallback() {
                        @Override
                        public void onTotal(int total) {
                            if (isViewAttached()) {
                                // More pages are assumed while the reported total reaches the page
                                // size; with a page size of 20, a total of 20 sets hasMore and 19
                                // clears it.
                                boolean hasMore = total >= getView().getPageSize();
                                getView().setHasMore(hasMore);
                            }
                        }

                        @Override
                        public void onError(Throwable throwable, boolean isFirst) {
                            onLoadError(throwable, isFirst);
                        }

                        @Override
                        public void onSuccess(List<RelationBean> data, boolean isFirst) {
                            // The base class gets the isFirst value this callback reports, not the
                            // one captured by loadRelations.
                            loadDataSilently(isFirst, data, true);
                        }
                    });
        } else {
            checkStarsUseCase.execute(new CheckStarsUserCase.CheckStarsReq
                            (id, count, isFirst),
                    new CheckStarsUserCase.CheckStarsCallback() {
                        @Override
                        public void onCountUpdated(int total) {
                            if (isViewAttached()) {
                                // This uses the same hasMore rule as the fans branch.
                                boolean hasMore = total >= getView().getPageSize();
                                getView().setHasMore(hasMore);
                            }
                        }

                        @Override
                        public void onStarsError(Throwable throwable, boolean isFirst) {
                            onLoadError(throwable, isFirst);
                        }

                        @Override
                        public void onStarsLoaded(List<RelationBean> stars, boolean isFirst) {
                            loadDataSilently(isFirst, stars, true);
                        }
                    });
        }
    }


}
