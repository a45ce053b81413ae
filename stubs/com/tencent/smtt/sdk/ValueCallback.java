// Stand-in for the Tencent X5 browser kernel's value callback (com.tencent.smtt.sdk), which no registry serves.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
