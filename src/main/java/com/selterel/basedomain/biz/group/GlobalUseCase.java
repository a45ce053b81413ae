/*
 * Runs the app's start-up data requests one second after setRequestAndCallback is called. These
 * are the global settings request, special-user refreshes for two user types, a subscription cache
 * refresh, a player config call, a room list request and a view history request. The settings
 * request reports back to this object. The other calls pass a null callback, an empty callback or
 * none at all, so their results are not observed here. The request and listener go to the base
 * before the timer starts, and GlobalReq carries no data.
 */
package com.selterel.basedomain.biz.group;

import com.selterel.basedomain.biz.GlobalSettingUseCase;
import com.selterel.basedomain.biz.RoomListUseCase;
import com.selterel.basedomain.biz.UpdateSpecialUserUseCase;
import com.selterel.basedomain.biz.UpdateSubCacheUseCase;
import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BasePresenter2;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.playerconfig.PlayerConfigManager;
import com.selterel.basedomain.biz.viewhistory.ViewHistoryManager;
import com.selterel.basedomain.entity.clean.VersionInfo;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.tga.data.entity.UserType;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;

/**
 * Description：全局的初始化和版本检测相关的数据获取
 */

public class GlobalUseCase extends BasePresenter2<GlobalUseCase.GlobalReq, GlobalUseCase.GlobalListener>
        implements GlobalSettingUseCase.GlobalSettingCallback {

    /**
     * The children are handed to the base constructor and kept here for the delayed calls.
     */
    private UpdateSpecialUserUseCase updateSpecialUserUseCase;
    private PlayerConfigManager playerConfigUseCase;
    private UpdateSubCacheUseCase updateSubCacheUseCase;
    private RoomListUseCase taskUseCase;
    private GlobalSettingUseCase initUseCase;
    private ViewHistoryManager syncUseCase;


    @Inject
    public GlobalUseCase(GlobalSettingUseCase initUseCase, UpdateSpecialUserUseCase updateSpecialUserUseCase,
                         PlayerConfigManager playerConfigUseCase, UpdateSubCacheUseCase updateSubCacheUseCase,
                         RoomListUseCase taskUseCase, ViewHistoryManager syncUseCase) {
        super(initUseCase, updateSpecialUserUseCase, playerConfigUseCase, updateSubCacheUseCase, taskUseCase, syncUseCase);
        this.initUseCase = initUseCase;
        this.updateSpecialUserUseCase = updateSpecialUserUseCase;
        this.playerConfigUseCase = playerConfigUseCase;
        this.updateSubCacheUseCase = updateSubCacheUseCase;
        this.taskUseCase = taskUseCase;
        this.syncUseCase = syncUseCase;
    }

    @Override
    public void unsubscribeChildren() {
    }


    @Override
    public void setRequestAndCallback(GlobalReq GlobalReq, GlobalListener globalListener) {
        // The base stores the request and listener first. delaySubscription with no scheduler runs
        // the block below on RxJava's computation scheduler one second later. Each call to this
        // method schedules another full round.
        super.setRequestAndCallback(GlobalReq, globalListener);
        //延迟一秒后执行初始化请求
        Observable.just(1).delaySubscription(1, TimeUnit.SECONDS)
                .subscribe(new SafeSubscriber<Integer>() {
                    @Override
                    public void onSafeNext(Integer integer) {
                        super.onSafeNext(integer);
                        //接口调用
                        initUseCase.execute(new BaseReqParameter(), GlobalUseCase.this);
                        // Both special-user types are refreshed with the same second argument 0
                        // and a null callback.
                        updateSpecialUserUseCase.execute(new UpdateSpecialUserUseCase.ReqParams(UserType.SUPER_MANAGER, 0), null);
                        updateSpecialUserUseCase.execute(new UpdateSpecialUserUseCase.ReqParams(UserType.SPECIAL_USER, 0), null);
                        //玩家关注房间更新
                        updateSubCacheUseCase.refresh();

                        playerConfigUseCase.unsubscribeChildren();
                        // The room list and view history requests get empty BaseCallback
                        // subclasses, so they run only for their side effects.
                        taskUseCase.execute(new BaseReqParameter(), new BaseCallback() {
                        });
                        syncUseCase.execute(new BaseReqParameter(), new BaseCallback() {
                        });
                    }
                });
    }

    /**
     * Accepts version request info but stores none of it, so every GlobalReq is empty.
     */
    public static class GlobalReq extends BaseReqParameter {
        public GlobalReq(VersionInfo.VersoinReq versoinReq) {
        }

    }

    /**
     * Adds no methods to BaseCallback.
     */
    public interface GlobalListener extends BaseCallback {

    }
}
