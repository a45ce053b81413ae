/*
 * Fetches a user identity for a room from RoomJoinService and passes it to
 * UserRoomIdentityCallback. Any fetch error is swallowed and replaced by a default-constructed
 * UserRoomIdentity, so the callback gets a value whether the request succeeds or fails.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.RoomJoinService;
import com.selterel.basedomain.entity.UserRoomIdentity;
import com.selterel.basedomain.f.SafeSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class UserRoomIdentityUseCase extends BaseUseCase<RoomJoinService,
        UserRoomIdentityUseCase.Req, UserRoomIdentityUseCase.UserRoomIdentityCallback, UserRoomIdentity> {

    /**
     * Carries the room id; it can change through the setter, so the value used is the one present
     * when fetchRoomIdentity is called.
     */
    public static class Req extends BaseReqParameter {
        private int roomId;

        public Req(int roomId) {
            this.roomId = roomId;
        }

        public int getRoomId() {
            return roomId;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }
    }

    public interface UserRoomIdentityCallback extends BaseCallback {
        /**
         * 获取用户角色成功
         */
        void onRoomIdentityReceived(UserRoomIdentity roomIdentity);
    }

    @Inject
    public UserRoomIdentityUseCase(RoomJoinService dataRepository) {
        super(dataRepository);
    }

    @Override
    public Observable<UserRoomIdentity> buildObservable(Req req, UserRoomIdentityCallback userRoomIdentityCallback) {
        return fetchRoomIdentity(req, userRoomIdentityCallback);
    }

    public Observable<UserRoomIdentity> fetchRoomIdentity(Req req, UserRoomIdentityCallback userRoomIdentityCallback) {
        // onErrorResumeNext turns any error into a single default UserRoomIdentity, so subscribers
        // never see onError from the fetch itself.
        return dataRepository.getRoomIdentity(req.roomId).onErrorResumeNext(new Func1<Throwable, Observable<? extends UserRoomIdentity>>() {
            @Override
            public Observable<? extends UserRoomIdentity> call(Throwable throwable) {
                return Observable.just(new UserRoomIdentity());
            }
        });
    }

    @Override
    public Subscriber<UserRoomIdentity> buildSubscriber(Req req, UserRoomIdentityCallback userRoomIdentityCallback) {
        return createSubscriber(req, userRoomIdentityCallback);
    }

    public Subscriber<UserRoomIdentity> createSubscriber(Req req, final UserRoomIdentityCallback callback) {
        // No callback is given to SafeSubscriber; the callback is reached only through the onNext
        // override below.
        return new SafeSubscriber<UserRoomIdentity>() {

            // This overrides onNext itself rather than onSafeNext, calling super first and then
            // the callback when it is not null.
            @Override
            public void onNext(UserRoomIdentity data) {
                super.onNext(data);
                if (callback != null) {
                    callback.onRoomIdentityReceived(data);
                }
            }
        };
    }

}
