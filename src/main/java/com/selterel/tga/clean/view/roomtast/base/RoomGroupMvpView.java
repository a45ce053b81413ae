/*
 * View contract for RoomGroupPresenter; it adds nothing to BaseView2.
 */
package com.selterel.tga.clean.view.roomtast.base;

import com.selterel.tga.clean.base.presenter.BaseView2;

public interface RoomGroupMvpView extends BaseView2 {

}
