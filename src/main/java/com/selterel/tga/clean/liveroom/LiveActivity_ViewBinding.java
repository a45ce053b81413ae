/*
 * Butterknife view binding for LiveActivity. The constructor binds the base activity's views and
 * then the R.id.livePlayer view as a LiveMediaPlayerView, which fails if that view is missing.
 * unbind clears this class's field before calling the base unbind.
 */
package com.selterel.tga.clean.liveroom;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.selterel.tga.R;
import com.selterel.tga.clean.liveroom.base.BaseLiveActivity_ViewBinding;
import com.selterel.tga.clean.liveroom.view.LiveMediaPlayerView;

public class LiveActivity_ViewBinding extends BaseLiveActivity_ViewBinding {
    private LiveActivity target;

    @UiThread
    public LiveActivity_ViewBinding(LiveActivity target, View enhancedView) {
        super(target, enhancedView);
        this.target = target;

        target.liveMediaPlayerView = Utils.findRequiredViewAsType(enhancedView, R.id.livePlayer, "field 'liveMediaPlayerView'", LiveMediaPlayerView.class);
    }

    @Override
    public void unbind() {
        LiveActivity target = this.target;
        // A second unbind finds target already cleared and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.liveMediaPlayerView = null;

        super.unbind();
    }
}
