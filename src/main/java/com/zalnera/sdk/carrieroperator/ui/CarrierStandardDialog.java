/*
 * Builds a centered dialog with an optional icon, title and content, up to three colored buttons
 * and a tips link. At most one such dialog is tracked as current through a static weak reference.
 * build rejects non-Activity or finishing contexts, dismisses any tracked dialog, creates the new
 * one, fills it in inflateContent and tracks it. Each button click runs its listener and then
 * dismissCurrent, and show sizes the window before display. Setters must be called before build,
 * because inflateContent reads the fields at that point.
 */
package com.zalnera.sdk.carrieroperator.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.sdk.carrieroperator.R;
import com.zalnera.sdk.carrieroperator.StatusCallback;
import com.zalnera.sdk.carrieroperator.status.ConfirmStopStatus;

import java.lang.ref.WeakReference;

/**
 * 标准样式dialog
 */

public class CarrierStandardDialog extends Dialog {

    /**
     * Weak, so the static field alone does not keep a closed dialog or its Activity context alive;
     * get may return null once the dialog is collected.
     */
    private static WeakReference<CarrierStandardDialog> currentDialog;

    /**
     * 构造函数
     */
    public CarrierStandardDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * Clears the dismiss listener before dismissing, so a dialog closed here never fires its
     * status callback. Any exception from dismiss is ignored, and the reference is dropped either
     * way; with nothing tracked the method only resets the field.
     */
    public static void dismissCurrent() {
        if (currentDialog != null) {
            try {
                if (currentDialog.get() != null) {
                    currentDialog.get().setOnDismissListener(null);
                    currentDialog.get().dismiss();
                }
            } catch (Exception e) {
            }
            currentDialog.clear();
        }
        currentDialog = null;
    }

    @Override
    public void show() {
        // Layout is applied on every show, so each showing is sized for the screen at that time.
        applyWindowLayout(this);
        super.show();
    }

    private void applyWindowLayout(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
            int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
            // Four fifths of the shorter screen side; on a 720 by 1280 screen that is 4 * 720 / 5
            // = 576 pixels, while height wraps the content.
            layoutParams.width = 4 * (screenWidth > screenHeight ? screenHeight : screenWidth) / 5;
            // setAttributes pushes the edited centering, width and height back to the window.
            dialog.getWindow().setAttributes(layoutParams);
        }
    }

    public static class Builder {
        private Context context;
        private int iconRes = 0;
        private String title;
        private String content;
        private String firstBtnText;
        private String secondBtnText;
        private String thirdBtnText;
        private View.OnClickListener firstBtnListener;
        private View.OnClickListener secondBtnListener;
        private View.OnClickListener thirdBtnListener;
        private int firstBtnColor;
        private int secondBtnColor;
        private int thirdBtnColor;
        private StatusCallback statusCallback;

        /**
         * 构造函数
         */
        public Builder(Context context) {
            this.context = context;
        }

        private void inflateContent(final CarrierStandardDialog dialog) {

            LayoutInflater layoutInflater = LayoutInflater.from(context);

            // Inflated without a parent; the MATCH_PARENT params given to setContentView at the
            // end fill the window whose width show sets.
            View layout = layoutInflater.inflate(R.layout.carrier_dialog_standard_layout, null);

            ImageView logoView = (ImageView) layout.findViewById(R.id.carriar_dialog_logo);
            TextView titleView = (TextView) layout.findViewById(R.id.carriar_dialog_title);
            TextView contentView = (TextView) layout.findViewById(R.id.carriar_dialog_content);
            TextView btn1 = (TextView) layout.findViewById(R.id.carriar_dialog_btn_1);
            TextView btn2 = (TextView) layout.findViewById(R.id.carriar_dialog_btn_2);
            TextView btn3 = (TextView) layout.findViewById(R.id.carriar_dialog_btn_3);
            View line1 = layout.findViewById(R.id.carriar_dialog_line_1);
            View line2 = layout.findViewById(R.id.carriar_dialog_line_2);
            View line3 = layout.findViewById(R.id.carriar_dialog_line_3);
            View tips = layout.findViewById(R.id.carriar_dialog_tips);

            // Opens CommonWebActivity with a fixed page under the "url" extra, which that activity
            // reads and loads.
            tips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CommonWebActivity.class);
                    intent.putExtra("url", "http://vip.video.example/operator_h5/question/");
                    // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                    // context that is not an Activity.
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }
            });

            // An iconRes of 0, the field's default, hides the logo; likewise an empty title or
            // content hides its view.
            if (iconRes == 0) {
                logoView.setVisibility(View.GONE);
            } else {
                logoView.setImageResource(iconRes);
            }
            if (TextUtils.isEmpty(title)) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setText(title);
            }
            if (TextUtils.isEmpty(content)) {
                contentView.setVisibility(View.GONE);
            } else {
                contentView.setText(content);
            }

            // An empty label hides both the button and its line; a shown button takes its stored
            // color, and on click runs its listener before dismissCurrent closes the tracked
            // dialog.
            if (TextUtils.isEmpty(firstBtnText)) {
                btn1.setVisibility(View.GONE);
                line1.setVisibility(View.GONE);
            } else {
                btn1.setText(firstBtnText);
                btn1.setTextColor(firstBtnColor);
                btn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        firstBtnListener.onClick(view);
                        CarrierStandardDialog.dismissCurrent();
                    }
                });
            }

            if (TextUtils.isEmpty(secondBtnText)) {
                btn2.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);
            } else {
                btn2.setText(secondBtnText);
                btn2.setTextColor(secondBtnColor);
                btn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        secondBtnListener.onClick(view);
                        CarrierStandardDialog.dismissCurrent();
                    }
                });
            }

            if (TextUtils.isEmpty(thirdBtnText)) {
                btn3.setVisibility(View.GONE);
                line3.setVisibility(View.GONE);
            } else {
                btn3.setText(thirdBtnText);
                btn3.setTextColor(thirdBtnColor);
                btn3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        thirdBtnListener.onClick(view);
                        CarrierStandardDialog.dismissCurrent();
                    }
                });
            }

            // Attached only when a callback was set before build. Because dismissCurrent removes
            // this listener first, the callback reports true with a ConfirmStopStatus only when
            // the dialog closes some other way, such as being cancelled.
            if (statusCallback != null) {
                dialog.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (statusCallback != null) {
                            statusCallback.onStatusChanged(true, new ConfirmStopStatus(""));
                        }
                    }
                });
            }

            dialog.setContentView(layout, new ViewGroup.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }

        public CarrierStandardDialog build() {
            // Returns null for a finishing Activity or any non-Activity context, so callers must
            // check the result before calling show.
            if (context instanceof Activity) {
                if (((Activity)context).isFinishing()) {
                    return null;
                }
            } else {
                return null;
            }

            // Closes the previously tracked dialog without firing its callback, so a new build
            // replaces any dialog still showing.
            dismissCurrent();

            final CarrierStandardDialog dialog = new CarrierStandardDialog(context, R.style.carrier_standard_dialog);
            inflateContent(dialog);

            // From here on dismissCurrent and the button clicks act on this dialog.
            currentDialog = new WeakReference<>(dialog);
            return dialog;
        }

        /**
         * Returns void, unlike the button setters, so it cannot be chained, and it has effect only
         * if called before build.
         */
        public void setCallback(StatusCallback statusCallback) {
            this.statusCallback = statusCallback;
        }

        public Builder setFirstBtn(String text, View.OnClickListener listener, int textColor) {
            this.firstBtnText = text;
            this.firstBtnListener = listener;
            this.firstBtnColor = textColor;
            return this;
        }

        public Builder setSecondBtn(String text, View.OnClickListener listener, int textColor) {
            this.secondBtnText = text;
            this.secondBtnListener = listener;
            this.secondBtnColor = textColor;
            return this;
        }

        public Builder setThirdBtn(String text, View.OnClickListener listener, int textColor) {
            this.thirdBtnText = text;
            this.thirdBtnListener = listener;
            this.thirdBtnColor = textColor;
            return this;
        }

        /**
         * Also returns void and cannot be chained; passing 0 as iconRes hides the logo.
         */
        public void setTitle(int iconRes, String title, String content) {
            this.iconRes = iconRes;
            this.title = title;
            this.content = content;
        }
    }
}
