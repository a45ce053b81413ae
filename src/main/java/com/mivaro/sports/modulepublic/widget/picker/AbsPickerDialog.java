/*
 * Abstract base for picker dialogs that only passes the context to Dialog.
 */
package com.mivaro.sports.modulepublic.widget.picker;

import android.app.Dialog;
import android.content.Context;

public abstract class AbsPickerDialog extends Dialog {
    protected AbsPickerDialog(Context context) {
        super(context);
    }
}
