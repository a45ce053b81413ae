/*
 * Holds one chat contact row for TB_IM_USER through the xutils db annotations, with most setters
 * returning this so a caller can chain them. The unique tag column is derived from accountId and
 * uid by create(), which must run after both are set, since the tag is computed from their current
 * values and is not refreshed when setAccountId or setUid changes them later. isLocal carries
 * @Transient instead of @Column, unlike every other data field. equals treats two records as the
 * same contact when their uid is non-zero and equal, ignoring accountId.
 */
package com.selterel.basedomain.db;

import com.selterel.basedomain.xutils.db.annotation.Column;
import com.selterel.basedomain.xutils.db.annotation.Id;
import com.selterel.basedomain.xutils.db.annotation.Table;
import com.selterel.basedomain.xutils.db.annotation.Transient;
import com.selterel.basedomain.xutils.db.annotation.Unique;

import java.io.Serializable;

@Table(name = "TB_IM_USER")
public class ImUserInfo implements Serializable {

    public final static String COL_UID = "uid";

    public final static String COL_UNREAD = "unread";

    public final static String COL_ACCOUNT_ID = "account_id";

    public final static String COL_AVATAR = "avatar";

    public final static String COL_USERNAME = "username";

    public final static String COL_TAG = "tag";

    public final static String COL_TIMESTAMP = "timestamp";

    public final static String COL_UNREAD_MSG_ID = "unread_msg_id";

    public final static String COL_GRADE = "grade";

    public final static String COL_NEWGRADE = "newgrade";

    @Transient
    private boolean isLocal;

    @Id
    private int id;

    @Column(column = COL_UID)
    private long uid;

    @Column(column = COL_AVATAR)
    private String avatar;

    @Column(column = COL_USERNAME)
    private String username;

    /**
     * Filled only by create(); setTag stores any string as given and skips that format.
     */
    @Column(column = COL_TAG)
    @Unique
    private String tag; // accountId + "|" + uid

    @Column(column = COL_ACCOUNT_ID)
    private int accountId;

    @Column(column = COL_UNREAD)
    private int unread;

    @Column(column = COL_UNREAD_MSG_ID)
    private String lastUnreadMsgId;

    @Column(column = COL_TIMESTAMP)
    private long timestamp;

    @Column(column = COL_GRADE)
    private int grade;

    @Column(column = COL_NEWGRADE)
    private int newGrade;

    /**
     * Builds the tag from the values set so far, so accountId 7 and uid 42 give "7|42"; calling it
     * before setUid stores 0 for the uid part, and later setters leave the tag stale until
     * create() runs again.
     */
    public ImUserInfo create() {
        this.tag = this.accountId + "|" + this.uid;
        return this;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns this so calls chain, as in new ImUserInfo().setUid(42).setUsername(name).create().
     */
    public ImUserInfo setId(int id) {
        this.id = id;
        return this;
    }

    public long getUid() {
        return uid;
    }

    public ImUserInfo setUid(long uid) {
        this.uid = uid;
        return this;
    }

    public String getAvatar() {
        return avatar;
    }

    public ImUserInfo setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public String getUsername() {
        return username;
    }

    public ImUserInfo setUsername(String username) {
        this.username = username;
        return this;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Returns void, unlike most setters here, so it ends a chain; setAccountId, setLocal and
     * setLastUnreadMsgId behave the same way.
     */
    public void setTag(String tag) {
        this.tag = tag;
    }


    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public int getUnread() {
        return unread;
    }

    public ImUserInfo setUnread(int unread) {
        this.unread = unread;
        return this;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    /**
     * Compares the long uid with the int accountId after widening, so uid 42 and accountId 42 give
     * true.
     */
    public boolean isSelf() {
        return this.uid == accountId;
    }

    public String getLastUnreadMsgId() {
        return lastUnreadMsgId;
    }

    public void setLastUnreadMsgId(String lastUnreadMsgId) {
        this.lastUnreadMsgId = lastUnreadMsgId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public ImUserInfo setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public int getGrade() {
        return grade;
    }

    public ImUserInfo setGrade(int grade) {
        this.grade = grade;
        return this;
    }

    public int getNewGrade() {
        return newGrade;
    }

    public ImUserInfo setNewGrade(int newGrade) {
        this.newGrade = newGrade;
        return this;
    }

    /**
     * A uid of 0 on the argument always gives false, and two records with the same uid match even
     * under different accountIds; any other type falls back to Object identity.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof ImUserInfo) {
            ImUserInfo info = (ImUserInfo) o;
            return info.getUid() != 0 && info.getUid() == getUid();
        }
        return super.equals(o);
    }

}
