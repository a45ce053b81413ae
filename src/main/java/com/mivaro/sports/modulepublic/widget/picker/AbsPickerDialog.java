package com.mivaro.sports.modulepublic.widget.picker;

import android.app.Dialog;

/**
 * Base for picker dialogs; subclasses call it with no arguments.
 */
public abstract class AbsPickerDialog extends Dialog {
    protected AbsPickerDialog() {
        super(null);
    }
}
