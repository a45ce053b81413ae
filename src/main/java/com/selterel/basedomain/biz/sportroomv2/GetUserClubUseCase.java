/*
 * Finds the club a logged-in user belongs to in a given room and reports it as an int, where 0
 * means no club. checkLogin gates the chain on the cached account's login flag. The server reply
 * is then mapped to a club id, and the subscriber calls onClubId or onNoClub.
 * JoinSportRoomV2UseCase also calls getUserClub directly, with a null callback, as part of its own
 * chain.
 */
package com.selterel.basedomain.biz.sportroomv2;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.UserService;
import com.selterel.basedomain.entity.clean.sport.UserSportRoom;
import com.selterel.basedomain.f.SafeSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class GetUserClubUseCase extends BaseUseCase {

    @Inject
    public GetUserClubUseCase(UserService mRepository) {
        super(mRepository);
    }

    /**
     * Emits the login flag once per subscription, and the filter drops false. A logged-out user
     * therefore gets no club id at all, not a 0.
     */
    private Observable<Boolean> checkLogin() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // The login flag is read from the account cache when the subscription happens, not
                // when this observable is built.
                subscriber.onNext(((UserService)dataRepository).getAccountCache().isLogin());
            }
        }).filter(new Func1<Boolean, Boolean>() {
            @Override
            public Boolean call(Boolean aBoolean) {
                return aBoolean;
            }
        });
    }

    /**
     * callback is not read here; results reach callers only through the subscriber or the returned
     * stream.
     */
    public Observable<Integer> getUserClub(ReqParams reqParams, UserClubCallback callback) {
        final ReqParams params = reqParams;
        return checkLogin().flatMap(new Func1<Boolean, Observable<Integer>>() {
            @Override
            public Observable<Integer> call(Boolean aBoolean) {
                return ((UserService) dataRepository).getUserSportRoom(params.roomId)
                        .map(new Func1<UserSportRoom, Integer>() {
                            @Override
                            public Integer call(UserSportRoom userSportRoom) {
                                // The club id stays 0 unless there is a reply whose code is not
                                // 270003 and whose data is non-zero. For example, code 0 with data
                                // 12 gives 12, while code 270003 with data 12, or a null reply,
                                // gives 0.
                                int clubId = 0;
                                if (userSportRoom != null) {
                                    if (userSportRoom.getCode() != 270003 && userSportRoom.getData() != 0) {
                                        clubId = userSportRoom.getData();
                                    }
                                }
                                return clubId;
                            }
                        });
            }
        });
    }


    public Subscriber<Integer> createSubscriber(ReqParams reqParams, final UserClubCallback callback) {
        return new SafeSubscriber<Integer>() {
            @Override
            public void onNext(Integer integer) {
                super.onNext(integer);
                if (callback != null) {
                    // The mapped value is always a non-null Integer, so unboxing is safe, and 0
                    // takes the onNoClub branch.
                    if (integer != 0) {
                        callback.onClubId(integer);
                    } else {
                        callback.onNoClub();
                    }
                }
            }
        };
    }

    @Override
    public Observable buildObservable(BaseReqParameter reqParameter, BaseCallback callback) {
        return getUserClub((ReqParams) reqParameter, (UserClubCallback) callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter reqParameter, BaseCallback callback) {
        return createSubscriber((ReqParams) reqParameter, (UserClubCallback) callback);
    }


    /**
     * roomId is private but readable by the enclosing use case; JoinSportRoomV2UseCase builds one
     * from its own roomId.
     */
    public static class ReqParams extends BaseReqParameter {

        private int roomId;

        public ReqParams(int roomId) {
            this.roomId = roomId;
        }
    }

    public interface UserClubCallback extends BaseCallback {

        void onNoClub();

        void onClubId(int clubId);
    }
}
