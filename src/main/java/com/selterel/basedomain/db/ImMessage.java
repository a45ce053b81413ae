/*
 * Maps one chat message row onto the TB_IM_MSG table through the xutils db annotations: each
 * @Column field is bound to the column named by its COL_ constant, and the int marked @Id is the
 * row key. The public constants let query code name columns without repeating string literals, so
 * renaming a column means changing the constant, which updates the field binding and any query
 * that uses it together. Setters store values unchecked, and Serializable lets a whole message be
 * handed between components.
 */
package com.selterel.basedomain.db;

import com.selterel.basedomain.xutils.db.annotation.Column;
import com.selterel.basedomain.xutils.db.annotation.Id;
import com.selterel.basedomain.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = ImMessage.TB_NAME)
public class ImMessage implements Serializable {

    public final static String TB_NAME = "TB_IM_MSG";

    public final static String COL_SEQID = "seqId";

    public final static String COL_FROMUID = "fromUid";

    public final static String COL_TOUID = "toUid";

    public final static String COL_MSGID = "msgId";

    public final static String COL_TIMESTAMP = "timestamp";

    public final static String COL_TYPE = "type";

    public final static String COL_CONTENT = "content";

    public final static String COL_WRONG = "wrong";

    public final static String COL_UNREAD = "unread";

    @Id
    private int id;

    @Column(column = COL_SEQID)
    private long seqId;

    @Column(column = COL_FROMUID)
    private long fromUid;

    @Column(column = COL_TOUID)
    private long toUid;

    @Column(column = COL_MSGID)
    private String msgId;

    @Column(column = COL_TIMESTAMP)
    private long timestamp;

    @Column(column = COL_TYPE)
    private String type;

    @Column(column = COL_CONTENT)
    private String content;

    @Column(column = COL_WRONG)
    private boolean wrong;

    @Column(column = COL_UNREAD)
    private boolean unread;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getSeqId() {
        return seqId;
    }

    public void setSeqId(long seqId) {
        this.seqId = seqId;
    }

    public long getFromUid() {
        return fromUid;
    }

    public void setFromUid(long fromUid) {
        this.fromUid = fromUid;
    }

    public long getToUid() {
        return toUid;
    }

    public void setToUid(long toUid) {
        this.toUid = toUid;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isWrong() {
        return wrong;
    }

    public void setWrong(boolean wrong) {
        this.wrong = wrong;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    /**
     * Quotes the String fields, so a null msgId, type or content shows as 'null' inside the
     * quotes.
     */
    @Override
    public String toString() {
        return "ImMessage{" +
                "id=" + id +
                ", seqId=" + seqId +
                ", fromUid=" + fromUid +
                ", toUid=" + toUid +
                ", msgId='" + msgId + '\'' +
                ", timestamp=" + timestamp +
                ", type='" + type + '\'' +
                ", content='" + content + '\'' +
                ", wrong=" + wrong +
                ", unread=" + unread +
                '}';
    }

    /**
     * Delegates to Object identity, so two separately loaded copies of the same row compare
     * unequal even with matching msgId.
     */
    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }
}
