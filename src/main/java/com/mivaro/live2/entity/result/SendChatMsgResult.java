/*
 * Extends BaseResult with one data field holding an answer and forbiddenInfo.
 */
package com.mivaro.live2.entity.result;

import com.android.volley.request.BaseResult;
import com.mivaro.live2.entity.ForbiddenInfoEntity;
import com.mivaro.live2.entity.RobotAnswerEntity;

public class SendChatMsgResult extends BaseResult {

    public ChatResultData data;

    /**
     * Inner, not static: each instance needs an enclosing SendChatMsgResult.
     */
    public class ChatResultData {

        public RobotAnswerEntity answer;
        public ForbiddenInfoEntity forbiddenInfo;
    }
}
