// Stand-in for the Tencent QQ connect SDK, which no registry serves: only the members this program calls.
// The listeners wait for the QQ client's results; with no client here none is registered.
package com.tencent.connect.common;

import com.tencent.tauth.IUiListener;

public class UIListenerManager {
    private static final UIListenerManager INSTANCE = new UIListenerManager();

    public static UIListenerManager getInstance() {
        return INSTANCE;
    }

    public IUiListener getListnerWithRequestCode(int requestCode) {
        return null;
    }
}
