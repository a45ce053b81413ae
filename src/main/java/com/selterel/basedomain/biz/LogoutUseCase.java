/*
 * Emits the user token held by UserService and hands it to a SafeSubscriber built around the
 * caller's callback. That subscriber logs a success message with the token, or a failure message.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.UserService;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.utils.common.ConnectivityUtils;
import com.selterel.utils.log.Logger2;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * 退出登录.
 */
public class LogoutUseCase extends BaseUseCase<UserService, BaseReqParameter, BaseCallback, String> {

    @Inject
    public LogoutUseCase(UserService dataRepository) {
        super(dataRepository);
    }

    /**
     * The request parameter and callback are not used; the stream is simply the repository's token
     * observable.
     */
    @Override
    public Observable<String> buildObservable(BaseReqParameter baseReqParameter, BaseCallback baseCallback) {
        return dataRepository.getUserToken();
    }

    @Override
    public Subscriber<String> buildSubscriber(BaseReqParameter baseReqParameter, final BaseCallback baseCallback) {
        // The callback goes to the SafeSubscriber constructor, so the super calls below do its
        // handling first; the extra logging here happens only when that callback is not null.
        return new SafeSubscriber<String>(baseCallback) {
            @Override
            public void onSafeNext(String data) {
                super.onSafeNext(data);
                if (!ConnectivityUtils.isNull(baseCallback)) {
                    Logger2.log("退出登录成功===" + data);
                }
            }

            @Override
            public void onSafeError(Throwable e) {
                super.onSafeError(e);
                e.printStackTrace();
                if (!ConnectivityUtils.isNull(baseCallback)) {
                    Logger2.log("退出登录失败===");
                }
            }
        };
    }

}
