/*
 * Fetches the user's IM settings. As a side effect, it copies the own room id and host flag from
 * the reply into the cached user account. The subscriber then reports a loaded entity for result
 * code 0, and an error for any other code or a failed request.
 */
package com.selterel.basedomain.biz.im;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.ImService;
import com.selterel.basedomain.entity.IMSettingEntity;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.tga.data.entity.UserInfoBean;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class GetIMSettingUseCase extends BaseUseCase {

    @Inject
    public GetIMSettingUseCase(ImService imService) {
        super(imService);
    }

    public Observable<IMSettingEntity> loadSettings(final Req req, final GetIMSettingCallback callback) {
        ImService imService = (ImService) dataRepository;
        return imService.getImSetting()
                .map(new Func1<IMSettingEntity, IMSettingEntity>() {
                    @Override
                    public IMSettingEntity call(IMSettingEntity entity) {
                        return applyUserAccount(entity);
                    }

                    private IMSettingEntity applyUserAccount(IMSettingEntity entity) {
                        AccountCache accountCache = ((ImService) dataRepository).getAccountCache();
                        UserInfoBean userAccount = accountCache != null ? accountCache.getUserAccount() : null;
                        // Updating needs both a reply and a cached account; if either is missing,
                        // or the reply has no data, the entity passes through untouched.
                        if (entity != null && userAccount != null) {
                            IMSettingEntity.Data data = entity.getData();
                            if (data != null) {
                                userAccount.setHostRoomId(data.getSelfRoomId());
                                // Only the value 1 marks the user as host; 0, 2 or any other value
                                // clears the flag.
                                userAccount.setHost(data.getIsHost() == 1);
                            }
                        }
                        return entity;
                    }
                });
    }

    public Subscriber<IMSettingEntity> createSubscriber(final Req req, final GetIMSettingCallback callback) {
        return new SafeSubscriber<IMSettingEntity>() {
            @Override
            public void onSafeNext(IMSettingEntity entity) {
                handleEntity(entity);
            }

            private void handleEntity(IMSettingEntity entity) {
                super.onSafeNext(entity);
                if (callback != null) {
                    // A code of 0 counts as success. Any other code becomes onSettingError with a
                    // bare Throwable that has no message, so the server's code is not passed on.
                    if (entity.getCode() == 0) {
                        callback.onSettingLoaded(entity);
                    } else {
                        callback.onSettingError(new Throwable());
                    }
                }
            }

            @Override
            public void onSafeError(Throwable e) {
                // Unlike onSafeNext, this does not call the base handler; it only tells the
                // callback, if one exists.
                if (callback != null) {
                    callback.onSettingError(e);
                }
            }
        };
    }

    @Override
    public Observable buildObservable(BaseReqParameter request, BaseCallback callback) {
        return loadSettings(((Req) request), (GetIMSettingCallback) callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter request, BaseCallback callback) {
        return createSubscriber(((Req) request), (GetIMSettingCallback) callback);
    }

    public interface GetIMSettingCallback extends BaseCallback {
        void onSettingLoaded(IMSettingEntity entity);

        void onSettingError(Throwable error);
    }

    /**
     * Empty request type, kept so the base argument can be cast; the fetch needs no input.
     */
    public static class Req extends BaseReqParameter {

    }
}
