/*
 * Drives the user space screen: it loads a user's card and sign-host info, and performs clock-in,
 * subscribe and unsubscribe for the user in userId. It also pushes guard status for roomId into a
 * GuardViewModel. Each request goes through an injected use case whose callback forwards the
 * result to the UserSpaceView only while a view is attached; the guard result goes to the view
 * model instead. The user-keyed calls read userId when they are invoked, so setUserId must come
 * first. The presenter listens on the default EventBus from construction until detachView and
 * reloads guard data after NoticeEvent and login events.
 */
package com.selterel.tga.clean.userspace;

import com.selterel.basedomain.biz.SubscribeUseCase;
import com.selterel.basedomain.biz.UnSubscribeUseCase;
import com.selterel.basedomain.biz.guard.UserRoomGuardUseCase;
import com.selterel.basedomain.biz.space.GetSignHostInfoUseCase;
import com.selterel.basedomain.biz.space.SignHostUseCase;
import com.selterel.basedomain.biz.usercard.UserCardCallback;
import com.selterel.basedomain.biz.usercard.UserCardParameter;
import com.selterel.basedomain.biz.usercard.UserCardUseCase;
import com.selterel.basedomain.entity.clean.ClockInEntity;
import com.selterel.basedomain.entity.clean.UserCardEntity;
import com.selterel.basedomain.entity.clean.UserGuardTypeEntity;
import com.selterel.basedomain.event.LoginEvent;
import com.selterel.livearch.viewmodel.ViewModelHelper;
import com.selterel.basedomain.entity.clean.SignHostInfoBean;
import com.selterel.livecore.data.bean.UserRoomGuardBean;
import com.selterel.lzroom.tab.guard.GuardViewModel;
import com.selterel.tga.clean.base.presenter.BasePresenter2;
import com.selterel.tga.clean.d.usecase.ActivityDeps;
import com.selterel.tga.clean.event.NoticeEvent;
import com.selterel.utils.log.Logger2;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserSpacePresenter extends BasePresenter2<UserSpaceView> {
    private UserCardUseCase userCardUseCase;
    private GetSignHostInfoUseCase getSignHostInfoUseCase;
    private SignHostUseCase signHostUseCase;
    private SubscribeUseCase subscribeUseCase;
    private UnSubscribeUseCase unSubscribeUseCase;
    /**
     * Target user for every request; 0, the default until setUserId is called, makes loadSignInfo
     * show loading and fetch nothing.
     */
    private int userId;
    private UserRoomGuardUseCase userRoomGuardUseCase;
    /**
     * Room whose guard status loadGuard requests; stays 0 until setRoomId is called.
     */
    private int roomId;


    @Inject
    public UserSpacePresenter(ActivityDeps deps, UserCardUseCase userCardUseCase,
                              GetSignHostInfoUseCase getSignHostInfoUseCase, SignHostUseCase signHostUseCase,
                              SubscribeUseCase subscribeUseCase, UnSubscribeUseCase unSubscribeUseCase,
                              UserRoomGuardUseCase userRoomGuardUseCase) {
        super(deps, userCardUseCase, getSignHostInfoUseCase, signHostUseCase, subscribeUseCase, unSubscribeUseCase,
                userRoomGuardUseCase);
        this.userCardUseCase = userCardUseCase;
        this.getSignHostInfoUseCase = getSignHostInfoUseCase;
        this.signHostUseCase = signHostUseCase;
        this.subscribeUseCase = subscribeUseCase;
        this.unSubscribeUseCase = unSubscribeUseCase;
        this.userRoomGuardUseCase = userRoomGuardUseCase;

        // Registering in the constructor means events arrive from creation on; detachView
        // unregisters, and without that call the default bus keeps a reference to this presenter.
        EventBus.getDefault().register(this);
    }

    public void clockIn() {
        // The request carries the userId current at call time; a later setUserId does not change a
        // request already sent.
        signHostUseCase.execute(new SignHostUseCase.ClockInHostReq(userId), new SignHostUseCase.SignHostCallback() {
            @Override
            public void onClockInSuccess(ClockInEntity clockInEntity) {
                if (isViewAttached()) {
                    if (clockInEntity != null) {
                        // Stamps the result with the current userId before the view sees it; a
                        // null entity skips this and is still handed to showClockIn.
                        clockInEntity.setUid(userId);
                    }
                    getView().showClockIn(clockInEntity);
                }
            }

            @Override
            public void onClockInError() {
                // The view gets a fixed failure message, because this callback carries no error
                // details.
                if (isViewAttached())
                    getView().showClockInError("打卡失败");
            }
        });
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Two-step load: fetch the user card, then request sign-host info for the same user only if a
     * card came back. isGo is passed through to showUserCard unchanged. Nothing happens when no
     * view is attached at call time.
     */
    public void loadSignInfo(boolean isGo) {
        if (isViewAttached()) {
            if (userId == 0) {
                getView().showSignLoading(true);
            } else {
                // The first argument is passed as 0 and the id as its decimal string, e.g. userId
                // 1024 becomes "1024".
                userCardUseCase.execute(new UserCardParameter(0, String.valueOf(userId)), new UserCardCallback() {
                    @Override
                    public void onUserCard(UserCardEntity userCardEntity) {
                        if (userCardEntity != null) {
                            // The sign-host request is started but not awaited; its result reaches
                            // the view later through showSignHostInfo or showSignHostError.
                            getSignHostInfoUseCase.execute(new GetSignHostInfoUseCase.GetSinHostReq(userId),
                                    new GetSignHostInfoUseCase.GetSignHostCallback() {
                                        @Override
                                        public void onSignHostInfo(SignHostInfoBean signHostInfoBean, boolean isClocked) {
                                            if (isViewAttached()) {
                                                getView().showSignHostInfo(signHostInfoBean, isClocked);
                                            }
                                        }

                                        @Override
                                        public void onSignHostError(Throwable e, boolean isClocked) {
                                            if (isViewAttached()) {
                                                getView().showSignHostError(e, isClocked);
                                            }
                                        }
                                    });
                            // Runs right after starting the sign-host request, so the sign-host
                            // callback may arrive before or after these two calls, depending on
                            // how that use case delivers it.
                            if (isViewAttached()) {
                                getView().showUserCard(userCardEntity, isGo);
                                getView().showSignHostDone();
                            }
                        } else {
                            // A null card ends the load by turning the loading state off.
                            if (isViewAttached()) {
                                getView().showSignLoading(false);
                            }
                        }
                    }

                    // Block state is ignored on this screen.
                    @Override
                    public void onBlockState(boolean blocked) {

                    }

                    @Override
                    public void unsubscribeChildren() {
                        // The unsubscribeChildren signal also clears the loading state.
                        if (isViewAttached()) {
                            getView().showSignLoading(false);
                        }
                    }

                });
            }

        }


    }

    /**
     * Subscribes the current user. On success the view gets the response code and fan count as
     * reported; on failure it gets only the message, and the error code is dropped.
     */
    public void subscribe() {
        subscribeUseCase.execute(new SubscribeUseCase.ReqParams(userId), new SubscribeUseCase.SubscribeListener() {
            @Override
            public void onSubscribed(int code, int fans) {
                if (isViewAttached()) {
                    getView().onSubscribed(code, fans);
                }
            }

            @Override
            public void onSubscribeError(String msg, int code) {
                if (isViewAttached()) {
                    getView().showSubscribeError(msg);
                }
            }
        });

    }

    /**
     * Setting the room immediately triggers a guard load with reload false, so callers need no
     * separate loadGuard call.
     */
    public void setRoomId(int roomId) {
        this.roomId = roomId;
        loadGuard(false);
    }
    /**
     * Fetches the guard type for roomId and publishes it to the GuardViewModel found for this
     * presenter's context. fromLogin becomes the bean's reload flag: true from the event handlers,
     * false from setRoomId. It does not check for an attached view, and nothing is submitted when
     * the view model or entity is null.
     */
    public void loadGuard(boolean fromLogin) {
        userRoomGuardUseCase.execute(
                new UserRoomGuardUseCase.UserRoomGuardReq(roomId),
                new UserRoomGuardUseCase.UserRoomGuardCallback() {
                    @Override
                    public void onGuardTypeLoaded(UserGuardTypeEntity entity) {
                        GuardViewModel guardViewModel = ViewModelHelper.getViewModel(getContext(),
                                GuardViewModel.class);
                        if (guardViewModel != null && entity != null) {
                            UserRoomGuardBean guardBean = new UserRoomGuardBean();
                            guardBean.setYearGuard(entity.isYearGuard());
                            guardBean.setType(entity.getGuardType());
                            guardBean.setReload(fromLogin);
                            guardViewModel.submit(guardBean);
                        }
                    }
                });
    }

    /**
     * Mirror of subscribe for unsubscribing the current user, with the same handling of code, fans
     * and error message.
     */
    public void unsubscribe() {
        unSubscribeUseCase.execute(new UnSubscribeUseCase.ReqParams(userId), new UnSubscribeUseCase.UnSubscribeListener() {
            @Override
            public void onUnsubscribed(int code, int fans) {
                if (isViewAttached()) {
                    getView().onUnsubscribed(code, fans);
                }
            }

            @Override
            public void onUnsubscribeError(String msg, int code) {
                if (isViewAttached()) {
                    getView().showUnsubscribeError(msg);
                }
            }
        });

    }

    @Override
    public void detachView() {
        super.detachView();
        // Balances the constructor's registration so the bus drops its reference to this
        // presenter.
        EventBus.getDefault().unregister(this);
    }
    /**
     * MAIN delivery means loadGuard starts on the main thread whichever thread posted the
     * NoticeEvent; the reload flag is true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideChargeGuardAndRefresh(NoticeEvent event) {
        loadGuard(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginEvent event) {
        // Every login event is logged with whether its type is 0; only type 0 reloads guard data.
        Logger2.log("guard login " + (event.getType() == 0));
        if (event.getType() == 0) {
            loadGuard(true);
        }
    }

    @Override
    public void onResume(boolean isGo) {
        super.onResume(isGo);
        if (isGo) {
            loadSignInfo(false);
        }
    }
}
