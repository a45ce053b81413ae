/*
 * Lets logic code show a message and get a Context from its view.
 */
package com.mivaro.data.logic.callback;

import android.content.Context;

public interface DataView {

    void showMessage(String msg);
    Context getContext();
}
