/*
 * Pop-up dialog subclass with only a constructor that passes a null context.
 */
package com.zalnera.androidphone.ui.detail.dialog;

public class SelectDataRateDialog extends BasePopupDialog {
    protected SelectDataRateDialog() {
        super(null);
    }
}
