/*
 * Fetches a text resource from SocialService.getSocialText for a version string and a device
 * value, and tells an EncryptionMatrixCallback when it arrives. fetchMatrix supplies the stream
 * from the request. createMatrixSubscriber calls onMatrixLoaded for each emitted string and only
 * prints errors.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.SocialService;
import com.selterel.basedomain.config.AppConfig;
import com.selterel.basedomain.f.SafeSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * 加密算法矩阵UserCase，继承自{@link BaseUseCase}
 */
public class EncryptionMatrixUseCase extends BaseUseCase {

    @Inject
    public EncryptionMatrixUseCase(SocialService socialService) {
        super(socialService);
    }

    /**
     * 加载加密算法矩阵
     */
    public Observable<String> fetchMatrix(final EncryptionMatrixReq req, EncryptionMatrixCallback callback) {
        // Both arguments come from the request; device was fixed when the request was built.
        return ((SocialService) dataRepository).getSocialText(req.ver, req.device);
    }

    /**
     * 创建新的订阅
     */
    public Subscriber<String> createMatrixSubscriber(final EncryptionMatrixReq req, final EncryptionMatrixCallback callback) {
        return new SafeSubscriber<String>() {
            @Override
            public void onSafeNext(String ip2region) {
                super.onSafeNext(ip2region);
                handleMatrix(ip2region);
            }

            @Override
            public void onSafeError(Throwable e) {
                super.onSafeError(e);
                // The callback is not told about errors, so a caller waiting for onMatrixLoaded
                // gets no signal when the request fails.
                e.printStackTrace();
            }

            public void handleMatrix(String matrix) {
                // Only the callback is checked, so it is notified for every emitted string,
                // including a null one.
                if (callback != null) {
                    callback.onMatrixLoaded();
                }
            }
        };
    }

    @Override
    public Observable buildObservable(BaseReqParameter reqParameter, BaseCallback baseCallback) {
        // Both overrides cast without checking; mismatched request or callback types throw
        // ClassCastException.
        return fetchMatrix((EncryptionMatrixReq) reqParameter, (EncryptionMatrixCallback) baseCallback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter reqParameter, BaseCallback baseCallback) {
        return createMatrixSubscriber((EncryptionMatrixReq) reqParameter, (EncryptionMatrixCallback) baseCallback);
    }

    /**
     * 加密算法矩阵请求对象，继承自{@link BaseReqParameter}
     */
    public static class EncryptionMatrixReq extends BaseReqParameter {
        private String ver;
        private int device;

        public EncryptionMatrixReq(String ver) {
            this.ver = ver;
            // The int is copied from AppConfig.AppInfo2.dbVersion at construction, so a later
            // change to that value does not affect a request already built.
            this.device = AppConfig.AppInfo2.dbVersion;
        }
    }

    /**
     * 加密算法矩阵回调接口，继承自{@link BaseCallback}
     */
    public interface EncryptionMatrixCallback extends BaseCallback {
        void onMatrixLoaded();
    }
}
