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
 * 贡献榜：a room's rank list of one type (0 this session, any other the week).
 */
public class GetRankListUseCase extends BaseUseCase<RoomRankService, GetRankListUseCase.GetRankListReqParameter, GetRankListUseCase.Callback, List<RankItem>> {

    @Inject
    public GetRankListUseCase(RoomRankService rankRepository, RoomRankService weeklyRankRepository) {
        super(rankRepository);
    }

    @Override
    public Observable<List<RankItem>> buildObservable(GetRankListReqParameter req, Callback callback) {
        // The rank type and room id are handed on unchanged. Per the class note, type 0 is this
        // session and any other value is the week.
        return dataRepository.getRankList(req.rankType, req.roomId);
    }

    @Override
    public Subscriber<List<RankItem>> buildSubscriber(GetRankListReqParameter req, final Callback callback) {
        return new SafeSubscriber<List<RankItem>>() {
            @Override
            public void onSafeNext(List<RankItem> rankItems) {
                // Without a callback the loaded list is dropped.
                if (callback != null) {
                    callback.onLoadSuccess(rankItems);
                }
            }

            @Override
            public void onSafeError(Throwable e) {
                if (callback != null) {
                    callback.onLoadFailed(e);
                }
            }
        };
    }

    public interface Callback extends BaseCallback {
        void onLoadSuccess(List<RankItem> rankItems);

        void onLoadFailed(Throwable e);
    }

    public static class GetRankListReqParameter extends BaseReqParameter {
        public int rankType;
        public int roomId;

        /**
         * Both arguments are ints, so the order is easy to swap: rank type first, then room id.
         */
        public GetRankListReqParameter(int rankType, int roomId) {
            this.rankType = rankType;
            this.roomId = roomId;
        }
    }
}
