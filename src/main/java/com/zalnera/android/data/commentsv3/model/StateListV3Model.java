/*
 * One page of comments: the entries plus the count and the nt and pt strings from a list object in
 * the response.
 */
package com.zalnera.android.data.commentsv3.model;

import java.util.List;

public class StateListV3Model extends BaseCommentsModel {

    /**
     * TopAndNewListHandler fills count, nt and pt even for an empty list, using 0 and "" when the
     * keys are missing.
     */
    private int count;
    private String nt;
    private String pt;
    /**
     * Null until set; TopAndNewListHandler sets it only for a non-empty list.
     */
    private List<FeedBeanModel> commentsList;

    public List<FeedBeanModel> getCommentsList() {
        return commentsList;
    }

    public int getCount() {
        return count;
    }

    public String getNt() {
        return nt;
    }

    public String getPt() {
        return pt;
    }

    public void setCommentsList(List<FeedBeanModel> commentsList) {
        this.commentsList = commentsList;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setNt(String nt) {
        this.nt = nt;
    }

    public void setPt(String pt) {
        this.pt = pt;
    }

}
