/*
 * Places a guide image over the `vip_bestow` view in the hosting activity. It reads that view's
 * window position, measures the image at its natural size, and computes margins so the image's
 * right edge lines up with the target's right edge, vertically around the target's content. The
 * result is added to the base dialog's full-screen frame.
 */
package com.zalnera.androidphone.ui.guidedialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.utils.AppUtils;

public class VIPBestowGuideDialog extends BaseGuideDialog {

    @Override
    protected void setupContent() {
        ImageView bestordView = (ImageView) activity.findViewById(R.id.vip_bestow);
        int[] bestordLocation = new int[2];
        bestordView.getLocationInWindow(bestordLocation);

        ImageView bestorGuide = new ImageView(activity);
        bestorGuide.setImageResource(R.drawable.bestow_guide);
        // Both specs are UNSPECIFIED, so the measured size is the drawable's natural size. That
        // size is used for the layout params below.
        bestorGuide.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        int statusBarHeight = AppUtils.getStatusBarHeight(activity);
        int vipHeight = bestordView.getMeasuredHeight() - bestordView.getPaddingTop() - bestordView.getPaddingBottom();
        // The status bar height is subtracted because the dialog frame starts below it, while
        // `getLocationInWindow` counts from the window top. The image is raised by half the
        // target's content height.
        int topMargin = bestordLocation[1] + bestordView.getPaddingTop() - statusBarHeight - vipHeight / 2;
        // Aligns right edges. For example, a target at x=600 that is 100 wide, with a 300-wide
        // image, gives leftMargin 600 - 300 + 100 = 400.
        int leftMargin = bestordLocation[0] - bestorGuide.getMeasuredWidth() + bestordView.getMeasuredWidth();

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bestorGuide.getMeasuredWidth(), bestorGuide.getMeasuredHeight());
        params.topMargin = topMargin;
        params.leftMargin = leftMargin;
        addGuideView(bestorGuide, params);
    }
}
