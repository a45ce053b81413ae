package com.selterel.basedomain.biz.space;

import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.usercard.UserCardParameter;
import com.selterel.basedomain.biz.usercard.UserCardUseCase;
import com.selterel.basedomain.entity.clean.SignHostInfoBean;
import com.selterel.basedomain.entity.clean.UserCardEntity;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads a host's space in one go: the user card and the host's sign-in state, handed over
 * together on the main thread. With notCheckSignInfo set, a failed sign-in request still hands
 * over the card (with no sign-in state); otherwise either failure is reported.
 */
public class SpaceUseCaseGroup {
    private final UserCardUseCase userCardUseCase;
    private final GetSignHostInfoUseCase getSignHostInfoUseCase;
    /**
     * Tracks every running load; release() clears it, which unsubscribes them and leaves the group
     * usable for later loads.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Inject
    public SpaceUseCaseGroup(UserCardUseCase userCardUseCase, GetSignHostInfoUseCase getSignHostInfoUseCase) {
        this.userCardUseCase = userCardUseCase;
        this.getSignHostInfoUseCase = getSignHostInfoUseCase;
    }

    public void getUserSpace(final UserSpaceReq req, final Callback callback) {
        // No callback is passed: results come back only through the zip below.
        Observable<UserCardEntity> card = userCardUseCase.getUserCard(new UserCardParameter(0, String.valueOf(req.userId)), null);
        // isClocked stays false for this request.
        Observable<SignHostInfoBean> signInfo = getSignHostInfoUseCase.getSignHostInfo(new GetSignHostInfoUseCase.GetSinHostReq(req.userId));
        // Turns a sign-in failure into a null item so zip still emits; onLoadDataSuccess then gets
        // null sign-in state.
        if (req.notCheckSignInfo) {
            signInfo = signInfo.onErrorReturn(new Func1<Throwable, SignHostInfoBean>() {
                @Override
                public SignHostInfoBean call(Throwable throwable) {
                    return null;
                }
            });
        }
        // zip emits once both requests answer; without the guard above, either failure ends the
        // load in onError. If either source completes without an item, neither callback is called.
        subscriptions.add(Observable.zip(card, signInfo, new Func2<UserCardEntity, SignHostInfoBean, Object[]>() {
                    @Override
                    public Object[] call(UserCardEntity userCardEntity, SignHostInfoBean signHostInfoBean) {
                        // Position matters: onNext casts index 0 to the card and 1 to the sign-in
                        // state.
                        return new Object[]{userCardEntity, signHostInfoBean};
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object[]>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onLoadDataError(e);
                        }
                    }

                    @Override
                    public void onNext(Object[] space) {
                        // Runs on the main thread; a null callback discards the result.
                        if (callback != null) {
                            callback.onLoadDataSuccess((UserCardEntity) space[0], (SignHostInfoBean) space[1]);
                        }
                    }
                }));
    }

    /**
     * Stops the loads still running.
     */
    public void release() {
        subscriptions.clear();
    }

    public static class UserSpaceReq extends BaseReqParameter {
        public final int userId;
        public boolean notCheckSignInfo;

        public UserSpaceReq(int userId) {
            this.userId = userId;
        }
    }

    public interface Callback {
        void onLoadDataSuccess(UserCardEntity userCardEntity, SignHostInfoBean signHostInfoBean);

        void onLoadDataError(Throwable e);
    }
}
