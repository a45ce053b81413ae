/*
 * Fetches the latest app version info from HomeService and reports it through
 * VersionUpdateCallback: onVersionReceived with the result, or onVersionError when the stream
 * fails. No fallback is applied to the fetch, so errors travel on to the subscriber.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.HomeService;
import com.selterel.basedomain.entity.clean.NewVersionInfo;
import com.selterel.basedomain.f.SafeSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class VersionUpdateUseCase extends BaseUseCase<HomeService, BaseReqParameter, VersionUpdateUseCase.VersionUpdateCallback,
        NewVersionInfo> {

    @Inject
    public VersionUpdateUseCase(HomeService dataRepository) {
        super(dataRepository);
    }

    /**
     * The return type is a raw Observable, but what it carries is the NewVersionInfo stream from
     * fetchNewVersion.
     */
    @Override
    public Observable buildObservable(BaseReqParameter baseReqParameter, VersionUpdateCallback baseCallback) {
        return fetchNewVersion(baseReqParameter, baseCallback);
    }

    /**
     * 获取app最新的版本信息
     */
    public Observable<NewVersionInfo> fetchNewVersion(BaseReqParameter baseReqParameter,
                                                      VersionUpdateCallback baseCallback) {
        // The request parameter and callback are ignored; the repository observable is returned
        // unchanged.
        return dataRepository.getNewVersion();
    }

    /**
     * 更新的回调
     */
    public Subscriber<NewVersionInfo> createSubscriber(BaseReqParameter baseReqParameter,
                                                       final VersionUpdateCallback baseCallback) {
        // The callback is captured here and not passed to SafeSubscriber.
        return new SafeSubscriber<NewVersionInfo>() {
            @Override
            public void onSafeNext(NewVersionInfo newVersionInfo) {
                super.onSafeNext(newVersionInfo);
                if (baseCallback != null) {
                    baseCallback.onVersionReceived(newVersionInfo);
                }
            }

            // This overrides onError instead of onSafeError, calling super.onError first and then
            // notifying the callback if one was given.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (baseCallback != null) {
                    baseCallback.onVersionError();
                }
            }
        };
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter baseReqParameter, VersionUpdateCallback baseCallback) {

        return createSubscriber(baseReqParameter, baseCallback);
    }


    public interface VersionUpdateCallback extends BaseCallback {

        void onVersionReceived(NewVersionInfo version);
        void onVersionError();
    }


}
