/*
 * Sits between a listener and an OnlineListRequest: fetch sets params for the stored room id and
 * starts the request, and each loaded list goes to the listener until stop sets the stopped flag
 * and cancels the request. setRoomId must be called with a non-zero id first, or fetch does
 * nothing.
 */
package com.selterel.onlinelist;

import java.util.List;

public class OnlineListController {
    private OnlineListListener listener;
    private OnlineListRequest request;
    private int roomId;
    private boolean stopped = false;

    public OnlineListController(OnlineListListener listner) {
        this.listener = listner;
        request = new OnlineListRequest();
    }

    public void fetch() {
        // A room id of 0 means none has been set, so fetch does nothing.
        if (this.roomId != 0) {
            // Clearing the flag lets a fetch made after stop deliver lists again.
            stopped = false;
            request.setParams(new OnlineListRequest.OnlineListParams(this.roomId));
            request.execute(new OnlineListRequest.OnlineListCallback() {
                @Override
                public void onListLoaded(List<OnlineUser> list) {
                    // Drops lists that arrive after stop, since a response may already be on its
                    // way when cancel runs.
                    if (!stopped) {
                        if (listener != null) {
                            listener.onGetOnlinelist(list);
                        }
                    }
                }
            });
        }
    }

    public void setRoomId(int id) {
        this.roomId = id;
    }

    public void stop() {

        // The flag is set before cancel, so results that race with cancellation are ignored.
        stopped = true;
        request.cancel();
    }

    public void destroy(){
        stop();
    }
    public interface OnlineListListener {
        void onGetOnlinelist(List<OnlineUser> list);
    }
}
