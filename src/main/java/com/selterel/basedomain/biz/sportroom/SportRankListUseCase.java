package com.selterel.basedomain.biz.sportroom;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.UserService;
import com.selterel.basedomain.entity.clean.RankItem;
import com.selterel.basedomain.f.SafeSubscriber;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * Loads the contribution ranking of a sports room.
 */
public class SportRankListUseCase extends BaseUseCase<UserService, SportRankListUseCase.GetSportRankListReqParameter, SportRankListUseCase.Callback, List<RankItem>> {

    @Inject
    public SportRankListUseCase(UserService userService) {
        super(userService);
    }

    @Override
    public Observable<List<RankItem>> buildObservable(GetSportRankListReqParameter req, Callback callback) {
        // Only roomId is sent; the callback plays no part in the request.
        return dataRepository.getRoomRankList(req.roomId);
    }

    @Override
    public Subscriber<List<RankItem>> buildSubscriber(GetSportRankListReqParameter req, final Callback callback) {
        return new SafeSubscriber<List<RankItem>>(callback) {
            @Override
            public void onSafeNext(List<RankItem> rankItems) {
                // A null callback drops the list; otherwise it is passed on unchanged.
                if (callback != null) {
                    callback.onLoadSuccess(rankItems);
                }
            }

            @Override
            public void onSafeError(Throwable e) {
                // Errors pass through with their Throwable; a null callback drops them.
                if (callback != null) {
                    callback.onLoadFailed(e);
                }
            }
        };
    }

    public static class GetSportRankListReqParameter extends BaseReqParameter {
        public final int roomId;

        /**
         * The room id is fixed once built; a new parameter is needed per room.
         */
        public GetSportRankListReqParameter(int roomId) {
            this.roomId = roomId;
        }
    }

    public interface Callback extends BaseCallback {
        void onLoadFailed(Throwable e);

        void onLoadSuccess(List<RankItem> rankItems);
    }
}
