/*
 * Holds the room's online count as LiveData: setOnlineCount pushes a new value and bindCount
 * registers a callback for it through the base class observe helper.
 */
package com.selterel.tga.clean.liveroom.host;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;

import com.selterel.livearch.viewmodel.BaseMultiViewModel;
import com.selterel.livearch.viewmodel.ResultCallback;

public class HostInfoViewModel extends BaseMultiViewModel {
    private MutableLiveData<Integer> onlineCount = new MutableLiveData<>();

    public void setOnlineCount(int onlineCount) {
        this.onlineCount.setValue(onlineCount);
    }

    public void bindCount(Context context, ResultCallback<Integer> callback) {
        observe(context, onlineCount, callback);
    }
}
