/*
 * Butter Knife binding that looks up the ring view and the index text view in the source view,
 * assigns them to RoomTaskView's fields, and clears them again on unbind.
 */
package com.selterel.tga.clean.view.roomtast;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class RoomTaskView_ViewBinding implements Unbinder {
    private RoomTaskView target;

    @UiThread
    public RoomTaskView_ViewBinding(RoomTaskView target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception if the id is missing or the view has
        // another type.
        target.taskView = Utils.findRequiredViewAsType(source, R.id.taskView, "field 'taskView'", CircleTaskView.class);
        target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tvIndex, "field 'tvIndex'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        RoomTaskView target = this.target;
        // A second unbind throws, because the target reference is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.taskView = null;
        target.tvIndex = null;
    }
}
