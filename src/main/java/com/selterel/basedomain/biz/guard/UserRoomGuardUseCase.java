/*
 * Finds out what kind of guard the current user holds in a given room and publishes it. For a
 * logged-out user, loadGuardType returns a default entity at once (not a year guard, type 0).
 * Otherwise fetchGuardType asks UserService for the room guard, maps it to a UserGuardTypeEntity,
 * writes a copy into the shared memory cache, and replaces any error with the same default. The
 * subscriber forwards each entity to the callback. buildObservable and buildSubscriber cast their
 * base arguments, so callers must pass a UserRoomGuardReq and a UserRoomGuardCallback.
 */
package com.selterel.basedomain.biz.guard;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.UserService;
import com.selterel.basedomain.entity.clean.UserGuardTypeEntity;
import com.selterel.basedomain.entity.clean.UserRoomGuard;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.tga.data.DataCache;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class UserRoomGuardUseCase extends BaseUseCase {
    @Inject
    public UserRoomGuardUseCase(UserService userService) {
        super(userService);
    }

    /**
     * Chain order matters: mapping runs before caching, and onErrorResumeNext sits last so
     * failures from the request, the mapping or the cache write all become the default entity.
     */
    private Observable<UserGuardTypeEntity> fetchGuardType(final UserRoomGuardReq req) {
        UserService service = (UserService) dataRepository;
        return service.getRoomGuard(req.getRoomId())
                .map(new Func1<UserRoomGuard, UserGuardTypeEntity>() {
                    @Override
                    public UserGuardTypeEntity call(UserRoomGuard guard) {
                        return toGuardType(guard);
                    }

                    private UserGuardTypeEntity toGuardType(UserRoomGuard guard) {
                        // A null guard means no guard in the room, reported as year flag false and
                        // type 0.
                        if (guard == null) {
                            return new UserGuardTypeEntity(false, 0);
                        }
                        return new UserGuardTypeEntity(guard.isYearGuard(), guard.getType());
                    }
                })
                .map(new Func1<UserGuardTypeEntity, UserGuardTypeEntity>() {
                    @Override
                    public UserGuardTypeEntity call(UserGuardTypeEntity userGuardTypeEntity) {
                        return cacheGuardType(userGuardTypeEntity);
                    }

                    private UserGuardTypeEntity cacheGuardType(UserGuardTypeEntity userGuardTypeEntity) {
                        // The livecore entity takes the type first and the year flag second, the
                        // reverse order of this module's entity.
                        com.selterel.livecore.domain.entity.UserGuardTypeEntity guardState =
                                new com.selterel.livecore.domain.entity.UserGuardTypeEntity(userGuardTypeEntity.getGuardType(), userGuardTypeEntity.isYearGuard());
                        // Only a successful lookup writes the cache; the logged-out shortcut and
                        // the error fallback leave any earlier value under this key in place.
                        DataCache.instance().getMemoryCache().put("user_guard_state", guardState);
                        return userGuardTypeEntity;
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends UserGuardTypeEntity>>() {
                    @Override
                    public Observable<? extends UserGuardTypeEntity> call(Throwable throwable) {
                        return fallbackGuardType(throwable);
                    }

                    private Observable<UserGuardTypeEntity> fallbackGuardType(Throwable e){
                        // The error itself is dropped; the subscriber gets the default entity
                        // through onNext instead of an error.
                        return Observable.just(new UserGuardTypeEntity(false, 0));
                    }
                });
    }

    public Observable<UserGuardTypeEntity> loadGuardType(final UserRoomGuardReq req,
                                                         final UserRoomGuardCallback callback) {
        UserService service = (UserService) dataRepository;
        // Logged-out users skip the network call entirely and get the default entity.
        if (!service.getAccountCache().isLogin()) {
            return Observable.just(new UserGuardTypeEntity(false, 0));
        }

        return fetchGuardType(req);
    }

    public Subscriber<UserGuardTypeEntity> createSubscriber(final UserRoomGuardReq req,
                                                            final UserRoomGuardCallback callback) {
        return new SafeSubscriber<UserGuardTypeEntity>() {
            @Override
            public void onSafeNext(UserGuardTypeEntity item) {
                notifyGuardType(item);
            }

            private void notifyGuardType(UserGuardTypeEntity item) {
                // The base handling runs first, then the callback, which may be null.
                super.onSafeNext(item);
                if (callback != null) {
                    callback.onGuardTypeLoaded(item);
                }
            }
        };
    }


    @Override
    public Observable buildObservable(BaseReqParameter reqParameter, BaseCallback callback) {
        return loadGuardType((UserRoomGuardReq) reqParameter, (UserRoomGuardCallback) callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter reqParameter, BaseCallback callback) {
        return createSubscriber((UserRoomGuardReq) reqParameter, (UserRoomGuardCallback) callback);
    }

    public interface UserRoomGuardCallback extends BaseCallback {
        /**
         * 守护类型加载
         *
         * @param typeEntity 守护类型
         */
        void onGuardTypeLoaded(UserGuardTypeEntity typeEntity);
    }

    /**
     * Request carrying only the room id passed to getRoomGuard.
     */
    public static class UserRoomGuardReq extends BaseReqParameter {
        int roomId;

        public UserRoomGuardReq(int roomId) {
            this.roomId = roomId;
        }

        public int getRoomId() {
            return roomId;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }
    }
}
