/*
 * Holds only RepeatMode, a source-retained annotation that the compiler discards from class files.
 */
package com.zalnera.androidphone.sport.widget;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 动画
 */
public final class SurfaceViewAnimation {

    @Retention(RetentionPolicy.SOURCE)
    public @interface RepeatMode {
    }
}
