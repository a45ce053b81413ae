/*
 * Builds a MyDialog themed with R.style.MsDialog from values collected by a chained Builder.
 * create inflates the default layout, or the one given by setLayoutId. It then fills in the title,
 * button texts, colours and listeners, plus either the message or a custom view, and hides parts
 * that were not given. When neither button text is set, the whole button area and its divider are
 * hidden as well.
 */
package com.selterel.coreviews.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tga.coreviews.R;

public class MyDialog extends Dialog {

    public MyDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private String title;
        /**
         * When set, it wins over customView, which is then not added.
         */
        private CharSequence message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        private View customView;
        private int layoutId;
        /**
         * 0 means no colour was given, and the layout's own colour stays.
         */
        private int positiveTextColor;
        private int negativeTextColor;
        /**
         * Defaults to false, so the dialog cannot be cancelled unless setCancelable(true) is
         * called before create.
         */
        private boolean cancelable;

        public Builder(Context context) {
            this.context = context;
        }

        private View inflateView() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A layoutId of 0, the field's default, selects the built-in layout.
            View view = inflater.inflate(layoutId == 0 ? R.layout.dialog_my_layout : layoutId, null);
            return view;
        }

        public Builder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setMessage(CharSequence msg) {
            this.message = msg;
            return this;
        }

        /**
         * Set the listener to be called when the positive button of the dialog is pressed.
         *
         * @param text     The text to display in the positive button
         * @param listener The {@link DialogInterface.OnClickListener} to use.
         */
        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }


        public MyDialog create() {
            final MyDialog dialog = new MyDialog(context, R.style.MsDialog);
            dialog.setCancelable(cancelable);
            View view = inflateView();
            dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // Tolerates layouts without a title view; when title is null the view is hidden.
            TextView titleView =  (TextView) view.findViewById(R.id.title);
            //1.设置title
            if(titleView != null){
                if (title != null) {
                    titleView.setText(title);
                } else {
                    titleView.setVisibility(View.GONE);
                }
            }

            //2.设置确定按钮
            if (positiveText != null) {
                // When positive text is set, the layout must contain R.id.confirmButton.
                Button button = (Button) view.findViewById(R.id.confirmButton);
                button.setText(positiveText);
                if (positiveTextColor != 0) {
                    button.setTextColor(positiveTextColor);
                }
                if (positiveListener != null) {
                    view.findViewById(R.id.confirmButton).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The listener gets the dialog and BUTTON_POSITIVE; the click does not
                            // dismiss the dialog by itself.
                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            } else {
                // Hides the whole confirm container, not just the button, when no positive text is
                // given.
                View v = view.findViewById(R.id.confirmLaytout);
                if(v != null )
                    v.setVisibility(View.GONE);
            }

            //3.设置取消按钮
            if (negativeText != null) {
                Button button = (Button) view.findViewById(R.id.cancelButton);
                button.setText(negativeText);
                if (negativeTextColor != 0) {
                    button.setTextColor(negativeTextColor);
                }
                if (negativeListener != null) {
                    view.findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            } else {
                View v = view.findViewById(R.id.cancelLaytout);
               if(v != null)
                   v.setVisibility(View.GONE);
            }
            //4.没有按钮时隐藏按钮区域
            if(negativeText == null && positiveText == null) {
                // Collapses the button row and its divider line when neither button has text.
                View v = view.findViewById(R.id.llContent);
                View line = view.findViewById(R.id.line);
                if(v != null)
                    v.setVisibility(View.GONE);
                if(line != null )
                    line.setVisibility(View.GONE);
            }
            //5.设置消息
            if (message != null) {
                // The layout must contain R.id.message when a message is set.
                TextView messageView = (TextView) view.findViewById(R.id.message);
                messageView.setText(message);
            } else if (customView != null) {
                ((LinearLayout) view.findViewById(R.id.content)).removeAllViews();
                ((LinearLayout) view.findViewById(R.id.content)).addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            //6.返回dialog
            dialog.setContentView(view);
            return dialog;
        }

        /**
         * Returns void, so unlike the other setters it cannot be chained.
         */
        public void setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
        }
    }

}
