/*
 * Response for SyncMsgParam that holds the fetched messages as a list of MsgEntity.
 */
package com.mivaro.live2.entity.result;

import com.android.volley.request.BaseResult;
import com.mivaro.live2.entity.model.MsgEntity;

import java.util.List;

public class HistoricalMsgResult extends BaseResult {

    public List<MsgEntity> data;
}
