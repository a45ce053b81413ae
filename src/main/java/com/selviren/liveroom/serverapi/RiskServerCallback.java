/*
 * Unwraps a BaseRiskRecord before handing it to another callback. Code 0 forwards only the
 * record's data to onOK, any other code goes with its message through onError, and a null inner
 * callback drops everything.
 */
package com.selviren.liveroom.serverapi;

import com.selviren.liveroom.base.http.callback.OnServerCallback;
import com.selviren.liveroom.record.BaseRiskRecord;

/**
 * 风险检测回调
 */
public class RiskServerCallback<T> implements OnServerCallback {
    private OnServerCallback callback;

    public RiskServerCallback(OnServerCallback serverCallback) {
        callback = serverCallback;
    }

    @Override
    public void onOK(Object obj) {
        // obj must be a non-null BaseRiskRecord; both the cast and getCode rely on it.
        BaseRiskRecord riskRecord = (BaseRiskRecord) obj;
        if (riskRecord.getCode() == 0) {
            if (callback != null) {
                callback.onOK(riskRecord.getData());
            }
        } else {
            onError(riskRecord.getCode(), riskRecord.getMessage());
        }
    }

    @Override
    public void onError(int code, String msg) {
        if (callback != null) {
            callback.onError(code, msg);
        }
    }
}
