/*
 * Popup base that dismisses itself when its cancel button or root view is clicked, but only once
 * contentView has been set; any other click is ignored.
 */
package com.mivaro.live2.view;

import android.view.View;
import android.widget.PopupWindow;

import com.zalnera.androidphone.sport.R;

public class LiveOriginPop extends PopupWindow implements View.OnClickListener {
    protected View contentView;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            if (null == contentView) {
                return;
            }
            dismiss();
        } else if (v.getId() == R.id.root_view) {
            if (null == contentView) {
                return;
            }
            dismiss();
        }
    }
}
