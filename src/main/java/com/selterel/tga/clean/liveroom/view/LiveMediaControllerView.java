/*
 * Marker view interface that adds nothing to BaseView2; DefinitionPresenter uses it as its view
 * type.
 */
package com.selterel.tga.clean.liveroom.view;

import com.selterel.tga.clean.base.presenter.BaseView2;

public interface LiveMediaControllerView extends BaseView2{
}
