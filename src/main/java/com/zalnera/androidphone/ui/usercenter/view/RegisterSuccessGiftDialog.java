/*
 * An empty Dialog subclass whose only constructor is protected.
 */
package com.zalnera.androidphone.ui.usercenter.view;

import android.app.Dialog;

public class RegisterSuccessGiftDialog extends Dialog {

    protected RegisterSuccessGiftDialog() {
        super(null);
    }
}
