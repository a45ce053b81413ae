/*
 * Base class for activity presenters. Subclasses override the empty lifecycle hooks and implement
 * click and server-error handling. Event mapping is forwarded to the activity that onCreate binds,
 * so onCreate must run before getActivity, mapEvent or unmapEvent.
 */
package com.selviren.liveroom.base.ui.mvp;

import android.view.View;

import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.base.event.ServerErrorEvent;
import com.selviren.liveroom.base.ui.BaseActivity;

public abstract class BaseMvpActPresenter<A extends BaseMvpActivity> {
    protected A mActivity;

    public BaseActivity getActivity(){
        return mActivity;
    }

    protected abstract void onClick(View view, String tag);

    protected abstract void handleServerErrorEvent(ServerErrorEvent e);

    protected void loadDatas() {
    }

    protected void onResume() {
    }

    protected void onPause() {
    }

    public void onCreate(A activity) {
        mActivity = activity;
    }

    protected void onStart() {
    }

    protected void onStop() {
    }

    protected void onDestroy() {
    }

    public void mapEvent(String eventName, Event.EventCallback e) {
        // Before onCreate this field is null, so this call throws NullPointerException.
        mActivity.mapEvent(eventName, e);
    }

    public void unmapEvent(String eventName) {
        mActivity.unmapEvent(eventName);
    }
}
