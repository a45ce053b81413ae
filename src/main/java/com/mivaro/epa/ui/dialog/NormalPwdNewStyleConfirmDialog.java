/*
 * Password confirmation dialog with a free-text field, a close image and a confirm button.
 * onCreateView stores the fragment in the static instance. While the field holds six or more
 * characters, the confirm button is enabled with blue text. onResume wires the click handlers from
 * static listeners, and the close image dismisses by default. It then opens the keyboard after a
 * delay. dismissDialog closes the dialog, empties the field and drops both listeners.
 */
package com.mivaro.epa.ui.dialog;

import android.app.DialogFragment;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.ui.R;

/**
 * 
 * 身份验证界面
 */
public class NormalPwdNewStyleConfirmDialog extends DialogFragment {

    /**
     * Set in onCreateView, so dismissDialog acts only once a view and pwdEdit exist.
     */
    private static NormalPwdNewStyleConfirmDialog instance;
    private static final String TAG = NormalPwdNewStyleConfirmDialog.class.getSimpleName();
    private static View.OnClickListener closeListener;
    private static View.OnClickListener confirmListener;
    private EditText pwdEdit;
    private ImageView closeImage;
    private Button confirmButton;

    public static void dismissDialog() {
        if (instance != null) {
            instance.dismissAllowingStateLoss();
            // Clears the typed password along with the dismissal.
            instance.pwdEdit.setText("");
        }
        if (closeListener != null) {
            closeListener = null;
        }
        if (confirmListener != null) {
            confirmListener = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View frame = inflater.inflate(R.layout.dialog_normal_pwd_new_style_confirm, container, false);
        pwdEdit = (EditText) frame.findViewById(R.id.normal_pwd_verify_edit);
        closeImage = (ImageView) frame.findViewById(R.id.close);
        confirmButton = (Button) frame.findViewById(R.id.dialog_confirm);
        instance = this;
        pwdEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: five characters keep the button disabled and grey, and a sixth enables
                // it and turns the text blue.
                if (s.length() >= 6) {
                    confirmButton.setEnabled(true);
                    confirmButton.setTextColor(Color.parseColor("#228fff"));
                } else {
                    confirmButton.setEnabled(false);
                    confirmButton.setTextColor(Color.parseColor("#cccccc"));
                }
            }
        });
        return frame;
    }

    @Override
    public void onResume() {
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

        if (confirmListener != null) {
            confirmButton.setOnClickListener(confirmListener);
        }
        // Opens the soft keyboard on the field 300 ms later.
        new ShowKeyboardTimer(300, 100, pwdEdit).start();
        super.onResume();
    }
}
