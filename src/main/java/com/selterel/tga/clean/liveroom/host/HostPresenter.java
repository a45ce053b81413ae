/*
 * Presenter for the live-room host header: it loads the host's user card and sign-in state, loads
 * yizhan info, performs clock-in and pushes results to IHostView. setUserId and setRoomId should
 * be called before refresh, loadUserSpace or clockIn, since those read the fields, which otherwise
 * stay 0. The presenter registers with the default EventBus in its constructor and unregisters in
 * detachView, reacting to ClockInEvent and LoginEvent on the main thread. Every use-case callback
 * checks isViewAttached before touching the view.
 */
package com.selterel.tga.clean.liveroom.host;

import android.support.annotation.NonNull;

import com.selterel.basedomain.biz.GetYiZhanInfoUsecase;
import com.selterel.basedomain.biz.space.SignHostUseCase;
import com.selterel.basedomain.biz.space.SpaceUseCaseGroup;
import com.selterel.basedomain.entity.UserBean;
import com.selterel.basedomain.entity.YiZhanEntity;
import com.selterel.basedomain.entity.clean.ClockInEntity;
import com.selterel.basedomain.entity.clean.SubInfo;
import com.selterel.basedomain.entity.clean.UserCard;
import com.selterel.basedomain.entity.clean.UserCardEntity;
import com.selterel.basedomain.event.LoginEvent;
import com.selterel.basedomain.entity.clean.SignHostInfoBean;
import com.selterel.tga.clean.base.presenter.BasePresenter2;
import com.selterel.tga.clean.d.usecase.ActivityDeps;
import com.selterel.tga.clean.data.AppNavigator;
import com.selterel.tga.clean.event.ClockInEvent;
import com.selterel.tga.clean.event.SubscribeEvent;
import com.selterel.utils.log.Logger2;
import com.selterel.utils.common.NumberUtil;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HostPresenter extends BasePresenter2<IHostView> {
    /**
     * Host user id: used as the space, clock-in and yizhan request key and to filter ClockInEvent
     * by uid.
     */
    private int userId;
    /**
     * When it is 0 or less, loadUserSpace sets signInState.certified to false.
     */
    private int roomId;

    /**
     * Only the sign-in state is gated by it; showHostCard still runs when it is false.
     */
    private boolean notifyView = true;//true 会更新ui false不会

    private GetYiZhanInfoUsecase yiZhanInfoUsecase;
    private SpaceUseCaseGroup spaceUseCaseGroup;
    private SignHostUseCase signHostUseCase;

    @Inject
    AppNavigator loginNavigator;

    @Inject
    public HostPresenter(ActivityDeps deps, GetYiZhanInfoUsecase yiZhanInfoUsecase, SpaceUseCaseGroup spaceUseCaseGroup, SignHostUseCase signHostUseCase) {
        super(deps, yiZhanInfoUsecase, spaceUseCaseGroup, signHostUseCase);
        this.yiZhanInfoUsecase = yiZhanInfoUsecase;
        this.spaceUseCaseGroup = spaceUseCaseGroup;
        this.signHostUseCase = signHostUseCase;

        // Registering here means events can arrive as soon as the presenter exists; detachView is
        // the only place that unregisters.
        EventBus.getDefault().register(this);
    }

    /**
     * Posts a subscription change first, then shows a state built from the clock-in result.
     */
    private void showClockInResult(ClockInEntity clockInEntity) {
        postSubEvent();
        SignInState signInState = buildSignInState(clockInEntity);
        getView().showSignState(signInState);
    }

    @NonNull
    private SignInState buildSignInState(ClockInEntity clockInEntity) {
        SignInState signInState = new SignInState();
        signInState.checkedIn = true;
        signInState.certified = true;
        signInState.intimacy = clockInEntity.getIntimacy();//总的亲密度
        signInState.addIntimacy = clockInEntity.getAddIntimacy();//增加的亲密度
        return signInState;
    }

    private boolean hasLoginAccount() {
        return mAccountCache.isLogin();
    }

    /**
     * Broadcasts a SubscribeEvent for the current room and host with fixed field values, whatever
     * the clock-in returned; roomId is sent as a string.
     */
    private void postSubEvent() {

        SubscribeEvent subscribeEvent = new SubscribeEvent();
        SubInfo subInfo = new SubInfo();
        subInfo.setRoomId(roomId + "");
        subInfo.setUserId(userId);
        subInfo.setFollowStatus(1);
        subInfo.setHasSub(true);
        subInfo.setSubCount(-1);
        subInfo.setChangedCount(1);
        subscribeEvent.setSubInfo(subInfo);
        EventBus.getDefault().post(subscribeEvent);
    }

    /**
     * Yizhan info is requested with userId, not roomId, as its argument.
     */
    public void refresh(){
        loadYiZhanInfo(userId);
        loadUserSpace();
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setNotifyView(boolean notifyView) {
        this.notifyView = notifyView;
    }

    public boolean isSelfHost(String authorId) {
        return mAccountCache.isSelfHost(authorId);
    }

    /**
     * Reloads only the user space; the yizhan info is left as is.
     */
    public void reload() {
        loadUserSpace();
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void loadUserSpace() {
        SpaceUseCaseGroup.UserSpaceReq userSpaceReq = new SpaceUseCaseGroup.UserSpaceReq(userId);
        userSpaceReq.notCheckSignInfo = true;
        spaceUseCaseGroup.getUserSpace(userSpaceReq, new SpaceUseCaseGroup.Callback() {

            @Override
            public void onLoadDataSuccess(UserCardEntity userCardEntity, SignHostInfoBean signHostInfoBean) {
                // A response that arrives after the view detached is dropped.
                if (!isViewAttached()) {
                    return;
                }
                if (userCardEntity != null) {
                    Logger2.log("onLoadDataSuccess" + userCardEntity + "," + signHostInfoBean);
                    UserCard userCard = userCardEntity.getData();
                    UserBean user = userCardEntity.getUser();
                    // Nothing is shown unless the entity, its card and its user are all present.
                    if (userCard != null && user != null) {
                        HostCardInfo hostCardInfo = new HostCardInfo();
                        hostCardInfo.vipType = userCard.getVipType();
                        SignInState signInState = new SignInState();
                        // loggedIn needs both an account login and sign-in info in the response.
                        if (hasLoginAccount() && signHostInfoBean != null) {
                            signInState.loggedIn = true;
                        } else {
                            signInState.loggedIn = false;
                        }

                        //打卡是否可见
                        int selfUid = NumberUtil.parseInt(getUserInfoBean().getUid());

                        // A self uid of 0 never counts as self, so a 0 on both sides does not
                        // match; example: self 0, host 0 gives isSelf false.
                        boolean isSelf = selfUid != 0 && selfUid == NumberUtil.parseInt(user.getUid());

                        // The card's certified flag ignores isSelf and roomId, unlike
                        // signInState.certified below.
                        if (userCard.isCertified()) {
                            hostCardInfo.certified = true;//是认证主播 用于显示是否认证ui
                        } else {
                            hostCardInfo.certified = false;
                        }
                        // Sign-in applies only to another user's certified card in a room with a
                        // positive id; example: roomId 5, certified, not self gives certified
                        // true, while roomId 0 or viewing oneself gives false.
                        if(!isSelf && roomId > 0 && userCard.isCertified()){
                            if (userCard.isCertified()) {
                                signInState.certified = true;//是认证主播 用于展示打卡按钮
                                if (signHostInfoBean != null && signHostInfoBean.isIsCheckIn()) {
                                    signInState.checkedIn = true;//用于展示今日已打卡
                                } else {
                                    signInState.checkedIn = false;//用于展示今日未打卡
                                }
                                // Without sign-in info, intimacy stays at its default 0 and
                                // checkedIn stays false.
                                if (signHostInfoBean != null) {
                                    signInState.intimacy = signHostInfoBean.getIntimacy();
                                }
                            }
                        }else{
                            signInState.certified = false;
                        }

                        hostCardInfo.sex = user.getSex();
                        if (notifyView) {
                            getView().showSignState(signInState);
                        }
                        getView().showHostCard(hostCardInfo);

                    }
                }
            }

            @Override
            public void onLoadDataError(Throwable e) {
                // Errors only check attachment; the view gets no message.
                if (!isViewAttached()) {
                    return;
                }

            }
        });
    }

    public void loadYiZhanInfo(int roomId) {
        Logger2.log("主播id" + roomId);
        yiZhanInfoUsecase.execute(new GetYiZhanInfoUsecase.Req(roomId), new GetYiZhanInfoUsecase.YiZhanCallback() {
            @Override
            public void onYiZhanInfo(YiZhanEntity yiZhanEntity) {
                // A null entity or a detached view leaves the view unchanged.
                if (yiZhanEntity != null && isViewAttached()) {
                    Logger2.log("getYiZhan" + yiZhanEntity);
                    getView().showYiZhan(yiZhanEntity);
                }
            }
        });

    }

    public void clockIn(){
        // isLogin may open the login screen, so clockIn returns without a request when no account
        // is logged in.
        if(!isLogin()){
            return;
        }
        signHostUseCase.execute(new SignHostUseCase.ClockInHostReq(userId), new SignHostUseCase.Callback() {
            @Override
            public void onFailure() {
                if (!isViewAttached()) {
                    return;
                }
                getView().showToast("打卡失败");
            }

            @Override
            public void onResult(ClockInEntity clockInEntity) {
                if (!isViewAttached()) {
                    return;
                }
                // Code 0 updates state without a toast; code 2 shows the same state plus the
                // server message; any other code only shows the message.
                if (clockInEntity.getCode() == 0 || clockInEntity.getCode() == 2) {
                    //0,打卡成功 ,2表示已打卡
                    if (clockInEntity.getCode() == 0) {
                        clockInEntity.setUid(userId);
                        showClockInResult(clockInEntity);
                        // After showSignState, updateSignState receives a second, separately built
                        // state with the same values.
                        getView().updateSignState(buildSignInState(clockInEntity));
                    } else if (clockInEntity.getCode() == 2) {
                        showClockInResult(clockInEntity);
                        getView().showToast(clockInEntity.getMsg());
                    }
                } else if (clockInEntity.getCode() == 1) {
                    getView().showToast(clockInEntity.getMsg());
                } else {
                    getView().showToast(clockInEntity.getMsg());
                }
            }
        });
    }

    @Override
    public void detachView() {
        // After detach, EventBus no longer delivers ClockInEvent or LoginEvent to this presenter.
        super.detachView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean isLogin() {
        if (!mAccountCache.isLogin()) {
            if (isViewAttached()) {
                loginNavigator.gotoLogin(getContext(), true);
            }

            return false;
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventClockInSuccess(ClockInEvent data) {
        // Results for another host are ignored by comparing the event's uid with userId; a null
        // event or payload is skipped too.
        if (data != null && data.clockIn != null && data.clockIn.getUid() == userId) {
            showClockInResult(data.clockIn);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSucc(LoginEvent data) {
        // Only login events of type 0 reload the user space; other types are ignored.
        if (data.getType() == 0) {
            loadUserSpace();
        }
    }

}
