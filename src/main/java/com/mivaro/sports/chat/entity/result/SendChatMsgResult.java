/*
 * Response wrapper for sending a chat message: data holds a ForbiddenInfoEntity and a
 * RobotAnswerEntity answer in a non-static inner class tied to the result.
 */
package com.mivaro.sports.chat.entity.result;

import com.android.volley.request.BaseResult;
import com.mivaro.sports.chat.entity.ForbiddenInfoEntity;
import com.mivaro.sports.chat.entity.RobotAnswerEntity;

/**
 * @function 发送聊天室消息结果实体
 */

public class SendChatMsgResult extends BaseResult {

    public ChatResultData data;

    public class ChatResultData {
        public ForbiddenInfoEntity forbiddenInfo;
        public RobotAnswerEntity answer;
    }
}
