package com.mivaro.data.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.mivaro.data.R;
import com.mivaro.sports.modulepublic.utils.ListUtils;
import com.mivaro.sports.modulepublic.utils.SharedPrefsUtil;

/**
 * 开启推送pop: asks the user to turn push notifications on. It shows itself over the given parent as
 * soon as it is built. "去开启" turns the app's "push_switch" setting on and, while the system
 * blocks the app's notifications, opens the system's notification settings of the app.
 */
public class PushOpenPop extends PopupWindow implements View.OnClickListener {

    private Context context;

    public PushOpenPop(Context context, View parent) {
        // Full-screen and focusable, so the popup takes all touches and the back key.
        super(LayoutInflater.from(context).inflate(R.layout.data_push_open_pop, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.context = context;
        getContentView().findViewById(R.id.close).setOnClickListener(this);
        getContentView().findViewById(R.id.confirm).setOnClickListener(this);
        // A non-null background lets a touch outside or back close the popup.
        setBackgroundDrawable(new ColorDrawable());
        // Building the popup shows it, so the parent must already be attached to a window.
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm) {
            // Stored before the system check, so the switch is on even if notifications stay
            // blocked after the settings page.
            SharedPrefsUtil.getInstance(context).putBoolean("push_switch", true);
            if (!ListUtils.isNotificationEnabled(context)) {
                Intent intent;
                // From Android 8.0 the app has its own notification page; older versions open the
                // app details page.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                            .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                } else {
                    intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", context.getPackageName(), null));
                }
                // Needs an Activity context, because the intent carries no FLAG_ACTIVITY_NEW_TASK.
                context.startActivity(intent);
            }
        }
        // Either button closes the popup.
        dismiss();
    }
}
