/*
 * Reports, as a single Boolean, whether an oauth user is saved in local storage, and forwards that
 * value to an AutoLoginListener. checkAutoLogin computes the value at subscribe time,
 * createSubscriber delivers it, and an error reaches the listener as false. AutoLoginListener can
 * hold an owner object weakly, so results that arrive after that owner is collected are dropped.
 */
package com.selterel.basedomain.biz.userlogin;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.LocalStorageService;
import com.selterel.basedomain.entity.clean.OauthUserInfo;
import com.selterel.basedomain.f.SafeSubscriber;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 检测是否有已保存的oauth账号
 */

public class AutoLoginCheckUseCase extends BaseUseCase {

    @Inject
    public AutoLoginCheckUseCase(LocalStorageService dataRepository) {
        super(dataRepository);
    }


    /**
     * Emits one Boolean per subscription: true when getOauthUser returns an object, false when it
     * returns null.
     */
    public Observable<Boolean> checkAutoLogin(BaseReqParameter reqParams, AutoLoginListener autoLoginListener) {
        return Observable.just(reqParams).
                map(new Func1<BaseReqParameter, Boolean>() {
                    @Override
                    public Boolean call(BaseReqParameter reqParams) {
                        OauthUserInfo oauthUserInfo = ((LocalStorageService) dataRepository).getOauthUser();
                        if (oauthUserInfo == null) {
                            return false;//oauthUserInfo不存在
                        } else {
                            return true;
                        }
                    }
                });
    }

    public Subscriber<Boolean> createSubscriber(BaseReqParameter reqParams, final AutoLoginListener listener) {
        return new SafeSubscriber() {
            public void handleResult(Boolean needLogin) {
                // The base onNext runs before the listener is notified, as in the error path
                // below.
                super.onNext(needLogin);
                if (listener != null) {
                    listener.autoLogin(needLogin);
                }
            }

            @Override
            public void onNext(Object t) {
                Boolean result = (Boolean) t;
                handleResult(result);
            }

            @Override
            public void onError(Throwable e) {
                // A failure is reported as false, so the listener treats it the same as having no
                // saved oauth user.
                super.onError(e);
                if (listener != null) {
                    listener.autoLogin(false);
                }
            }
        };
    }

    @Override
    public Observable buildObservable(BaseReqParameter baseReqParameter, BaseCallback baseCallback) {
        return checkAutoLogin(baseReqParameter, (AutoLoginListener) baseCallback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter baseReqParameter, BaseCallback baseCallback) {
        return createSubscriber(baseReqParameter, (AutoLoginListener) baseCallback);
    }


    public interface AutoLoginCallback extends BaseCallback {
    }

    /**
     * By default onAutoLogin does nothing; subclasses override it to act on the result.
     */
    public static class AutoLoginListener implements AutoLoginCallback {
        private boolean hasObj = false;
        private WeakReference<Object> obj;

        public AutoLoginListener() {
            this.hasObj = false;
        }

        /**
         * Holds obj weakly so the listener does not keep it alive. getObj lets subclasses reach
         * the owner while it still exists.
         */
        public AutoLoginListener(Object obj) {
            this.obj = new WeakReference<>(obj);
            hasObj = true;
        }

        /**
         * With no owner the result is always passed on. With an owner, the result is dropped once
         * the weak reference has been cleared. Example: a listener built with new
         * AutoLoginListener(owner) stops receiving results after owner is collected.
         */
        public void autoLogin(boolean needLogin) {
            if (!hasObj) {
                onAutoLogin(needLogin);
            } else {
                if (obj == null || obj.get() == null) return;
                onAutoLogin(needLogin);
            }
        }

        public void onAutoLogin(boolean isAutoLogin) {
        }

        protected Object getObj() {
            // Returns null both for the no-owner constructor and after the owner has been
            // collected.
            return obj != null ? obj.get() : null;
        }
    }

}
