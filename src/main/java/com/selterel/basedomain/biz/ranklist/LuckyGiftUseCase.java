package com.selterel.basedomain.biz.ranklist;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.RoomRankService;
import com.selterel.basedomain.entity.clean.LuckyGiftBean;
import com.selterel.basedomain.f.SafeSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * Loads the lucky gift shown beside the week stars.
 */
public class LuckyGiftUseCase extends BaseUseCase<RoomRankService, BaseReqParameter, LuckyGiftUseCase.LuckyGiftCallback, LuckyGiftBean> {

    @Inject
    public LuckyGiftUseCase(RoomRankService rankService) {
        super(rankService);
    }

    @Override
    public Observable<LuckyGiftBean> buildObservable(BaseReqParameter req, LuckyGiftCallback callback) {
        // Loaded without any argument from the request, so the answer does not depend on a room
        // id.
        return dataRepository.getLuckyGift();
    }

    @Override
    public Subscriber<LuckyGiftBean> buildSubscriber(BaseReqParameter req, final LuckyGiftCallback callback) {
        return new SafeSubscriber<LuckyGiftBean>(callback) {
            @Override
            public void onSafeNext(LuckyGiftBean luckyGiftBean) {
                if (callback != null) {
                    // The bean goes through unchecked, so a null answer reaches onLuckyGift as
                    // null.
                    callback.onLuckyGift(luckyGiftBean);
                }
            }

            @Override
            public void onSafeError(Throwable e) {
                if (callback != null) {
                    callback.onLoadError(e);
                }
            }
        };
    }

    /**
     * onLoadError(Throwable) matches WeekStarCallback's signature. A listener implementing both
     * cannot tell from this method which load failed.
     */
    public interface LuckyGiftCallback extends BaseCallback {
        void onLoadError(Throwable error);

        void onLuckyGift(LuckyGiftBean luckyGiftBean);
    }
}
