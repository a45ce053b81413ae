/*
 * Contract for a template source that reports whether it has loaded, builds a view for a module id
 * and adapter position, and checks view types.
 */
package com.zalnera.androidphone.layout.template.container;

import android.content.Context;

public interface TemplateFactory {

    boolean isLoaded();

    Object createView(Context context, String moduleId, int adapterPosition);

    boolean checkAvailable(Context context, int viewType);

}
