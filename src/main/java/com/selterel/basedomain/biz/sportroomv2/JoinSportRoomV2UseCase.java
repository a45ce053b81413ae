/*
 * Joins a sport room for a given club as a chain of steps. First CheckAndStartLoginUseCase checks
 * login. Then GetUserClubUseCase reads the club the user already holds in the room. Then the join
 * request is sent only when it is needed or allowed. Last, the response code is mapped to a
 * pass-through result or a SportRoomException. The subscriber turns each outcome into JoinCallback
 * calls, framed by onJoinStart and onJoinFinished. buildObservable and buildSubscriber cast their
 * generic arguments to ReqParams and JoinCallback.
 */
package com.selterel.basedomain.biz.sportroomv2;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.biz.msg.MsgQueue;
import com.selterel.basedomain.biz.userlogin.CheckAndStartLoginUseCase;
import com.selterel.basedomain.common.UserService;
import com.selterel.basedomain.entity.clean.sport.JoinSportRoomRsp;
import com.selterel.basedomain.entity.clean.sport.SportRoomException;
import com.selterel.basedomain.f.SafeSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class JoinSportRoomV2UseCase extends BaseUseCase {

    private CheckAndStartLoginUseCase loginUseCase;
    private GetUserClubUseCase clubUseCase;
    private MsgQueue msgManager;

    @Inject
    public JoinSportRoomV2UseCase(UserService mRepository,
                                  GetUserClubUseCase odUseCase,
                                  CheckAndStartLoginUseCase loginUseCase,
                                  MsgQueue msgManager) {
        super(mRepository);
        this.loginUseCase = loginUseCase;
        this.clubUseCase = odUseCase;
        this.msgManager = msgManager;
    }

    public Observable<JoinSportRoomRsp> joinRoom(ReqParams reqParams,
                                              final JoinCallback callback) {
        final ReqParams params = reqParams;
        // After observeOn(Schedulers.io()), the club lookup, the join decision and the code
        // mapping all run on the io scheduler.
        return loginUseCase.checkAndStartLogin(null, null)
                .observeOn(Schedulers.io())
                .flatMap(new Func1<Boolean, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> call(Boolean aBoolean) {
                        // If login is false the chain becomes empty, so no join happens and the
                        // subscriber sees only completion. The club lookup also emits nothing when
                        // the account cache reports the user as logged out.
                        return aBoolean ? clubUseCase.getUserClub(new GetUserClubUseCase.ReqParams(params.roomId), null)
                                : Observable.<Integer>empty();
                    }
                })
                .flatMap(new Func1<Integer, Observable<JoinSportRoomRsp>>() {
                    @Override
                    public Observable<JoinSportRoomRsp> call(Integer clubId) {
                        Observable<JoinSportRoomRsp> observable;
                        if (clubId == null) {
                            observable = Observable.error(new SportRoomException(-100));
                        } else {
                            int id = clubId.intValue();
                            // Decision with requested club 5: current club 5 gives code 0 with no
                            // network call. Current club 0 calls joinSportRoom(5, roomId). Current
                            // club 7 with isSwitch false gives JoinSportRoomRsp(-1, 7), a switch
                            // prompt. Current club 7 with isSwitch true joins club 5.
                            observable = (params.clubId == id) ?
                                    Observable.just(new JoinSportRoomRsp(0)) : ((id == 0 || params.isSwitch) ?
                                    ((UserService) dataRepository).joinSportRoom(params.clubId,
                                            params.roomId) : Observable.just(new JoinSportRoomRsp(-1, id)));
                        }
                        return observable;
                    }
                })
                .flatMap(new Func1<JoinSportRoomRsp, Observable<JoinSportRoomRsp>>() {
                    @Override
                    public Observable<JoinSportRoomRsp> call(JoinSportRoomRsp joinSportRoomRsp) {
                        if (joinSportRoomRsp == null) {
                            return Observable.error(new SportRoomException(-100));
                        }
                        // Codes 0, 140006 and -1 pass through as items. Code 230001 becomes
                        // SportRoomException(-99), code 10 becomes -101, and any other code, like
                        // a null response, becomes -100.
                        switch (joinSportRoomRsp.getCode()) {
                            case 0:
                            case 140006:
                            case -1:
                                return Observable.just(joinSportRoomRsp);
                        }
                        int i = -100;
                        if (joinSportRoomRsp.getCode() == 230001) {
                            i = -99;
                        } else if (joinSportRoomRsp.getCode() == 10) {
                            i = -101;
                        }
                        SportRoomException exception = new SportRoomException(i);
                        return Observable.error(exception);
                    }
                });
    }

    public Subscriber<JoinSportRoomRsp> createSubscriber(ReqParams reqParams, final JoinCallback callback) {
        final ReqParams params = reqParams;
        return new SafeSubscriber<JoinSportRoomRsp>() {

            @Override
            public void onStart() {
                super.onStart();
                if (callback != null) callback.onJoinStart();
            }

            @Override
            public void onNext(JoinSportRoomRsp joinSportRoomRsp) {
                super.onNext(joinSportRoomRsp);
                if (callback != null) {
                    // Code -1 asks the caller to choose between the requested club and the current
                    // one. Every other code that reaches here reports a resolved club id.
                    int statusCode = joinSportRoomRsp.getCode();
                    switch (statusCode) {
                        case -1:
                            callback.onClubSwitchRequired(params.clubId, joinSportRoomRsp.getClubId());
                            break;
                        default:
                            callback.onClubResolved(resolveClubId(joinSportRoomRsp, params));
                            break;
                    }
                    // onJoinFinished fires here after each item, and onCompleted or onError call
                    // it too, so a callback can see it more than once per join.
                    callback.onJoinFinished();
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                if (callback != null) {
                    callback.onJoinFinished();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (callback != null) {
                    // Any error that is not already a SportRoomException, for example a network
                    // failure, is reported with code -100.
                    SportRoomException exception = e instanceof SportRoomException ? (SportRoomException) e :
                            new SportRoomException(-100);
                    callback.onJoinError(exception);
                    callback.onJoinFinished();
                }

            }
        };
    }

    /**
     * The response's club id wins when positive, and otherwise the requested one is used. For
     * example, a response club id of 9 gives 9, while 0 or a negative value gives params.clubId.
     */
    private int resolveClubId(JoinSportRoomRsp joinSportRoomRsp, ReqParams params) {
        int clubId = joinSportRoomRsp.getClubId();
        return clubId > 0 ? clubId : params.clubId;
    }

    @Override
    public Observable buildObservable(BaseReqParameter reqParameter, BaseCallback callback) {
        return joinRoom((ReqParams) reqParameter, (JoinCallback) callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter reqParameter, BaseCallback callback) {
        return createSubscriber((ReqParams) reqParameter, (JoinCallback) callback);
    }

    /**
     * isSwitch starts false, and setSwitch must be called before the club id arrives in joinRoom
     * for it to affect the decision.
     */
    public static class ReqParams extends BaseReqParameter {
        private int clubId;
        private int roomId;
        private boolean isSwitch;

        public ReqParams(int clubId, int roomId) {
            this.clubId = clubId;
            this.roomId = roomId;
        }

        public void setSwitch(boolean aSwitch) {
            isSwitch = aSwitch;
        }
    }

    /**
     * Calls arrive in this order: onJoinStart from onStart, then onClubResolved,
     * onClubSwitchRequired or onJoinError, then onJoinFinished.
     */
    public interface JoinCallback extends BaseCallback {

        void onJoinStart();

        void onClubResolved(int clubId);

        void onClubSwitchRequired(int originClubId, int targetClubId);

        void onJoinError(Throwable e);

        void onJoinFinished();
    }
}
