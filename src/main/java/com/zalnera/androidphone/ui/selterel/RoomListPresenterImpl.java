/*
 * Drives a paged room list. refresh loads the first page from offset zero and loadMore fetches the
 * next one, and each sends a one-element JSON array of channel name, offset, page size and the
 * protective flag through the shared data source proxy. Callbacks update the view and the
 * refreshing, loadingMore, loaded and hasMore flags, and are dropped once the activity is null or
 * finishing. The loaded flag decides whether a failure changes the list state or, once rooms have
 * been shown, only raises a toast.
 */
package com.zalnera.androidphone.ui.selterel;

import android.app.Activity;

import com.zalnera.android.data.selterel.model.SelteRelRoomModel;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.selterel.datasource.RoomListSource;
import com.zalnera.androidphone.ui.selterel.datasource.RoomListSourceProxy;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RoomListPresenterImpl implements RoomListContract.RoomListPresenter {
    private boolean refreshing;
    private boolean loadingMore;
    private boolean loaded;
    private boolean hasMore;
    /**
     * Start index of the next request; advanced by pageSize in loadMore and reset in refresh.
     */
    private int offset = 0;
    /**
     * A page shorter than this is taken as the last one.
     */
    private int pageSize = 32;
    private boolean protective = true;

    private final RoomListContract.RoomListView view;
    private final RoomListSourceProxy dataSource;
    private String channelName;

    private Activity activity;

    public RoomListPresenterImpl(Activity activity, String channelName, RoomListSourceProxy dataSource, RoomListContract.RoomListView view) {
        this.activity = activity;
        this.channelName = channelName;
        this.dataSource = dataSource;
        this.view = view;
        // Hands this presenter to the view through onValue so the view can call back into it.
        this.view.onValue(this);
    }

    /**
     * Produces for example [{"name":"x","offset":0,"limit":32,"protective":true}]; if building
     * throws, the error is logged and an empty body is returned.
     */
    private String buildRequestBody() {
        String postString = "";
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", channelName);
            jsonObject.put("offset", offset);
            jsonObject.put("limit", pageSize);
            jsonObject.put("protective", protective);
            jsonArray.put(jsonObject);
            postString = jsonArray.toString();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return postString;
    }

    @Override
    public void refresh() {
        offset = 0;
        // The first state flag is set only before any rooms have been shown, so later refreshes
        // keep the current list visible.
        if (!loaded) {
            view.updateState(true, false, false);
        } else {
            view.updateState(false, false, false);
        }
        refreshing = true;
        dataSource.load(buildRequestBody(), new RoomListSource.RoomListCallback() {
            @Override
            public void onSuccess(List<SelteRelRoomModel.RoomInfo2> data) {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                view.updateState(false, false, false);
                refreshing = false;
                view.showProgress();
                if (data != null && !data.isEmpty()) {
                    view.showRooms(data);
                    loaded = true;
                } else {
                    // An empty result changes the state only when nothing was loaded before, so an
                    // existing list survives an empty refresh.
                    if (!loaded) {
                        view.updateState(false, true, false);
                    }
                }
                // With pageSize 32, a full page of 32 rooms sets hasMore, while 20 rooms or a null
                // list clears it.
                hasMore = data != null && data.size() >= pageSize;
                view.showEmpty(hasMore);
            }

            @Override
            public void onFailure() {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                view.updateState(false, false, false);
                refreshing = false;
                view.showProgress();
                // Without network, a first load sets the third state flag and a later one only
                // shows a toast; with network, a first-load failure uses the same state as an
                // empty result.
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    if (!loaded) {
                        view.updateState(false, false, true);
                    } else {
                        ToastUtil.showShortMsg(activity, R.string.network_error);
                    }
                } else {
                    if (!loaded) {
                        view.updateState(false, true, false);
                    }
                }
            }
        });
    }

    @Override
    public void loadMore() {
        // Offset moves before the request, so the second page asks from 32 and the third from 64.
        offset += pageSize;
        loadingMore = true;
        dataSource.load(buildRequestBody(), new RoomListSource.RoomListCallback() {
            @Override
            public void onSuccess(List<SelteRelRoomModel.RoomInfo2> data) {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                loadingMore = false;
                view.hideProgress();
                if (data != null && !data.isEmpty()) {
                    view.appendRooms(data);
                }
                hasMore = data != null && data.size() >= pageSize;
                view.showEmpty(hasMore);
            }

            @Override
            public void onFailure() {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                loadingMore = false;
                view.hideProgress();
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    ToastUtil.showShortMsg(activity, R.string.network_error);
                }
            }
        });
    }

    @Override
    public boolean isLoading() {
        // True while either kind of request is in flight, so a caller can check it before starting
        // another load.
        return refreshing || loadingMore;
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }
}
