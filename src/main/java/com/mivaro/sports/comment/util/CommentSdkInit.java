package com.mivaro.sports.comment.util;

import android.content.Context;

import com.mivaro.sports.modulepublic.manager.ContextHolder;

/**
 * Gives the comment and chat code the application context before a screen of theirs starts.
 */
public class CommentSdkInit {

    public static void init(Context context) {
        // A null context is ignored and the holder keeps what it had.
        if (context != null) {
            ContextHolder.getInstance().init(context);
        }
    }
}
