/*
 * Result of the combined list request: the pinned and latest comment pages, plus the avatar icon
 * URLs gathered from both.
 */
package com.zalnera.android.data.commentsv3.model;

import java.util.ArrayList;
import java.util.List;

public class TopAndNewListV3Model extends BaseCommentsModel {

    /**
     * topComment and newComment stay null when their list was empty or parsing stopped early.
     */
    private StateListV3Model topComment;//置顶评论
    private StateListV3Model newComment;//最新评论
    
    
    /**
     * Created when the model is built and never reassigned, so getIcons never returns null.
     * addIcon keeps duplicates, in the order entries were parsed.
     */
    private List<String> icons= new ArrayList<String>();//头像链接

    public void addIcon(String icon){
        icons.add(icon);
    }
    
    public List<String> getIcons() {
        return icons;
    }

    public StateListV3Model getNewComment() {
        return newComment;
    }

    public StateListV3Model getTopComment() {
        return topComment;
    }

    public void setNewComment(StateListV3Model newComment) {
        this.newComment = newComment;
    }

    public void setTopComment(StateListV3Model topComment) {
        this.topComment = topComment;
    }
}
