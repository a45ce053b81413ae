/*
 * Asks UserService for the nickname price and reports the cost to a PriceCallback, but only when
 * the reply's status is above zero; any other status produces no callback.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.UserService;
import com.selterel.basedomain.entity.NickNamePrice;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.utils.common.ConnectivityUtils;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class NickNamePriceUseCase extends BaseUseCase {

    @Inject
    public NickNamePriceUseCase(UserService userService) {
        super(userService);
    }

    @Override
    public Observable buildObservable(BaseReqParameter param, BaseCallback callback) {
        // The callback must be a PriceCallback; any other type fails this cast with a
        // ClassCastException.
        return createObservable(param, (PriceCallback) callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter param, BaseCallback callback) {
        return createSubscriber(param, (PriceCallback) callback);
    }

    public Observable<NickNamePrice> createObservable(BaseReqParameter param, final PriceCallback callback) {
        // Neither the parameter nor the callback shapes the request: every call makes the same
        // request with a null argument.
        return ((UserService) dataRepository).getNickNamePrice(null);
    }

    public Subscriber<NickNamePrice> createSubscriber(BaseReqParameter param, final PriceCallback callback) {
        return new SafeSubscriber<NickNamePrice>(callback) {
            @Override
            public void onSafeNext(NickNamePrice nickNamePrice) {
                super.onSafeNext(nickNamePrice);
                if (!ConnectivityUtils.isNull(callback)) {
                    // For example, status 1 with cost 30 calls onCostReceived(30), while status 0
                    // calls nothing.
                    if (nickNamePrice.getStatus() > 0) {
                        callback.onCostReceived(nickNamePrice.getCost());
                    }
                }
            }
        };
    }

    public interface PriceCallback extends BaseCallback {
        void onCostReceived(int cost);
    }
}
