/*
 * Popup dialog that records every shown instance in a shared static list so all can be dismissed
 * together, and that can stretch its window to the height of the live sports detail view.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.detail.dialog.BasePopupDialog;

import java.util.ArrayList;
import java.util.List;

public class LiveBaseDialog extends BasePopupDialog {
    /**
     * The same dialog shown twice is added twice.
     */
    private static List<LiveBaseDialog> openDialogs = new ArrayList<LiveBaseDialog>();
    
    protected boolean fitToContent = true;
    private Context context;

    public LiveBaseDialog(Context context) {
        super(context, R.style.detail_popup_dialog_nodim_style);
        this.context = context;
    }

    public static void dismissAll() {
        for (LiveBaseDialog dialog : openDialogs) {
            dialog.dismiss();
        }
        openDialogs.clear();
    }

    /**
     * Empties the list without dismissing anything.
     */
    public static void clearTracking() {
        openDialogs.clear();
    }

    @Override
    public void show() {
        super.show();
        
        if (fitToContent) {
            // The context must be an Activity here, or the cast throws.
            View sportsDetailView = ((Activity)context).findViewById(R.id.live_sports_detail);
            if (sportsDetailView != null) {
                int detailHeight = sportsDetailView.getMeasuredHeight();
                WindowManager.LayoutParams lp2 = getWindow().getAttributes();
                lp2.height = detailHeight;
                getWindow().setAttributes(lp2);
            }
        }

        openDialogs.add(this);
    }
}
