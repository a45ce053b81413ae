// Stand-in for the Tencent QQ connect SDK, which no registry serves: only the members this program calls.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
