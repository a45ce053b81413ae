/*
 * Dagger module for the sports live room at activity scope. It owns one SportRoomUseCase created
 * together with the module and supplies it through provideSportRoom. It also assembles a
 * LiveRoomPresenter from seventeen injected collaborators, and both provider methods carry
 * @ActivityScope. LiveRoomPresenterFactory and SportsRoomModuleProvideFactory call these methods
 * directly, so their signatures and argument order are tied to those classes.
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
import com.selterel.basedomain.biz.sportroom.SportRoomUseCase;
import com.selterel.basedomain.biz.task.MissionHostUseCase;
import com.selterel.basedomain.biz.task.MissionReportShareUseCase;
import com.selterel.basedomain.dagger.scope.ActivityScope;
import com.selterel.tga.clean.commonlive.GiftSendPresenter;
import com.selterel.tga.clean.commonlive.sendmsg.SendMsgErrorHandler;
import com.selterel.tga.clean.d.usecase.ActivityDeps;
import com.selterel.tga.clean.liveroom.LiveHeartbeat;
import com.selterel.tga.clean.liveroom.LiveRoomPresenter;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

@Module
public class SportsRoomModule {
    /**
     * The single use case for this module. Every provideSportRoom call returns this same object,
     * so all consumers served by one module share its state, and only a new module yields a new
     * use case.
     */
    private SportRoomUseCase sportRoom;

    /**
     * Creating the use case eagerly means provideSportRoom cannot return null, which
     * SportsRoomModuleProvideFactory's null check requires.
     */
    public SportsRoomModule() {
        sportRoom = new SportRoomUseCase();
    }

    @Provides
    @ActivityScope
    public SportRoomUseCase provideSportRoom() {
        return sportRoom;
    }

    @Provides
    @ActivityScope
    @Named
    public LiveRoomPresenter provideLiveRoomPresenter(ActivityDeps deps, RoomDetailPresenter roomDetailPresenter,
                                                      HostMsgPresenter hostMsgPresenter, SportRoomMsgUseCase roomModelUseCase,
                                                      SendEmojiUseCase sendEmojiUseCase, MsgRoomStatusUseCase msgRoomStatusUseCase,
                                                      NotificationUseCaseWrapper notificationUseCaseWrapper, ReportUseCase reportUseCase,
                                                      DragonPeasUseCase dragonPeasUseCase, GetSuiPaiRankListUseCase getSuiPaiRankListUseCase,
                                                      SubscribeObserverUseCase subscribeObserverUseCase, SendMsgErrorHandler sendMsgErrorHandler,
                                                      LiveHeartbeat liveHeartbeat, UserRoomGuardUseCase userRoomGuardUseCase,
                                                      MissionHostUseCase missionHostUseCase, MissionReportShareUseCase missionReportShareUseCase,
                                                      GiftSendPresenter giftSendPresenter) {
        // Builds a new presenter on every call. Arguments are forwarded in declaration order to
        // the LiveRoomPresenter constructor, so reordering parameters here must be matched there
        // and in LiveRoomPresenterFactory.provide().
        return new LiveRoomPresenter(deps, roomDetailPresenter, hostMsgPresenter, roomModelUseCase, sendEmojiUseCase,
                msgRoomStatusUseCase, notificationUseCaseWrapper, reportUseCase, dragonPeasUseCase, getSuiPaiRankListUseCase,
                subscribeObserverUseCase, sendMsgErrorHandler, liveHeartbeat, userRoomGuardUseCase, missionHostUseCase,
                missionReportShareUseCase, giftSendPresenter);
    }
}
