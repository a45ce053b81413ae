/*
 * Supplies LiveRoomPresenter instances for dependency injection by implementing Dagger's Factory.
 * It holds the SportsRoomModule and one javax.inject.Provider for each parameter of
 * SportsRoomModule.provideLiveRoomPresenter. get() delegates to provide(), which takes one value
 * from each provider, passes them to the module in parameter order and rejects a null result. The
 * static create method and the constructor take the same eighteen arguments in the same order, so
 * these argument lists and the module method's signature must be changed together.
 */
package com.selterel.tga.clean.sportsroom;

import com.selterel.basedomain.biz.DragonPeasUseCase;
import com.selterel.basedomain.biz.GetSuiPaiRankListUseCase;
import com.selterel.basedomain.biz.ReportUseCase;
import com.selterel.basedomain.biz.SubscribeObserverUseCase;
import com.selterel.basedomain.biz.group.MsgRoomStatusUseCase;
import com.selterel.basedomain.biz.group.NotificationUseCaseWrapper;
import com.selterel.basedomain.biz.group.RoomDetailPresenter;
import com.selterel.basedomain.biz.guard.UserRoomGuardUseCase;
import com.selterel.basedomain.biz.msg.HostMsgPresenter;
import com.selterel.basedomain.biz.sendmsg.SendEmojiUseCase;
import com.selterel.basedomain.biz.sportroom.SportRoomMsgUseCase;
import com.selterel.basedomain.biz.task.MissionHostUseCase;
import com.selterel.basedomain.biz.task.MissionReportShareUseCase;
import com.selterel.tga.clean.commonlive.GiftSendPresenter;
import com.selterel.tga.clean.commonlive.sendmsg.SendMsgErrorHandler;
import com.selterel.tga.clean.d.usecase.ActivityDeps;
import com.selterel.tga.clean.liveroom.LiveHeartbeat;
import com.selterel.tga.clean.liveroom.LiveRoomPresenter;

import dagger.internal.Factory;

public final class LiveRoomPresenterFactory implements Factory<LiveRoomPresenter> {

    /**
     * The module whose provideLiveRoomPresenter builds the presenter. Only the reference is
     * stored, so state held inside the module, such as its SportRoomUseCase, is shared with
     * anything else that uses the same module instance.
     */
    private final SportsRoomModule module;
    /**
     * Every provider is queried again on each provide() call, and the provider alone decides
     * whether it hands back a shared or a new object. Field names do not follow the types they
     * supply (chatProvider yields DragonPeasUseCase and liveRoomProvider yields LiveHeartbeat), so
     * match fields by type when editing.
     */
    private final javax.inject.Provider<ActivityDeps> dataSourceProvider;
    private final javax.inject.Provider<RoomDetailPresenter> groupProvider;
    private final javax.inject.Provider<HostMsgPresenter> msgProvider;
    private final javax.inject.Provider<SportRoomMsgUseCase> sportRoomProvider;
    private final javax.inject.Provider<SendEmojiUseCase> emojiProvider;
    private final javax.inject.Provider<MsgRoomStatusUseCase> msgStatusProvider;
    private final javax.inject.Provider<NotificationUseCaseWrapper> groupInfoProvider;
    private final javax.inject.Provider<ReportUseCase> reportProvider;
    private final javax.inject.Provider<DragonPeasUseCase> chatProvider;
    private final javax.inject.Provider<GetSuiPaiRankListUseCase> rankListProvider;
    private final javax.inject.Provider<SubscribeObserverUseCase> bizProvider;
    private final javax.inject.Provider<SendMsgErrorHandler> sendMsgProvider;
    private final javax.inject.Provider<LiveHeartbeat> liveRoomProvider;
    private final javax.inject.Provider<UserRoomGuardUseCase> guardProvider;
    private final javax.inject.Provider<MissionHostUseCase> hostMissionProvider;
    private final javax.inject.Provider<MissionReportShareUseCase> shareMissionProvider;
    private final javax.inject.Provider<GiftSendPresenter> commonLiveProvider;

    /**
     * Stores the module and the seventeen providers without calling any of them, so no dependency
     * is built until get() runs.
     */
    public LiveRoomPresenterFactory(SportsRoomModule module,
                                    javax.inject.Provider<ActivityDeps> dataSourceProvider, javax.inject.Provider<RoomDetailPresenter> groupProvider,
                                    javax.inject.Provider<HostMsgPresenter> msgProvider, javax.inject.Provider<SportRoomMsgUseCase> sportRoomProvider,
                                    javax.inject.Provider<SendEmojiUseCase> emojiProvider, javax.inject.Provider<MsgRoomStatusUseCase> msgStatusProvider,
                                    javax.inject.Provider<NotificationUseCaseWrapper> groupInfoProvider, javax.inject.Provider<ReportUseCase> reportProvider,
                                    javax.inject.Provider<DragonPeasUseCase> chatProvider, javax.inject.Provider<GetSuiPaiRankListUseCase> rankListProvider,
                                    javax.inject.Provider<SubscribeObserverUseCase> bizProvider, javax.inject.Provider<SendMsgErrorHandler> sendMsgProvider,
                                    javax.inject.Provider<LiveHeartbeat> liveRoomProvider, javax.inject.Provider<UserRoomGuardUseCase> guardProvider,
                                    javax.inject.Provider<MissionHostUseCase> hostMissionProvider, javax.inject.Provider<MissionReportShareUseCase> shareMissionProvider,
                                    javax.inject.Provider<GiftSendPresenter> commonLiveProvider) {
        // These null checks run only when the JVM has assertions enabled with -ea. Otherwise a
        // null argument is stored and only surfaces later, as a NullPointerException inside
        // provide().
        assert module != null;
        this.module = module;
        assert dataSourceProvider != null;
        this.dataSourceProvider = dataSourceProvider;
        assert groupProvider != null;
        this.groupProvider = groupProvider;
        assert msgProvider != null;
        this.msgProvider = msgProvider;
        assert sportRoomProvider != null;
        this.sportRoomProvider = sportRoomProvider;
        assert emojiProvider != null;
        this.emojiProvider = emojiProvider;
        assert msgStatusProvider != null;
        this.msgStatusProvider = msgStatusProvider;
        assert groupInfoProvider != null;
        this.groupInfoProvider = groupInfoProvider;
        assert reportProvider != null;
        this.reportProvider = reportProvider;
        assert chatProvider != null;
        this.chatProvider = chatProvider;
        assert rankListProvider != null;
        this.rankListProvider = rankListProvider;
        assert bizProvider != null;
        this.bizProvider = bizProvider;
        assert sendMsgProvider != null;
        this.sendMsgProvider = sendMsgProvider;
        assert liveRoomProvider != null;
        this.liveRoomProvider = liveRoomProvider;
        assert guardProvider != null;
        this.guardProvider = guardProvider;
        assert hostMissionProvider != null;
        this.hostMissionProvider = hostMissionProvider;
        assert shareMissionProvider != null;
        this.shareMissionProvider = shareMissionProvider;
        assert commonLiveProvider != null;
        this.commonLiveProvider = commonLiveProvider;
    }

    /**
     * Static entry point that only forwards to the constructor, so its parameter order must mirror
     * the constructor's exactly.
     */
    public static Factory<LiveRoomPresenter> create(SportsRoomModule module,
                                              javax.inject.Provider<ActivityDeps> dataSourceProvider, javax.inject.Provider<RoomDetailPresenter> groupProvider,
                                              javax.inject.Provider<HostMsgPresenter> msgProvider, javax.inject.Provider<SportRoomMsgUseCase> sportRoomProvider,
                                              javax.inject.Provider<SendEmojiUseCase> emojiProvider, javax.inject.Provider<MsgRoomStatusUseCase> msgStatusProvider,
                                              javax.inject.Provider<NotificationUseCaseWrapper> groupInfoProvider, javax.inject.Provider<ReportUseCase> reportProvider,
                                              javax.inject.Provider<DragonPeasUseCase> chatProvider, javax.inject.Provider<GetSuiPaiRankListUseCase> rankListProvider,
                                              javax.inject.Provider<SubscribeObserverUseCase> bizProvider, javax.inject.Provider<SendMsgErrorHandler> sendMsgProvider,
                                              javax.inject.Provider<LiveHeartbeat> liveRoomProvider, javax.inject.Provider<UserRoomGuardUseCase> guardProvider,
                                              javax.inject.Provider<MissionHostUseCase> hostMissionProvider, javax.inject.Provider<MissionReportShareUseCase> shareMissionProvider,
                                              javax.inject.Provider<GiftSendPresenter> commonLiveProvider) {
        return new LiveRoomPresenterFactory(module, dataSourceProvider, groupProvider, msgProvider, sportRoomProvider, emojiProvider,
                msgStatusProvider, groupInfoProvider, reportProvider, chatProvider, rankListProvider, bizProvider, sendMsgProvider,
                liveRoomProvider, guardProvider, hostMissionProvider, shareMissionProvider, commonLiveProvider);
    }

    /**
     * Returns an instance of the given {@code @Provides} method. <p>
     * This method must not return null.
     *
     * @throws NullPointerException if the {@code @Provides} method returns null.
     */
    @Override
    public LiveRoomPresenter get() {
        // Delegates entirely to provide() and caches nothing. With the module shown, two get()
        // calls therefore make two module calls and yield two distinct presenters.
        return provide();
    }

    public LiveRoomPresenter provide() {
        // Java evaluates the provider calls left to right, in the order the module method declares
        // its parameters: dataSourceProvider first and commonLiveProvider last. An exception from
        // any provider stops the build before the module is called.
        LiveRoomPresenter provided = module.provideLiveRoomPresenter(dataSourceProvider.get(), groupProvider.get(),
                msgProvider.get(), sportRoomProvider.get(), emojiProvider.get(), msgStatusProvider.get(),
                groupInfoProvider.get(), reportProvider.get(), chatProvider.get(), rankListProvider.get(),
                bizProvider.get(), sendMsgProvider.get(), liveRoomProvider.get(),
                guardProvider.get(), hostMissionProvider.get(), shareMissionProvider.get(),
                commonLiveProvider.get());
        // Enforces the module method's non-null contract, so a null result fails immediately here
        // rather than later wherever the presenter is used.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

}
