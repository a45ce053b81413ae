/*
 * Binds and unbinds VoiceRecognitionView's views under ButterKnife's Unbinder contract. The
 * constructor looks up the ten annotated views by id under source and assigns them to the target's
 * package-private fields. unbind() sets those fields and its own target back to null. One binding
 * instance can be unbound only once.
 */
package com.zalnera.androidphone.ui.search.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.androidphone.R;

public class VoiceRecognitionView_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind(); a null value marks the binding as already
     * cleared.
     */
    private VoiceRecognitionView target;

    @UiThread
    public VoiceRecognitionView_ViewBinding(VoiceRecognitionView target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is missing under source
        // or the view has a different type, so a layout change that drops or retypes a view fails
        // at bind time.
        target.mVoiceSearchLayout = Utils.findRequiredViewAsType(source, R.id.voice_search_ll, "field 'mVoiceSearchLayout'", LinearLayout.class);
        target.mVoiceContentLayout = Utils.findRequiredViewAsType(source, R.id.voice_content_rl, "field 'mVoiceContentLayout'", RelativeLayout.class);
        target.mVoiceLoadNormalLayout = Utils.findRequiredViewAsType(source, R.id.voice_load_normal_rl, "field 'mVoiceLoadNormalLayout'", RelativeLayout.class);
        target.mVoiceLoadingLayout = Utils.findRequiredViewAsType(source, R.id.voice_loading_ll, "field 'mVoiceLoadingLayout'", LinearLayout.class);
        target.mVoiceNoContentTv = Utils.findRequiredViewAsType(source, R.id.voice_no_content_tv, "field 'mVoiceNoContentTv'", TextView.class);
        target.mVoiceSearchTv = Utils.findRequiredViewAsType(source, R.id.search_on_keyboard_tv, "field 'mVoiceSearchTv'", TextView.class);
        target.mVoiceContentTv = Utils.findRequiredViewAsType(source, R.id.voice_content_tv, "field 'mVoiceContentTv'", TextView.class);
        target.mVoiceLoadView = Utils.findRequiredViewAsType(source, R.id.view_voice_load, "field 'mVoiceLoadView'", VoiceLoadingView.class);
        target.mVoiceMicIv = Utils.findRequiredViewAsType(source, R.id.voice_mic_iv, "field 'mVoiceMicIv'", ImageView.class);
        target.mVoiceWaveView = Utils.findRequiredViewAsType(source, R.id.voice_anim_view, "field 'mVoiceWaveView'", VoiceWaveView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VoiceRecognitionView target = this.target;
        // A second unbind() on the same instance throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields means any later use of them in VoiceRecognitionView sees null.
        target.mVoiceSearchLayout = null;
        target.mVoiceContentLayout = null;
        target.mVoiceLoadNormalLayout = null;
        target.mVoiceLoadingLayout = null;
        target.mVoiceNoContentTv = null;
        target.mVoiceSearchTv = null;
        target.mVoiceContentTv = null;
        target.mVoiceLoadView = null;
        target.mVoiceMicIv = null;
        target.mVoiceWaveView = null;
    }
}
