/*
 * Serves the device's local IP as a one-item observable, kept in a static field shared by every
 * instance. fetchLocalIp reads the IP from the LocalStorageService app-info cache. buildObservable
 * does that read only while the static value is empty. The subscriber then writes the emitted
 * value back and records the fetch time.
 */
package com.selterel.basedomain.biz;

import android.text.TextUtils;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.LocalStorageService;
import com.selterel.basedomain.common.ServiceMarker;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.utils.log.Logger2;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class LocalIpUseCase extends BaseUseCase<ServiceMarker, BaseReqParameter,
        BaseCallback, String> {

    private LocalStorageService ipRepository;

    /**
     * Static, so a value fetched by one instance is reused by all later instances in the same
     * process.
     */
    private static String localIp;
    private static long lastFetchTime;

    @Inject
    public LocalIpUseCase(ServiceMarker dataRepository, LocalStorageService ipRepository) {
        super(dataRepository);
        this.ipRepository = ipRepository;
    }


    /**
     * Without an ipRepository, the earlier static value comes back unchanged, and it may still be
     * null.
     */
    public String fetchLocalIp() {
        if (ipRepository != null) {
            localIp = ipRepository.getAppInfoCache().get().getLocalIp();
        }
        return localIp;
    }

    @Override
    public Observable<String> buildObservable(BaseReqParameter reqParameter, BaseCallback callback) {
        // Once a non-empty value is held, later calls skip the lookup and re-emit the cached IP,
        // so a changed address is not picked up here.
        if (TextUtils.isEmpty(localIp)) {
            localIp = fetchLocalIp();
        }
        return Observable.just(localIp);
    }

    @Override
    public Subscriber<String> buildSubscriber(BaseReqParameter reqParameter, BaseCallback callback) {
        return new SafeSubscriber<String>() {
            @Override
            public void onSafeNext(String ip) {
                super.onSafeNext(ip);
                Logger2.log("获取ip成功" + ip);
                // Writes the emitted value back and records this success time in milliseconds.
                localIp = ip;
                lastFetchTime = System.currentTimeMillis();
            }

            @Override
            public void onSafeError(Throwable e) {
                // Failures only log, so localIp and lastFetchTime keep their old values.
                super.onSafeError(e);
                Logger2.log("获取ip失败");
            }
        };
    }


}
