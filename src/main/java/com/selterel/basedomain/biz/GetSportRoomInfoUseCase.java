package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.StringListService;
import com.selterel.basedomain.common.UserService;
import com.selterel.basedomain.entity.clean.SportAgainstInfo;
import com.selterel.basedomain.f.SafeSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * 体育直播间信息：the match a sports room shows (teams and score).
 */
public class GetSportRoomInfoUseCase extends BaseUseCase<UserService, GetSportRoomInfoUseCase.ReqParams, GetSportRoomInfoUseCase.SportRoomInfoCallback, SportAgainstInfo> {

    @Inject
    public GetSportRoomInfoUseCase(UserService commonRepository, StringListService sportRoomRepository) {
        super(commonRepository);
    }

    @Override
    public Observable<SportAgainstInfo> buildObservable(ReqParams req, SportRoomInfoCallback callback) {
        // roomId goes to the service as given.
        return dataRepository.getSportAgainstInfo(req.roomId);
    }

    @Override
    public Subscriber<SportAgainstInfo> buildSubscriber(ReqParams req, final SportRoomInfoCallback callback) {
        return new SafeSubscriber<SportAgainstInfo>() {
            @Override
            public void onSafeNext(SportAgainstInfo info) {
                if (callback != null) {
                    // info is passed on without a null check, so onSportRoomInfo may receive null.
                    callback.onSportRoomInfo(info);
                }
            }

            @Override
            public void onSafeError(Throwable e) {
                if (callback != null) {
                    // Unlike the rank list use case, which maps failures to an empty state, this
                    // passes the Throwable through unchanged.
                    callback.onError(e);
                }
            }
        };
    }

    public interface SportRoomInfoCallback extends BaseCallback {
        void onSportRoomInfo(SportAgainstInfo info);

        void onError(Throwable throwable);
    }

    public static class ReqParams extends BaseReqParameter {
        public int roomId;

        public ReqParams(int roomId) {
            this.roomId = roomId;
        }
    }
}
