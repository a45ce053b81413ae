/*
 * Message callback that can also create its view inside a given parent.
 */
package com.mivaro.sports.chat.callback;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface ChatViewFactory extends MessageCallback {
    public View createView(Context context,ViewGroup parent);

}
