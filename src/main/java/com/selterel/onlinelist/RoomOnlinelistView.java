/*
 * Horizontal RecyclerView that shows a room's online users: it wires an OnlineListAdapter and an
 * OnlineListController to itself and puts each list the controller delivers into the adapter.
 * Callers set a room id and then call start; stop pauses delivery, and leaving the window destroys
 * the controller.
 */
package com.selterel.onlinelist;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import java.util.List;

public class RoomOnlinelistView extends RecyclerView implements OnlineListController.OnlineListListener {
    private OnlineListAdapter adapter;
    private OnlineListController controller;

    public RoomOnlinelistView(Context context) {
        super(context);
        init();
    }

    public RoomOnlinelistView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoomOnlinelistView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * All three constructors call this, so views built from XML or from code get the same adapter
     * and controller.
     */
    private void init() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(manager);
        adapter = new OnlineListAdapter(getContext(), manager);
        setAdapter(adapter);

        // The view is its own listener, so loaded lists come back through onGetOnlinelist.
        controller = new OnlineListController(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops polling when the view leaves the window, so updates do not keep arriving after it
        // is gone.
        controller.destroy();
    }

    @Override
    public void onGetOnlinelist(List<OnlineUser> list) {
        adapter.setData(list);
    }

    public void setRoomId(int roomId) {
        // A zero id is ignored, which keeps any room id set before.
        if (0 != roomId) {
            controller.setRoomId(roomId);
        }
    }

    public void start() {
        // Does nothing until a non-zero room id has been set.
        controller.fetch();
    }

    public void stop() {
        controller.stop();
    }
}
