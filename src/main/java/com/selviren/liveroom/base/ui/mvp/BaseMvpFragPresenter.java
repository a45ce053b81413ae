/*
 * Base class for plain-fragment presenters. Subclasses override the empty lifecycle hooks and
 * implement click and server-error handling. Event mapping goes to the fragment set in onCreate,
 * which must be called before getActivity, mapEvent or unmapEvent.
 */
package com.selviren.liveroom.base.ui.mvp;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.base.event.ServerErrorEvent;

public abstract class BaseMvpFragPresenter<F extends BaseMvpFragment> {

    protected F mFragment;

    public FragmentActivity getActivity(){
        // The activity is not cached; it is read from the fragment each time and is null while the
        // fragment is detached.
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
