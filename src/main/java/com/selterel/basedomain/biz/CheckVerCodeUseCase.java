/*
 * Sends a phone number and verification code to UserService.bindAccount and reports the outcome
 * through a VerCodeCallback. verifyCode builds the stream and, in doOnNext, updates the cached
 * phone number when the response succeeds and the request type is BINDPHONE. That side effect runs
 * before the subscriber's onSafeNext, so the cache already holds the new number when
 * onVerifySuccess fires. createVerifySubscriber maps a response to success or failure, and maps
 * any stream error to a failure with an empty message.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.UserService;
import com.selterel.basedomain.entity.BaseRsp;
import com.selterel.basedomain.entity.ReqType;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.utils.common.ConnectivityUtils;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

/**
 * 验证当前验证码的UserCase，继承自{@link BaseUseCase}
 */
public class CheckVerCodeUseCase extends BaseUseCase {

    /**
     * 构造方法
     */
    @Inject
    public CheckVerCodeUseCase(UserService userService) {
        super(userService);
    }

    /**
     * 校验验证码，绑定手机时成功后更新缓存的手机号
     */
    public Observable<BaseRsp> verifyCode(final CheckVerCodeReq req, final VerCodeCallback callback) {
        // bindAccount is called for every ReqType; only the cache update below depends on the
        // type.
        return ((UserService) dataRepository).bindAccount(req.getPhoneNum(), req.getVerCode())
                .doOnNext(new Action1<BaseRsp>() {
                    @Override
                    public void call(BaseRsp baseRsp) {
                        // A null response skips the cache update without failing the stream.
                        if (baseRsp != null && baseRsp.isSuccess) {
                            // Any other ReqType leaves the cached account unchanged, even on
                            // success.
                            if (req.getReqType() == ReqType.BINDPHONE) {
                                ((UserService) dataRepository).getAccountCache().updatePhoneNum(req.getPhoneNum());
                            }
                        }
                    }
                });
    }

    /**
     * 创建新的请求订阅
     */
    public Subscriber<BaseRsp> createVerifySubscriber(final CheckVerCodeReq req, final VerCodeCallback callback) {
        return new SafeSubscriber<BaseRsp>(callback) {
            @Override
            public void onSafeNext(BaseRsp baseRsp) {
                super.onSafeNext(baseRsp);
                handleResult(baseRsp);
            }

            public void handleResult(BaseRsp baseRsp) {
                // Nothing is reported when ConnectivityUtils.isNull(callback) is true.
                if (!ConnectivityUtils.isNull(callback)){
                    // On success the callback gets the phone number and code back from the
                    // request, not from the response. On failure it gets the error message from
                    // the response.
                    if (baseRsp.isSuccess()) {
                        callback.onVerifySuccess(req.getPhoneNum(), req.getVerCode());
                    } else {
                        callback.onVerifyFailed(baseRsp.getErrorMsg());
                    }
                }
            }

            @Override
            public void onSafeError(Throwable e) {
                super.onSafeError(e);
                if (!ConnectivityUtils.isNull(callback)) {
                    // Every stream error reaches the callback as onVerifyFailed with an empty
                    // string, the same method the response-side failure uses.
                    callback.onVerifyFailed("");
                }
            }
        };
    }

    @Override
    public Observable buildObservable(BaseReqParameter reqParameter, BaseCallback baseCallback) {
        // Both overrides cast without checking; mismatched request or callback types throw
        // ClassCastException.
        return verifyCode((CheckVerCodeReq) reqParameter, (VerCodeCallback) baseCallback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter reqParameter, BaseCallback baseCallback) {
        return createVerifySubscriber((CheckVerCodeReq) reqParameter, (VerCodeCallback) baseCallback);
    }

    /**
     * 验证验证码请求对象，继承自{@link BaseReqParameter}
     */
    public static class CheckVerCodeReq extends BaseReqParameter {
        private ReqType reqType;
        private String phoneNum;
        private String verCode;

        /**
         * The values are stored as given; a null phone or code goes straight on to bindAccount.
         */
        public CheckVerCodeReq(ReqType reqType, String phoneNum, String verCode) {
            this.reqType = reqType;
            this.phoneNum = phoneNum;
            this.verCode = verCode;
        }

        public String getPhoneNum() {
            return phoneNum;
        }

        public ReqType getReqType() {
            return reqType;
        }

        public String getVerCode() {
            return verCode;
        }
    }

    /**
     * 验证验证码回调，继承自{@link BaseCallback}
     */
    public interface VerCodeCallback  extends BaseCallback{
        void onVerifySuccess(String phoneNum, String verifyCode);

        void onVerifyFailed(String errorMsg);
    }
}
