/*
 * EditText that keeps the keyboard's action key for multi-line input.
 */
package com.zalnera.androidphone.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

public class CommentEditText extends EditText{

    public CommentEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CommentEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentEditText(Context context) {
        super(context);
    }
    
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // EditText sets IME_FLAG_NO_ENTER_ACTION for multi-line fields inside super; clearing it
        // afterwards lets the keyboard show the configured IME action instead of a newline key.
        outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        return connection;
    }
    
}
