/*
 * Builds LiveRoomPresenter instances for Dagger. It holds one Provider for each of the seventeen
 * constructor arguments, plus a MembersInjector. Each get call takes a value from every provider,
 * passes the values by position to the LiveRoomPresenter constructor, then runs the members
 * injector on the new presenter before returning it. create is a static wrapper over the
 * constructor with the same arguments. Arguments are matched by position, so the constructor
 * parameters, the create parameters, the call in create and the call in get must keep the order of
 * LiveRoomPresenter's constructor.
 */
package com.selterel.tga.clean.liveroom;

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
import com.selterel.basedomain.biz.sendmsg.SendMsgUseCase;
import com.selterel.basedomain.biz.task.MissionHostUseCase;
import com.selterel.basedomain.biz.task.MissionReportShareUseCase;
import com.selterel.tga.clean.commonlive.GiftSendPresenter;
import com.selterel.tga.clean.commonlive.sendmsg.SendMsgErrorHandler;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LivePresenterFactory implements Factory<LiveRoomPresenter> {
    /**
     * Runs on each new presenter after construction; when it is a LivePresenterMembersInjector,
     * that means base-presenter injection followed by initSubscriptions.
     */
    private final MembersInjector<LiveRoomPresenter> membersInjector;

    private final Provider<ActivityDeps> liveRoomProvider;

    private final Provider<RoomDetailPresenter> groupProvider;

    private final Provider<HostMsgPresenter> msgProvider;

    private final Provider<SendMsgUseCase> sendMsgUseCaseProvider;

    private final Provider<SendEmojiUseCase> sendEmojiUseCaseProvider;

    private final Provider<MsgRoomStatusUseCase> msgRoomStatusUseCaseProvider;

    private final Provider<NotificationUseCaseWrapper> groupUseCaseProvider;

    private final Provider<ReportUseCase> reportUseCaseProvider;

    private final Provider<DragonPeasUseCase> dragonPeasUseCaseProvider;

    private final Provider<GetSuiPaiRankListUseCase> suiPaiRankUseCaseProvider;

    private final Provider<SubscribeObserverUseCase> subscribeObserverUseCaseProvider;

    private final Provider<SendMsgErrorHandler> sendMsgProvider;

    private final Provider<LiveHeartbeat> heartbeatProvider;

    private final Provider<UserRoomGuardUseCase> guardUseCaseProvider;

    private final Provider<MissionHostUseCase> missionHostUseCaseProvider;

    private final Provider<MissionReportShareUseCase> missionReportShareUseCaseProvider;

    private final Provider<GiftSendPresenter> commonLiveProvider;

    /**
     * Stores every parameter as given. The asserts act only when the JVM runs with assertions
     * enabled; otherwise a null provider is accepted here and fails with NullPointerException on
     * the first get.
     */
    public LivePresenterFactory(
            MembersInjector<LiveRoomPresenter> membersInjector,
            Provider<ActivityDeps> liveRoomProvider,
            Provider<RoomDetailPresenter> groupProvider,
            Provider<HostMsgPresenter> msgProvider,
            Provider<SendMsgUseCase> sendMsgUseCaseProvider,
            Provider<SendEmojiUseCase> sendEmojiUseCaseProvider,
            Provider<MsgRoomStatusUseCase> msgRoomStatusUseCaseProvider,
            Provider<NotificationUseCaseWrapper> groupUseCaseProvider,
            Provider<ReportUseCase> reportUseCaseProvider,
            Provider<DragonPeasUseCase> dragonPeasUseCaseProvider,
            Provider<GetSuiPaiRankListUseCase> suiPaiRankUseCaseProvider,
            Provider<SubscribeObserverUseCase> subscribeObserverUseCaseProvider,
            Provider<SendMsgErrorHandler> sendMsgProvider,
            Provider<LiveHeartbeat> heartbeatProvider,
            Provider<UserRoomGuardUseCase> guardUseCaseProvider,
            Provider<MissionHostUseCase> missionHostUseCaseProvider,
            Provider<MissionReportShareUseCase> missionReportShareUseCaseProvider,
            Provider<GiftSendPresenter> commonLiveProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert liveRoomProvider != null;
        this.liveRoomProvider = liveRoomProvider;
        assert groupProvider != null;
        this.groupProvider = groupProvider;
        assert msgProvider != null;
        this.msgProvider = msgProvider;
        assert sendMsgUseCaseProvider != null;
        this.sendMsgUseCaseProvider = sendMsgUseCaseProvider;
        assert sendEmojiUseCaseProvider != null;
        this.sendEmojiUseCaseProvider = sendEmojiUseCaseProvider;
        assert msgRoomStatusUseCaseProvider != null;
        this.msgRoomStatusUseCaseProvider = msgRoomStatusUseCaseProvider;
        assert groupUseCaseProvider != null;
        this.groupUseCaseProvider = groupUseCaseProvider;
        assert reportUseCaseProvider != null;
        this.reportUseCaseProvider = reportUseCaseProvider;
        assert dragonPeasUseCaseProvider != null;
        this.dragonPeasUseCaseProvider = dragonPeasUseCaseProvider;
        assert suiPaiRankUseCaseProvider != null;
        this.suiPaiRankUseCaseProvider = suiPaiRankUseCaseProvider;
        assert subscribeObserverUseCaseProvider != null;
        this.subscribeObserverUseCaseProvider = subscribeObserverUseCaseProvider;
        assert sendMsgProvider != null;
        this.sendMsgProvider = sendMsgProvider;
        assert heartbeatProvider != null;
        this.heartbeatProvider = heartbeatProvider;
        assert guardUseCaseProvider != null;
        this.guardUseCaseProvider = guardUseCaseProvider;
        assert missionHostUseCaseProvider != null;
        this.missionHostUseCaseProvider = missionHostUseCaseProvider;
        assert missionReportShareUseCaseProvider != null;
        this.missionReportShareUseCaseProvider = missionReportShareUseCaseProvider;
        assert commonLiveProvider != null;
        this.commonLiveProvider = commonLiveProvider;
    }

    /**
     * Static entry point typed as Factory; it adds nothing beyond the constructor, and its
     * parameter order must match it exactly.
     */
    public static Factory<LiveRoomPresenter> create(
            MembersInjector<LiveRoomPresenter> membersInjector,
            Provider<ActivityDeps> liveRoomProvider,
            Provider<RoomDetailPresenter> groupProvider,
            Provider<HostMsgPresenter> msgProvider,
            Provider<SendMsgUseCase> sendMsgUseCaseProvider,
            Provider<SendEmojiUseCase> sendEmojiUseCaseProvider,
            Provider<MsgRoomStatusUseCase> msgRoomStatusUseCaseProvider,
            Provider<NotificationUseCaseWrapper> groupUseCaseProvider,
            Provider<ReportUseCase> reportUseCaseProvider,
            Provider<DragonPeasUseCase> dragonPeasUseCaseProvider,
            Provider<GetSuiPaiRankListUseCase> suiPaiRankUseCaseProvider,
            Provider<SubscribeObserverUseCase> subscribeObserverUseCaseProvider,
            Provider<SendMsgErrorHandler> sendMsgProvider,
            Provider<LiveHeartbeat> heartbeatProvider,
            Provider<UserRoomGuardUseCase> guardUseCaseProvider,
            Provider<MissionHostUseCase> missionHostUseCaseProvider,
            Provider<MissionReportShareUseCase> missionReportShareUseCaseProvider,
            Provider<GiftSendPresenter> commonLiveProvider) {
        return new LivePresenterFactory(
                membersInjector, liveRoomProvider, groupProvider, msgProvider, sendMsgUseCaseProvider, sendEmojiUseCaseProvider, msgRoomStatusUseCaseProvider, groupUseCaseProvider, reportUseCaseProvider, dragonPeasUseCaseProvider, suiPaiRankUseCaseProvider, subscribeObserverUseCaseProvider, sendMsgProvider, heartbeatProvider, guardUseCaseProvider, missionHostUseCaseProvider, missionReportShareUseCaseProvider, commonLiveProvider);
    }

    /**
     * Each call builds a separate presenter; nothing is cached in this factory.
     */
    @Override
    public LiveRoomPresenter get() {
        // Calls get on all seventeen providers on every call, so each presenter receives whatever
        // each provider yields at that moment; an unscoped binding gives each presenter its own
        // object, and a scoped one gives them all the same object.
        LiveRoomPresenter instance = new LiveRoomPresenter(
                liveRoomProvider.get(), groupProvider.get(), msgProvider.get(), sendMsgUseCaseProvider.get(), sendEmojiUseCaseProvider.get(), msgRoomStatusUseCaseProvider.get(), groupUseCaseProvider.get(), reportUseCaseProvider.get(), dragonPeasUseCaseProvider.get(), suiPaiRankUseCaseProvider.get(), subscribeObserverUseCaseProvider.get(), sendMsgProvider.get(), heartbeatProvider.get(), guardUseCaseProvider.get(), missionHostUseCaseProvider.get(), missionReportShareUseCaseProvider.get(), commonLiveProvider.get());
        // Members injection follows construction because it needs the built object; so get returns
        // a presenter that is already fully injected. With LivePresenterMembersInjector, for
        // example, the base presenter fields are set and initSubscriptions has run before the
        // caller sees the instance.
        membersInjector.injectMembers(instance);
        return instance;
    }
}
