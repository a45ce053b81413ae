/*
 * Empty Dialog subclass whose protected constructor passes a null context.
 */
package com.zalnera.androidphone.emotion.ui;

import android.app.Dialog;

/**
 * 表情选择Dialog
 */
public class EmotionDialog extends Dialog {

    protected EmotionDialog() {
        super(null);
    }
}
