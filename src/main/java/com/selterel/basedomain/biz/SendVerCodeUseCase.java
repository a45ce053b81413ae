package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.UserService;
import com.selterel.basedomain.entity.BaseRsp;
import com.selterel.basedomain.entity.ReqType;
import com.selterel.basedomain.f.SafeSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * 发送验证码：sends a verification code of one kind to a phone.
 */
public class SendVerCodeUseCase extends BaseUseCase<UserService, SendVerCodeUseCase.SendVerCodeReq, SendVerCodeUseCase.SendVerCodeCallback, BaseRsp> {

    @Inject
    public SendVerCodeUseCase(UserService settings) {
        super(settings);
    }

    @Override
    public Observable<BaseRsp> buildObservable(SendVerCodeReq req, SendVerCodeCallback callback) {
        // reqType picks the kind of code. phone and ppid go to the service unchanged, with no
        // format check here.
        return dataRepository.submitRequest(req.reqType, req.phone, req.ppid);
    }

    @Override
    public Subscriber<BaseRsp> buildSubscriber(SendVerCodeReq req, final SendVerCodeCallback callback) {
        return new SafeSubscriber<BaseRsp>() {
            @Override
            public void onSafeNext(BaseRsp rsp) {
                if (callback == null) {
                    return;
                }
                // Only a non-null response that reports success counts as sent; anything else goes
                // to onSendFailed.
                if (rsp != null && rsp.isSuccess()) {
                    callback.onSendSuccess();
                } else {
                    // A null response gives an empty message, the same as a failed request, so ""
                    // means no server text is at hand.
                    callback.onSendFailed(rsp == null ? "" : rsp.getErrorMsg());
                }
            }

            @Override
            public void onSafeError(Throwable e) {
                if (callback != null) {
                    // The Throwable is not passed on; only the empty message is.
                    callback.onSendFailed("");
                }
            }
        };
    }

    public interface SendVerCodeCallback extends BaseCallback {
        void onSendSuccess();

        void onSendFailed(String errorMsg);
    }

    public static class SendVerCodeReq extends BaseReqParameter {
        private ReqType reqType;
        private String phone;
        private String ppid;

        public SendVerCodeReq(ReqType reqType, String phone, String ppid) {
            this.reqType = reqType;
            this.phone = phone;
            this.ppid = ppid;
        }
    }
}
