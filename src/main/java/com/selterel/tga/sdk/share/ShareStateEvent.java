/*
 * Process-wide registry of share-result callbacks. getInstance lazily creates one shared object.
 * Components register and unregister themselves, and notifySuccess calls onSuccess only on the
 * most recently added callback still present.
 */
package com.selterel.tga.sdk.share;

import android.os.Bundle;

import java.util.ArrayList;

public class ShareStateEvent {
    private static ShareStateEvent shareStateEvent;
    private ArrayList<ShareStateCallBack> mComponentCallbacks = new ArrayList<>();

    public static ShareStateEvent getInstance() {
        // The null check and creation both run under the class lock, so concurrent first calls
        // cannot create two instances.
        synchronized (ShareStateEvent.class) {
            if (shareStateEvent == null)
                shareStateEvent = new ShareStateEvent();
        }
        return shareStateEvent;
    }

    public void notifySuccess(Bundle bundle) {
        if(mComponentCallbacks.size()>0){
            // Only the last entry is notified. With A then B registered, B gets onSuccess; after B
            // unregisters, A would.
            ShareStateCallBack shareStateCallBack = mComponentCallbacks.get(mComponentCallbacks.size()-1);
            if(shareStateCallBack!=null){
                shareStateCallBack.onSuccess();
            }
        }
    }

    public void register(ShareStateCallBack callBack) {
        // Equal callbacks are not added twice, so re-registering one already present does not move
        // it to the end.
        if (!mComponentCallbacks.contains(callBack)) {
            mComponentCallbacks.add(callBack);
        }
    }

    public void unregister(ShareStateCallBack callback) {
        if (mComponentCallbacks.contains(callback)) {
            mComponentCallbacks.remove(callback);
        }
    }


    public interface ShareStateCallBack {
        void onSuccess();
    }

}
