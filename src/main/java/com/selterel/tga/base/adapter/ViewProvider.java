/*
 * Builds a view for an id when getOrCreateView has none cached.
 */
package com.selterel.tga.base.adapter;

import android.content.Context;
import android.view.View;

public interface ViewProvider {
    View createView(Context context, int layoutId);
}
