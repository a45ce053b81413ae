/*
 * Fetches the host mission data for a user id from HostMissionService and passes it to a
 * ChallengeMissionCallback. The subscriber forwards the entity or an error, together with the
 * request's mIsReload flag, which is inherited from BaseReqParameter. Its overrides do not call
 * the SafeSubscriber super methods. The build overrides cast to ChallengeParam and
 * ChallengeMissionCallback.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.HostMissionService;
import com.selterel.basedomain.entity.clean.HostMissionEntity;
import com.selterel.basedomain.f.SafeSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class ChallengeMissionInfoUseCase extends BaseUseCase{

    @Inject
    public ChallengeMissionInfoUseCase(HostMissionService hostMissionService) {
        super(hostMissionService);
    }

    public Observable<HostMissionEntity> getChallengeMission(final ChallengeParam param, final ChallengeMissionCallback callback){
        return ((HostMissionService)dataRepository).getHostMission(param.userId);
    }

    public Subscriber<HostMissionEntity> createChallengeSubscriber(final ChallengeParam req, final ChallengeMissionCallback callback){
        return new SafeSubscriber<HostMissionEntity>(){
            @Override
            public void onSafeNext(HostMissionEntity o) {
                handleEntity(o);
            }

            @Override
            public void onSafeError(Throwable e) {
                if (null != callback) {
                    callback.onError(e, req.mIsReload);
                }
            }

            // A null entity is reported through onError as a NullPointerException with the text
            // "data is null", so onSuccess only ever receives non-null data.
            private void handleEntity(HostMissionEntity data){
                if (null != callback) {
                    if (data != null) {
                        callback.onSuccess(data, req.mIsReload);
                    } else {
                        callback.onError(new NullPointerException("data is null"), req.mIsReload);
                    }
                }

            }
        };
    }


    @Override
    public Observable buildObservable(BaseReqParameter reqParameter, BaseCallback callback) {
        return getChallengeMission((ChallengeParam)reqParameter, (ChallengeMissionCallback)callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter reqParameter, BaseCallback callback) {
        return createChallengeSubscriber((ChallengeParam)reqParameter, (ChallengeMissionCallback)callback);
    }

    /**
     * Only the user id is set here; mIsReload keeps whatever value BaseReqParameter gives it.
     */
    public static class ChallengeParam extends BaseReqParameter {
        int userId;

        public ChallengeParam(int userId) {
            this.userId = userId;
        }
    }


    //请求回调
    public interface ChallengeMissionCallback extends BaseCallback {
        /**
         * Both methods receive the request's mIsReload unchanged.
         */
        void onSuccess(HostMissionEntity data, boolean isReload);

        void onError(Throwable throwable, boolean isReload);
    }
}
