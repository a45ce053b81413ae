/*
 * Decides whether an automatic login is wanted, records the related state in local storage, and
 * emits the decision as one Boolean to Callback.onNeedLogin. When the request carries SyncInfo,
 * the stored flag decides. Otherwise the request's own flag is saved and used. Any exception in
 * that step turns the result into false rather than an error.
 */
package com.selterel.basedomain.biz.userlogin;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.LocalStorageService;
import com.selterel.basedomain.entity.SyncInfo;
import com.selterel.basedomain.f.SafeSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class SyncUserInfoUseCase extends BaseUseCase<LocalStorageService, SyncUserInfoUseCase.Req, SyncUserInfoUseCase.Callback, Boolean> {

    @Inject
    public SyncUserInfoUseCase(LocalStorageService localStorageService) {
        super(localStorageService);
    }

    @Override
    public Observable<Boolean> buildObservable(Req req, Callback callback) {
        return Observable.just(req)
                .map(new Func1<Req, Boolean>() {
                    @Override
                    public Boolean call(Req req) {
                        // Example: isAutoLogin true with null SyncInfo saves true and returns
                        // true. With SyncInfo present, the stored flag (say false) is returned and
                        // the request's true is ignored.
                        Boolean needLogin;
                        try {
                            needLogin = req.isAutoLogin();
                            SyncInfo syncInfo = req.getSyncInfo();
                            if (syncInfo != null) {
                                needLogin = dataRepository.getBooleanFlag();
                            } else {
                                dataRepository.saveFlag(needLogin);
                            }
                            // SyncInfo is saved on both branches, including null when the request
                            // has none.
                            dataRepository.saveSyncInfo(syncInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Because errors are caught here, this step emits false instead of
                            // failing the stream.
                            needLogin = false;
                        }
                        return needLogin;
                    }
                });
    }

    @Override
    public Subscriber<Boolean> buildSubscriber(Req req, Callback callback) {
        // Only onSafeNext is overridden, so the callback learns of the result only through
        // onNeedLogin.
        return new SafeSubscriber<Boolean>() {
            @Override
            public void onSafeNext(Boolean needLogin) {
                super.onSafeNext(needLogin);
                if (callback != null) {
                    callback.onNeedLogin(needLogin);
                }
            }
        };
    }


    public static class Req extends BaseReqParameter {

        private boolean isAutoLogin;
        SyncInfo syncInfo;

        public SyncInfo getSyncInfo() {
            return syncInfo;
        }

        public boolean isAutoLogin() {
            return isAutoLogin;
        }

        /**
         * Sets isAutoLogin, the value returned by isAutoLogin() and saved when no SyncInfo is
         * given.
         */
        public void setAutoSync(boolean needLogin) {
            this.isAutoLogin = needLogin;
        }

        public void setSyncInfo(SyncInfo syncInfo) {
            this.syncInfo = syncInfo;
        }
    }

    public interface Callback extends BaseCallback {
        void onNeedLogin(Boolean needLogin);
    }
}
