package com.zalnera.androidphone.layout;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * The back arrow of the title bars: unless its owner sets another click listener, a tap closes the
 * screen it is on.
 */
public class BackButton extends ImageView {

    public BackButton(Context context) {
        this(context, null);
    }

    public BackButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set in the constructor, so an owner's later setOnClickListener replaces it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Context c = getContext();
                // The view's context may be a wrapper, such as a theme wrapper, around the
                // activity. It is unwrapped until an Activity or a plain context is reached.
                while (c instanceof ContextWrapper && !(c instanceof Activity)) {
                    c = ((ContextWrapper) c).getBaseContext();
                }
                // When no activity is found, the tap does nothing.
                if (c instanceof Activity) {
                    ((Activity) c).onBackPressed();
                }
            }
        });
    }
}
