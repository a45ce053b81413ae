/*
 * ButterKnife binding that looks up the three views of a CountdownView by id in the given source
 * view and stores them in the view's fields. unbind clears those fields again.
 */
package com.selterel.tga.clean.commonlive.fireboxview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class CountdownView_ViewBinding implements Unbinder {
    private CountdownView target;
    
    @UiThread
    public CountdownView_ViewBinding(CountdownView target, View source) {
        this.target = target;
        
        // These are required lookups: a missing view or a wrong type throws an exception instead
        // of leaving the field null.
        target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
        target.completeView = Utils.findRequiredView(source, R.id.completeView, "field 'completeView'");
        target.completeStage = Utils.findRequiredViewAsType(source, R.id.completeStage, "field 'completeStage'", TextView.class);
    }
    
    @Override
    @CallSuper
    public void unbind() {
        CountdownView target = this.target;
        // A second unbind throws because the target reference has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        target.num = null;
        target.completeView = null;
        target.completeStage = null;
    }
}
