/*
 * Builds a small confirmation dialog with a message and up to two buttons. Builder setters only
 * store text and listeners, and create reads them once to build the dialog. create inflates the
 * layout, fills the message, and shows each button whose label is non-empty. Both buttons call
 * their listener with the dialog and the matching DialogInterface button constant, then dismiss
 * the dialog. Screen size is captured in the Builder constructor and used in create to size the
 * window.
 */
package com.zalnera.sdk.carrieroperator.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalnera.sdk.carrieroperator.R;

public class CarrierCommonDialog extends Dialog {

    public CarrierCommonDialog(Context context) {
        super(context, R.style.dim_back_dialog);
    }

    public static class Builder {
        private Context context;

        private String text;
        private String positiveText;
        private String negativeText;
        private OnClickListener positiveListener;
        private OnClickListener negativeListener;

        /**
         * Read when the Builder is constructed, not when create runs, so the window width follows
         * the screen size at that moment.
         */
        private final int screenWidth;
        private final int screenHeight;

        public Builder(Context context) {
            this.context = context;
            screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
            screenHeight = this.context.getResources().getDisplayMetrics().heightPixels;
        }

        public CarrierCommonDialog create() {
            final CarrierCommonDialog dialog = new CarrierCommonDialog(context);
            dialog.setContentView(R.layout.carrier_common_dialog);
            TextView subscribe = (TextView) dialog.findViewById(R.id.subscribe_text);
            TextView left = (TextView) dialog.findViewById(R.id.left_text);
            TextView right = (TextView) dialog.findViewById(R.id.right_text);
            View divider = dialog.findViewById(R.id.divider);

            // An empty or null text keeps whatever message the layout defines.
            if (!TextUtils.isEmpty(text)) {
                subscribe.setText(text);
            }
            // Counts the shown buttons to pick the divider state: one hides it, two shows it and
            // recolors the left label, and zero leaves divider and buttons as the layout sets
            // them.
            int visibleBtn = 0;
            if (!TextUtils.isEmpty(negativeText)) {
                visibleBtn++;
                left.setText(negativeText);
                left.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(positiveText)) {
                visibleBtn++;
                right.setText(positiveText);
                right.setVisibility(View.VISIBLE);
            }
            if (visibleBtn == 1) {
                divider.setVisibility(View.GONE);
            } else if (visibleBtn == 2) {
                divider.setVisibility(View.VISIBLE);
                left.setTextColor(0xFF696969);
            }

            // Both click handlers are attached even to buttons that stay hidden; each dismisses
            // the dialog whether or not a listener was given.
            left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (negativeListener != null) {
                        negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                    dialog.dismiss();
                }
            });

            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (positiveListener != null) {
                        positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                    dialog.dismiss();
                }
            });

            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                // Four fifths of the shorter screen side, so the width is the same in portrait and
                // landscape; for 1080 by 1920 pixels it is 4 * 1080 / 5 = 864. Multiplying before
                // dividing limits integer rounding.
                params.width = 4 * (screenWidth > screenHeight ? screenHeight : screenWidth) / 5;
            }

            return dialog;
        }

        /**
         * An empty or null label leaves the left button at its layout visibility; the listener may
         * be null because the click handler checks it.
         */
        public Builder setNegativeButton(String text, final OnClickListener negativeListener) {
            this.negativeText = text;
            this.negativeListener = negativeListener;
            return this;
        }

        public Builder setPositiveButton(String text, final OnClickListener positiveListener) {
            this.positiveText = text;
            this.positiveListener = positiveListener;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }
    }
}
