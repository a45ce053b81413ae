/*
 * Exposes account, login, room, follow, banner, balance, view-history, gift and account-merge
 * operations by wrapping caller input in request objects and handing it, with a callback, to
 * injected use cases. The constructor fills most use-case fields, while the navigator and the
 * auto-login check arrive by field injection. The goto methods share one flow. When logged in they
 * open the page at once. Otherwise they check for stored login data, then run autoSyncUserInfo
 * with an action that opens the page on success, or they fall back to the login screen.
 * weakActivity is shared state: autoSyncInfo sets it, currentActivity and the merge-dialog
 * callback read it, and stopSyncUserInfo clears it.
 */
package com.selterel.tga.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.util.SparseArray;

import com.selterel.basedomain.biz.ColumnsUseCase;
import com.selterel.basedomain.biz.GetRoomStatusUseCase;
import com.selterel.basedomain.biz.GetSportRoomInfoUseCase;
import com.selterel.basedomain.biz.MergeTypeChangeUseCase;
import com.selterel.basedomain.biz.RoomModelUseCase;
import com.selterel.basedomain.biz.StringFetchUseCase;
import com.selterel.basedomain.biz.UpgradeWindowUseCase;
import com.selterel.basedomain.biz.UserInfoUseCase;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.follow.FollowListUseCase;
import com.selterel.basedomain.biz.follow.PPStreamListUseCase;
import com.selterel.basedomain.biz.group.GlobalUseCase;
import com.selterel.basedomain.biz.search.SearchKeywordFilter;
import com.selterel.basedomain.biz.task.JoinTenthRoomUseCase;
import com.selterel.basedomain.biz.task.MissionReportShareUseCase;
import com.selterel.basedomain.biz.userlogin.AccountInfoUseCase;
import com.selterel.basedomain.biz.userlogin.AutoLoginCheckUseCase;
import com.selterel.basedomain.biz.userlogin.BalanceUseCase;
import com.selterel.basedomain.biz.userlogin.OauthInfoUseCase;
import com.selterel.basedomain.biz.userlogin.SyncUserInfoUseCase;
import com.selterel.basedomain.biz.viewhistory.DelViewHistoryUseCase;
import com.selterel.basedomain.biz.viewhistory.GetViewHistoryDataUseCase;
import com.selterel.basedomain.biz.viewhistory.ViewHistoryManager;
import com.selterel.basedomain.common.RawStringService;
import com.selterel.basedomain.db.ViewHistory;
import com.selterel.basedomain.entity.SyncInfo;
import com.selterel.basedomain.entity.clean.OauthUserInfo;
import com.selterel.basedomain.entity.clean.RoomIdEntity;
import com.selterel.basedomain.event.AccountEventHandler;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.livecore.animload.AnimLoaderFactory;
import com.selterel.livecore.animload.service.AnimCacheManager;
import com.selterel.livecore.domain.entity.gift.Gifts;
import com.selterel.livecore.domain.usecase.callback.GiftListCallback;
import com.selterel.livecore.domain.usecase.gift.CachedGiftsUseCase;
import com.selterel.livecore.domain.usecase.req.BooleanFlagsReq;
import com.selterel.tga.clean.session.cache.AppCacheManager;
import com.selterel.tga.clean.clockin.ToastUtil2;
import com.selterel.tga.clean.commonlive.gift.GiftInitializer;
import com.selterel.tga.clean.data.AppNavigator;
import com.selterel.tga.clean.personal.PersonalActivity;
import com.selterel.tga.clean.personal.edit.nickname.EditNickNameData;
import com.selterel.tga.clean.personal.edit.nickname.QtEditNickNameActivity;
import com.selterel.tga.clean.react.GuardRoomInfo;
import com.selterel.tga.data.DataManager;
import com.selterel.tga.data.entity.UserInfoBean;
import com.selterel.tga.util.ClickUtils;
import com.selterel.tga.sdk.callback.ApiSelteRelCB;
import com.selterel.tga.sdk.callback.DelViewHistoryCallBack;
import com.selterel.tga.sdk.callback.GetBalanceCallback;
import com.selterel.tga.sdk.callback.GetFollowListCallback;
import com.selterel.tga.sdk.callback.GetPPStreamListCallback;
import com.selterel.tga.sdk.callback.GetUpGradeWindowCallback;
import com.selterel.tga.sdk.callback.GetUserInfoCallback;
import com.selterel.tga.sdk.callback.MergeTypeCallback;
import com.selterel.tga.sdk.callback.ViewHistoryCallBack;
import com.selterel.tga.sdk.data.ViewHistoryData;
import com.selterel.tga.sdk.parameter.FollowListReqParameter;
import com.selterel.tga.sdk.parameter.PPStreamListReqParameter;
import com.selterel.tga.sdk.view.AccountTipDialog;
import com.selviren.liveroom.YoyoExt;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SelteRelApi {
    /**
     * The only activity reference kept here. It is weak, so the activity can still be collected.
     * It stays null until autoSyncInfo receives a non-null activity and is set back to null by
     * stopSyncUserInfo.
     */
    private WeakReference<Activity> weakActivity;
    private OauthInfoUseCase oauthInfoUseCase;
    private FollowListUseCase getFollowListUseCase;
    private PPStreamListUseCase getPPStreamListUseCase;
    private GetSportRoomInfoUseCase getSportRoomInfoUseCase;
    private GetRoomStatusUseCase getRoomStatusUseCase;
    private RoomModelUseCase roomModelUseCase;
    private AccountEventHandler accountEventHandler;
    private SyncUserInfoUseCase syncUserInfoUseCase;
    /**
     * Runs the account-info check used by autoSyncUserInfoCallback. That method tests this field
     * for null before starting either of its two requests.
     */
    private AccountInfoUseCase checkSyncPptvUseCase;
    private StringFetchUseCase mBannersUseCase;
    private ColumnsUseCase mColumnsUseCase;
    private BalanceUseCase getBalanceUseCase;
    /**
     * Hands out Retrofit Call objects for the raw-string methods. They are returned unexecuted, so
     * nothing is sent until the caller runs execute or enqueue on them.
     */
    private RawStringService aPISelteRelDataRepository;
    private GetViewHistoryDataUseCase getViewHistoryDataUseCase;
    private DelViewHistoryUseCase delViewHistoryUseCase;
    private ViewHistoryManager viewHistoryUseCase;
    /**
     * Package-private rather than private. In this class it is touched only by the constructor and
     * initlobalData.
     */
    GlobalUseCase globalUseCase;
    private UserInfoUseCase getUserInfoUseCase;
    private JoinTenthRoomUseCase joinTenthRoomUseCase;
    private MissionReportShareUseCase missionReportShareUseCase;
    private UpgradeWindowUseCase getUpGradeWindowUseCase;
    private MergeTypeChangeUseCase mergeTypeChangeUseCase;

    /**
     * Field-injected, so it is still null while the constructor runs. Every goto method depends on
     * it, so they work only on an instance built by the injector.
     */
    @Inject
    AppNavigator navigator;
    /**
     * Consulted only when isLogin returns false, to decide between a silent auto-login and the
     * login screen.
     */
    @Inject
    AutoLoginCheckUseCase checkAutoLoginUseCase;

    /**
     * Stores each injected use case without checking it. The later null checks on
     * accountEventHandler, syncUserInfoUseCase, checkSyncPptvUseCase and globalUseCase are the
     * only guards against a missing dependency.
     */
    @Inject
    public SelteRelApi(GlobalUseCase globalUseCase, OauthInfoUseCase oauthInfoUseCase, FollowListUseCase getFollowListUseCase,
                      PPStreamListUseCase getPPStreamListUseCase,
                      GetSportRoomInfoUseCase getSportRoomInfoUseCase, GetRoomStatusUseCase getRoomStatusUseCase,
                      StringFetchUseCase mBannersUseCase, ColumnsUseCase mColumnsUseCase,
                      RoomModelUseCase roomModelUseCase,
                      AccountEventHandler accountEventHandler,
                      SyncUserInfoUseCase syncUserInfoUseCase,
                      AccountInfoUseCase checkSyncPptvUseCase,
                      BalanceUseCase getBalanceUseCase,
                      RawStringService aPISelteRelDataRepository,
                      GetViewHistoryDataUseCase getViewHistoryDataUseCase,
                      DelViewHistoryUseCase delViewHistoryUseCase,
                      ViewHistoryManager viewHistoryUseCase,
                      UserInfoUseCase getUserInfoUseCase,
                      JoinTenthRoomUseCase joinTenthRoomUseCase,
                      MissionReportShareUseCase missionReportShareUseCase,
                      UpgradeWindowUseCase getUpGradeWindowUseCase,
                      MergeTypeChangeUseCase mergeTypeChangeUseCase) {
        this.oauthInfoUseCase = oauthInfoUseCase;
        this.getFollowListUseCase = getFollowListUseCase;
        this.getPPStreamListUseCase = getPPStreamListUseCase;
        this.getSportRoomInfoUseCase = getSportRoomInfoUseCase;
        this.getRoomStatusUseCase = getRoomStatusUseCase;
        this.roomModelUseCase = roomModelUseCase;
        this.accountEventHandler = accountEventHandler;
        this.syncUserInfoUseCase = syncUserInfoUseCase;
        this.checkSyncPptvUseCase = checkSyncPptvUseCase;
        this.mBannersUseCase = mBannersUseCase;
        this.mColumnsUseCase = mColumnsUseCase;
        this.getBalanceUseCase = getBalanceUseCase;
        this.aPISelteRelDataRepository = aPISelteRelDataRepository;
        this.getViewHistoryDataUseCase = getViewHistoryDataUseCase;
        this.delViewHistoryUseCase = delViewHistoryUseCase;
        this.viewHistoryUseCase = viewHistoryUseCase;
        this.globalUseCase = globalUseCase;
        this.getUserInfoUseCase = getUserInfoUseCase;
        this.joinTenthRoomUseCase = joinTenthRoomUseCase;
        this.missionReportShareUseCase = missionReportShareUseCase;
        this.getUpGradeWindowUseCase = getUpGradeWindowUseCase;
        this.mergeTypeChangeUseCase = mergeTypeChangeUseCase;
    }

    public void auth(String userId, String token, String uid) {
        // Builds the login payload from fixed source and platform strings plus the three
        // caller-supplied identifiers, then wraps it in the request that oauthInfoUseCase expects.
        OauthUserInfo oauthUserInfo = new OauthUserInfo();
        oauthUserInfo.setFrom("pptvsdk");
        oauthUserInfo.setPlatformType("pptv");
        oauthUserInfo.setUserId(userId);
        oauthUserInfo.setToken(token);
        oauthUserInfo.setUid(uid);
        OauthInfoUseCase.OauthInfoReq oauthInfoReq = new OauthInfoUseCase.OauthInfoReq();
        oauthInfoReq.setOauthUserInfo(oauthUserInfo);
        oauthInfoUseCase.execute(oauthInfoReq, new OauthInfoUseCase.OauthInfoCallback() {
            @Override
            public void onOauthInfoSuccess(UserInfoBean userInfoBean) {
            }

            @Override
            public void onOauthInfoFailed(Throwable t) {
            }
        });
    }

    public void getFollowList(FollowListReqParameter parameter, GetFollowListCallback callback) {
        // Passes the caller's parameter and callback through unchanged, so paging and result
        // delivery are handled by the use case and GetFollowListCallback.
        getFollowListUseCase.execute(parameter, callback);
    }

    void getSportRoomInfo(int roomId, GetSportRoomInfoUseCase.SportRoomInfoCallback callback) {
        // The three package-private room queries differ only in how they wrap the int id. This one
        // uses it directly in ReqParams.
        getSportRoomInfoUseCase.execute(new GetSportRoomInfoUseCase.ReqParams(roomId), callback);
    }

    void getRoomStatus(int roomId, GetRoomStatusUseCase.RoomInfoCallback callback) {
        // Here the id goes through RoomIdEntity before reaching ReqParams.
        getRoomStatusUseCase.execute(new GetRoomStatusUseCase.ReqParams(new RoomIdEntity(roomId)), callback);
    }

    void getRoomModel(int roomId, RoomModelUseCase.RoomModelCallback callback) {
        // The id is turned into text by string concatenation. For example, 1234 becomes "1234" and
        // -5 becomes "-5".
        roomModelUseCase.execute(new RoomModelUseCase.RoomModelReq(roomId + ""), callback);
    }

    public void getPPStreamList(PPStreamListReqParameter parameter, GetPPStreamListCallback callback) {
        // Same pass-through pattern as getFollowList.
        getPPStreamListUseCase.execute(parameter, callback);
    }

    //登出
    public void logout() {
        // Unlike loginComplete and isLogin, this does not test accountEventHandler for null, so it
        // needs an injected handler.
        accountEventHandler.logout();
    }

    public void loginComplete() {
        if (accountEventHandler != null) {
            // Skipped silently when no handler was injected.
            accountEventHandler.refresh();
        }
    }

    /**
     * 同步用户信息，需要登录时自动同步
     */
    public void setUserInfo(SyncInfo syncInfo) {
        // If the use case or syncInfo is null, nothing is sent and no callback fires.
        if (syncUserInfoUseCase != null && syncInfo != null) {
            SyncUserInfoUseCase.Req req = new SyncUserInfoUseCase.Req();
            req.setSyncInfo(syncInfo);
            syncUserInfoUseCase.execute(req, new SyncUserInfoUseCase.Callback() {
                @Override
                public void onNeedLogin(Boolean isNeedLogin) {
                    // The Boolean is unboxed here, so the use case must deliver true or false
                    // rather than null. On true, the auto-sync path starts with whatever activity
                    // is currently stored.
                    if (isNeedLogin) {
                        // currentActivity may be null. autoSyncInfo then still starts the sync but
                        // neither stores an activity nor shows the dialog straight away.
                        autoSyncInfo(currentActivity());
                    }
                }
            });
        }
    }

    private Activity currentActivity() {
        WeakReference<Activity> ref = weakActivity;
        // Returns null in three cases: autoSyncInfo never stored an activity, stopSyncUserInfo
        // cleared it, or the activity was garbage-collected.
        return ref != null ? ref.get() : null;
    }

    /**
     * 自动同步用户信息，成功后显示账号合并提示
     */
    public void autoSyncInfo(final Activity activity) {
        // The success callback asks for the activity current when the result arrives, which may
        // differ from the argument if autoSyncInfo was called again in between.
        autoSyncUserInfoCallback(new AccountInfoUseCase.AccountInfoCallback() {
            @Override
            public void onSuccess() {
                showMergeDialog(currentActivity());
            }

            @Override
            public void onErrorCode(int statusCode) {

            }
        });
        if (activity != null) {
            // This must happen before showMergeDialog, because that method's callback shows the
            // dialog on weakActivity rather than on its argument. Without this line, a first call
            // would run the merge request and then find no activity.
            weakActivity = new WeakReference<>(activity);
            showMergeDialog(activity);
        }
    }

    public void autoSyncUserInfo(final LoginSuccessAction action) {
        // A null action is replaced by a default SampleAction, so callers may pass null.
        final LoginSuccessAction realAction = action != null ? action : new LoginSuccessAction.SampleAction();
        autoSyncUserInfoCallback(new AccountInfoUseCase.AccountInfoCallback() {
            @Override
            public void onSuccess() {
                if (realAction != null) {
                    // Called as success(); the goto methods override onSuccess on their actions.
                    realAction.success();
                }
            }

            @Override
            public void onErrorCode(int statusCode) {
                // The reported code comes from the action's getErrorCode, not from statusCode. The
                // goto methods override getErrorCode to dismiss their progress toast, so this call
                // is what closes that toast on failure.
                final int code = realAction != null ? realAction.getErrorCode() : -1000;
                Context context = SelteRelSdk.getInstance().getAppContext();
                // Routes the failure to the error interface registered on SelteRelSdk, using the
                // application context rather than any activity.
                SelteRelSdk.getInstance().getErrorInterface().onAuthErrorCode(context, code);
            }
        });
    }


    public void autoSyncUserInfoCallback(final AccountInfoUseCase.AccountInfoCallback callback) {
        // When this use case is missing, neither request runs and the callback is not called, so
        // callers such as autoSyncUserInfo get no result.
        if (checkSyncPptvUseCase != null) {
            checkSyncPptvUseCase.execute(new BaseReqParameter(), callback);
            // A second request with autoSync set to true and no callback. stopSyncUserInfo sends
            // the matching false request.
            SyncUserInfoUseCase.Req req = new SyncUserInfoUseCase.Req();
            req.setAutoSync(true);
            syncUserInfoUseCase.execute(req, null);
        }
    }


    /***
     * 停止自动同步用户信息
     */
    public void stopSyncUserInfo() {
        if (weakActivity != null) {
            // After this, currentActivity returns null and the merge callback's weakActivity test
            // fails, so pending results show no dialog.
            weakActivity.clear();
            weakActivity = null;
        }
        if (syncUserInfoUseCase != null) {
            SyncUserInfoUseCase.Req req = new SyncUserInfoUseCase.Req();
            // Counterpart of the autoSync true request sent in autoSyncUserInfoCallback.
            req.setAutoSync(false);
            syncUserInfoUseCase.execute(req, null);
        }
    }

    /**
     * 获取首页数据
     */
    public void getBanners(final ApiSelteRelCB apiCallBack) {
        // Sends an empty base parameter; results go to the caller's ApiSelteRelCB.
        mBannersUseCase.execute(new BaseReqParameter(), apiCallBack);
    }

    /**
     * 获取首页数据 原生
     */
    public Call<String> getBannersCall() {
        // The returned Call yields the raw response body as a String once the caller executes or
        // enqueues it.
        return aPISelteRelDataRepository.getRawCall();
    }

    /**
     * 获取频道房间信息 原生
     */
    public Call<String> getChannelRoomInfo(String channelInfo) {
        // channelInfo is forwarded to deleteRawCall, and the unexecuted Call is returned to the
        // caller.
        return aPISelteRelDataRepository.deleteRawCall(channelInfo);
    }


    /**
     * 获取栏目信息
     */
    public void getColumns(String columns, final ApiSelteRelCB apiCallBack) {
        // The columns string is wrapped in ColumnsParam; the response goes to apiCallBack.
        mColumnsUseCase.execute(new ColumnsUseCase.ColumnsParam(columns), apiCallBack);
    }


    /**
     * 获取栏目信息 原生
     */
    public Call getColumnsCall(String apiInfo) {
        // Returns the Call built by postRawCall for apiInfo, typed as a raw Call without a type
        // argument.
        return aPISelteRelDataRepository.postRawCall(apiInfo);
    }

    /**
     * 获取余额
     */
    public void getBalance(GetBalanceCallback callback) {
        // Balance results reach the caller only through GetBalanceCallback.
        getBalanceUseCase.execute(new BaseReqParameter(), callback);
    }

    //充值
    public void gotoRechargeActivity(Context context) {
        // When already logged in, the recharge page opens at once with an empty string as its
        // second argument, and no use case runs.
        if (this.isLogin()) {
            navigator.openRecharge(context, "");
        } else {
            // The listener is built with the context and returns it later through getObj. The
            // inner code therefore reads the context back instead of capturing the outer
            // parameter.
            checkAutoLoginUseCase.execute(new BaseReqParameter(), new AutoLoginCheckUseCase.AutoLoginListener(context) {

                public void autoLogin(final boolean have) {
                    // The base listener's handling runs first, before this override acts on the
                    // flag.
                    super.autoLogin(have);
                    Context context = (Context) getObj();
                    if (have) {
                        // The progress indicator stays up until either getErrorCode or onSuccess
                        // below calls dismissAll.
                        ToastUtil2.showProgress(context, "正在获取中...", false);
                        LoginSuccessAction action;
                        // The action also receives the context, so its own getObj returns it for
                        // the success branch.
                        action = new LoginSuccessAction.SampleAction(context) {

                            @Override
                            public int getErrorCode() {
                                ToastUtil2.dismissAll();
                                return super.getErrorCode();
                            }

                            @Override
                            public void onSuccess() {
                                // Runs the default success handling first, then closes the
                                // progress indicator. The page opens only if the stored context is
                                // still non-null.
                                super.onSuccess();
                                ToastUtil2.dismissAll();

                                Context context = (Context) getObj();
                                if (context != null) {
                                    navigator.openRecharge(context, "");
                                }
                            }
                        };
                        autoSyncUserInfo(action);
                    } else {
                        // No stored login data, so the login screen opens instead of the requested
                        // page.
                        navigator.gotoLogin(context, true);
                    }
                }
            });
        }
    }

    //充值详情
    public void gotoRechargedetails(Context context) {
        if (this.isLogin()) {
            // Same flow as gotoRechargeActivity, but the target is the recharge-detail page in
            // both the logged-in and the post-sync branch.
            navigator.openRechargeDetail(context);
        } else {
            checkAutoLoginUseCase.execute(new BaseReqParameter(), new AutoLoginCheckUseCase.AutoLoginListener(context) {

                public void autoLogin(final boolean have) {
                    super.autoLogin(have);
                    Context context = (Context) getObj();
                    if (have) {
                        ToastUtil2.showProgress(context, "正在获取中...", false);
                        LoginSuccessAction action;
                        action = new LoginSuccessAction.SampleAction(context) {

                            @Override
                            public int getErrorCode() {
                                ToastUtil2.dismissAll();
                                return super.getErrorCode();
                            }

                            @Override
                            public void onSuccess() {
                                super.onSuccess();
                                ToastUtil2.dismissAll();

                                Context context = (Context) getObj();
                                if (context != null) {
                                    navigator.openRechargeDetail(context);
                                }
                            }
                        };
                        autoSyncUserInfo(action);
                    } else {
                        navigator.gotoLogin(context, true);
                    }
                }
            });
        }
    }

    // PLU商城
    public void gotoPLUShop(Context context) {
        if (this.isLogin()) {
            // Same flow, targeting the default store page.
            navigator.openStoreDefault(context);
        } else {
            checkAutoLoginUseCase.execute(new BaseReqParameter(), new AutoLoginCheckUseCase.AutoLoginListener(context) {

                public void autoLogin(final boolean have) {
                    super.autoLogin(have);
                    Context context = (Context) getObj();
                    if (have) {
                        ToastUtil2.showProgress(context, "正在获取中...", false);
                        LoginSuccessAction action;
                        action = new LoginSuccessAction.SampleAction(context) {

                            @Override
                            public int getErrorCode() {
                                ToastUtil2.dismissAll();
                                return super.getErrorCode();
                            }

                            @Override
                            public void onSuccess() {
                                super.onSuccess();
                                ToastUtil2.dismissAll();

                                Context context = (Context) getObj();
                                if (context != null) {
                                    navigator.openStoreDefault(context);
                                }
                            }
                        };
                        autoSyncUserInfo(action);
                    } else {
                        navigator.gotoLogin(context, true);
                    }
                }
            });
        }
    }

    // 兑换页面
    public void gotoExchangePage(Context context) {
        if (this.isLogin()) {
            // Same flow, targeting the ticket-exchange page.
            navigator.openTicketExchange(context);
        } else {
            checkAutoLoginUseCase.execute(new BaseReqParameter(), new AutoLoginCheckUseCase.AutoLoginListener(context) {

                public void autoLogin(final boolean have) {
                    super.autoLogin(have);
                    Context context = (Context) getObj();
                    if (have) {
                        ToastUtil2.showProgress(context, "正在获取中...", false);
                        LoginSuccessAction action;
                        action = new LoginSuccessAction.SampleAction(context) {
                            @Override
                            public int getErrorCode() {
                                ToastUtil2.dismissAll();
                                return super.getErrorCode();
                            }

                            @Override
                            public void onSuccess() {
                                super.onSuccess();
                                ToastUtil2.dismissAll();

                                Context context = (Context) getObj();
                                if (context != null) {
                                    navigator.openTicketExchange(context);
                                }
                            }
                        };
                        autoSyncUserInfo(action);
                    } else {
                        navigator.gotoLogin(context, true);
                    }
                }
            });
        }
    }

    // 守护页面
    public void gotoGuard(Context context, GuardRoomInfo info) {
        if (this.isLogin()) {
            // Same flow. info is captured by the nested anonymous classes, so the guard page
            // opened after the sync gets the same GuardRoomInfo passed in here.
            navigator.openBuyGuardRoom(context, info);
        } else {
            checkAutoLoginUseCase.execute(new BaseReqParameter(), new AutoLoginCheckUseCase.AutoLoginListener(context) {

                public void autoLogin(final boolean have) {
                    super.autoLogin(have);
                    Context context = (Context) getObj();
                    if (have) {
                        ToastUtil2.showProgress(context, "正在获取中...", false);
                        LoginSuccessAction action;
                        action = new LoginSuccessAction.SampleAction(context) {
                            @Override
                            public int getErrorCode() {
                                ToastUtil2.dismissAll();
                                return super.getErrorCode();
                            }

                            @Override
                            public void onSuccess() {
                                super.onSuccess();
                                ToastUtil2.dismissAll();

                                Context context = (Context) getObj();
                                if (context != null) {
                                    navigator.openBuyGuardRoom(context, info);
                                }
                            }
                        };
                        autoSyncUserInfo(action);
                    } else {
                        navigator.gotoLogin(context, true);
                    }
                }
            });
        }
    }

    // 我的订阅
    public void gotoMySubList(Context context) {
        if (this.isLogin()) {
            // Same flow, targeting the subscription page.
            navigator.openSubscription(context);
        } else {
            checkAutoLoginUseCase.execute(new BaseReqParameter(), new AutoLoginCheckUseCase.AutoLoginListener(context) {

                public void autoLogin(final boolean have) {
                    super.autoLogin(have);
                    Context context = (Context) getObj();
                    if (have) {
                        ToastUtil2.showProgress(context, "正在获取中...", false);
                        LoginSuccessAction action;
                        action = new LoginSuccessAction.SampleAction(context) {
                            @Override
                            public int getErrorCode() {
                                ToastUtil2.dismissAll();
                                return super.getErrorCode();
                            }

                            @Override
                            public void onSuccess() {
                                super.onSuccess();
                                ToastUtil2.dismissAll();

                                Context context = (Context) getObj();
                                if (context != null) {
                                    navigator.openSubscription(context);
                                }
                            }
                        };
                        autoSyncUserInfo(action);
                    } else {
                        navigator.gotoLogin(context, true);
                    }
                }
            });
        }
    }

    // 个人中心
    public void gotoPersonalCenter(Context context) {
        if (this.isLogin()) {
            // Same flow, but the page starts through startPersonalCenter with an explicit Intent
            // rather than through the navigator.
            startPersonalCenter(context, PersonalActivity.class);
        } else {
            checkAutoLoginUseCase.execute(new BaseReqParameter(), new AutoLoginCheckUseCase.AutoLoginListener(context) {

                public void autoLogin(final boolean have) {
                    super.autoLogin(have);
                    Context context = (Context) getObj();
                    if (have) {
                        ToastUtil2.showProgress(context, "正在获取中...", false);
                        LoginSuccessAction action;
                        action = new LoginSuccessAction.SampleAction(context) {
                            @Override
                            public int getErrorCode() {
                                ToastUtil2.dismissAll();
                                return super.getErrorCode();
                            }

                            @Override
                            public void onSuccess() {
                                super.onSuccess();
                                ToastUtil2.dismissAll();

                                Context context = (Context) getObj();
                                if (context != null) {
                                    startPersonalCenter(context, PersonalActivity.class);
                                }
                            }
                        };
                        autoSyncUserInfo(action);
                    } else {
                        navigator.gotoLogin(context, true);
                    }
                }
            });
        }
    }

    //历史记录
    public void gotoHistory(Context context) {
        // No login check; the watch-record page opens regardless of account state.
        navigator.openWatchRecord(context);
    }

    //排行榜
    public void gotoRankPage(Context context) {
        // A null context is ignored. Otherwise the rank page opens with 0 as its second argument.
        if (context != null)
            navigator.openRankPage(context, 0);
    }

    /**
     * 查询观看记录
     */
    public void queryAllViewHistory(final ViewHistoryCallBack callBack) {

        // Wraps the caller's callback so that results are checked and filtered before the caller
        // sees them.
        getViewHistoryDataUseCase.execute(new GetViewHistoryDataUseCase.Req(), new ViewHistoryCallBack() {
            @Override
            public void onSuccess(ViewHistoryData data) {
                // If either the callback or the data is null, nothing is reported, so a null
                // result reaches neither onSuccess nor onError.
                if (callBack != null && data != null) {
                    List<ViewHistoryData.Items> list = data.getItemsList();
                    if (list == null) {
                        // A missing list is reported as an error with a plain RuntimeException.
                        callBack.onError(new RuntimeException());
                        return;
                    }
                    List<ViewHistoryData.Items> newList = new ArrayList<>();
                    for (ViewHistoryData.Items items : list) {
                        if (items == null) {
                            // One null item fails the whole query, even when the other items are
                            // valid, and the partly built newList is discarded.
                            callBack.onError(new RuntimeException());
                            return;
                        } else {
                            //屏蔽房间
                            if (!SearchKeywordFilter.isFiltered(String.valueOf(items.getRoomId()))) {
                                newList.add(items);
                            }
                        }
                    }
                    // The filtered list replaces the original inside the same data object, so the
                    // caller's onSuccess receives that object rather than a copy.
                    data.setItemsList(newList);
                    callBack.onSuccess(data);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callBack != null) {
                    callBack.onError(e);
                }
            }
        });
    }

    /**
     * 删除历史记录
     *
     * @param isClearAll 是否清除所有历史记录
     * @param roomIds    房间Id
     */
    public void delViewHistory(boolean isClearAll, String[] roomIds, DelViewHistoryCallBack callback) {
        // Both the clear-all flag and the room ids go into one request; the use case decides how
        // they combine.
        delViewHistoryUseCase.execute(new DelViewHistoryUseCase.Req(isClearAll, roomIds), callback);
    }

    /**********填充gift列表数据************/
    public void initLzcGift() {
        //初始化gift
        GiftInitializer.setUp();
        // A new CachedGiftsUseCase is created on each call rather than injected, so no state
        // carries over between calls.
        CachedGiftsUseCase giftsUseCase = new CachedGiftsUseCase();
        BooleanFlagsReq booleanFlagsReq = new BooleanFlagsReq();
        booleanFlagsReq.setFirstFlag(false);
        booleanFlagsReq.setSecondFlag(true);
        // bind subscribes; fetch alone only builds the request.
        giftsUseCase.bind(booleanFlagsReq, new GiftListCallback() {

            @Override
            public void onOriginalData(String response) {
                try {
                    // Only the items field of the raw response is kept, saved as a string through
                    // YoyoExt. A response without items saves nothing. Malformed JSON prints a
                    // stack trace and is otherwise ignored, which leaves loadSuccess unaffected.
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("items")) {
                        YoyoExt.getInstance().saveGiftConfigs(jsonObject.getString("items"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void loadSuccess(SparseArray<Gifts> gifts) {
                // The parsed gift array goes to the background cache cleanup.
                cacheCleanAndLoad(gifts);
            }

            @Override
            public void loadFail(int code) {
            }
        });
    }

    public void initlobalData() {
        // Sends null for both the request and the callback, so any result is not observed here.
        if (globalUseCase != null) {
            globalUseCase.setRequestAndCallback(null, null);
        }
    }

    private void cacheCleanAndLoad(final SparseArray<Gifts> gifts) {
        // Cleanup runs inside map. onErrorResumeNext replaces any error thrown there with the
        // original array, so the stream still emits a value. subscribeOn and observeOn both use
        // the io scheduler, keeping file deletion off the calling thread.
        Observable.just(gifts)
                .map(new Func1<SparseArray<Gifts>, SparseArray<Gifts>>() {
                    @Override
                    public SparseArray<Gifts> call(SparseArray<Gifts> gifts1) {
                        // The cleanup is gated on key 10002 through AppCacheManager. Whether it
                        // repeats depends on shouldExecute after markExecuted has been called.
                        if (AppCacheManager.shouldExecute(10002)) {
                            AnimCacheManager animCacheManager = new AnimCacheManager();
                            // Four subdirectories under the animation cache root are deleted
                            // before the per-gift entries are cleared.
                            String pathRoot = AnimLoaderFactory.getCachePath(SelteRelSdk.getInstance().getAppContext());
                            //删除目录
                            animCacheManager.deleteFiles(pathRoot + "/gift", pathRoot + "/largeGift",
                                    pathRoot + "/groupAnim", pathRoot + "/magicGift");
                            //删除文件
                            for (int i = 0; i < gifts1.size(); i++) {
                                // Entries are read in SparseArray index order. A null element
                                // would throw at getName, the throw would be absorbed by
                                // onErrorResumeNext, and markExecuted would be skipped.
                                final Gifts temp = gifts1.valueAt(i);
                                // Three cache keys are cleared for each gift. A gift named "rose"
                                // clears "rose", "rose_large" and "rose_magic".
                                animCacheManager.clearCache(temp.getName());
                                animCacheManager.clearCache(temp.getName() + "_large");
                                animCacheManager.clearCache(temp.getName() + "_magic");
                            }
                            // Marked only after every deletion finishes, so an exception earlier
                            // in the block leaves the key unmarked.
                            AppCacheManager.markExecuted(10002);
                        }
                        return gifts1;
                    }
                }).onErrorResumeNext(new Func1<Throwable, Observable<SparseArray<Gifts>>>() {
            @Override
            public Observable<SparseArray<Gifts>> call(Throwable throwable) {
                return Observable.just(gifts);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new SafeSubscriber<SparseArray<Gifts>>() {
                    @Override
                    public void onSafeError(Throwable e) {
                        super.onSafeError(e);
                    }

                    @Override
                    public void onSafeNext(SparseArray<Gifts> giftsSparseArray) {
                        super.onSafeNext(giftsSparseArray);
                    }
                });
    }

    private void startPersonalCenter(Context context, Class personScanMainActivityClass) {
        // No FLAG_ACTIVITY_NEW_TASK is added, so the context should be an Activity. Android
        // refuses such a start from a non-activity context on most versions.
        context.startActivity(new Intent(context,personScanMainActivityClass));
    }

    /**
     * 判断用户是否已登录
     */
    public boolean isLogin() {
        if (accountEventHandler != null) {
            // Returns false when no handler was injected.
            return accountEventHandler.isLoggedIn();
        }
        return false;
    }

    /**
     * 查询当前用户信息
     */
    public void getCurrentUserInfo(GetUserInfoCallback callback) {
        if (getBalanceUseCase == null) {
            if (callback != null) {
                // Failure is delivered through the callback as a NullPointerException with a
                // message, rather than thrown.
                callback.onGetUserInfoFail(new NullPointerException("getBalanceUseCase is null"));
            }
        } else {
            // The use case receives a null request and reports through GetUserInfoCallback.
            getUserInfoUseCase.execute(null, callback);
        }
    }

    /**
     * 加入十人房
     */
    public void joinTenthRoom(JoinTenthRoomUseCase.JoinTenthRoomCallback callback) {
        // Sent with a null request; the outcome arrives only through the caller's callback.
        joinTenthRoomUseCase.execute(null, callback);
    }

    public void reportShareAfterMission(int shareType, String shareContent) {
        // Nothing is sent when the user is logged out or shareType is zero or negative. With a
        // null callback, the outcome of a sent report is not observed.
        if (isLogin()) {
            if (shareType > 0) {
                missionReportShareUseCase.execute(new MissionReportShareUseCase.Req(shareType, shareContent), null);
            }
        }
    }

    /**
     * 获取升级窗口数据并弹出，快速点击时忽略
     */
    public void showFlowerWindow(Activity activity, Intent data) {
        // Calls that ClickUtils treats as fast repeats are dropped. Otherwise the callback
        // receives the activity and intent it needs to show the window.
        if (!ClickUtils.isFastClick()) {
            getUpGradeWindowUseCase.execute(new BaseReqParameter(), new GetUpGradeWindowCallback(activity, data));
        }
    }

    public void showMergeDialog(Activity activity) {
        // Needs a logged-in user and a FragmentActivity, because the dialog is shown through a
        // support FragmentManager. Other activity types cause no request.
        if (isLogin() && activity instanceof FragmentActivity) {
            final MergeTypeChangeUseCase.Req req = new MergeTypeChangeUseCase.Req();
            mergeTypeChangeUseCase.execute(req, new MergeTypeCallback() {
                @Override
                public void onMergeType(int type) {
                    // Only a positive type shows a dialog. The dialog goes to weakActivity, not to
                    // the argument, so with nothing stored the request runs but no dialog appears.
                    if (weakActivity != null && type > 0) {
                        // The cast applies to the stored activity, which the instanceof test above
                        // does not cover. In autoSyncInfo both are the same object because it
                        // stores its argument first.
                        FragmentActivity fragmentActivity = (FragmentActivity) weakActivity.get();
                        if (fragmentActivity != null && !fragmentActivity.isFinishing()) {
                            UserInfoBean userInfoBean = DataManager.instance().getAccountCache().getUserAccount();
                            // Falls back to an empty phone number when no account is cached.
                            AccountTipDialog dialog = AccountTipDialog.getInstance(type, userInfoBean != null ? userInfoBean.getPhoneNum() : "");
                            dialog.show(fragmentActivity.getSupportFragmentManager(), "");
                            dialog.setAccountTipListener(new AccountTipDialog.AccountTipListener() {
                                @Override
                                public void gotoEditActivity(EditNickNameData data) {
                                    // The current activity is fetched again when the user taps,
                                    // because the one that showed the dialog may already be gone.
                                    FragmentActivity fragmentActivity = (FragmentActivity) currentActivity();
                                    if (fragmentActivity != null && !fragmentActivity.isFinishing()) {
                                        QtEditNickNameActivity.newBuilder()
                                                .setData(data)
                                                .startFromActivity(fragmentActivity);
                                    }
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    public void saveMergeType() {
        // Sends Req(1) with no callback, so whether the value was saved is not reported.
        final MergeTypeChangeUseCase.Req req = new MergeTypeChangeUseCase.Req(1);
        mergeTypeChangeUseCase.execute(req, null);
    }

    public void saveViewHistory(ViewHistory viewHistory) {
        // Forwards the record to recordViewHistory unchanged.
        viewHistoryUseCase.recordViewHistory(viewHistory);
    }
}
