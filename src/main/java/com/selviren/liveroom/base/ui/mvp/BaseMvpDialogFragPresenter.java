/*
 * Base class for dialog-fragment presenters. Subclasses override the empty hooks and implement
 * click and server-error handling. Event mapping is forwarded to the fragment stored by onCreate,
 * which must run before getActivity, mapEvent or unmapEvent.
 */
package com.selviren.liveroom.base.ui.mvp;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.base.event.ServerErrorEvent;

public abstract class BaseMvpDialogFragPresenter<F extends BaseMvpDialogFragment> {
    protected F mFragment;

    public FragmentActivity getActivity(){
        // The activity is looked up through the fragment on every call, so this returns null
        // whenever the fragment is not attached.
        return mFragment.getActivity();
    }

    protected abstract void onClick(View view, String tag);

    protected abstract void handleServerErrorEvent(ServerErrorEvent e);

    protected void loadDatas() {
    }

    protected void onResume() {
    }

    protected void onPause() {
    }

    public void onCreate(F frag) {
        mFragment = frag;
    }

    protected void onStart() {
    }

    protected void onStop() {
    }

    protected void onDestroy() {
    }

    public void mapEvent(String eventName, Event.EventCallback e) {
        mFragment.mapEvent(eventName, e);
    }

    public void unmapEvent(String eventName) {
        mFragment.unmapEvent(eventName);
    }
}
