/*
 * Holds one comment: its ids, text, counters, author, the ref it belongs to and optional nested
 * replies. Besides the stored data it carries client-side flags. isTop is set by
 * TopAndNewListHandler for official-account comments, while isDing, isHot and unCheckComment
 * change only through their setters or direct field access. upPlusOne adjusts the local like
 * count.
 */
package com.zalnera.android.data.commentsv3.model;

import java.util.List;

public class FeedBeanModel extends BaseCommentsModel {

    /**
     * Boxed Long, so id, pid and create_time are null until set rather than zero.
     */
    private Long id;
    private Long pid;
    private String ref_name;
    private String content;
    private String addition;
    /**
     * up_ct is the like count that upPlusOne raises. reply_ct is stored as given and is not
     * derived from replys.
     */
    private int up_ct;
    private int reply_ct;
    private int free_report;
    private String appplt;
    private String appver;
    private UserBeanModel user;
    private Long create_time;
    /**
     * Compared against OFFICIAL_TYPE when the top list is built; any other value counts as a
     * normal comment.
     */
    private int type;
    private String atUserName;
    private String atNickName;
    private RefInfoBeanModel ref;
    private boolean unCheckComment = false;
    /**
     * Public, and not set anywhere in this class; here it is only printed by toString.
     */
    public boolean isDing; // 是否是顶贴

    /**
     * Nested replies, null until setReplys is called. The getter returns the same list, so changes
     * made to it reach this model.
     */
    private List<FeedBeanModel> replys;

    /**
     * The type value that marks an official-account comment; TopAndNewListHandler moves such
     * entries to the front of the pinned list.
     */
    public static final int OFFICIAL_TYPE = 6;//官方账号类型
    /**
     * 官方账号
     */
    public boolean isTop = false;
    
    private boolean isHot = false;

    
    public String getAddition() {
        return addition;
    }

    public String getAppplt() {
        return appplt;
    }

    public String getAppver() {
        return appver;
    }

    public String getAtNickName() {
        return atNickName;
    }

    public String getAtUserName() {
        return atUserName;
    }
    
    public String getContent() {
        return content;
    }

    public Long getCreate_time() {
        return create_time;
    }

    public int getFree_report() {
        return free_report;
    }
    
    public Long getId() {
        return id;
    }

    public Long getPid() {
        return pid;
    }

    public RefInfoBeanModel getRef() {
        return ref;
    }

    public String getRef_name() {
        return ref_name;
    }

    public int getReply_ct() {
        return reply_ct;
    }

    public List<FeedBeanModel> getReplys() {
        return replys;
    }

    public int getType() {
        return type;
    }

    public int getUp_ct() {
        return up_ct;
    }

    public UserBeanModel getUser() {
        return user;
    }
    
    public boolean isHot() {
        return isHot;
    }

    public boolean isUnCheckComment() {
        return unCheckComment;
    }

    public void setAddition(String addition) {
        this.addition = addition;
    }

    public void setAppplt(String appplt) {
        this.appplt = appplt;
    }

    public void setAppver(String appver) {
        this.appver = appver;
    }

    public void setAtNickName(String atNickName) {
        this.atNickName = atNickName;
    }

    public void setAtUserName(String atUserName) {
        this.atUserName = atUserName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreate_time(Long create_time) {
        this.create_time = create_time;
    }

    public void setFree_report(int free_report) {
        this.free_report = free_report;
    }

    public void setHot(boolean isHot) {
        this.isHot = isHot;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPid(Long pid) {
        this.pid = pid;
    }

    public void setRef(RefInfoBeanModel ref) {
        this.ref = ref;
    }

    public void setRef_name(String ref_name) {
        this.ref_name = ref_name;
    }

    public void setReply_ct(int reply_ct) {
        this.reply_ct = reply_ct;
    }

    public void setReplys(List<FeedBeanModel> replys) {
        this.replys = replys;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnCheckComment(boolean unCheckComment) {
        this.unCheckComment = unCheckComment;
    }

    public void setUp_ct(int up_ct) {
        this.up_ct = up_ct;
    }

    public void setUser(UserBeanModel user) {
        this.user = user;
    }
    
    /**
     * user, ref and replys are printed through their own toString, so a long replys list makes a
     * long string.
     */
    @Override
    public String toString() {
        return "FeedBeanModel [id=" + id + ", pid=" + pid + ", ref_name=" + ref_name + ", content=" + content + ", addition=" + addition + ", up_ct="
                + up_ct + ", reply_ct=" + reply_ct + ", free_report=" + free_report + ", appplt=" + appplt + ", appver=" + "5.5.3" + ", user=" + user
                + ", atUserName=" + atUserName + ", atNickName=" + atNickName + ", ref=" + ref + ", replys=" + replys + ", create_time=" + create_time
                + ", type=" + type + ", unCheckComment=" + unCheckComment + ", isDing=" + isDing + ", isHot=" + isHot + "]";
    }

    
    /**
     * Changes only the in-memory count, for example from 4 to 5; no request is sent here, and
     * there is no matching decrement.
     */
    public void upPlusOne() {
        this.up_ct += 1;
    }
}
