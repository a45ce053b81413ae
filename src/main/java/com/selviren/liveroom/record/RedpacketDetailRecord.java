/*
 * Data holder for the details of one red envelope: its id, a result code, the sending user and a
 * list of per-recipient entries, shaped as in the sample above the fields. It only stores what it
 * is given, with no checks.
 */
package com.selviren.liveroom.record;

import com.selviren.liveroom.base.record.BaseRecord;
import com.selviren.liveroom.chat.record.ChatMessageRecord;

import java.util.List;

/**
 * Description:红包详情
 */
public class RedpacketDetailRecord extends BaseRecord {

    /**
     * redEnvelopeId : 1
     * result : -1
     * content : [{"content":1000,"user":{"avatar":"","grade":0,"uid":0,"username":""}}]
     * user : {"avatar":"","grade":0,"uid":0,"username":""}
     */

    private int redEnvelopeId;
    private int result;
    private RedSendUser user;
    private List<DragRedPaketRecord> content;

    public List<DragRedPaketRecord> getContent() {
        return content;
    }

    public int getRedEnvelopeId() {
        return redEnvelopeId;
    }

    public int getResult() {
        return result;
    }

    public RedSendUser getUser() {
        return user;
    }

    public void setContent(List<DragRedPaketRecord> content) {
        this.content = content;
    }

    public void setRedEnvelopeId(int redEnvelopeId) {
        this.redEnvelopeId = redEnvelopeId;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setUser(RedSendUser user) {
        this.user = user;
    }

    /**
     * Adds nothing to UserChatRecord. It gives the user field a type of its own, separate from the
     * same-named class in RedpacketRecord.
     */
    public static final class RedSendUser extends ChatMessageRecord.UserChatRecord {

    }

}
