/*
 * Stand-in for React Native (com.facebook.react), the JavaScript engine and host that the live-room
 * pages run their React pages in; no served version fits the code. It has only the members the
 * program calls and runs no JavaScript: a module the script side reaches by its name.
 */
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
