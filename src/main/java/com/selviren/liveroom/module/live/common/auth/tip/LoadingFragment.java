/*
 * Shows a small centred loading dialog whose layout animation plays while it is visible, driven
 * through the static start and stop methods. Both methods share the single static fragment field,
 * so only the most recent instance is tracked and stop dismisses that one. Window sizing, dimming,
 * cancel rules and the back-key handler are applied in onResume through initDialog, after the
 * dialog exists. The animation is started in onResume too, so it runs again each time the fragment
 * resumes.
 */
package com.selviren.liveroom.module.live.common.auth.tip;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.selterel.tga.R;

public class LoadingFragment extends DialogFragment {

    /**
     * Shared by start and stop; it holds the last instance shown and is cleared after dismissal.
     */
    static LoadingFragment fragment = null;

    /**
     * Runs from onResume, where the dialog and its window are available; if there is no dialog the
     * fragment dismisses itself.
     */
    private void initDialog() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = getDialog().getWindow();
            setCancelable(false);
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                // Converts 137 dp to pixels, rounding to nearest: at density 1.5, 137 * 1.5 + 0.5
                // = 206.0, giving 206 px.
                params.width = (int) (137 * getResources().getDisplayMetrics().density + 0.5f);
                params.height = (int) (137 * getResources().getDisplayMetrics().density + 0.5f);
                params.gravity = Gravity.CENTER;
                params.dimAmount = 0.3f;
                window.setAttributes(params);
                // A fully transparent background, so only the inflated layout is drawn inside the
                // dimmed window.
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Every key event is consumed, since both branches return true; only a back
                    // press, on key down, dismisses the dialog.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                        dismissAllowingStateLoss();
                        return true;
                    }
                    return true;
                }
            });
        } else {
            dismissAllowingStateLoss();
        }
    }

    /**
     * A null manager does nothing; otherwise a new instance is shown under the tag
     * "LoadingFragment" and stored in the shared field.
     */
    public static final void start(FragmentManager manager) {
        if (manager != null) {
            if (fragment != null && fragment.isInLayout()) {
                fragment.dismissAllowingStateLoss();
                fragment = null;
            }
            try {
                fragment = new LoadingFragment();
                fragment.show(manager, "LoadingFragment");
            } catch (Exception e) {
            }
        }
    }

    /**
     * Dismisses only when the tracked instance is currently visible, then clears the field so the
     * next start creates a fresh one.
     */
    public static final void stop() {
        if(fragment!=null && fragment.isVisible()){
            fragment.dismissAllowingStateLoss();
            fragment = null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_loading, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        initDialog();
        if(getView() != null) {
            View dialog = getView().findViewById(R.id.loading_anim);
            Drawable d = dialog.getBackground();
            // Only an AnimationDrawable background is started; any other background is left as it
            // is.
            if (d != null && d instanceof AnimationDrawable) {
                AnimationDrawable ad = (AnimationDrawable) d;
                ad.start();
            }
        }
    }

}
