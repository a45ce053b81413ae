/*
 * Shows and removes a full-screen progress overlay over an activity's window, tracking one overlay
 * at a time in a shared instance. showWithMessage first dismisses any current overlay, then stores
 * the activity and a fresh container, and inflates and adds the view on the UI thread. dismiss
 * removes the container from the window on the UI thread and then clears the state.
 */
package com.renbenix.sdk.session;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renbenix.sdk.payhelper.RenbenixLog;
import com.renbenix.sdk.payhelper.ResourceUtils;

public class PayStateManager {
    private static PayStateManager instance;

    private Activity activity;
    private LinearLayout container;
    private boolean cancelled = false;
    private View dialogView;

    public static synchronized PayStateManager getInstance() {
        if (instance == null) {
            instance = new PayStateManager();
        }
        return instance;
    }

    public PayStateManager() {
    }

    /**
     * Runs on the UI thread. The progress layout fills the container, which is added to the window
     * as a translucent application panel that takes no focus, so key input stays with the
     * activity. A failed addView is swallowed, and dialogView stays set so dismiss still runs.
     */
    private void showMessage(final int msgId) {
        if (activity == null) {
            RenbenixLog.debug("dialog test mActivity = null");
        } else {
            dialogView = activity.getLayoutInflater().inflate(ResourceUtils.getResourceId("renbenix_dialog_progress", "layout"), null);
            TextView textView = (TextView) dialogView.findViewById(ResourceUtils.getResourceId("progress_txt", "id"));
            // -1 keeps the layout's default text, -2 hides the text view
            if (msgId != -1) {
                if (msgId == -2) {
                    textView.setVisibility(View.GONE);
                } else {
                    textView.setText(ResourceUtils.getStringById(msgId));
                }
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            dialogView.setLayoutParams(params);
            container.addView(dialogView);
            final WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                    PixelFormat.TRANSLUCENT);
            // Adding is skipped for a finishing activity, but the state stays set so a later
            // dismiss can clear it.
            if (!activity.isFinishing()) {
                try {
                    activity.getWindowManager().addView(container, lp);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * The container is built on the application context.
     */
    private void attach(Activity activity) {
        reset();
        this.activity = activity;
        this.container = new LinearLayout(this.activity.getApplicationContext());
        this.cancelled = false;

    }

    /**
     * Only clears fields and removes nothing from the window, so calling it while an overlay is
     * shown leaves that view on screen.
     */
    public void reset() {
        activity = null;
        dialogView = null;
        cancelled = false;
        container = null;
    }

    public void show(final Activity mActivity) {
        showWithMessage(mActivity, -1);
    }

    /**
     * msgId is a string resource id or one of the sentinels -1 and -2 handled in showMessage. A
     * null activity still dismisses any current overlay but shows nothing. State is set on the
     * caller's thread, while the view is built later on the UI thread.
     */
    public void showWithMessage(final Activity mActivity, final int msgId) {
        if (container != null) {
            dismiss();
        }
        if (mActivity != null) {
            attach(mActivity);
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showMessage(msgId);
                }
            });
        }
    }

    /**
     * Does nothing until showMessage has inflated dialogView. The activity and container are
     * captured first because a newer show may replace these fields before the posted runnable
     * runs.
     */
    public void dismiss() {
        if (container != null && dialogView != null) {
            if (activity == null) {
                RenbenixLog.debug("dialog dismiss mActivity = null");
            } else {
                final Activity shownActivity = activity;
                final LinearLayout shownContainer = container;
                shownActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            shownActivity.getWindowManager().removeView(shownContainer);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // In finally so that state is cleared even when removeView throws, for
                            // example for a window that was never added. State of a newer overlay is kept.
                            if (container == shownContainer) {
                                reset();
                            }
                            RenbenixLog.debug("dialog dismiss end");
                        }
                    }
                });
            }
        }
    }

    /**
     * The flag is set only here and is cleared by reset and attach.
     */
    public void cancel() {
        cancelled = true;
    }
}
