/*
 * Listens on the default EventBus for login and logout, IM setting commits and risk codes, and
 * right after construction schedules a delayed fetch of the client cache config. The constructor
 * stores its collaborators and registers on the bus. After 5 seconds it runs appCacheUseCase on an
 * io thread and passes the returned string to AppCacheManager.saveCache. A login event records the
 * uid and loads IM settings, which update the account cache's message status and post a
 * PositionHolder. Any other login type clears the account, cookies and stored keys, while
 * OffsetHolder codes 1 and 4 prompt phone binding or log out.
 */
package com.selterel.tga.clean.init;

import android.app.Activity;
import android.content.Context;

import com.selterel.b.tracker.Analytics;
import com.selterel.basedata.net.api2.ApiService;
import com.selterel.basedomain.biz.LogoutUseCase;
import com.selterel.basedomain.biz.PersonalUseCase;
import com.selterel.basedomain.biz.RoomModelUseCase;
import com.selterel.basedomain.biz.StringUseCase;
import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.im.CommitIMSetUseCase;
import com.selterel.basedomain.biz.im.GetIMSettingUseCase;
import com.selterel.basedomain.biz.im.MyMessageGroupUseCase;
import com.selterel.basedomain.common.ServiceContext;
import com.selterel.basedomain.dagger.qualifier.ContextLevel;
import com.selterel.basedomain.entity.IMSettingEntity;
import com.selterel.basedomain.entity.clean.ImSetEvent;
import com.selterel.basedomain.entity.clean.logger.LoggerReq;
import com.selterel.basedomain.event.AccountEventHandler;
import com.selterel.basedomain.event.LoginEvent;
import com.selterel.basedomain.event.OffsetHolder;
import com.selterel.basedomain.event.PositionHolder;
import com.selterel.basedomain.g.RoomLiveStatePresenter;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.coreviews.dialog.DialogHelper;
import com.selterel.tga.account.AccountFacade;
import com.selterel.tga.bundle.ActivityStack;
import com.selterel.tga.clean.data.AppNavigator;
import com.selterel.tga.clean.session.cache.AppCacheManager;
import com.selterel.tga.clean.report.EventReporter;
import com.selterel.tga.clean.stats.dispatch.AnalyticsDispatcher;
import com.selterel.utils.log.Logger2;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 处理登录/登出、IM设置与风险事件
 */
public class ImSessionHandler {

    /**
     * Only used to show the failure toast in commitImSetting.
     */
    private Context context;
    private ServiceContext accountManager;
    private MyMessageGroupUseCase messageGroupUseCase;
    private CommitIMSetUseCase commitImSetUseCase;
    private GetIMSettingUseCase getImSettingUseCase;
    private PersonalUseCase personalUseCase;
    private LogoutUseCase logoutUseCase;
    private ApiService netSessionManager;
    private AccountEventHandler accountEventHandler;
    /**
     * Despite its name this is an AppNavigator, used to open the bind-phone prompt when an
     * OffsetHolder carries code 1.
     */
    private AppNavigator riskDialogHelper;
    private StringUseCase appCacheUseCase;

    @Inject
    public ImSessionHandler(@ContextLevel Context context, ServiceContext accountManager,
                            MyMessageGroupUseCase messageGroupUseCase,
                            RoomModelUseCase roomModelUseCase,
                            CommitIMSetUseCase commitImSetUseCase,
                            GetIMSettingUseCase getImSettingUseCase,
                            PersonalUseCase personalUseCase,
                            ApiService netSessionManager,
                            RoomLiveStatePresenter presenter,
                            AccountEventHandler accountEventHandler,
                            LogoutUseCase logoutUseCase,
                            AppNavigator riskDialogHelper,
                            StringUseCase appCacheUseCase) {
        this.context = context;
        this.accountManager = accountManager;
        this.messageGroupUseCase = messageGroupUseCase;
        this.commitImSetUseCase = commitImSetUseCase;
        this.getImSettingUseCase = getImSettingUseCase;
        this.personalUseCase = personalUseCase;
        this.logoutUseCase = logoutUseCase;
        this.netSessionManager = netSessionManager;
        this.accountEventHandler = accountEventHandler;
        this.riskDialogHelper = riskDialogHelper;
        this.appCacheUseCase = appCacheUseCase;
        // roomModelUseCase and presenter go only to AnalyticsDispatcher's static setup and are not
        // kept as fields.
        AnalyticsDispatcher.settingMembers(roomModelUseCase, presenter);
        // Without this call none of the @Subscribe methods below would get events, and each
        // instance built registers itself.
        EventBus.getDefault().register(this);

        // 延迟5秒后拉取并保存客户端缓存配置
        Observable.just(1).delay(5, TimeUnit.SECONDS)
                .observeOn(Schedulers.io())
                .subscribe(new SafeSubscriber() {
                    // The emitted value only goes to super.onNext, and the raw result string is
                    // stored as is; it is parsed into entries later by AppCacheManager.loadCache.
                    public void loadAppCache(Integer integer) {
                        super.onNext(integer);
                        appCacheUseCase.execute(new BaseReqParameter(), new StringUseCase.StringCallback2() {
                            @Override
                            public void onResult(String result) {
                                AppCacheManager.saveCache(result);
                            }
                        });
                    }

                    // The subscriber is raw, so the Integer emitted by Observable.just(1) arrives
                    // as Object and is cast back here.
                    @Override
                    public void onNext(Object integer) {
                        loadAppCache((Integer) integer);
                    }
                });
    }

    /**
     * 获取im配置设置
     */
    private void loadImSetting() {
        // Without the use case, settings are not fetched and the message status is not updated.
        if (getImSettingUseCase == null) return;
        getImSettingUseCase.execute(new GetIMSettingUseCase.Req()
                , new GetIMSettingUseCase.GetIMSettingCallback() {
                    @Override
                    public void onSettingLoaded(IMSettingEntity settingEntity) {
                        // A missing entity or data leaves the account cache unchanged and posts
                        // nothing.
                        if (settingEntity == null || settingEntity.getData() == null)
                            return;
                        if (accountManager.getAccountCache() != null) {
                            accountManager.getAccountCache().updateMsgStatus(settingEntity.getData().getRemindOption());
                        }
                        // Posted even when there is no account cache, so other subscribers still
                        // get the remind option.
                        EventBus.getDefault().post(new PositionHolder(settingEntity.getData().getRemindOption()));
                    }

                    @Override
                    public void onSettingError(Throwable throwable) {
                        if (accountManager.getAccountCache() != null) {
                            // On error the message status falls back to 1, and no PositionHolder
                            // is posted.
                            accountManager.getAccountCache().updateMsgStatus(1);
                        }
                    }
                });

    }

    /**
     * 提交IM设置
     */
    @Subscribe
    public void commitImSetting(ImSetEvent event) {
        if (event == null || commitImSetUseCase == null) return;
        // Req takes its four options by position, in the order receive option, receive grade,
        // remind option, greeting option.
        CommitIMSetUseCase.Req req = new CommitIMSetUseCase.Req(
                event.getReceiveOption(),
                event.getReceiveGrade(),
                event.getRemindOption(),
                event.getGreetingOption());
        commitImSetUseCase.execute(req, new CommitIMSetUseCase.CommitIMSetCallback() {
            @Override
            public void onCommitFailed() {
                // Only failure gets feedback; a successful commit shows nothing.
                DialogHelper.showShortToast(context, "服务请求失败");
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void loggerEvent(LoggerReq loggerReq) {
    }

    /**
     * In BACKGROUND mode the bus runs this off the main thread, so the network and storage calls
     * below don't block the UI.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onLoginEvent(LoginEvent loginEvent) {
        // Any exception, such as a null account cache or user account in the login branch, is
        // printed, and the steps after it are skipped.
        try {
            //登录事件
            if (loginEvent.getType() == 0) {
                //刷新用户uid
                Analytics.getSettings().trackScreen(accountManager.getAccountCache().getUserAccount().getUid());
                // The report text is the uid with a prefix, e.g. uid 123 gives "uid:123".
                EventReporter.report(EventReporter.Action.LOGIN, "uid:" + accountManager.getAccountCache().getUserAccount().getUid());
                // Runs after the uid is tracked and reported, so if either step throws, settings
                // are not loaded.
                loadImSetting();
            } else {
                //退出事件
                AccountFacade.clear();
                // Every type other than 0 is handled as a logout, and the screen tracking is reset
                // to an empty uid.
                Analytics.getSettings().trackScreen("");
                //主动断开
                netSessionManager.clearCookies();
                // The empty callback means the result of the logout request is ignored.
                logoutUseCase.execute(new BaseReqParameter(), new BaseCallback() {

                });
                // Drops the sync info and the stored uid key so the next account starts without
                // them.
                accountManager.getDataCache().remove("KEY_SYNC_INFO");
                accountManager.getSharedStore().removeKeys(new String[]{"key_pptv_uid"});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 风险处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void solveRiskEvent(OffsetHolder offsetHolder) {
        // Only codes 1 and 4 are handled; other offsets do nothing, and MAIN mode is needed
        // because code 1 shows UI.
        if (offsetHolder.getOffset() == 1) {
            Logger2.debug("强绑手机");
            Activity activity = ActivityStack.getCurrentActivity();
            // With no activity on the stack, no prompt is shown and the event is dropped.
            if (activity != null) {
                Logger2.debug("solveRiskEvent:" + activity.getClass().getName());
                //强绑手机弹框
                riskDialogHelper.promptBindPhone(activity, false);
            }
        } else if (offsetHolder.getOffset() == 4) {
            Logger2.debug("踢出登录态重新登录");
            // Code 4 ends the session through accountEventHandler rather than through onLoginEvent
            // directly.
            accountEventHandler.logout();
        }
    }

}
