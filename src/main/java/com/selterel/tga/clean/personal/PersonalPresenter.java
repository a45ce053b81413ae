/*
 * Presenter for the personal page: it issues account requests through injected use cases and
 * pushes each result into the attached PersonalView. loadPersonalData is the main entry. It starts
 * the message and user-info requests, and also the follow-list request when the SDK allows it. A
 * usable user-info result then triggers the day-sign request. Every callback that updates the view
 * first checks isViewAttached, so results that arrive after detach are dropped. The other public
 * methods each refresh one part: user info, stealth state, newbie tasks or the message cache.
 */
package com.selterel.tga.clean.personal;

import com.selterel.basedomain.biz.DaySignUseCase;
import com.selterel.basedomain.biz.PersonalUseCase;
import com.selterel.basedomain.biz.UserMsgUseCase;
import com.selterel.basedomain.biz.UserStealthlyUseCase;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.follow.FollowListUseCase;
import com.selterel.basedomain.biz.usertask.UserTaskDotUPluUserCase;
import com.selterel.basedomain.entity.UserTaskDataList;
import com.selterel.basedomain.entity.clean.RelationBean;
import com.selterel.basedomain.entity.clean.UserMsg;
import com.selterel.basedomain.event.LoginEvent;
import com.selterel.tga.clean.base.presenter.BasePresenter2;
import com.selterel.tga.clean.d.usecase.ActivityDeps;
import com.selterel.tga.data.entity.UserInfoBean;
import com.selterel.tga.data.entity.UserStealthly;
import com.selterel.tga.sdk.SelteRelSdk;
import com.selterel.tga.sdk.callback.GetPPFollowListCallback;
import com.selterel.tga.sdk.parameter.FollowListReqParameter;
import com.selterel.utils.common.ConnectivityUtils;
import com.selterel.utils.log.Logger2;
import com.selterel.utils.common.NumberUtil;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class PersonalPresenter extends BasePresenter2<PersonalView> {

    private PersonalUseCase personalUseCase;
    private FollowListUseCase followListUseCase;
    private DaySignUseCase daySignUseCase;
    private UserMsgUseCase userMsgUseCase;
    private UserTaskDotUPluUserCase userTaskUseCase;
    private UserStealthlyUseCase stealthlyUseCase;

    @Inject
    public PersonalPresenter(ActivityDeps deps, PersonalUseCase personalUseCase, FollowListUseCase
            followListUseCase, DaySignUseCase daySignUseCase, UserMsgUseCase userMsgUseCase, UserStealthlyUseCase
            stealthlyUseCase, UserTaskDotUPluUserCase userTaskUseCase) {
        // The use cases are handed to the BasePresenter2 constructor and also kept in the fields
        // below, so the methods here can call execute on them directly.
        super(deps, personalUseCase, followListUseCase, daySignUseCase, userMsgUseCase, stealthlyUseCase,
                userTaskUseCase);
        this.personalUseCase = personalUseCase;
        this.followListUseCase = followListUseCase;
        this.daySignUseCase = daySignUseCase;
        this.userMsgUseCase = userMsgUseCase;
        this.userTaskUseCase = userTaskUseCase;
        this.stealthlyUseCase = stealthlyUseCase;

    }

    /**
     * 获取关注列表
     */
    private void loadFollowList() {
        // The account uid is converted with NumberUtil.parseInt. The request asks for the first 100
        // follows, starting at offset 0.
        int uid = NumberUtil.parseInt(mAccountCache.getUserAccount().getUid());
        followListUseCase.execute(new FollowListReqParameter(uid, 0, 100),
                new GetPPFollowListCallback() {
                    @Override
                    public void onFailure(Throwable throwable) {
                        // A failed follow-list load only logs and prints the stack trace; the view
                        // is left as it was.
                        Logger2.log("checkUserInfo");
                        throwable.printStackTrace();

                    }

                    @Override
                    public void onGetFollowList(List<RelationBean> relationBeans) {
                        // The relation list from the callback goes straight to showRelations with
                        // no filtering.
                        if (isViewAttached()) {//展示视图
                            getView().showRelations(relationBeans);
                        }
                    }
                });
    }

    /**
     * 获取日签状态
     */
    private void loadDaySign() {
        daySignUseCase.execute(new DaySignUseCase.DaySignReq(new LoginEvent(0)),
                new DaySignUseCase.DaySignCallback() {
                    @Override
                    public void onSignState(boolean signed, int continueDays) {

                    }

                    @Override
                    public void onSignNone() {

                    }
                });
    }

    public void loadPersonalData() {
        // Nothing is requested when the account cache reports no login, so in that case this
        // method makes no view update.
        if (mAccountCache.isLogin()) {
            Logger2.log("checkUserInfo");
            // The three requests are started one after another without waiting, and nothing here
            // orders their callbacks, so each view update must stand on its own.
            userMsgUseCase.execute(new BaseReqParameter(),
                    new UserMsgUseCase.UserMsgCallback() {

                        @Override
                        public void onFailure(Throwable throwable) {
                        }

                        @Override
                        public void onSuccess(Map<Integer, List<UserMsg>> map) {
                            if (isViewAttached()) {//展示视图
                                getView().showMessages(map);
                            }
                        }
                    });
            // PersonalReq gets the same fixed 16266 and true here and in refreshUserInfo, so both
            // paths request user info in the same way.
            personalUseCase.execute(new PersonalUseCase.PersonalReq(16266, true),
                    new PersonalUseCase.UserInfoCallback() {
                        @Override
                        public void onUserInfo(UserInfoBean userInfoBean) {
                            // ConnectivityUtils.isEmpty screens out an empty user bean. When the
                            // bean is empty or the view is detached, neither showUserInfo nor the
                            // day-sign request runs.
                            if (isViewAttached() && !ConnectivityUtils.isEmpty(userInfoBean)) {//展示视图
                                getView().showUserInfo(userInfoBean);
                                loadDaySign();
                            }
                        }
                    });
            // The follow list is fetched only when the SDK's canShowRNView returns true at the
            // time of this call.
            if (SelteRelSdk.getInstance().canShowRNView()) {//是否展示关注列表
                loadFollowList();
            }
        }

    }


    /**
     * Fetches user info again without the login check or the day-sign follow-up that
     * loadPersonalData performs.
     */
    public void refreshUserInfo() {
        if (personalUseCase != null) {
            personalUseCase.execute(new PersonalUseCase.PersonalReq(16266, true),
                    new PersonalUseCase.UserInfoCallback() {
                        @Override
                        public void onUserInfo(UserInfoBean userInfoBean) {
                            if (isViewAttached() && !ConnectivityUtils.isEmpty(userInfoBean)) {//展示视图
                                getView().showUserInfo(userInfoBean);
                            }
                        }

                    });
        }
    }

    public void loadStealthly() {
        // Checks isLogin() rather than the account cache directly; when it is false, neither
        // showStealthly nor showEmpty is called.
        if (isLogin()) {
            stealthlyUseCase.execute(new BaseReqParameter(), new UserStealthlyUseCase.StealthlyCallback() {
                @Override
                public void onStealthlyLoaded(UserStealthly userStealthly) {
                    if (isViewAttached()) {
                        getView().showStealthly(userStealthly);
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    // A failed stealth load switches the view to its empty state through
                    // showEmpty.
                    if (isViewAttached()) {
                        getView().showEmpty();
                    }
                }
            });
        }
    }

    public void refreshUserMsg() {
        // Only clears the user-message cache; this method starts no request itself.
        userMsgUseCase.clearCache();
    }

    public void loadNewbieTask() {
        userTaskUseCase.execute(new UserTaskDotUPluUserCase.UserTaskDotUPluReq(false, 0),
                new UserTaskDotUPluUserCase.UserTaskCallback() {
                    @Override
                    public void onResult(boolean isNewbieTask, UserTaskDataList userTaskDataList) {
                        if (isViewAttached()) {
                            // Cases: not a newbie task gives showMissions(false, null, null). A
                            // newbie task with a null list makes no view call. A list without
                            // newbieTask gives showMissions(false, null, null). A newbieTask
                            // missing either view model returns with no view call. When both
                            // models are present, the call is showMissions(true, award, mission).
                            if (isNewbieTask) {
                                if (userTaskDataList != null) {
                                    UserTaskDataList.UserTaskData newbieTask = userTaskDataList.newbieTask;
                                    if (newbieTask == null) {
                                        getView().showMissions(false, null, null);
                                    } else {
                                        if (newbieTask.getAwardMissionViewModel() == null
                                                || newbieTask.getMissionViewModel() == null) {
                                            return;
                                        }
                                        getView().showMissions(true, newbieTask.getAwardMissionViewModel(),
                                                newbieTask.getMissionViewModel());
                                    }
                                }
                            } else {
                                getView().showMissions(false, null, null);
                            }
                        }
                    }
                });
    }
}
