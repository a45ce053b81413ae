/*
 * Unscoped Dagger subcomponent, reached through LayoutComponent.viewInjector(), that fills the
 * @Inject members of the listed views, layouts and windows. Objects scoped to the owning
 * LayoutComponent are shared by every view injected through injectors from that same instance.
 */
package com.selterel.tga.clean.component;

import com.selterel.tga.clean.commonlive.chatlist.ChatListLayout;
import com.selterel.tga.clean.commonlive.fireboxview.CountdownView;
import com.selterel.tga.clean.commonlive.giftview.ComboGiftView;
import com.selterel.tga.clean.commonlive.giftwindow.PluGiftWindow;
import com.selterel.tga.clean.commonlive.giftwindow.RoomTaskWindow;
import com.selterel.tga.clean.d.component.BaseComponent;
import com.selterel.tga.clean.liveroom.view.DefinitionSetButton;
import com.selterel.tga.clean.view.inputview.InputView;
import com.selterel.tga.clean.view.lastweekstarview.LastWeekStarView;
import com.selterel.tga.clean.view.lwfview.LwfGLSurfaceLayout;
import com.selterel.tga.clean.view.pointview.PointImLayout;
import com.selterel.tga.clean.view.roomtast.RoomTaskTipMsgView;
import com.selterel.tga.clean.view.subscribe.SubscribeBtn;

import dagger.Subcomponent;

@Subcomponent
public interface ViewInjector extends BaseComponent {

    void inject(ChatListLayout listLayout);

    void inject(CountdownView view);

    void inject(ComboGiftView view);

    void inject(PluGiftWindow pluGiftWindow);

    void inject(RoomTaskWindow roomTaskWindow);

    void inject(DefinitionSetButton definitionSetButton);

    void inject(InputView iv);

    void inject(LastWeekStarView lastWeekStarView);

    void inject(LwfGLSurfaceLayout lwfGLSurfaceLayout);

    void inject(PointImLayout pointImLayout);

    void inject(RoomTaskTipMsgView roomTaskTipMsgView);

    void inject(SubscribeBtn subscribeBtn);

    /**
     * A second LastWeekStarView, from com.selterel.views, written in full because the simple name
     * already refers to the imported com.selterel.tga.clean.view class. Callers must pass this
     * exact type to reach this overload.
     */
    void inject(com.selterel.views.lastweekstarview.LastWeekStarView lastWeekStarView);


}
