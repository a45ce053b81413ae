package com.mivaro.mobile.epa.primaryrealname.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Explanation dialog of the card form (CVV2, valid date): title, a picture, the text and up to
 * two buttons. One is shown at a time.
 */
public class PrnDialog {
    /**
     * The dialog shown last, or null once dismissed. It is static, so every screen shares it.
     */
    private static DialogView current;


    public static void show(String title, int imageRes, String content, String leftText, String rightText,
                            View.OnClickListener leftListener, View.OnClickListener rightListener, FragmentManager manager) {
        // Closes any earlier dialog so only one is up.
        dismiss();
        DialogView dialog = new DialogView();
        dialog.title = title;
        dialog.imageRes = imageRes;
        dialog.content = content;
        dialog.leftText = leftText;
        dialog.rightText = rightText;
        dialog.leftListener = leftListener;
        dialog.rightListener = rightListener;
        // Stored before the commit, so a dismiss right after still finds it.
        current = dialog;
        manager.beginTransaction().add(dialog, "PrnDialog").commitAllowingStateLoss();
    }

    public static void dismiss() {
        if (current != null) {
            try {
                // Allowing state loss lets this run after the state is saved. Any exception is
                // swallowed, and current is cleared anyway.
                current.dismissAllowingStateLoss();
            } catch (Exception e) {
                // not shown
            }
            current = null;
        }
    }

    /** The shown dialog. */
    public static class DialogView extends DialogFragment {
        private String title;
        private int imageRes;
        private String content;
        private String leftText;
        private String rightText;
        private View.OnClickListener leftListener;
        private View.OnClickListener rightListener;

    @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            LinearLayout body = new LinearLayout(getActivity());
            body.setOrientation(LinearLayout.VERTICAL);
            body.setPadding(32, 16, 32, 16);
            // 0 means no picture.
            if (imageRes != 0) {
                ImageView image = new ImageView(getActivity());
                image.setImageResource(imageRes);
                body.addView(image);
            }
            TextView text = new TextView(getActivity());
            text.setText(content);
            body.addView(text);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(title).setView(body);
            // A button is added only when its text is not empty. With neither text set, the dialog
            // has no buttons.
            if (!TextUtils.isEmpty(leftText)) {
                builder.setNegativeButton(leftText, click(leftListener));
            }
            if (!TextUtils.isEmpty(rightText)) {
                builder.setPositiveButton(rightText, click(rightListener));
            }
            return builder.create();
        }
    
        private static DialogInterface.OnClickListener click(final View.OnClickListener listener) {
            return new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        // Listeners get a null view, so they must not use their argument.
                        listener.onClick(null);
                    }
                }
            };
        }
    }
}
