/*
 * Dagger module for application-wide objects built from the Application given to its constructor:
 * the application Context, the event handler binding, the ScreenUtil2 singleton, a main-thread
 * scheduler, the navigator, the database helper and a Handler-backed Executor. A matching
 * App*Factory calls each method and rejects null results. The module itself caches nothing; only
 * ScreenUtil2 keeps its own static instance.
 */
package com.selterel.tga.clean.di.component;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.selterel.basedomain.dagger.qualifier.ContextLevel;
import com.selterel.basedomain.dagger.scope.ApplicationScope;
import com.selterel.basedomain.event.AccountEventHandler;
import com.selterel.basedomain.scheduler.SchedulerProvider;
import com.selterel.basedomain.xutils.DbUtils;
import com.selterel.tga.clean.data.AppNavigator;
import com.selterel.tga.clean.init.DbUpgradeHandler;
import com.selterel.tga.event.AccountEventHandlerImpl;
import com.selterel.utils.common.ConnectivityUtils;
import com.selterel.utils.common.ScreenUtil2;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.Executor;

import javax.inject.Named;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;

@Module
public class AppModule {

    private Application application;


    public AppModule(Application application) {
        this.application = application;
    }


    @ContextLevel
    @ApplicationScope
    @Provides
    public Context provideContext() {
        // Returns the application context rather than the Application object, so consumers hold a
        // context that lives as long as the process.
        return application.getApplicationContext();
    }

    @ApplicationScope
    @Provides
    public AccountEventHandler provideAccountEventHandler(AccountEventHandlerImpl eventBus) {
        return eventBus;
    }


    @ApplicationScope
    @Provides
    public ScreenUtil2 provideAppInstance() {
        // Initializes the singleton on first request
        if (ConnectivityUtils.isNull(ScreenUtil2.getInstance())) {
            ScreenUtil2.init(application.getApplicationContext());
        }
        return ScreenUtil2.getInstance();
    }

    @ApplicationScope
    @Provides
    public SchedulerProvider provideScheduler() {
        return new SchedulerProvider() {
            @Override
            public Scheduler getScheduler() {
                // Resolved on each getScheduler() call; work scheduled with it runs on the Android
                // main thread.
                return AndroidSchedulers.mainThread();
            }
        };
    }

    @ApplicationScope
    @Provides
    public AppNavigator provideLoginManager() {
        return new AppNavigator();
    }



    @ApplicationScope
    @Provides
    public DbUtils provideDbUtils() {
        return DbUtils.create(application, "db_plu", 7, new DbUpgradeHandler());
    }

    @ApplicationScope
    @Provides
    @Named
    public Executor provideExecutor() {
        return new Executor() {
            // new Handler() binds to the Looper of the thread running provideExecutor and throws
            // if that thread has none; execute() only posts, so runnables run later on that
            // thread, never inline.
            Handler handler = new Handler();
            @Override
            public void execute(Runnable runnable) {
                handler.post(runnable);
            }
        };
    }

}
