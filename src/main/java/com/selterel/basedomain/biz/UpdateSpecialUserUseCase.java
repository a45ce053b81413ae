package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.UserTypeService;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.tga.data.entity.UserType;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * Fetches the ids of one kind of special user (super managers, special users, a room's managers)
 * afresh; the repository keeps them for the checks of who may do what.
 */
public class UpdateSpecialUserUseCase extends BaseUseCase<UserTypeService, UpdateSpecialUserUseCase.ReqParams, BaseCallback, List<Integer>> {

    @Inject
    public UpdateSpecialUserUseCase(UserTypeService repository) {
        super(repository);
    }

    public Observable<List<Integer>> fetchSpecialUsers(ReqParams params, BaseCallback callback) {
        // Both request fields go to the repository as given; neither is checked here.
        return dataRepository.getUserIdsByType(params.userType, params.roomId);
    }

    @Override
    public Observable<List<Integer>> buildObservable(ReqParams req, BaseCallback callback) {
        return fetchSpecialUsers(req, callback);
    }

    @Override
    public Subscriber<List<Integer>> buildSubscriber(ReqParams req, BaseCallback callback) {
        // A plain subscriber: neither the ids nor an error reach the callback. The fetch runs only
        // for what the repository keeps.
        return new SafeSubscriber<>();
    }

    public static class ReqParams extends BaseReqParameter {
        public UserType userType;
        public int roomId;

        public ReqParams(UserType userType, int roomId) {
            this.userType = userType;
            this.roomId = roomId;
        }
    }
}
