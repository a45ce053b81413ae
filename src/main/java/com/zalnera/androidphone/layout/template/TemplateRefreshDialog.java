package com.zalnera.androidphone.layout.template;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * The spinner a template shows over the page while it loads a new set of its items.
 */
public class TemplateRefreshDialog extends Dialog {

    public TemplateRefreshDialog(Context context) {
        // The translucent theme without a title keeps the page visible around the spinner.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        setContentView(new ProgressBar(context));
    }
}
