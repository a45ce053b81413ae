/*
 * Shows the activity-center list as a dialog over a room. It reads gameId, roomId and isPushStream
 * from its arguments, embeds an ActivityCenterFragment built from them, and lays its window out by
 * orientation. Opening reports a page start and the dismiss listener reports the matching page end
 * under the tag room_<roomId>_event. The dialog closes on the close button, an outside touch or
 * cancel, a pause, or an orientation change.
 */
package com.selterel.tga.clean.personal.activitcenter;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selterel.tga.R;
import com.selterel.tga.clean.base.fragment.BaseDialogFragment;
import com.selterel.utils.log.Logger2;
import com.selterel.utils.common.ScreenUtil2;
import com.prinerex.andjump.api.PrineRex;

public class ActivityCenterDialog extends BaseDialogFragment {

    /**
     * Filled by injectArgs from the arguments; handed to the list fragment as its from value.
     */
    @PrineRex
    int gameId;
    @PrineRex
    int roomId;
    @PrineRex
    boolean isPushStream;

    @BindView(R.id.tv_title)
    TextView titleText;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.rl_layout)
    ViewGroup rlBg;

    /**
     * Formatted with roomId for the page start and end reports: roomId 12 gives room_12_event, the
     * same tag ActivityCenterFragment returns from getLRTag.
     */
    private String eventTagFormat = "room_%s_event";

    public ActivityCenterDialog() {
        setStyle(STYLE_NO_FRAME, R.style.msg);
    }

    /**
     * Portrait docks a light sheet at the bottom at 80% of screen height, e.g. 1920 px gives
     * (int)(1536 + 0.5) = 1536; landscape docks a dark panel on the right at full screen width and
     * hides the divider line. Returns early if the dialog or its window is not there yet.
     */
    private void updateWindowLayout() {
        if (getDialog() == null) {
            return;
        }
        Boolean isPortrait = getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT;
        Window window = getDialog().getWindow();
        if (null == window) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        if (isPortrait) {
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (ScreenUtil2.getInstance().getScreenHeight() * 0.8f + 0.5f));
            if (getView() != null) {
                getView().setBackgroundColor(Color.parseColor("#f3f4f6"));
            }
            titleText.setTextColor(Color.parseColor("#b32d3c4e"));
            imgClose.setImageDrawable(getContext().getResources().getDrawable(R.drawable.btn_usercard_close));
            rlBg.setBackgroundColor(Color.WHITE);
        } else {
            lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            window.setLayout(ScreenUtil2.getInstance().getScreenWidth(),
                    ViewGroup.LayoutParams.MATCH_PARENT);
            getView().findViewById(R.id.view_line).setVisibility(View.GONE);
            if (getView() != null) {
                getView().setBackgroundColor(Color.parseColor("#e6000000"));
            }
            titleText.setTextColor(Color.WHITE);
            imgClose.setImageDrawable(getContext().getResources().getDrawable(R.drawable.btn_close));
        }
        getDialog().setCanceledOnTouchOutside(true);
        window.setAttributes(lp);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_activity_center;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // from is fed gameId here, so the presenter's loads use the game id.
        ActivityCenterFragment fragment = QtActivityCenterFragment.getInstance()
                .withRoomId(roomId)
                .withFrom(gameId)
                .withIsPushStream(isPushStream)
                .build();
        // Added to the child fragment manager under tag dialog, so the list lives and dies with
        // this dialog.
        getChildFragmentManager().beginTransaction().add(R.id.content, fragment, "dialog")
                .commitAllowingStateLoss();
        com.selterel.tga.clean.report.EventReporter.reportPageStart(String.format(eventTagFormat, roomId));
    }

    @Override
    protected void initView(View rootView) {
        // Runs before the base setup so gameId, roomId and isPushStream already hold the caller's
        // values.
        QtActivityCenterDialog.injectArgs(this);
        super.initView(rootView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() == null) {
            return;
        }
        getDialog().setCanceledOnTouchOutside(true);
        // Outside touches and back cancel the dialog; each cancel ends in the fragment's dismiss.
        getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismiss();
            }
        });
        // Pairs with reportPageStart in initData and runs however the dialog is closed.
        getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Logger2.debug(String.format(eventTagFormat, roomId));
                com.selterel.tga.clean.report.EventReporter.reportPageEnd(String.format(eventTagFormat, roomId));
            }
        });
        // Applied here, once the dialog and its views exist, since updateWindowLayout needs both.
        updateWindowLayout();
    }

    @OnClick(R.id.img_close)
    public void onClickCloseButton() {
        dismiss();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any change reporting portrait or landscape closes the dialog instead of laying it out
        // again.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the constructor's setStyle, so the style becomes no-title; a theme of 0 keeps
        // the theme set there.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen, even briefly, closes the dialog.
        dismiss();
    }
}
