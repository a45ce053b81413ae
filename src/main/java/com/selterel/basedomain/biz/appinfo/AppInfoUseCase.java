/*
 * Plugs AppInfoLoader into the BaseUseCase pipeline: buildObservable supplies the loading stream
 * and buildSubscriber supplies the subscriber that consumes it. Each emitted non-null AppInfo has
 * its server time offset written into the shared ServerTime object before the listener is called.
 * Anything reading ServerTime therefore sees the new offset by the time onAppInfo runs.
 */
package com.selterel.basedomain.biz.appinfo;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.LocalStorageService;
import com.selterel.basedomain.common.PlaybackService;
import com.selterel.basedomain.common.SocialService;
import com.selterel.basedomain.time.ServerTime;
import com.selterel.basedomain.entity.clean.AppInfo;
import com.selterel.basedomain.f.SafeSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class AppInfoUseCase extends BaseUseCase {
    private AppInfoLoader loader;
    private ServerTime timeOffsetStore;

    @Inject
    public AppInfoUseCase(PlaybackService thread,
                          LocalStorageService cacheStore,
                          ServerTime timeOffsetStore,
                          SocialService serverApi) {
        super(thread);
        this.loader = new AppInfoLoader(cacheStore, serverApi);
        this.timeOffsetStore = timeOffsetStore;
    }

    /**
     * The casts throw ClassCastException if a request or callback of another type is passed in.
     */
    @Override
    public Observable buildObservable(BaseReqParameter reqParameter, BaseCallback callback) {
        return loadInfo((AppInfoReq) reqParameter, (AppInfoListener) callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter reqParameter, BaseCallback callback) {
        return createSubscriber((AppInfoReq) reqParameter, (AppInfoListener) callback);
    }

    /**
     * The listener is not used here; only the subscriber built in createSubscriber reaches it.
     */
    public Observable<AppInfo> loadInfo(AppInfoReq req, final AppInfoListener listener) {
        return loader.load(req);
    }

    public Subscriber<AppInfo> createSubscriber(AppInfoReq req, final AppInfoListener listener) {
        return new SafeSubscriber<AppInfo>() {

            @Override
            public void onSafeNext(AppInfo appInfo) {
                handleInfo(appInfo);
            }

            void handleInfo(AppInfo app) {
                // super here is SafeSubscriber's onSafeNext, not the override above, so this call
                // does not recurse.
                super.onSafeNext(app);
                // A null AppInfo still reaches the base handler but neither updates ServerTime nor
                // reaches the listener.
                if (app != null) {
                    timeOffsetStore.setServTimeDiff(app.getServerTimeDiff());
                    if (listener != null) {
                        listener.onAppInfo(app);
                    }
                }
            }

        };
    }

    public interface AppInfoListener extends BaseCallback {
        void onAppInfo(AppInfo info);
    }
}
