/*
 * Contract that the module binds to the layout: its root ViewGroup and its Context.
 */
package com.selterel.tga.clean.view.roomtast.base;

import android.content.Context;
import android.view.ViewGroup;

public interface RoomGroupView {
    ViewGroup getRoomGroupView();

    Context getContext();
}
