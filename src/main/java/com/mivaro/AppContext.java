/*
 * Keeps one process-wide application Context, set by init and returned by getContext, which throws
 * until init has run.
 */
package com.mivaro;

import android.content.Context;

public class AppContext {
    private static Context context;
    public static Context getContext(){
        if(context==null) throw new NullPointerException(
                "u should init first");

        return context;
    }
    public static void init(Context context){
        AppContext.context = context.getApplicationContext();
    }
}
