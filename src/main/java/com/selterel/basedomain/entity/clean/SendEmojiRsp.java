/*
 * Models the reply to an emoji send: an integer code, a message, and a nested data object. The
 * public CODE_* constants are the values compared against the code. isSucc tests only for code 0,
 * and getErrorCode turns the raw code into a SendMsgErrorCode and copies this reply's message onto
 * it. Callers fill the object through its setters first and then ask for the success flag or the
 * error code.
 */
package com.selterel.basedomain.entity.clean;

import com.selterel.basedomain.biz.sendmsg.SendMsgErrorCode;
import com.selterel.basedomain.entity.MedalBean;
import com.selterel.basedomain.entity.UserBean;

public class SendEmojiRsp{
    /**
     * These are the only codes getErrorCode maps to a specific SendMsgErrorCode, and each one maps
     * to a different constant.
     */
    public static final int CODE_BIND = 272007;
    public static final int CODE_BLOCK = 272006;
    public static final int CODE_MEMBER = 272005;
    public static final int CODE_ERROR_PARAM = 100001;
    public static final int CODE_LOGIN = 10;
    public static final int CODE_SUCC = 0;

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }


    /**
     * 是否发送成功
     */
    public boolean isSucc() {
        // Success depends only on code equalling 0, whatever data or message holds.
        return getCode() == CODE_SUCC;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public SendMsgErrorCode getErrorCode() {
        // CODE_FAIL is the fallback, so any code not listed below, for example 500, comes back as
        // CODE_FAIL.
        SendMsgErrorCode code = SendMsgErrorCode.CODE_FAIL;
        switch (getCode()) {
            case CODE_SUCC:
                code = SendMsgErrorCode.CODE_SUCCESS;
                break;
            case CODE_BLOCK:
                code = SendMsgErrorCode.CODE_BLOCK;
                break;
            case CODE_MEMBER:
                code = SendMsgErrorCode.CODE_MEMEBER;
                break;
            case CODE_BIND:
                code = SendMsgErrorCode.CODE_BIND;
                break;
            case CODE_LOGIN:
                code = SendMsgErrorCode.CODE_LOGIN;
                break;
            case CODE_ERROR_PARAM:
                code = SendMsgErrorCode.CODE_PARAMS;
                break;
        }
        // The text of this reply goes onto whichever constant was chosen, even a null message. The
        // returned code therefore carries the server's own wording.
        code.setMsg(getMessage());
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The emoji-specific part of the reply. It has both an int block and a boolean isBlock, and
     * the two are set and read separately.
     */
    public static class DataBean {
        private int isValid;
        private int block;
        private int emojiId;
        private int vipType;
        private UserBean user;
        private MedalBean medal;
        private String removeBlock;
        private boolean isBlock;

        public int getBlock() {
            return block;
        }

        public int getEmojiId() {
            return emojiId;
        }

        public int getIsValid() {
            return isValid;
        }

        public MedalBean getMedal() {
            return medal;
        }

        public String getRemoveBlock() {
            return removeBlock;
        }

        public UserBean getUser() {
            return user;
        }

        public int getVipType() {
            return vipType;
        }

        /**
         * The getter name is isIsBlock, so callers must use that exact name to read the boolean.
         */
        public boolean isIsBlock() {
            return isBlock;
        }

        public void setBlock(int block) {
            this.block = block;
        }

        public void setEmojiId(int emojiId) {
            this.emojiId = emojiId;
        }

        public void setIsBlock(boolean isBlock) {
            this.isBlock = isBlock;
        }

        public void setIsValid(int isValid) {
            this.isValid = isValid;
        }

        public void setMedal(MedalBean medal) {
            this.medal = medal;
        }

        public void setRemoveBlock(String removeBlock) {
            this.removeBlock = removeBlock;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public void setVipType(int vipType) {
            this.vipType = vipType;
        }

    }
}
