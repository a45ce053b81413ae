/*
 * Builds ImSessionHandler instances for Dagger from thirteen providers, one for each constructor
 * argument. The providers are only stored when the factory is made, and each one is resolved on
 * every call to get. Because get does not cache, each call makes a new handler. That new handler
 * registers on the EventBus and schedules its own delayed cache fetch.
 */
package com.selterel.tga.clean.init;

import android.content.Context;

import com.selterel.basedata.net.api2.ApiService;
import com.selterel.basedomain.biz.LogoutUseCase;
import com.selterel.basedomain.biz.PersonalUseCase;
import com.selterel.basedomain.biz.RoomModelUseCase;
import com.selterel.basedomain.biz.StringUseCase;
import com.selterel.basedomain.biz.im.CommitIMSetUseCase;
import com.selterel.basedomain.biz.im.GetIMSettingUseCase;
import com.selterel.basedomain.biz.im.MyMessageGroupUseCase;
import com.selterel.basedomain.common.ServiceContext;
import com.selterel.basedomain.event.AccountEventHandler;
import com.selterel.basedomain.g.RoomLiveStatePresenter;
import com.selterel.tga.clean.data.AppNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * It implements Dagger's Factory, so the injector obtains handlers through get.
 */
public final class ImSessionHandlerFactory implements Factory<ImSessionHandler> {
    /**
     * Each provider is kept unresolved; its get is called only inside createInstance, so
     * dependencies are taken fresh on each build.
     */
    private final Provider<Context> contextProvider;
    private final Provider<ServiceContext> accountManagerProvider;
    private final Provider<MyMessageGroupUseCase> messageGroupUseCaseProvider;
    private final Provider<RoomModelUseCase> roomModelUseCaseProvider;
    private final Provider<CommitIMSetUseCase> commitImSetUseCaseProvider;
    private final Provider<GetIMSettingUseCase> getImSettingUseCaseProvider;
    private final Provider<PersonalUseCase> personalUseCaseProvider;
    private final Provider<ApiService> netSessionManagerProvider;
    /**
     * Supplies the RoomLiveStatePresenter that the handler passes, together with the room model
     * use case, to AnalyticsDispatcher.
     */
    private final Provider<RoomLiveStatePresenter> sessionHelperProvider;
    private final Provider<AccountEventHandler> accountEventHandlerProvider;
    private final Provider<LogoutUseCase> logoutUseCaseProvider;
    private final Provider<AppNavigator> riskDialogHelperProvider;
    private final Provider<StringUseCase> appCacheUseCaseProvider;

    /**
     * The asserts check for null only when the JVM runs with assertions enabled; otherwise a null
     * provider is stored and fails later with a NullPointerException in createInstance.
     */
    public ImSessionHandlerFactory(Provider<Context> contextProvider, Provider<ServiceContext> accountManagerProvider, Provider<MyMessageGroupUseCase> messageGroupUseCaseProvider, Provider<RoomModelUseCase> roomModelUseCaseProvider, Provider<CommitIMSetUseCase> commitImSetUseCaseProvider, Provider<GetIMSettingUseCase> getImSettingUseCaseProvider, Provider<PersonalUseCase> personalUseCaseProvider, Provider<ApiService> netSessionManagerProvider, Provider<RoomLiveStatePresenter> sessionHelperProvider, Provider<AccountEventHandler> accountEventHandlerProvider, Provider<LogoutUseCase> logoutUseCaseProvider, Provider<AppNavigator> riskDialogHelperProvider, Provider<StringUseCase> appCacheUseCaseProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert accountManagerProvider != null;
        this.accountManagerProvider = accountManagerProvider;
        assert messageGroupUseCaseProvider != null;
        this.messageGroupUseCaseProvider = messageGroupUseCaseProvider;
        assert roomModelUseCaseProvider != null;
        this.roomModelUseCaseProvider = roomModelUseCaseProvider;
        assert commitImSetUseCaseProvider != null;
        this.commitImSetUseCaseProvider = commitImSetUseCaseProvider;
        assert getImSettingUseCaseProvider != null;
        this.getImSettingUseCaseProvider = getImSettingUseCaseProvider;
        assert personalUseCaseProvider != null;
        this.personalUseCaseProvider = personalUseCaseProvider;
        assert netSessionManagerProvider != null;
        this.netSessionManagerProvider = netSessionManagerProvider;
        assert sessionHelperProvider != null;
        this.sessionHelperProvider = sessionHelperProvider;
        assert accountEventHandlerProvider != null;
        this.accountEventHandlerProvider = accountEventHandlerProvider;
        assert logoutUseCaseProvider != null;
        this.logoutUseCaseProvider = logoutUseCaseProvider;
        assert riskDialogHelperProvider != null;
        this.riskDialogHelperProvider = riskDialogHelperProvider;
        assert appCacheUseCaseProvider != null;
        this.appCacheUseCaseProvider = appCacheUseCaseProvider;
    }

    /**
     * A static entry point that passes all thirteen providers through in the same order and
     * returns the Factory interface type.
     */
    public static Factory<ImSessionHandler> create(Provider<Context> contextProvider, Provider<ServiceContext> accountManagerProvider, Provider<MyMessageGroupUseCase> messageGroupUseCaseProvider, Provider<RoomModelUseCase> roomModelUseCaseProvider, Provider<CommitIMSetUseCase> commitImSetUseCaseProvider, Provider<GetIMSettingUseCase> getImSettingUseCaseProvider, Provider<PersonalUseCase> personalUseCaseProvider, Provider<ApiService> netSessionManagerProvider, Provider<RoomLiveStatePresenter> sessionHelperProvider, Provider<AccountEventHandler> accountEventHandlerProvider, Provider<LogoutUseCase> logoutUseCaseProvider, Provider<AppNavigator> riskDialogHelperProvider, Provider<StringUseCase> appCacheUseCaseProvider) {
        return new ImSessionHandlerFactory(contextProvider, accountManagerProvider, messageGroupUseCaseProvider, roomModelUseCaseProvider, commitImSetUseCaseProvider, getImSettingUseCaseProvider, personalUseCaseProvider, netSessionManagerProvider, sessionHelperProvider, accountEventHandlerProvider, logoutUseCaseProvider, riskDialogHelperProvider, appCacheUseCaseProvider);
    }

    public ImSessionHandler createInstance() {
        // Arguments must follow the handler constructor's order, with sessionHelperProvider in the
        // presenter slot; every call resolves all providers and constructs a new handler.
        return new ImSessionHandler(contextProvider.get(), accountManagerProvider.get(), messageGroupUseCaseProvider.get(), roomModelUseCaseProvider.get(), commitImSetUseCaseProvider.get(), getImSettingUseCaseProvider.get(), personalUseCaseProvider.get(), netSessionManagerProvider.get(), sessionHelperProvider.get(), accountEventHandlerProvider.get(), logoutUseCaseProvider.get(), riskDialogHelperProvider.get(), appCacheUseCaseProvider.get());
    }

    @Override
    public ImSessionHandler get() {
        // Forwards to createInstance without memoizing, so repeated get calls never share a
        // handler.
        return createInstance();
    }
}
