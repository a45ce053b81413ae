/*
 * Activity-scoped Dagger subcomponent, created by AppComponent2.plus(ActivityHostModule), that
 * injects the listed popup windows. Popups injected through one instance share its @ActivityScope
 * objects. A second plus call gives a separate set, independent of ActivityComponent's.
 */
package com.selterel.tga.clean.component;

import com.selterel.basedomain.dagger.scope.ActivityScope;
import com.selterel.tga.clean.d.component.BaseComponent;
import com.selterel.tga.clean.liveroom.popwin.HotPopupWindow;
import com.selterel.tga.clean.liveroom.popwin.LiveRoomListPopupWindow;
import com.selterel.tga.clean.liveroom.popwin.PlayerSetPopupWindow;
import com.selterel.tga.clean.liveroom.popwin.PureSelectPopupWindow;
import com.selterel.tga.clean.liveroom.webview.ActWebPopup;

import dagger.Subcomponent;

@ActivityScope
@Subcomponent
public interface PopupInjector extends BaseComponent {

    void inject(LiveRoomListPopupWindow popupWindow);

    void inject(PlayerSetPopupWindow popupWindow);

    void inject(HotPopupWindow popupWindow);

    void inject(PureSelectPopupWindow popupWindow);

    void inject(ActWebPopup popupWindow);

}
