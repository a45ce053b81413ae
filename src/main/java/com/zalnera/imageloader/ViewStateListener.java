/*
 * Callbacks for a view's size changes and attach or detach state, with a type code.
 */
package com.zalnera.imageloader;

import android.view.View;

public interface ViewStateListener {

    void onSizeChanged(boolean hasSize, int width, int height);

    void onViewStateChanged(boolean isDetached, View view, int type);
}
