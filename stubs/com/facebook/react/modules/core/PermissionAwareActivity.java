/*
 * Stand-in for React Native (com.facebook.react), the JavaScript engine and host that the live-room
 * pages run their React pages in; no served version fits the code. It has only the members the
 * program calls and runs no JavaScript: an activity that can ask for permissions on a page's behalf.
 */
package com.facebook.react.modules.core;

public interface PermissionAwareActivity {
    /**
     * Lacks React Native's checkPermission and checkSelfPermission.
     */
    void requestPermissions(String[] permissions, int requestCode, PermissionListener listener);
}
