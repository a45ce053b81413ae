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
 * 修改昵称：the server's answer (status and message) goes to the callback as it is; a failed request answers nothing.
 */
public class SetNickNameUseCase extends BaseUseCase<UserService, SetNickNameUseCase.SetNickNameReq, SetNickNameUseCase.Callback, ModifyInfoRsp> {

    @Inject
    public SetNickNameUseCase(UserService settings) {
        super(settings);
    }

    @Override
    public Observable<ModifyInfoRsp> buildObservable(SetNickNameReq req, Callback callback) {
        // name is sent as given, with no trimming or length check here.
        return dataRepository.modifyUserName(req.name);
    }

    @Override
    public Subscriber<ModifyInfoRsp> buildSubscriber(SetNickNameReq req, final Callback callback) {
        return new SafeSubscriber<ModifyInfoRsp>() {
            @Override
            public void onSafeNext(ModifyInfoRsp rsp) {
                if (callback == null) {
                    return;
                }
                // The response goes out unchecked, whether null or carrying a failure status. The
                // callback must read the status itself.
                callback.onNicknameModified(rsp);
            }

            @Override
            public void onSafeError(Throwable e) {
                // A failed request never reaches onNicknameModified, so the callback learns
                // nothing of it.
                if (callback != null) {
                    e.printStackTrace();
                }
            }
        };
    }

    public interface Callback extends BaseCallback {
        void onNicknameModified(ModifyInfoRsp modifyInfoRsp);
    }

    public static class SetNickNameReq extends BaseReqParameter {
        private String name;

        public SetNickNameReq(String name) {
            this.name = name;
        }
    }
}
