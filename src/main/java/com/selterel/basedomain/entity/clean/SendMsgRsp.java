/*
 * Maps an HTTP-style status number from a message send to a SendMsgErrorCode. The method is
 * static, and every call logs the code it receives through Logger2 before mapping it. Unlike
 * SendEmojiRsp.getErrorCode, it attaches no message.
 */
package com.selterel.basedomain.entity.clean;

import com.selterel.basedomain.biz.sendmsg.SendMsgErrorCode;
import com.selterel.utils.log.Logger2;

public class SendMsgRsp {
    private static final int ERROR_PARAMS = 400;
    private static final int ERROR_VARIFY = 401;
    private static final int ERROR_FREQ = 429;
    private static final int ERROR_SYS = 500;
    private static final int ERROR_TEAM = 409;
    private static final int SUCCESS = 0;

    public static SendMsgErrorCode getErrorCode(int code) {
        Logger2.log("getErrorCode" + code);
        // Anything not listed falls through to CODE_FAIL. For example, 404 gives CODE_FAIL, while
        // 429 gives CODE_DUPLICATE and 409 gives CODE_WRONG_SPORT_ROOM.
        SendMsgErrorCode rsp = SendMsgErrorCode.CODE_FAIL;
        switch (code) {
            case SUCCESS:
                rsp = SendMsgErrorCode.CODE_SUCCESS;
                break;
            case ERROR_FREQ:
                rsp = SendMsgErrorCode.CODE_DUPLICATE;
                break;
            case ERROR_VARIFY:
                rsp = SendMsgErrorCode.CODE_BIND;
                break;
            case ERROR_SYS:
                rsp = SendMsgErrorCode.CODE_SYS;
                break;
            case ERROR_PARAMS:
                rsp = SendMsgErrorCode.CODE_PARAMS;
                break;
            case ERROR_TEAM:
                rsp = SendMsgErrorCode.CODE_WRONG_SPORT_ROOM;
                break;
            default:
        }
        return rsp;
    }
}
