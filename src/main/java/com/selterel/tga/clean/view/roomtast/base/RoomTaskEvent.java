/*
 * Carries the view that RoomGroupLayout adopts as its task view; the layout ignores it when the
 * view is null or belongs to another Context.
 */
package com.selterel.tga.clean.view.roomtast.base;

import android.view.View;

public class RoomTaskEvent {
    private View view;

    public RoomTaskEvent(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
