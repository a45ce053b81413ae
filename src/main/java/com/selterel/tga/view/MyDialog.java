/*
 * Builder-style factory for a themed dialog. The Builder collects a title, a message or custom
 * view, button texts, listeners and colors. create then inflates either the supplied layout
 * resource or the default one, fills in or hides the title, buttons and content, and returns the
 * dialog. createWithView instead uses a caller's view as it is. Button listeners receive the
 * dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE; a click only calls the listener, so dismissing is
 * up to it.
 */
package com.selterel.tga.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selterel.tga.R;

/**
 * Both factory methods pass R.style.MyDialog as the theme.
 */
public class MyDialog extends Dialog {
    public MyDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Each setter returns the builder for chaining, and nothing is built until create or
     * createWithView runs.
     */
    public static class Builder {
        private Context context;
        /**
         * Colors use 0 as "not set", so a 0 color leaves the layout's own text color.
         */
        private int positiveColor;
        private int negativeColor;
        /**
         * Defaults to false; both factory methods pass it to setCancelable.
         */
        private boolean cancelable;
        private String title;
        private DialogInterface.OnClickListener negativeListener;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private String positiveText;
        private CharSequence message;
        private View contentView;
        /**
         * A value of 0 selects the default dialog_layout in inflateView.
         */
        private int layoutRes;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setLayoutRes(int layoutRes){
            this.layoutRes = layoutRes;
            return this;
        }

        /**
         * Set the positive button resource and it's listener
         *
         * @param positiveButtonText
         * @return
         */
        public Builder setPositiveButton(int positiveButtonText,
                                         OnClickListener listener) {
            // The resource text is cast to String, so the resource must resolve to plain, unstyled
            // text.
            this.positiveText = (String) context
                    .getText(positiveButtonText);
            this.positiveListener = listener;

            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setTitle(String title){
            this.title = title;
            return this;
        }

        /**
         * Set the positive button text and it's listener
         *
         * @param positiveButtonText
         * @return
         */
        public Builder setPositiveButton(String positiveButtonText,
                                         OnClickListener listener) {
            this.positiveText = positiveButtonText;
            this.positiveListener = listener;
            return this;
        }

        public MyDialog create() {
            // Declared final so the click listeners below can hand this dialog to the callbacks.
            final MyDialog dialog = new MyDialog(context, R.style.MyDialog);
            dialog.setCancelable(cancelable);
            final View layout = inflateView();

            // The root was inflated without a parent, so these MATCH_PARENT width and WRAP_CONTENT
            // height params are the ones it gets.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // The title view is optional in custom layouts; when present, it is hidden if no title
            // was set.
            TextView titleView = (TextView)layout.findViewById(R.id.title);
            if (titleView != null){
                if (title != null){
                    titleView.setText(title);
                } else {
                    titleView.setVisibility(View.GONE);
                }
            }
            // Whenever positive text is set, the layout must contain confirmButton, because it is
            // used without a null check.
            if (positiveText != null) {

                // Set the Positive button with custom
                // listener
                Button confirmbutton = (Button)layout.findViewById(R.id.confirmButton);
                confirmbutton.setText(positiveText);
                if (positiveColor != 0)
                    confirmbutton.setTextColor(positiveColor);
                // Without a listener the button shows its text but does nothing when clicked.
                if (positiveListener != null)
                    layout.findViewById(R.id.confirmButton).setOnClickListener(
                        new View.OnClickListener() {
                            public void onClick(View v) {
                                positiveListener.onClick(
                                        dialog,
                                        DialogInterface.BUTTON_POSITIVE);
                            }
                        });
            } else {
                // With no positive text, the confirm container is hidden if the layout has one.
                View confirmLayout = layout.findViewById(R.id.confirmLaytout);
                if (confirmLayout != null){
                    confirmLayout.setVisibility(View.GONE);
                }
            }
            // The same rules apply to the negative side: cancelButton is required when negative
            // text is set, and cancelLaytout is hidden otherwise.
            if (negativeText != null) {
                // Set the Negative button with custom
                // listener
                Button cancelbtn = (Button)layout.findViewById(R.id.cancelButton);
                cancelbtn.setText(negativeText);
                if (negativeColor != 0)
                    cancelbtn.setTextColor(negativeColor);
                if (negativeListener != null)
                    layout.findViewById(R.id.cancelButton).setOnClickListener(
                        new View.OnClickListener() {
                            public void onClick(View v) {
                                negativeListener.onClick(
                                        dialog,
                                        DialogInterface.BUTTON_NEGATIVE);
                            }
                        });
            } else {
                View cancelLayout = layout.findViewById(R.id.cancelLaytout);
                if (cancelLayout != null){
                    cancelLayout.setVisibility(View.GONE);
                }
            }
            // When neither button is set, the button row and its divider line are hidden as well.
            if(negativeText == null && positiveText == null) {
                View content = layout.findViewById(R.id.llContent);
                View line = layout.findViewById(R.id.line);
                if (content != null)
                    content.setVisibility(View.GONE);
                if(line != null)
                    line.setVisibility(View.GONE);
            }
            // message takes precedence over contentView. A custom view replaces whatever the
            // content container held and fills it.
            if (message != null){
                ((TextView) layout.findViewById(R.id.message)).setText(message);
            } else if (contentView != null){
                ((LinearLayout) layout.findViewById(R.id.content)).removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.content)).addView(contentView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            }

            // Setting the same view again makes layout the dialog's content view.
            dialog.setContentView(layout);

            return dialog;
        }



        /**
         * Uses v directly with the builder's theme and cancelable flag. Title, message and button
         * settings are not applied, and a null v gives an empty dialog.
         */
        public MyDialog createWithView(View v){
            MyDialog dialog = new MyDialog(context, R.style.MyDialog);
            dialog.setCancelable(cancelable);

            if(v != null){
                dialog.addContentView(v,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                dialog.setContentView(v);
            }

            return dialog;
        }

        private View inflateView() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null root drops the layout root's own layout params.
            int res = layoutRes == 0 ? R.layout.dialog_layout : layoutRes;
            return inflater.inflate(res, null);
        }

        public Builder setNegativeTextColor(int color) {
            this.negativeColor = color;
            return this;
        }

        public Builder setMessageRes(int messageRes) {
            // This shares the message field with setMessage, so whichever call comes later wins.
            message = (String) context
                    .getText(messageRes);
            return this;
        }

        /**
         * Set the Negative button resource and it's listener
         *
         * @return
         */
        public Builder setNegativeButton(int negativeButtonText,
                                         OnClickListener listener) {
            negativeText = (String) context
                    .getText(negativeButtonText);
            negativeListener = listener;
            return this;
        }

        /**
         * Set the negative button text and it's listener
         *
         * @param negativeButtonText
         * @return
         */
        public Builder setNegativeButton(String negativeButtonText,
                                         OnClickListener listener) {
            negativeText = negativeButtonText;
            negativeListener = listener;
            return this;
        }

        public Builder setPositiveTextColor(int color) {
            this.positiveColor = color;
            return this;
        }
    }

}
