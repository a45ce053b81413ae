package com.selterel.base.utils;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

public class ViewUtils {

    /**
     * The cast is unchecked, so a wrong T fails with ClassCastException where the caller assigns
     * the result.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View parent, int id) {
        return parent == null ? null : (T) parent.findViewById(id);
    }

    public static void setBackground(View view, Drawable background) {
        if (view != null) {
            view.setBackground(background);
        }
    }

    public static void setImageAlpha(ImageView view, int alpha) {
        if (view != null) {
            view.setImageAlpha(alpha);
        }
    }

    /** The width the view wants when nothing limits it. */
    public static int getMeasureWidth(View view) {
        if (view == null) {
            return 0;
        }
        // An UNSPECIFIED spec lets the view take the width its content wants. This re-measures the
        // view and overwrites its measured size.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredWidth();
    }

    public static void removeOnGlobalLayoutListener(ViewTreeObserver observer, ViewTreeObserver.OnGlobalLayoutListener listener) {
        // A ViewTreeObserver that is no longer alive throws on use, so removal is skipped then.
        if (observer != null && observer.isAlive()) {
            observer.removeOnGlobalLayoutListener(listener);
        }
    }
}
