/*
 * A result popup whose confirm button passes selectedIndex to an OnResultClickListener. Other
 * clicks are ignored, and nothing happens when no listener is set.
 */
package com.mivaro.live2.view;

import android.view.View;
import android.widget.PopupWindow;

import com.zalnera.androidphone.sport.R;

/**
 * 拼预约结果弹框
 */

public class GroupBookResultPop extends PopupWindow implements View.OnClickListener {

    /**
     * Holds the int field default of 0 unless it is assigned.
     */
    private int selectedIndex;
    private OnResultClickListener listener;




    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm) {
            if (listener != null) {
                listener.onClick(selectedIndex);
            }
        }
    }

    public interface OnResultClickListener {
        void onClick(int selectedIndex);
    }

}
