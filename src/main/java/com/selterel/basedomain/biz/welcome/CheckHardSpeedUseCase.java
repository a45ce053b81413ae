package com.selterel.basedomain.biz.welcome;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.PlayerConfigService;
import com.selterel.basedomain.f.SafeSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * Reads whether the player decodes in hardware (the setting the player config keeps).
 */
public class CheckHardSpeedUseCase extends BaseUseCase<PlayerConfigService, CheckHardSpeedUseCase.HardSpeedReq, CheckHardSpeedUseCase.CheckHardSpeedCallback, Boolean> {

    @Inject
    public CheckHardSpeedUseCase(PlayerConfigService playerConfigService) {
        super(playerConfigService);
    }

    @Override
    public Observable<Boolean> buildObservable(HardSpeedReq req, CheckHardSpeedCallback callback) {
        return dataRepository.isConfigEnabled();
    }

    @Override
    public Subscriber<Boolean> buildSubscriber(HardSpeedReq req, final CheckHardSpeedCallback callback) {
        // No onSafeError is overridden here, so onHardSpeed is never called for an error. Errors
        // go only to SafeSubscriber with the callback.
        return new SafeSubscriber<Boolean>(callback) {
            @Override
            public void onSafeNext(Boolean hardSpeed) {
                if (callback != null) {
                    // A null value is read as software decoding (false).
                    callback.onHardSpeed(hardSpeed != null && hardSpeed);
                }
            }
        };
    }

    public static class HardSpeedReq extends BaseReqParameter {
        public final boolean isClearCache;

        public HardSpeedReq(boolean isClearCache) {
            this.isClearCache = isClearCache;
        }
    }

    public interface CheckHardSpeedCallback extends BaseCallback {
        void onHardSpeed(boolean hardSpeed);
    }
}
