/*
 * Shows a full-screen translucent progress overlay by adding a LinearLayout directly to an
 * activity's WindowManager, held in one process-wide singleton. showWithMode first removes any
 * current overlay, then attachTo records the activity and creates the container, and
 * addProgressView inflates the progress layout into it and adds it to the window. dismiss removes
 * the container, and clearState forgets the activity and views. Tapping the overlay dismisses it
 * unless blocked is set.
 */
package com.mivaro.epa_plugin.utils.custom_view;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.utils.DateUtil;
import com.mivaro.epa_plugin.utils.Logger2;

// gerenciador de progresso na janela
public class WindowProgressManager {
    private static WindowProgressManager instance;
    /**
     * Reference to the host activity while the overlay is up; cleared on dismiss.
     */
    private Activity activity;
    private View progressView;
    private View dialogView;
    /**
     * When true, taps on the overlay are ignored; attachTo and clearState reset it to false.
     */
    private boolean blocked = false;
    private LinearLayout container;

    // obter instância seguindo padrão singleton
    public synchronized static WindowProgressManager getInstance() {
        if (instance == null) {
            instance = new WindowProgressManager();
        }
        return instance;
    }

    // mostrar barra de progresso
    public void show(Activity activity) {
        showWithMode(activity, -1);
    }

    // mostrar barra de progresso na activity com modo especificado (-2 oculta o texto)
    public void showWithMode(Activity activit, int progressMode) {
        // A second show replaces the current overlay instead of stacking another window.
        if (container != null) {
            dismiss();
        }
        // With a null activity, the old overlay is still removed but nothing new is shown.
        if (activit != null) {
            attachTo(activit);
            addProgressView(progressMode);
        }
    }

    // fechar barra de progresso
    public void dismiss() {
        // When nothing is shown this returns at once, so dismiss can be called repeatedly.
        if ((container == null) || (progressView == null)) {
            return;
        }
        Logger2.logInfo("dialog dismiss" + DateUtil.formatDateTime(System.currentTimeMillis()));
        if (activity == null) {
            Logger2.logInfo("dialog dismiss mActivity = null");
        } else {
            try {
                // WindowManager throws if the container is no longer attached; the error is logged
                // and state is still cleared, so the next show starts fresh.
                activity.getWindowManager().removeView(container);
            } catch (Exception e) {
                Logger2.logDebug("dialog dismiss error");
            }
            Logger2.logInfo("dialog dismiss end");
            clearState();
        }
    }

    // anexar o gerenciador à activity
    private void attachTo(Activity activity) {
        clearState();
        this.activity = activity;
        container = new LinearLayout(this.activity.getApplicationContext());
        // Centring places the progress view in the middle of the full-screen container.
        container.setGravity(Gravity.CENTER);
        blocked = false;
    }

    private void clearState() {
        activity = null;
        progressView = null;
        dialogView = null;
        blocked = false;
        container = null;
    }

    private void addProgressView(int progressMode) {
        if (activity == null) {
            Logger2.logInfo("dialog test mActivity = null");
            return;
        }
        progressView = activity.getLayoutInflater().inflate(R.layout.epaplugin_dialog_progress_new, null);
        TextView progressTxt = (TextView) progressView.findViewById(R.id.progress_txt);
        // Only -2 hides the label; -1 from show and any other value keep it.
        if (progressMode != -1 && progressMode == -2) {
            progressTxt.setVisibility(View.GONE);
        }
        container.addView(progressView);
        // MATCH_PARENT with TYPE_APPLICATION covers the activity window, FLAG_NOT_FOCUSABLE leaves
        // key input to the window underneath, and TRANSLUCENT lets transparent parts show through.
        WindowManager.LayoutParams l = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                PixelFormat.TRANSLUCENT);
        Logger2.logInfo("dialog test start");
        Logger2.logInfo("dialog show" + activity.getClass().getSimpleName() + DateUtil.formatDateTime(System.currentTimeMillis()));
        Logger2.logInfo("dialog test end");
        try {
            // If addView throws, the error is printed and the container and activity stay set, so
            // a later dismiss still tries removeView and logs that failure.
            activity.getWindowManager().addView(container, l);
            // The tap handler is attached only after addView succeeds.
            container.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if (!blocked) {
                        dismiss();
                    }
                }
            });
            Logger2.logInfo("dialog addView end");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
