/*
 * Adapts the platform Toast to the Toaster interface. One Toast is built with empty text, and
 * every setter and show or cancel call is forwarded to it.
 */
package com.zalnera.android.toast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

class SystemToast implements Toaster {

    private Toast toast;

    /**
     * The lint warning is suppressed because the toast is shown later through show(), not right
     * after makeText.
     */
    @SuppressLint("ShowToast")
    SystemToast(Context context) {
        toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
    }

    public static Toaster create(Context context, CharSequence sequence, long duration) {
        // Sets the text and then the duration on the fresh toast, returning it as a Toaster.
        return new SystemToast(context).setText(sequence).setDuration(duration);
    }

    @Override
    public Toaster setMargin(float x, float y) {
        toast.setMargin(x, y);
        return this;
    }

    @Override
    public Toaster setGravity(int gravity, int i, int yOffset) {
        toast.setGravity(gravity, i, yOffset);
        return this;
    }

    @Override
    public Toaster setDuration(long duration) {
        // The long value is cast to int, which Toast expects to be LENGTH_SHORT or LENGTH_LONG.
        toast.setDuration((int) duration);
        return this;
    }

    @Override
    public Toaster setView(View view) {
        toast.setView(view);
        return this;
    }

    public Toaster setText(CharSequence sequence) {
        toast.setText(sequence);
        return this;
    }

    @Override
    public void show() {
        if (toast != null) {
            toast.show();
        }
    }

    @Override
    public void cancel() {
        if (toast != null) {
            toast.cancel();
        }
    }
}
