// Stand-in for the IJM root check SDK, which no registry serves: only the members this program calls.
package com.ijm.rootsdk.api;

public interface OnCheckRootFinishedListener {
    void onCheckRootFinished(boolean isRoot);
}
