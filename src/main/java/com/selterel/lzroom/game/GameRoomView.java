/*
 * View contract that provides a context and exposes the hosting activity.
 */
package com.selterel.lzroom.game;

import android.app.Activity;

import com.selterel.livearch.view.ContextProvider;

public interface GameRoomView extends ContextProvider {
    Activity getHostActivity();
}
