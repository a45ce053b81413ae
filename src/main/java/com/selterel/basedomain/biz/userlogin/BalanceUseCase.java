package com.selterel.basedomain.biz.userlogin;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.UserService;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.tga.data.entity.UserInfoBean;
import com.selterel.tga.sdk.callback.GetBalanceCallback;
import com.selterel.utils.common.NumberUtil;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * The current user's balance, read from the profile of a fresh user info; a failure hands -1 to the
 * callback.
 */
public class BalanceUseCase extends BaseUseCase<UserService, BaseReqParameter, BaseCallback, Long> {

    @Inject
    public BalanceUseCase(UserService dataRepository) {
        super(dataRepository);
    }

    @Override
    public Observable<Long> buildObservable(BaseReqParameter req, BaseCallback callback) {
        return dataRepository.getUserInfo().map(new Func1<UserInfoBean, Long>() {
            @Override
            public Long call(UserInfoBean userInfo) {
                // A missing user info or profile gives -1, the same value a failed request gives,
                // so callers can't tell the two apart.
                if (userInfo == null || userInfo.getProfiles() == null) {
                    return -1L;
                }
                // -1 is passed as the fallback for a balance that doesn't parse.
                return NumberUtil.parseLong(userInfo.getProfiles().getUserbalance(), -1);
            }
        });
    }

    @Override
    public Subscriber<Long> buildSubscriber(BaseReqParameter req, final BaseCallback callback) {
        return new SafeSubscriber<Long>() {
            @Override
            public void onSafeNext(Long balance) {
                // A callback that isn't a GetBalanceCallback hears nothing, on success or on
                // error.
                if (callback instanceof GetBalanceCallback) {
                    ((GetBalanceCallback) callback).onGetbalance(balance);
                }
            }

            @Override
            public void onSafeError(Throwable e) {
                if (callback instanceof GetBalanceCallback) {
                    ((GetBalanceCallback) callback).onGetbalance(-1);
                }
            }
        };
    }
}
