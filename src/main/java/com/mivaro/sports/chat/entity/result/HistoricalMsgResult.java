/*
 * Response wrapper whose data is directly the list of MsgEntity history messages, with no inner
 * object.
 */
package com.mivaro.sports.chat.entity.result;

import com.android.volley.request.BaseResult;
import com.mivaro.sports.chat.entity.model.MsgEntity;

import java.util.List;

/**
 * @function 聊天室历史消息数据结果实体
 */

public class HistoricalMsgResult extends BaseResult {

    public List<MsgEntity> data;
}
