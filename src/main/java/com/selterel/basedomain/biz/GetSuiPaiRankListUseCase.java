package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.RoomRankService;
import com.selterel.basedomain.entity.clean.RankItem;
import com.selterel.basedomain.f.SafeSubscriber;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * 随拍榜：a room's session or weekly rank list. A host who has the rank switched off gets an
 * empty list, so the switch reads as on when the list has entries.
 */
public class GetSuiPaiRankListUseCase extends BaseUseCase<RoomRankService, GetSuiPaiRankListUseCase.Req, GetSuiPaiRankListUseCase.RankListCallback, List<RankItem>> {

    @Inject
    public GetSuiPaiRankListUseCase(RoomRankService rankRepository) {
        super(rankRepository);
    }

    @Override
    public Observable<List<RankItem>> buildObservable(Req req, RankListCallback callback) {
        // The list kind goes as an int: 1 for the weekly list, 0 for the session list.
        return dataRepository.getRankList(req.weekly ? 1 : 0, req.roomId);
    }

    @Override
    public Subscriber<List<RankItem>> buildSubscriber(Req req, final RankListCallback callback) {
        // Only onSafeNext touches the callback, so a failed request tells it nothing.
        return new SafeSubscriber<List<RankItem>>() {
            @Override
            public void onSafeNext(List<RankItem> rankItems) {
                if (callback != null) {
                    // The switch is derived from the list. A null or empty list gives false, and
                    // one or more entries give true. An empty list therefore reads as off either
                    // way.
                    callback.onRankListLoaded(rankItems != null && !rankItems.isEmpty(), rankItems);
                }
            }
        };
    }

    public interface RankListCallback extends BaseCallback {
        void onRankListLoaded(boolean isHostSuiPaiRankSwitchOn, List<RankItem> rankItems);
    }

    public static class Req extends BaseReqParameter {
        public int roomId;
        public boolean weekly;

        public Req(int roomId, boolean weekly) {
            this.roomId = roomId;
            this.weekly = weekly;
        }
    }
}
