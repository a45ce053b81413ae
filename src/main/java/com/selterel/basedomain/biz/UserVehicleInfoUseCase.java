/*
 * Loads a user's vehicle data for a room from UserService and reduces the response to its
 * DataBean. Errors are replaced by an empty UserVehicleBean, so the stream ends with a value
 * instead of failing.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.UserService;
import com.selterel.basedomain.entity.clean.UserVehicleBean;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class UserVehicleInfoUseCase extends BaseUseCase<UserService, UserVehicleInfoUseCase.UserVehicleReq,
        UserVehicleInfoUseCase.UserVehicleInfoCallback, UserVehicleBean.DataBean> {

    @Inject
    public UserVehicleInfoUseCase(UserService dataRepository) {
        super(dataRepository);
    }

    /**
     * Holds only the room id, which fetchVehicleInfo passes to getUserVehicle.
     */
    public static class UserVehicleReq extends BaseReqParameter {
        private int roomId;

        public UserVehicleReq(int roomId) {
            this.roomId = roomId;
        }
    }

    /**
     * Declares no methods of its own, so it serves only as the typed callback for this use case.
     */
    public interface UserVehicleInfoCallback extends BaseCallback {

    }

    @Override
    public Observable<UserVehicleBean.DataBean> buildObservable(UserVehicleReq userVehicleReq, UserVehicleInfoCallback userVehicleInfoCallback) {
        return fetchVehicleInfo(userVehicleReq, userVehicleInfoCallback);
    }

    public Observable<UserVehicleBean.DataBean> fetchVehicleInfo(UserVehicleReq userVehicleReq, UserVehicleInfoCallback userVehicleInfoCallback) {
        // On failure a new empty UserVehicleBean takes the place of the response, and the map
        // below then reads its data like any other.
        return dataRepository.getUserVehicle(userVehicleReq.roomId).onErrorResumeNext(new Func1<Throwable, Observable<? extends UserVehicleBean>>() {
            @Override
            public Observable<? extends UserVehicleBean> call(Throwable throwable) {
                return Observable.just(new UserVehicleBean());
            }
        }).map(new Func1<UserVehicleBean, UserVehicleBean.DataBean>() {
            @Override
            public UserVehicleBean.DataBean call(UserVehicleBean userVehicleBean) {
                // A null bean maps to a new empty DataBean; otherwise the bean's own data is
                // passed on.
                return userVehicleBean == null ? new UserVehicleBean.DataBean() : userVehicleBean.getData();
            }
        });
    }

    @Override
    public Subscriber<UserVehicleBean.DataBean> buildSubscriber(UserVehicleReq userVehicleReq, UserVehicleInfoCallback userVehicleInfoCallback) {
        return createSubscriber(userVehicleReq, userVehicleInfoCallback);
    }

    public Subscriber<UserVehicleBean.DataBean> createSubscriber(UserVehicleReq userVehicleReq, UserVehicleInfoCallback userVehicleInfoCallback) {
        return null;
    }
}
