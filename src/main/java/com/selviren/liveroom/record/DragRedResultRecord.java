/*
 * Holds the outcome of a red envelope request: a numeric code and result, a message, the envelope
 * id, its content and the sending user, plus a getGiftFlag that starts as false. Every member is a
 * plain accessor over its field. Callers fill the record through the setters and read it back,
 * with no checks or derived values.
 */
package com.selviren.liveroom.record;

import com.selviren.liveroom.base.record.BaseRecord;
import com.selviren.liveroom.chat.record.ChatMessageRecord;

public class DragRedResultRecord extends BaseRecord {

    private boolean getGiftFlag = false;

    private int code;

    private DragRedPaketContent content;

    private String message;

    private String redEnvelopeId;

    private int result;

    private DragRedSendUser user;

    public int getCode() {
        return code;
    }

    public DragRedPaketContent getContent() {
        return content;
    }

    public String getMessage() {
        return message;
    }

    public String getRedEnvelopeId() {
        return redEnvelopeId;
    }

    public int getResult() {
        return result;
    }

    public DragRedSendUser getUser() {
        return user;
    }

    public boolean isGetGiftFlag() {
        return getGiftFlag;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setContent(DragRedPaketContent content) {
        this.content = content;
    }

    public void setGetGiftFlag(boolean getGiftFlag) {
        this.getGiftFlag = getGiftFlag;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRedEnvelopeId(String redEnvelopeId) {
        this.redEnvelopeId = redEnvelopeId;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setUser(DragRedSendUser user) {
        this.user = user;
    }

    /**
     * Adds no members to ChatMessageRecord.UserChatRecord, so it carries exactly the inherited
     * user data under its own type for the user field.
     */
    public static final class DragRedSendUser extends ChatMessageRecord.UserChatRecord {

    }
}
