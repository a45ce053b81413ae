/*
 * Six-digit PIN confirmation dialog around SimplePasswordEditText. onCreateView records the
 * fragment in the static instance. onResume hands the static completion listener to the widget and
 * wires the close image, which dismisses by default. It then opens a numeric keyboard on the
 * widget's inner field after 300 ms. dismissDialog closes the dialog and clears both static
 * listeners.
 */
package com.mivaro.epa.ui.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.ui.R;
import com.mivaro.epa.ui.SimplePasswordEditText;

public class SimplePwdConfirmDialog extends DialogFragment {

    private static SimplePwdConfirmDialog instance;
    private static final String TAG = SimplePwdConfirmDialog.class.getSimpleName();
    private static SimplePasswordEditText.PasswordInputListener completeListener;
    private static View.OnClickListener closeListener;
    private SimplePasswordEditText passwordEdit;
    private ImageView closeImage;

    /**
     * Listeners are cleared even when no instance exists, so they must be set again before the
     * next use.
     */
    public static void dismissDialog() {
        if (instance != null) {
            instance.dismissAllowingStateLoss();
        }
        if (completeListener != null) {
            completeListener = null;
        }
        if (closeListener != null) {
            closeListener = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View frame = inflater.inflate(R.layout.dialog_simple_pwd_confirm, container, false);
        passwordEdit = (SimplePasswordEditText) frame.findViewById(R.id.simple_pwd_verify_edit);
        closeImage = (ImageView) frame.findViewById(R.id.close);
        instance = this;
        return frame;
    }

    @Override
    public void onResume() {
        // When this is null, the widget's own listener is left as it is.
        if (completeListener != null) {
            passwordEdit.setSecurityEditCompleListener(completeListener);
        }

        if (closeListener != null) {
            closeImage.setOnClickListener(closeListener);
        } else {
            closeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                }
            });
        }
        // Targets the widget's inner field with the number input type, so digits go straight to
        // its text watcher.
        new ShowKeyboardTimer(300, 100, passwordEdit.getSecurityEdit(), InputType.TYPE_CLASS_NUMBER).start();
        super.onResume();
    }
}
