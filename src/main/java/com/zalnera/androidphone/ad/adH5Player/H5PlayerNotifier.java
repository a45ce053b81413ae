/*
 * Player listener that also reports whether the page should be told to continue its interactive
 * state.
 */
package com.zalnera.androidphone.ad.adH5Player;

public interface H5PlayerNotifier extends H5NativeNotifier {
    boolean isInteractive();
}
