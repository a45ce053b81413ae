/*
 * Dialog telling the user they were removed from the room, which then closes the host activity. In
 * `onCreateView` it copies `time` from its arguments through `QtKickOutDialog` and blocks
 * dismissal by the user. It also strips the title, sizes the window from the screen width and
 * inflates the kick-out layout. With a positive time it shows the formatted duration and starts a
 * two-second timer; when the timer completes, the activity is finished. With no positive time it
 * dismisses itself and no timer runs.
 */
package com.selterel.tga.clean.liveroom.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.tga.R;
import com.selterel.tga.clean.rx.LifecycleSchedulerTransformer;
import com.selterel.util.misc.TimeFormatter;
import com.selterel.utils.common.ScreenUtil2;
import com.selterel.utils.log.Logger2;
import com.prinerex.andjump.api.PrineRex;

import java.util.concurrent.TimeUnit;

import rx.Observable;

@PrineRex
public class KickOutDialog extends DialogFragment {
    /**
     * Filled by `QtKickOutDialog.inject` from the arguments; 0 when they did not set it.
     */
    @PrineRex
    long time;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Logger2.debug("kick out dialog");
        // Must run before the `time <= 0` check below, since the field is only filled here.
        QtKickOutDialog.inject(this);
        // Back presses and outside touches cannot close it, so the timer is what ends the screen.
        setCancelable(false);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
            // Width is two thirds and height one quarter of ScreenUtil2.getInstance().getScreenWidth(); e.g. 1080 gives
            // 720 by 270, with integer division done first.
            getDialog().getWindow().setLayout(ScreenUtil2.getInstance().getScreenWidth() / 3 * 2, ScreenUtil2.getInstance().getScreenWidth() / 4);
        }
        View view = inflater.inflate(R.layout.dialog_kick_out_layout, container, false);
        TextView textView = (TextView) view.findViewById(R.id.tv_kick_out_time);
        // A non-positive time dismisses at once and returns the view before the timer is started,
        // so the activity is not finished in that case.
        if (time <= 0) {
            dismiss();
            return view;
        }
        // Puts the hour-and-minute form of `time` into the `kick_out_room_time` format string.
        textView.setText(String.format(getResources().getString(R.string.kick_out_room_time), TimeFormatter.formatHourMinute(time)));
        // `timer` emits one value after two seconds and then completes. The work happens in
        // `onCompleted`, not in `onNext`.
        Observable
                .timer(2, TimeUnit.SECONDS)
                .compose(new LifecycleSchedulerTransformer.
                        Builder<Long>()
                        .build())
                .subscribe(new SafeSubscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        Logger2.debug("kick finish");
                        // The fragment may already be detached when the timer fires, and then
                        // there is no activity to finish.
                        if (getActivity() != null) {
                            Logger2.debug("kick finish 1");
                            getActivity().finish();
                        }
                    }
                });
        return view;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Only delegates to `DialogFragment.show`.
        super.show(manager, tag);
    }
}
