package com.squareup.a;

import android.app.Application;
import android.content.Context;

public final class a_2 {
    /**
     * Always returns b.a; the argument is not used.
     */
    public static b a(Application application) {
        return b.a;
    }

    /**
     * Always false, whatever the context.
     */
    public static boolean a(Context context) {
        return false;
    }
}
