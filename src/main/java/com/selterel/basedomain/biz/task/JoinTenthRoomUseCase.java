/*
 * Wraps the task service's join-tenth-room request as a use case. buildObservable hands back the
 * service's JoinTenthRoom stream unchanged. buildSubscriber returns a subscriber that calls
 * onJoined when a non-null result with code 0 arrives.
 */
package com.selterel.basedomain.biz.task;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.TaskService;
import com.selterel.basedomain.entity.clean.task.JoinTenthRoom;
import com.selterel.basedomain.f.SafeSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class JoinTenthRoomUseCase extends BaseUseCase {

    @Inject
    public JoinTenthRoomUseCase(TaskService taskService) {
        super(taskService);
    }

    public interface JoinTenthRoomCallback extends BaseCallback {
        void onJoined();
    }

    public Observable<JoinTenthRoom> getJoinTenthRoomObservable(final BaseReqParameter reqParameter,
                                                   final JoinTenthRoomCallback callback) {
        // Neither argument shapes the request; only the subscriber reads the callback. The cast
        // relies on dataRepository holding a TaskService.
        return ((TaskService)dataRepository).getJoinTenthRoom();
    }

    public Subscriber<JoinTenthRoom> createJoinTenthRoomSubscriber(final BaseReqParameter reqParameter,
                                                   final JoinTenthRoomCallback callback) {

        return new SafeSubscriber<JoinTenthRoom>() {
            @Override
            public void onSafeNext(JoinTenthRoom isJoined) {
                handleRoom(isJoined);
            }
            public void handleRoom(JoinTenthRoom isJoined){
                super.onSafeNext(isJoined);
                // onJoined is skipped for a null result or any nonzero code. For example, code 0
                // calls it and code 1 does not. The base onSafeNext runs first in every case.
                if (callback != null && isJoined != null && isJoined.getCode() == 0) {
                    callback.onJoined();
                }
            }
        };
    }

    @Override
    public Observable buildObservable(BaseReqParameter reqParameter, BaseCallback callback) {
        // A BaseCallback that is not a JoinTenthRoomCallback throws ClassCastException here. A
        // null callback passes the cast and simply suppresses onJoined.
        return getJoinTenthRoomObservable(reqParameter, (JoinTenthRoomCallback) callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter reqParameter, BaseCallback callback) {
        return createJoinTenthRoomSubscriber(reqParameter, (JoinTenthRoomCallback) callback);
    }
}
