/*
 * Builds an ordered list of startup tasks at construction and runs them one by one on an RxJava io
 * thread when startInit is called. Construction also sets the account cache on AccountFacade and
 * initializes DataManager, so those steps come before any task. Each InitTask's shouldRun decides
 * from the app context, the debug field and the caller's forceInit flag whether it runs. A task
 * that throws an Exception is logged and does not stop the tasks after it.
 */
package com.selterel.tga.clean.init;

import android.content.Context;

import com.selterel.b.tracker.Analytics;
import com.selterel.base.EventBusSubscriberIndex;
import com.selterel.basedata.repository.cache.AppInfoCache;
import com.selterel.tga.data.DataManager;
import com.selterel.basedomain.biz.appinfo.AppInfoReq;
import com.selterel.basedomain.biz.appinfo.AppInfoUseCase;
import com.selterel.basedomain.biz.im.ImGetContactsUseCase;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.basedomain.config.AppConfig;
import com.selterel.basedomain.dagger.qualifier.ContextLevel;
import com.selterel.basedomain.dagger.scope.ApplicationScope;
import com.selterel.basedomain.entity.clean.AppInfo;
import com.selterel.basedomain.entity.clean.ImMessageBean;
import com.selterel.basedomain.entity.clean.ImUserInfoBean;
import com.selterel.basedomain.common.ServiceContext;
import com.selterel.d.report.PlayerReport;
import com.selterel.tga.account.AccountFacade;
import com.selterel.tga.clean.action.ActivityRouteTable;
import com.selterel.tga.clean.event.ShowEvent;
import com.selterel.tga.clean.session.cache.AppCacheManager;
import com.selterel.tga.clean.personal.im.ImChatController;
import com.selterel.tga.clean.react.ReactInitializer;
import com.selterel.tga.core.EventReporter;
import com.selterel.tga.core.execution.ActionRequest;
import com.selterel.tga.data.DataCache;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.util.rx.RxNetUtil;
import com.selterel.report.DeviceInfo2;
import com.selterel.util.image.ImageLoader2;
import com.selterel.utils.common.ScreenUtil2;
import com.selterel.utils.log.Logger2;
import com.calvavel.im.PluImManager;
import com.calvavel.im.data.IMPack;
import com.calvavel.im.listener.ImConnectionListener;
import com.prinerex.andjump.InjectRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

@ApplicationScope
public class AppInitializer {

    /**
     * Passed to shouldRun as globalFlag. Only tasks built to follow that flag read it, and none
     * registered here do, because all use the one-argument InitTask constructor.
     */
    private boolean debug = false;
    /**
     * Filled in registration order and run in that order, because Observable.from emits a list's
     * elements sequentially to the single subscriber.
     */
    private List<InitTask> initTasks = new ArrayList<>();
    /**
     * Set when the subscription starts and read in onCompleted to log the total init time.
     */
    long startTime;
    private Context appContext;
    private ImChatController imManager;
    private AppInfoUseCase appInfoUseCase;

    @Inject
    public AppInitializer(@ContextLevel Context context, AccountCache accountCache, ServiceContext serviceContext,
                          ImChatController imManager, AppInfoUseCase appInfoUseCase) {
        this.appContext = context;
        this.imManager = imManager;
        this.appInfoUseCase = appInfoUseCase;
        // These two calls run at construction on the caller's thread. The tasks, by contrast, run
        // later on an io thread.
        AccountFacade.setAccountCache(accountCache);
        DataManager.init(context);
        registerInitTasks(accountCache, serviceContext);
    }

    /**
     * Only adds tasks; nothing runs until startInit. Calling it again appends a second copy of
     * every task, and each copy has its own finished flag.
     */
    public void registerInitTasks(final AccountCache accountCache, final ServiceContext serviceContext) {

        initTasks.add(new InitTask(ScreenUtil2.class.getSimpleName()) {
            @Override
            public void call(Context context) {
                // Registers the jump targets with InjectRegistry, then sends a RouterContract
                // register request. Its routeMap is a new HashMap passed through
                // ActivityRouteTable.addRechargePages.
                InjectRegistry.registerAll(ActivityRouteTable.getJumpTargets());
                EventReporter.getInstance().execute(new ActionRequest.Builder()
                        .setTag("RouterContract")
                        .setName("register")
                        .putParam("routeMap", ActivityRouteTable.addRechargePages(new HashMap()))
                        .build());
                ScreenUtil2.init(context);
            }
        });

        //RN SDK
        initTasks.add(new InitTask(ReactInitializer.class.getSimpleName()){
            @Override
            public void call(Context context) {
                ReactInitializer.init(context);
            }
        });

        initTasks.add(new InitTask(EventBus.class.getSimpleName()) {
            @Override
            public void call(Context context) {
                // 使用生成的订阅索引类
                EventBus.builder()
                        .addIndex(new EventBusSubscriberIndex());
            }
        });

        initTasks.add(new InitTask(Analytics.class.getSimpleName()) {
            @Override
            public void call(Context context) {
                // The uid is set before Analytics.init, so accountCache.getUserAccount() must be
                // non-null here. If it is null, the resulting NullPointerException is caught in
                // startInit, the task is logged as failed and is left unfinished.
                Analytics.getSettings().setUid(accountCache.getUserAccount().getUid());
                Analytics.init(context);
            }
        });

        initTasks.add(new InitTask(RxNetUtil.class.getSimpleName()) {
            @Override
            public void call(Context context) {
                RxNetUtil.getInstance().init(context);
            }
        });

        initTasks.add(new InitTask(AppCacheManager.class.getSimpleName()) {
            @Override
            public void call(Context context) {
                // The cache is loaded first; then each numbered one-off job runs when
                // shouldExecute allows it. 10001 clears the DataCache disk cache and 10003 clears
                // the image cache. A job is marked only after its clear returns, so a throwing
                // clear is not marked and also skips the jobs after it for this run.
                AppCacheManager.loadCache();
                if (AppCacheManager.shouldExecute(10001)) {
                    DataCache.instance().getDiskCache().clear();
                    AppCacheManager.markExecuted(10001);
                }
                if (AppCacheManager.shouldExecute(10003)) {
                    ImageLoader2.clearCache();
                    AppCacheManager.markExecuted(10003);
                }
            }
        });

        initTasks.add(new InitTask("clear") {
            @Override
            public void call(Context context) {
                // The default "-1" means a first launch with no stored version counts as a version
                // change and clears the cache.
                String lastVersion = serviceContext.getDataCache().getString("lastVersion", "-1");
                if (!lastVersion.equals(AppConfig.AppInfo2.androidVersion)) {
                    Logger2.info("---版本不一致，清除缓存");
                    serviceContext.getDataCache().clear();
                    // The new version is written after clear(), since clearing afterwards would
                    // erase it.
                    serviceContext.getDataCache().storeTransient("lastVersion", AppConfig.AppInfo2.androidVersion);
                } else {
                    Logger2.info("---版本一致，不清除缓存");
                }
            }
        });

        initTasks.add(new InitTask(PlayerReport.class.getSimpleName()) {
            @Override
            public void call(Context context) {
                PlayerReport.getInstance()
                        .init(context)
                        .setAppVersion(DeviceInfo2.getVersionName(context));
            }
        });

        initTasks.add(new InitTask(PluImManager.class.getSimpleName()) {
            @Override
            public void call(Context context) {
                // The whole IM setup is skipped when no ImChatController was injected.
                if (imManager != null) {
                    PluImManager.getInstance().init(context)
                            .setDataProvider(imManager.getDataProvider())
                            .setListener(new ImConnectionListener() {
                                @Override
                                public void onConnected() {
                                    // 重新请求联系人数据
                                    if (imManager != null) {
                                        // On each connect, contacts are requested with mIsReload
                                        // set to true and all callbacks ignore the outcome.
                                        // ShowEvent(true) is posted on the default EventBus as
                                        // soon as the request is issued, not after the contacts
                                        // load.
                                        ImGetContactsUseCase.ImGetContactsReq imGetContactsReqParmas = new ImGetContactsUseCase.ImGetContactsReq();
                                        imGetContactsReqParmas.mIsReload = true;
                                        imManager.getContactsUseCase().execute(imGetContactsReqParmas, new ImGetContactsUseCase.ContactsCallback() {

                                            @Override
                                            public void onContactsCleared() {

                                            }

                                            @Override
                                            public void onHasMoreChanged(boolean hasMore) {

                                            }

                                            @Override
                                            public void onContactsLoaded(ImMessageBean.SenderInfoBean authBean, List<ImUserInfoBean> items) {

                                            }
                                        });

                                        EventBus.getDefault().post(new ShowEvent(true));
                                    }
                                }

                                @Override
                                public void onMessage(IMPack iMPack) {
                                    if (imManager != null) {
                                        // Each incoming IMPack is parsed by the controller's
                                        // converter, and the resulting ImMessageBean is posted to
                                        // the default EventBus.
                                        ImMessageBean message = imManager.getConverter().parsePack(iMPack);

                                        EventBus.getDefault().post(message);
                                    }
                                }

                                @Override
                                public void onDisconnected() {
                                    // Posts ShowEvent(false), the counterpart of the
                                    // ShowEvent(true) posted on connect.
                                    EventBus.getDefault().post(new ShowEvent(false));
                                }

                                @Override
                                public void onError(int i, Exception e) {
                                }
                            });
                    // Called after the IM manager has its data provider and connection listener in
                    // place.
                    imManager.registerListener();
                }
            }
        });


        initTasks.add(new InitTask(AppInfoCache.class.getSimpleName()) {
            @Override
            public void call(Context context) {
                // Whenever AppInfoCache asks for a refresh, the listener fetches app info with
                // isRefresh false and time 0; the returned AppInfo is only logged.
                AppInfoCache.getInstance().setRefreshListener(new AppInfoCache.RefreshListener() {
                    @Override
                    public void onRefresh() {
                        fetchAppInfo(false, 0);
                    }
                    public void fetchAppInfo(boolean isRefresh, int time) {
                        if (appInfoUseCase != null) {
                            AppInfoReq appInfoReqParams = new AppInfoReq(isRefresh, time);
                            appInfoUseCase.execute(appInfoReqParams, new AppInfoUseCase.AppInfoListener() {
                                @Override
                                public void onAppInfo(AppInfo appInfo) {
                                    Logger2.debug("onAppInfo" + appInfo.toString());
                                }
                            });
                        }
                    }
                });
                // The clear task is earlier in the list, so on a version change this storage has
                // already been emptied when it is handed to AppInfoCache.
                AppInfoCache.getInstance().setStorage(serviceContext.getDataCache());
            }
        });



    }

    /**
     * 依次执行已注册的初始化任务
     *
     * @param forceInit
     *      *  forceInit   不跟随debug的task仅在此值等于其期望值时执行
     */
    public void startInit(final boolean forceInit) {
        // Observable.from emits the tasks in list order. subscribeOn moves the whole run,
        // including doOnSubscribe, onto an io thread, so this method returns before the tasks run.
        Observable.from(initTasks)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // The log line runs before startTime is set, so it prints the previous
                        // value, which is 0 on the first call.
                        Logger2.info("初始化开始---" + startTime);
                        startTime = System.currentTimeMillis();
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new SafeSubscriber<InitTask>() {
                    @Override
                    public void onSafeNext(InitTask task) {
                        super.onSafeNext(task);
                        // Every task here uses the default InitTask settings, so it runs only when
                        // forceInit is true, appContext is non-null and the task has not finished.
                        // With forceInit false, each task is logged as already init.
                        if (task.shouldRun(appContext, debug, forceInit)) {
                            try {
                                long time = System.currentTimeMillis();
                                task.call(appContext);
                                // finished is set only after call returns, so a task that throws
                                // stays unfinished and runs again on the next startInit(true).
                                task.setFinished(true);
                                Logger2.info(task.getName() + "在DEBUG=" + debug + "下init success  耗时--" + (System.currentTimeMillis() - time));
                            } catch (Exception e) {
                                e.printStackTrace();
                                Logger2.info(task.getName() + " init fail");
                            }

                        } else {
                            // Also logged for tasks skipped because forceInit did not match, not
                            // only for tasks that have finished.
                            Logger2.info(task.getName() + " already init");
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Measured from doOnSubscribe. Task exceptions are caught above, so they
                        // do not end the stream before this point.
                        Logger2.info("初始化耗时--" + (System.currentTimeMillis() - startTime));
                    }

                });

    }


}
