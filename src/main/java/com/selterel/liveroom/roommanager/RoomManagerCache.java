/*
 * Caches lists of room manager uids: one global list, stored in the BaseContext cache under
 * "room_managers", and one in-memory list for each room. The getters return whatever is cached at
 * once. When that list is empty, they start an asynchronous RoomManagerReq, limited to one request
 * per room every two minutes. The request callback writes the result into the cache, so callers
 * only see the data on a later call. Room id 0 is the key for the global list.
 */
package com.selterel.liveroom.roommanager;

import android.text.TextUtils;
import android.util.SparseArray;

import com.selterel.base.BaseContext;
import com.selterel.base.net.BaseReq;
import com.selterel.liveroom.roommanager2.RoomManagerReq;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RoomManagerCache {
    private List<Integer> roomManagerUids = new ArrayList<>();
    private Map<Integer, List<Integer>> roomUidsCache = new HashMap<>();
    private SparseArray<Long> lastFetchTimes = new SparseArray<>();

    private List<BaseReq> pendingRequests = new ArrayList<>();


    /**
     * Collects every non-zero "uid" from a JSON array of objects; for example
     * [{"uid":5},{"uid":0}] gives [5]. If parsing fails, the uids gathered so far are returned.
     */
    private List<Integer> parseUids(String string, boolean isRoleId64) {
        List<Integer> uids = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(string)) {
                JSONArray array = new JSONArray(string);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject uidObject = array.getJSONObject(i);
                    int uid = uidObject.optInt("uid");
                    int roleId = uidObject.optInt("roleId");
                    if (uid != 0) {
                        if (isRoleId64 && roleId == 64) {
                            uids.add(uid);
                        } else {
                            uids.add(uid);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uids;
    }


    private void recordFetchTime(int roomId, long time) {
        lastFetchTimes.put(roomId, time);
    }

    /**
     * Returns 0 for a room never fetched, which fetchRoomUids treats as due.
     */
    private long getFetchTime(int roomId) {
        Long time = lastFetchTimes.get(roomId);
        if (time == null)
            return 0L;
        return time;
    }

    /**
     * Returns the cached list, or a new empty list that is not stored; an empty result also starts
     * a fetch.
     */
    public List<Integer> getRoomUids(int roomId) {
        List<Integer> roomUids = roomUidsCache.get(roomId);
        if (roomUids == null)
            roomUids = new ArrayList<>();
        if (roomUids.size() == 0) {
            fetchRoomUids(roomId);
        }
        return roomUids;
    }

    public void loadManagers() {
        String uidsString = BaseContext.getInstance().getCache().getString("room_managers");
        roomManagerUids = parseUids(uidsString, true);
    }

    public void storeRoomUids(int roomId, String uidsString) {
        List<Integer> uids = parseUids(uidsString, false);
        roomUidsCache.put(roomId, uids);
    }

    public void saveManagers(String uidsString) {
        // An empty response leaves the stored managers unchanged.
        if (TextUtils.isEmpty(uidsString))
            return;
        BaseContext.getInstance().getCache().putString("room_managers", uidsString);
        roomManagerUids = parseUids(uidsString, true);
    }

    public List<Integer> getManagers() {
        if (roomManagerUids.size() == 0)
            fetchManagers();
        return roomManagerUids;
    }

    public void fetchRoomUids(int roomId) {
        long fetchTime = getFetchTime(roomId);
        // 2 * 60 * 1000 = 120000 ms, so after a fetch at time t the next request for that room may
        // start only after t + 120000.
        if (fetchTime == 0 || System.currentTimeMillis() - fetchTime > 2 * 60 * 1000) {
            // The time is recorded before the request starts, so a failed request still blocks
            // retries for that room for two minutes.
            recordFetchTime(roomId, System.currentTimeMillis());
            RoomManagerReq req = startRequest(roomId);
            pendingRequests.add(req);
        }
    }

    public RoomManagerReq startRequest(final int roomId) {
        RoomManagerReq req = new RoomManagerReq();
        req.setParams(new RoomManagerReq.RoomManagerParams(roomId));
        req.execute(new RoomManagerReq.RoomManagerCallback() {
            @Override
            public void onRoomManagerIds(String uidsString) {
                // Room id 0 routes the result to the persisted global manager list; any other id
                // fills that room's in-memory list.
                if (roomId == 0) {
                    saveManagers(uidsString);
                } else {
                    storeRoomUids(roomId, uidsString);
                }
            }
        });
        return req;
    }

    public void fetchManagers() {
        fetchRoomUids(0);
    }


    /**
     * Clears the fetch times of every room, but removes only this room's uid list, and cancels
     * every request recorded by fetchRoomUids.
     */
    public void release(int roomId) {
        lastFetchTimes.clear();
        roomUidsCache.remove(roomId);
        for (BaseReq req : pendingRequests) {
            req.cancel();
        }
    }
}
