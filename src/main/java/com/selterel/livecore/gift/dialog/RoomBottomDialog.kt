/*
 * Base for dialogs that sit at the bottom of the room screen. It removes the title and lets a
 * touch outside cancel the dialog. In onStart it reshapes the window to full width with a
 * transparent background and no dimming. The height follows orientation: wrap content in portrait,
 * and the full screen height from ScreenUtil2 otherwise.
 */
package com.selterel.livecore.gift.dialog

import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.selterel.livearch.fragment.dialog.BaseDialogFragment
import com.selterel.livecore.R
import com.selterel.utils.common.ScreenUtil2

/**
 * Description：房间底部弹窗
 */
abstract class RoomBottomDialog : BaseDialogFragment() {

    override fun initView(view: View?) {
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        super.initView(view)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullWidth(true)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.GiftListDialog)
    }

    override fun onStart() {
        super.onStart()
        // onStart can run with no dialog or no window, and then the window changes are skipped.
        if (dialog == null || dialog.window == null) {
            return
        }
        val dialogWindow = dialog.window!!
        dialogWindow.setBackgroundDrawable(ColorDrawable(0))
        // Keeps the keyboard hidden and stops it from resizing or panning the dialog.
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        val metrics2 = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(metrics2)
        val params = dialogWindow.attributes
        params.gravity = Gravity.BOTTOM
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
        } else {
            params.height = ScreenUtil2.getInstance().getScreenHeight()
        }
        // The room behind stays undimmed, matching the transparent background set above.
        params.dimAmount = 0f
        dialogWindow.attributes = params
    }
}
