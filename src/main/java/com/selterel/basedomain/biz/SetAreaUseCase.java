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
 * 修改地区：saves the user's city; the screen has already shown it, so nothing answers.
 */
public class SetAreaUseCase extends BaseUseCase<UserService, SetAreaUseCase.SetAreaReq, BaseCallback, ModifyInfoRsp> {

    @Inject
    public SetAreaUseCase(UserService settings) {
        super(settings);
    }

    @Override
    public Observable<ModifyInfoRsp> buildObservable(SetAreaReq req, BaseCallback callback) {
        // cityId is sent through modifyStatus, and the response is never read.
        return dataRepository.modifyStatus(req.cityId);
    }

    @Override
    public Subscriber<ModifyInfoRsp> buildSubscriber(SetAreaReq req, BaseCallback callback) {
        // The callback is never used here and may be null. The plain subscriber takes the response
        // or error without reporting either.
        return new SafeSubscriber<>();
    }

    public static class SetAreaReq extends BaseReqParameter {
        private int cityId;

        public SetAreaReq(int cityId) {
            this.cityId = cityId;
        }
    }
}
