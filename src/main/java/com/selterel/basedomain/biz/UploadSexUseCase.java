package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.UserService;
import com.selterel.basedomain.entity.ModifyInfoRsp;
import com.selterel.basedomain.f.SafeSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * 修改性别：a status above zero is success.
 */
public class UploadSexUseCase extends BaseUseCase<UserService, UploadSexUseCase.UploadSexReq, UploadSexUseCase.UploadSexCallback, ModifyInfoRsp> {

    @Inject
    public UploadSexUseCase(UserService settings) {
        super(settings);
    }

    @Override
    public Observable<ModifyInfoRsp> buildObservable(UploadSexReq req, UploadSexCallback callback) {
        return dataRepository.modifyAutograph(req.sex);
    }

    @Override
    public Subscriber<ModifyInfoRsp> buildSubscriber(UploadSexReq req, final UploadSexCallback callback) {
        return new SafeSubscriber<ModifyInfoRsp>() {
            @Override
            public void onSafeNext(ModifyInfoRsp rsp) {
                if (callback == null) {
                    return;
                }
                // A null response, or a status of 0 or below, is a failure. Only a positive status
                // counts as success.
                if (rsp != null && rsp.getStatus() > 0) {
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                }
            }

            @Override
            public void onSafeError(Throwable e) {
                // Network and parse errors end like a refused change: onFailure with no detail.
                if (callback != null) {
                    callback.onFailure();
                }
            }
        };
    }

    public interface UploadSexCallback extends BaseCallback {
        /**
         * Both methods are abstract, so every callback must handle both outcomes.
         */
        void onSuccess();

        void onFailure();
    }

    public static class UploadSexReq extends BaseReqParameter {
        /**
         * Private, yet readable in buildObservable, since an enclosing class can reach a nested
         * class's private members.
         */
        private int sex;

        public UploadSexReq(int sex) {
            this.sex = sex;
        }
    }
}
