/*
 * Setup hook with a single method that receives a non-null Context.
 */
package com.mivaro.sports.comment.picture;

import android.content.Context;
import android.support.annotation.NonNull;

public interface AppConfig {
    void init(@NonNull Context context);
}
