package com.selterel.basedomain.biz.viewhistory;

import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.biz.userlogin.OauthLoginUseCase;
import com.selterel.basedomain.common.LocalStorageService;
import com.selterel.basedomain.common.UserService;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.tga.sdk.callback.DelViewHistoryCallBack;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 删除观看记录：the whole history, or the given rooms' entries.
 */
public class DelViewHistoryUseCase extends BaseUseCase<UserService, DelViewHistoryUseCase.Req, DelViewHistoryCallBack, Boolean> {
    private DeleteSingleVhUseCase deleteSingleVhUseCase;
    private DeleteAllVhUseCase deleteAllVhUseCase;

    @Inject
    public DelViewHistoryUseCase(LocalStorageService userRepository, OauthLoginUseCase oauthLoginUseCase, UserService repository,
                                 DeleteSingleVhUseCase deleteSingleVhUseCase, DeleteAllVhUseCase deleteAllVhUseCase) {
        super(repository);
        this.deleteSingleVhUseCase = deleteSingleVhUseCase;
        this.deleteAllVhUseCase = deleteAllVhUseCase;
    }

    @Override
    public Observable<Boolean> buildObservable(Req req, DelViewHistoryCallBack callback) {
        // isClearAll wins: roomIds is ignored, even if it is given.
        if (req.isClearAll) {
            return deleteAllVhUseCase.buildObservable(new DeleteAllVhUseCase.DeleteAllVhReq(), null);
        }
        // A null array counts as empty. all() over no items emits true, so deleting no rooms
        // reports success.
        String[] roomIds = req.roomIds == null ? new String[0] : req.roomIds;
        // concatMap deletes the rooms one at a time in array order. If one delete fails, the error
        // ends the chain and the rooms after it are left in place.
        return Observable.from(roomIds)
                .concatMap(new Func1<String, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(String roomId) {
                        // A null callback is passed because only the inner observable is used,
                        // never the inner use case's own subscriber.
                        return deleteSingleVhUseCase.buildObservable(new DeleteSingleVhUseCase.DeleteSingleVhReq(roomId), null);
                    }
                })
                .all(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean done) {
                        return done;
                    }
                });
    }

    @Override
    public Subscriber<Boolean> buildSubscriber(Req req, final DelViewHistoryCallBack callback) {
        return new SafeSubscriber<Boolean>() {
            @Override
            public void onSafeNext(Boolean done) {
                if (callback != null) {
                    callback.onState(done);
                }
            }

            @Override
            public void onSafeError(Throwable e) {
                if (callback != null) {
                    // An error is reported as false, the same as a delete that did not succeed.
                    callback.onState(false);
                }
            }
        };
    }

    public static class Req extends BaseReqParameter {
        private boolean isClearAll;
        private String[] roomIds;

        public Req(boolean isClearAll, String[] roomIds) {
            this.isClearAll = isClearAll;
            this.roomIds = roomIds;
        }
    }
}
