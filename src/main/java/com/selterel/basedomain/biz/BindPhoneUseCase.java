/*
 * Submits a phone number and verification code through UserService.modifyInfo and reports the
 * result to a BindPhoneCallback. bindPhone builds the request observable with a delayed
 * subscription. The subscriber then maps the ModifyInfoRsp status to onSuccess with the original
 * phone and code, or to onError with a message. The build overrides cast to BindPhoneReq and
 * BindPhoneCallback.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.UserService;
import com.selterel.basedomain.entity.ModifyInfoRsp;
import com.selterel.basedomain.f.SafeSubscriber;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class BindPhoneUseCase extends BaseUseCase {

    @Inject
    public BindPhoneUseCase(UserService userService) {
        super(userService);
    }

    public Observable<ModifyInfoRsp> bindPhone(final BindPhoneReq req, final BindPhoneCallback callback)
    {
        // delaySubscription makes the observable from modifyInfo get subscribed one second after
        // the caller subscribes.
        return ((UserService)dataRepository).modifyInfo(req.getPhone(), req.getCode()).delaySubscription(1, TimeUnit.SECONDS);
    }

    public Subscriber<ModifyInfoRsp> createBindPhoneSubscriber(final BindPhoneReq req, final BindPhoneCallback callback)
    {
        return new SafeSubscriber<ModifyInfoRsp>(callback){
            @Override
            public void onSafeNext(ModifyInfoRsp item){
                super.onSafeNext(item);
                handleRsp(item);
            }

            @Override
            public void onSafeError(Throwable e) {
                super.onSafeError(e);
                e.printStackTrace();
                // Exceptions are printed and reported to the callback with an empty string rather
                // than the exception text.
                if (callback != null)
                    callback.onError("");
            }

            private void handleRsp(ModifyInfoRsp rsp) {
                if (callback != null) {
                    // Only a status above zero counts as success; zero or a negative status hands
                    // rsp.getError_msg() to onError. On success the callback gets the phone and
                    // code from req, not from rsp.
                    if(rsp.getStatus() > 0) {
                        callback.onSuccess(req.getPhone(), req.getCode());
                    }
                    else {
                        callback.onError(rsp.getError_msg());
                    }
                }
            }
        };
    }

    @Override
    public Observable buildObservable(BaseReqParameter reqParameter, BaseCallback callback) {
        return bindPhone((BindPhoneReq) reqParameter, (BindPhoneCallback) callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter reqParameter, BaseCallback callback) {
        return createBindPhoneSubscriber((BindPhoneReq) reqParameter, (BindPhoneCallback) callback);
    }

    public interface BindPhoneCallback extends BaseCallback {
        void onSuccess(String phone, String code);
        void onError(String error);
    }

    /**
     * Immutable pair of phone and code, read back when reporting success.
     */
    public static class BindPhoneReq extends BaseReqParameter {
        private String phone;
        private String code;


        public BindPhoneReq(String phone, String code) {
            this.phone = phone;
            this.code = code;
        }

        public String getCode() {
            return code;
        }

        public String getPhone() {
            return phone;
        }
    }
}
