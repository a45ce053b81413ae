/*
 * Butter Knife binding that finds the title bar and content frame in the source view, stores them
 * on EditActivity's fields and clears them again on unbind. A required lookup throws if the view
 * is missing or has the wrong type.
 */
package com.selterel.tga.clean.personal.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterel.tga.R;
import com.selterel.views.TitleBarView;

public class EditActivity_ViewBinding implements Unbinder {
    private EditActivity target;

    @UiThread
    public EditActivity_ViewBinding(EditActivity target, View source) {
        this.target = target;

        target.activityTitle = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'activityTitle'", TitleBarView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditActivity target = this.target;
        // unbind works only once; a second call finds the target cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.activityTitle = null;
        target.content = null;
    }
}
