/*
 * Builds a custom toast through ChannelDetailToastUtil, shows it at once and returns it to the
 * caller.
 */
package com.zalnera.androidphone.ui.videoplayer.logic;

import android.content.Context;

import com.zalnera.android.toast.ToastMessage;
import com.zalnera.android.util.ChannelDetailToastUtil;

public class PlayerToastHelper {
    
    public static ToastMessage makeToast(CharSequence text, Context context) {
        return makeToastWithDuration(text, context, false);
    }
    
    public static ToastMessage makeToastWithDuration(CharSequence text, Context context, boolean longDuration) {
        // longDuration true passes 0 as the duration argument; false passes 1.
        int duration = longDuration ? 0 : 1;
        ToastMessage toastMessage = new ChannelDetailToastUtil().createCustomToast(context, text.toString(), duration, true);
        toastMessage.show();
        return toastMessage;
    }

}
