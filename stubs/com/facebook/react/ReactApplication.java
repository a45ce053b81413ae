/*
 * Stand-in for React Native (com.facebook.react), the JavaScript engine and host that the live-room
 * pages run their React pages in; no served version fits the code. It has only the members the
 * program calls and runs no JavaScript: the application that owns the host.
 */
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
